/*
 * Shows the comments for one goods item as two swipeable pages, all comments and friend comments,
 * each a child fragment, with a tab bar kept in step with the pager. The goods id must be set with
 * setGoodsId before initData runs, because initData copies it into one arguments bundle shared by
 * both child fragments. initData also builds the child list and pager adapter, which initWidget
 * then attaches before filling the tabs from mTitles.
 */
package com.gx.lyf.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gx.lyf.R;
import com.gx.lyf.adapter.MyPagerAdapter;
import com.gx.lyf.entity.TabEntity;
import com.gx.lyf.ui.BaseSupportFragment;

import java.util.ArrayList;

public class CommentFragment  extends BaseSupportFragment implements BaseQuickAdapter.OnRecyclerViewItemClickListener {
    private String TAG="qq";

    @BindView(R.id.main_tab)
    CommonTabLayout tabLayout;
    @BindView(R.id.vp)
    ViewPager viewPager;

    FriendsFragment friendsFragment;
    TotalFriendsFargment totalFriendsFargment;

    /**
     * Read only in initData; if it is unset by then, both pages receive a null id.
     */
    String mGoodsId;

    private String[] mTitles = {
            "全部评论", "好友评论"
    };

    private ArrayList<Fragment> mFragments = new ArrayList<>();

    MyPagerAdapter myPagerAdapter;

    ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();


    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_goods_comment, container, false);
    }

    public void setGoodsId(String goodsId){
        this.mGoodsId=goodsId;
    }

    @Override
    protected void initData() {
        super.initData();
        // Creates the two child fragments first, because the lines below set their arguments.
        frag_initdata();
        Log.d(TAG, "initData() returned:##########################33 "+mGoodsId );
        Bundle bundle=new Bundle();
        // The id is stored under the key mGoodsId, and the same Bundle object goes to both
        // children.
        bundle.putString("mGoodsId",mGoodsId);
        Log.d(TAG, "initData() returned: 6666666666666666666_"+bundle);
        totalFriendsFargment.setArguments(bundle);
        friendsFragment.setArguments(bundle);

        // The child fragment manager ties the pages to this fragment. List order sets page order,
        // with all comments at index 0.
        myPagerAdapter=new MyPagerAdapter(getChildFragmentManager(),mFragments);
    }

    private void frag_initdata() {
        mFragments=new ArrayList<>();
        totalFriendsFargment = new TotalFriendsFargment();
        friendsFragment = new FriendsFragment();
        mFragments.add(totalFriendsFargment);
        mFragments.add(friendsFragment);
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        ButterKnife.bind(this, parentView);
        viewPager.setAdapter(myPagerAdapter);
        tb_cx();
    }

    private void tb_cx() {

        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }

        try {
            // Any exception from setTabData is dropped, so the listeners below are still
            // installed.
            tabLayout.setTabData(mTabEntities);
        } catch (Exception e) {

        }
        // Tab taps move the pager and page swipes move the tab, keeping both on the same index.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Starts on page 0, the all-comments page.
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onItemClick(View view, int position) {

    }
}
