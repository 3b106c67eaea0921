/*
 * Shows a list of share images with a large preview and, on request, asks the server for a poster
 * for the chosen image and goods, loads it into the preview, then saves the preview to external
 * storage and closes the host activity. One factory fills in the image list, goods id, result
 * intent, home flag and media scanner; the other sets only type, and type 1 shows the no-data
 * layout instead of the list. A list tap updates img_id and the preview, and the compose button
 * then posts img_id with good_id, so the last tapped item decides the request. The preview
 * ImageView is shared state: the server image is loaded into it and later read back from its
 * drawing cache to make the saved file.
 */
package com.gx.lyf.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.gx.lyf.R;
import com.gx.lyf.adapter.ShareImgAdapter;
import com.gx.lyf.common.LYF_API;
import com.gx.lyf.common.User;
import com.gx.lyf.model.ImageModel;
import com.gx.lyf.model.ResultData;
import com.gx.lyf.ui.BaseSupportFragment;
import com.gx.lyf.ui.dialog.ProgressDialog;
import com.gx.lyf.ui.view.MyToast;
import com.gx.lyf.utils.MediaScanner;
import com.gx.lyf.utils.SystemUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class InterlinkageFragment extends BaseSupportFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    private static final String TAG = "LYF";
    private static final String SAVE_PIC_PATH = Environment.getExternalStorageDirectory() + "";//保存到SD卡
    private static final String SAVE_REAL_PATH = SAVE_PIC_PATH + "/good/savePic";//保存的确切位置
    private ListView listview;
    private ShareImgAdapter shareImgAdapter;
    ArrayList<ImageModel> modelArrayList;
    private TextView compose_img;
    private KJHttp mKJHttp;
    private ImageView share_iamge;
    private String img_id;
    private String good_id;
    private String img;
    private String thumb_img;
    private int type;
    private LinearLayout view_data;
    private FrameLayout view_no_data;
    private Activity activity;
    private ProgressBar progressBar;
    private String fromhmoe;
    private Intent intent;
    MediaScanner mediaScanner;

    /**
     * Builds the list mode: type stays 0, so onCreateView shows the list and takes the first item
     * as the initial selection, which needs modelArrayList to hold at least one item. After
     * saving, intent is returned with RESULT_OK unless fromhmoe is "1", and mediaScanner is what
     * saveImageToGallery hands the file to.
     */
    public static InterlinkageFragment getInstance(Activity activity, ArrayList<ImageModel> modelArrayList, String good_id, Intent intent,
                                                   String fromhmoe,MediaScanner mediaScanner) {
        InterlinkageFragment sf = new InterlinkageFragment();
        sf.modelArrayList = modelArrayList;
        sf.good_id = good_id;
        sf.activity = activity;
        sf.intent = intent;
        sf.fromhmoe=fromhmoe;
        sf.mediaScanner=mediaScanner;
        return sf;
    }

    /**
     * Sets only type and activity; with type 1 the view shows the no-data layout, and the list,
     * preview image, adapter and HTTP client are left unset.
     */
    public static InterlinkageFragment getInstance(Activity activity, int type) {
        InterlinkageFragment sf = new InterlinkageFragment();
        sf.type = type;
        sf.activity = activity;
        return sf;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.interlink_fg, container, false);
        view_data = (LinearLayout) view.findViewById(R.id.view_data);
        view_no_data = (FrameLayout) view.findViewById(R.id.view_no_data);
        share_iamge = (ImageView) view.findViewById(R.id.share_iamge);
        compose_img = (TextView) view.findViewById(R.id.compose_img);
        listview = (ListView) view.findViewById(R.id.img_list);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar4);
        listview.setOnItemClickListener(this);
        compose_img.setOnClickListener(this);
        // Only type 1 takes the empty branch; any other value, including the default 0, shows the
        // data layout and reads modelArrayList.
        if (type == 1) {
            view_data.setVisibility(View.GONE);
            view_no_data.setVisibility(View.VISIBLE);
        } else {
            view_data.setVisibility(View.VISIBLE);
            view_no_data.setVisibility(View.GONE);
            // Item 0 is the default selection, so pressing compose without tapping the list
            // requests a poster for the first image.
            img_id = modelArrayList.get(0).getImg_id();
            Glide.with(getActivity()).load(modelArrayList.get(0).getImg()).placeholder(R.mipmap.ic_image_load)
                    .into(share_iamge);
            shareImgAdapter = new ShareImgAdapter(getContext(), modelArrayList);
            listview.setAdapter(shareImgAdapter);
            // The HTTP client is created only in this branch, and getQRcode posts through it.
            mKJHttp = new KJHttp();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
    }

    @Override
    protected void initDataFromThread() {
        super.initDataFromThread();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.d(TAG, "onItemClick: getImg_id " + modelArrayList.get(position).getImg_id());
        Log.d(TAG, "onItemClick: getImg " + modelArrayList.get(position).getImg());
        // position indexes modelArrayList, the same list the adapter was built on; overwriting
        // img_id makes the next compose request use this item.
        img_id = modelArrayList.get(position).getImg_id();
        Glide.with(getActivity()).load(modelArrayList.get(position).getImg()).placeholder(R.mipmap.ic_image_load)
                .into(share_iamge);
    }

    @Override
    public void onClick(View v) {
        // Only the compose button is handled; any other view id falls through to default and does
        // nothing.
        switch (v.getId()) {
            case R.id.compose_img:
                {
                    Log.d(TAG, "onClick: img iD " + img_id);
                    Log.d(TAG, "onClick: good iD " + good_id);

                    getQRcode();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取固化后的二维码
     */
    public void getQRcode() {
        // The dialog is built now but shown only after the server image has arrived. Its
        // callback captures whatever share_iamge displays at that moment, saves it and finishes
        // the activity.
        progressBar.setVisibility(View.VISIBLE);
        final ProgressDialog progressDialog = new ProgressDialog(activity, new ProgressDialog.LeaveMeetingDialogListener() {
            @Override
            public void onCallback() {
                Bitmap bmp;
                // Enabling the drawing cache makes getDrawingCache render what the preview shows
                // right now, which after a successful load is the server poster; disabling it
                // afterwards drops that cache so a later capture is drawn afresh.
                share_iamge.setDrawingCacheEnabled(true);
                bmp = share_iamge.getDrawingCache();
                saveImageToGallery(activity,bmp);
                share_iamge.setDrawingCacheEnabled(false);
                // A fromhmoe of "1" reports success with a "share_sussce" broadcast; any other
                // value, null included, sets RESULT_OK with the intent given to the list factory.
                if ("1".equals(fromhmoe)) {
                    Intent intent = new Intent();
                    intent.setAction("share_sussce");
                    activity.sendBroadcast(intent);
                } else {
                    activity.setResult(Activity.RESULT_OK, intent);
                }
                // The activity is closed on both branches, so the screen goes away right after the
                // image is saved.
                activity.finish();
            }
        });
        // haib_id carries the currently selected img_id and goods_id the good_id from the factory;
        // auth_code, user_id and versionCode come from the stored user and the installed app.
        HttpParams params = new HttpParams();
        params.put("auth_code", User.getAuthCode(getActivity()));
        params.put("user_id", User.getUserId(getActivity()));
        params.put("haib_id", img_id);
        params.put("goods_id", good_id);
        params.put("versionCode", SystemUtils.getVersionCode(getActivity()));
        mKJHttp.post(LYF_API.getFixQRCode, params, new HttpCallBack() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // 页面已关闭
                if (getActivity() == null) return;
                // The bar is hidden once the server answers; while the poster downloads, the Glide
                // placeholder fills the preview instead.
                progressBar.setVisibility(View.GONE);
                // The result is treated as an image URL. The dialog opens once the image has
                // arrived, so the capture holds the poster.
                ResultData resultData = JSON.parseObject(t, ResultData.class);
                Glide.with(getActivity()).load(resultData.getResult()).placeholder(R.mipmap.ic_image_load)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                MyToast.show(activity, "加载失败");
                                // Returning false in both listener methods leaves Glide its
                                // default handling, so the error placeholder or the loaded image
                                // is still set on share_iamge.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                           boolean isFromMemoryCache, boolean isFirstResource) {
                                // The dialog is shown only on a successful load; on a load error
                                // it never appears, so nothing is saved and the activity stays
                                // open.
                                progressDialog.show();
                                return false;
                            }
                        })
                        .into(share_iamge);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // A request failure hides the bar and shows a toast; the dialog is not shown and
                // the preview keeps its current image.
                progressBar.setVisibility(View.GONE);
                MyToast.show(activity, "加载失败");
            }
        });

    }


    /**
     * Writes a JPEG at quality 100 into GXTC/ShareImg, named by the current time in milliseconds, for
     * example 1500000000000.jpg. The file is then handed to the media scanner. IO errors are only
     * printed and never reach the caller.
     */
    public void saveImageToGallery(Context context, Bitmap bmp) {

        // 首先保存图片
        File  appDir = new File(Environment.getExternalStorageDirectory(), "GXTC");
        // mkdir creates a single level, so GXTC is made first and ShareImg inside it second; their
        // results are not checked, and a missing folder surfaces as the FileNotFoundException
        // caught below.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        File appDir1 = new File(Environment.getExternalStorageDirectory()+"/GXTC/", "ShareImg");
        if (!appDir1.exists()) {
            appDir1.mkdir();
        }
        // Two saves within the same millisecond get the same name, and the later write replaces
        // the earlier file.
        String fileName =System.currentTimeMillis() +   ".jpg";
        File file = new File(appDir1, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
                // The scan gets the absolute path together with the MIME type the platform maps to
                // the jpg extension; mediaScanner is set only by the list factory.
                String[] filePaths={file.getAbsolutePath()};
                String[] mimeTypes={MimeTypeMap.getSingleton().getMimeTypeFromExtension("jpg")};
                mediaScanner.scanFiles(filePaths,mimeTypes);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
