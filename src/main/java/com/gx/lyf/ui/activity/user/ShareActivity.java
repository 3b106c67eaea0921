/*
 * Full-width, bottom-anchored share screen with two tabs, titled for QR-code promotion and
 * web-page promotion, kept in step by a SegmentTabLayout and a ViewPager. onCreate reads the share
 * model, goods id and "Hmoe" extra, then getdata posts the goods id to fetch promotional images.
 * If images come back, the first page is built with them and shown first. If none arrive or the
 * status is not 1, a fallback first page is built and the second tab is selected. The MediaScanner
 * created here is handed to the first page and stopped in onDestroy.
 */
package com.gx.lyf.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import cn.trinea.android.common.util.JSONUtils;

import com.alibaba.fastjson.JSON;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gx.lyf.R;
import com.gx.lyf.adapter.MyPagerAdapter;
import com.gx.lyf.common.LYF_API;
import com.gx.lyf.model.ImageModel;
import com.gx.lyf.model.ResultData;
import com.gx.lyf.model.Share;
import com.gx.lyf.ui.fragment.CorrespondFragment;
import com.gx.lyf.ui.fragment.InterlinkageFragment;
import com.gx.lyf.utils.MediaScanner;
import com.gx.lyf.utils.SystemUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.utils.KJLoger;

public class ShareActivity extends FragmentActivity {

    private SegmentTabLayout tl_3;
    private ViewPager vp_2;

    private String[] mTitles = {"二维码推广", "网页推广"};
    private InterlinkageFragment interlinkageFragment;
    private CorrespondFragment correspondFragment;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    Context mContext;
    private Share mShare;
    String goods_id;
    private ArrayList<ImageModel> modelArrayList;
    private String img_id;//图片id
    private String img;//大图
    private String thumb_img;//小图
    /**
     * Sent as h_type with the image request and never changed here, so every request uses "1".
     */
    private String h_type = "1";
    private MyPagerAdapter myPagerAdapter;
    private String fromHmoe;
    KJHttp mKJHttp;
    private Intent intent;
    private static final String TAG = "yyy";
    MediaScanner mediaScanner;
    private TextView tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages are built anew from getdata() below; old pages, whose data lives only in the
        // fields their factories set, are not restored.
        super.onCreate(null);
        setContentView(R.layout.activity_share);
        // Widens the window to the parent's width and pins it to the bottom edge of the screen.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
        intent = getIntent();

        mShare = (Share) intent.getSerializableExtra("mShare");
        goods_id = intent.getStringExtra("goods_id");
        fromHmoe = intent.getStringExtra("Hmoe");

        tl_3 = (SegmentTabLayout) findViewById(R.id.tl_3);
        vp_2 = (ViewPager) findViewById(R.id.vp_2);
        mKJHttp = new KJHttp();
        mediaScanner = new MediaScanner(this);


        getdata();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void getdata() {

        // Reset before each request so images from an earlier response are not mixed in.
        modelArrayList = new ArrayList<>();
        HttpParams params = new HttpParams();
        params.put("goods_id", goods_id);
        params.put("h_type", h_type);
        params.put("versionCode", SystemUtils.getVersionCode(this));

        mKJHttp.post(LYF_API.getHBImage, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                ResultData resultData = JSON.parseObject(t, ResultData.class);
                try {
                    if (resultData.getStatus() == 1) {
                        // The body is parsed again with JSONUtils; the fastjson ResultData is used
                        // only for the status. Each element becomes an ImageModel from its
                        // thumbnail, full image and id, with missing keys read as empty strings.
                        JSONArray result = JSONUtils.getJSONArray(t, "result", null);
                        for (int i = 0; i < result.length(); i++) {
                            JSONObject object = result.getJSONObject(i);
                            img_id = JSONUtils.getString(object, "img_id", "");
                            img = JSONUtils.getString(object, "img", "");
                            thumb_img = JSONUtils.getString(object, "thumb_img", "");
                            ImageModel imageModel = new ImageModel(thumb_img, img, img_id);
                            modelArrayList.add(imageModel);
                        }

                        // An empty image list falls back to the no-image layout, the same as a
                        // status other than 1.
                        if (modelArrayList.size() != 0) {
                            initdata();
                        } else {
                            initNodata();
                        }
                    } else {
                        initNodata();
                    }
                } catch (Exception e) {
                    // A parse failure is only logged, so neither page set is built and the pager
                    // stays without an adapter.
                    KJLoger.debug("解析失败");
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        });
    }

    private void initNodata() {
        interlinkageFragment = new InterlinkageFragment();
        correspondFragment = new CorrespondFragment();

        // The first page gets only a flag of 1 instead of images.
        mFragments.add(InterlinkageFragment.getInstance(this, 1));
        mFragments.add(CorrespondFragment.getInstance(this, mShare, goods_id));

        // mFragments is appended to, not cleared, so the adapter holds two pages only as long as
        // one page set is built per screen.
        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), mFragments);

        vp_2.setAdapter(myPagerAdapter);
        // Tab taps move the pager and page swipes move the tab, keeping both on the same index.
        tl_3.setTabData(mTitles);
        tl_3.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp_2.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        vp_2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tl_3.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Opens on the second tab, since the first has no images to show.
        vp_2.setCurrentItem(1);
    }

    private void initdata() {
        interlinkageFragment = new InterlinkageFragment();
        correspondFragment = new CorrespondFragment();

        // The first page receives the fetched images, the launching intent, the Hmoe value and the
        // shared MediaScanner.
        mFragments.add(InterlinkageFragment.getInstance(this, modelArrayList, goods_id, intent, fromHmoe, mediaScanner));
        mFragments.add(CorrespondFragment.getInstance(this, mShare, goods_id));

        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), mFragments);

        vp_2.setAdapter(myPagerAdapter);
        tl_3.setTabData(mTitles);
        tl_3.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp_2.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        vp_2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tl_3.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Opens on the first tab when images were found.
        vp_2.setCurrentItem(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaScanner != null)//及时停止扫描，关闭activity
            mediaScanner.stopScanFiles();
    }
}
