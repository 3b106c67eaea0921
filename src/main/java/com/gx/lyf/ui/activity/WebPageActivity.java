/*
 * Hosts a web page in a LyfWebView and offers native actions as public methods: sharing, a loading
 * dialog, opening goods, contacts, pictures, login and new windows, saving a screenshot and
 * tinting the toolbar. A JSBridge module is registered under the LYF protocol and injected each
 * time a page finishes. The URL comes from the launching intent in setRootView and is loaded in
 * initWidget. It is reloaded by the retry button, or with login credentials appended when the
 * login screen returns. The status flag is shared by the error handler, the retry button, login
 * results and back navigation; while it is false, back closes the screen instead of stepping
 * through web history.
 */
package com.gx.lyf.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.trinea.android.common.util.JSONUtils;

import com.alibaba.fastjson.JSON;
import com.alirezaafkar.toolbar.Toolbar;
import com.apkfuns.jsbridge.JSBridge;
import com.gx.lyf.BaseActivity;
import com.gx.lyf.R;
import com.gx.lyf.common.Common;
import com.gx.lyf.common.GoodsUtils;
import com.gx.lyf.common.LYF_API;
import com.gx.lyf.model.Share;
import com.gx.lyf.ui.activity.connection.FriendDetailActivity;
import com.gx.lyf.ui.dialog.Load;
import com.gx.lyf.ui.dialog.ShareQrDialog;
import com.gx.lyf.ui.module.NativeModule;
import com.gx.lyf.ui.view.LyfWebView;
import com.gx.lyf.ui.view.MyToast;
import com.gx.lyf.utils.ColorUtils;
import com.gx.lyf.utils.MediaScanner;
import com.gx.lyf.utils.ShareUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.kymjs.kjframe.utils.ViewUtils;

public class WebPageActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;//工具条

    @BindView(R.id.webView)
    LyfWebView mWebView;
    @BindView(R.id.error_view)
    View error_view;
    //主界面网址
    String mUrl;
    /**
     * The activity itself, handed to dialogs, toasts and helper calls.
     */
    Context mContext = this;
    // 标签判断 判断是网页加载失败的
    boolean status = true;
    MediaScanner mediaScanner;// 后台扫描

    @OnClick(R.id.reload_btn)
    void reload_btn() {
        // Clear the failure flag before reloading so back uses history again; the reload uses the
        // launch URL, not whatever page failed.
        status = true;
        error_view.setVisibility(View.GONE);
        mWebView.loadUrl(mUrl);
    }

    // 网页loading
    Load mLoad;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_web_page);
        super.setRootView();
        // 从intent获取数据
        Intent intent = getIntent();
        // The default URL is the "url" extra; a VIEW intent below replaces it.
        mUrl = intent.getStringExtra("url");

        String action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri != null) {
                // For an ACTION_VIEW launch, the target is the "url" query parameter of the data
                // URI, so a link carrying url=BASE/goods loads BASE/goods. mUrl becomes null when
                // the parameter is absent.
                mUrl = uri.getQueryParameter("url");
                // 外部打开只加载本应用自己主机的页面
                if (mUrl != null && !mUrl.startsWith(LYF_API.BASE + "/")) {
                    mUrl = null;
                }
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        mLoad = new Load(mContext);
        // 注册JSBridge
        JSBridge.getConfig().setProtocol("LYF")
                .registerModule(NativeModule.class);
        // Created here and stopped in onDestroy; saveImageToGallery uses it to index each saved
        // file.
        mediaScanner = new MediaScanner(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        error_view.setVisibility(View.GONE);
        // The toolbar's navigation button follows the same rule as the back key, through
        // _goWebBack.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _goWebBack();
            }
        });
        initToolbar(mToolbar);

        mWebView.setActivity(this);
        mWebView.loadUrl(mUrl);
        // 启用JavaScript
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Titles reported by the web view become the toolbar title.
        mWebView.setReceivedTitle(new LyfWebView.ReceivedTitle() {
            @Override
            public void getTitle(String title) {
                mToolbar.setTitle(title);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 页面加载完成后注入JSBridge
                JSBridge.injectJs(view);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On a load error, show the retry view and a failure title, and replace the
                // content with an empty HTML document so the WebView's own error page is hidden.
                // Then clear status so back leaves the screen.
                error_view.setVisibility(View.VISIBLE);
                mToolbar.setTitle("加载失败");
                mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                status = false;
            }
        });

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bRet;
        // Back is taken over here only when the web view has history; otherwise the default key
        // handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            _goWebBack();
            bRet = true;
        } else {
            bRet = super.onKeyDown(keyCode, event);
        }
        return bRet;
    }

    private void _goWebBack() {
        // Step back in web history only when history exists and neither an error nor a login
        // reload has cleared status; otherwise _goBack leaves the page.
        if (mWebView.canGoBack() && status) {
            mWebView.goBack();
        } else {
            _goBack();
        }
    }


    /**
     * @param shareData 分享数据
     * @param callback  回调
     */
    public void share(String shareData, final JsRun callback) {
        // shareData is JSON with a "share" object, parsed into Share, and a "type" string that
        // picks the channel. wx, pyq, qq, qzone, sms and email go through ShareUtils.baseShare
        // with the matching SHARE_MEDIA, and link copies the share URL. An unknown type does
        // nothing. A missing type makes the string switch throw, and that lands, like any parse
        // error, in the catch that shows 分享失败.
        try {
            String shareJSON = JSONUtils.getString(shareData, "share", "");
            Share mShare = JSON.parseObject(shareJSON, Share.class);
            String type = JSONUtils.getString(shareData, "type", null);
            switch (type) {
                case "wx":
                    ShareUtils.baseShare(WebPageActivity.this, mContext, SHARE_MEDIA.WEIXIN, mShare);
                    break;
                case "pyq":
                    ShareUtils.baseShare(WebPageActivity.this, mContext, SHARE_MEDIA.WEIXIN_CIRCLE, mShare);
                    break;
                case "qq":
                    ShareUtils.baseShare(WebPageActivity.this, mContext, SHARE_MEDIA.QQ, mShare);
                    break;
                case "qzone":
                    ShareUtils.baseShare(WebPageActivity.this, mContext, SHARE_MEDIA.QZONE, mShare);
                    break;
                case "sms":
                    ShareUtils.baseShare(WebPageActivity.this, mContext, SHARE_MEDIA.SMS, mShare);
                    break;
                case "email":
                    ShareUtils.baseShare(WebPageActivity.this, mContext, SHARE_MEDIA.EMAIL, mShare);
                    break;
                case "link":
                    Common.copy(mShare.getUrl(), mContext);
                    break;
            }
        } catch (Exception e) {
            MyToast.show(mContext, "分享失败");
        }
    }

    // loading
    public void showLoad() {
        // Shows or hides the single Load dialog created in initData, so these need initData to
        // have run.
        mLoad.show();
    }

    public void hideLoad() {
        mLoad.dismiss();
    }


    /**
     * @param goods_id 商品id
     * @param callback
     */
    public void openGoods(String goods_id, final JsRun callback) {
        Log.d("JS", "openGoods:  " + goods_id);
        GoodsUtils.goGoodsInfo(mContext, GoodsInfoActivity.class, goods_id);
    }

    // 关闭窗口
    public void closeWin() {
        // Leaves through _goBack directly, without consulting web history.
        _goBack();
    }

    // 创建窗口
    public void openWin(String url) {
        // Opens the URL as a separate page through Common.openWebUrl instead of navigating this
        // web view.
        Common.openWebUrl(this, url);
    }

    // 打开联系人
    public void openContacts(String friend_id, final JsRun callback) {
        Log.d("JS", "openContacts:  " + friend_id);
        // 联系人详情
        Intent intent = new Intent(this, FriendDetailActivity.class);
        // The id travels in the friend_id extra.
        intent.putExtra("friend_id", friend_id);
        startActivity(intent);
    }

    // 查看大图
    public void openPics(String pic_url, final JsRun callback) {
        Log.d("JS", "openPic:  ");
        // The picture screen takes a list, so the single URL is wrapped as a one-element list
        // under the mBannerData extra.
        ArrayList<String> mBannerData = new ArrayList<>();
        mBannerData.add(pic_url);
        Intent intent = new Intent(this, PictureAcitivity.class);
        intent.putStringArrayListExtra("mBannerData", mBannerData);
        startActivity(intent);
    }

    // 前往登录
    public void openLogin() {


        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        // Request code 100 is not checked on return; onActivityResult switches on the result code
        // instead.
        startActivityForResult(intent, 100);

    }

    /**
     * Result codes (0x65 is 101, 0x66 is 102) that onActivityResult matches for email and phone
     * login.
     */
    public static final int LOGINCODE = 0x65;
    public static final int LOGINCODE_PHONE = 0x66;

    // 保存图片
    public void saveImageToGallery() {
        // 在SD卡上创建文件夹需要权限：
        // <uses-permission
        // android:name="android.permission.WRITE_EXTERNAL_STORAGE"></uses-permission>
        File appDir = new File(Environment.getExternalStorageDirectory(), "GXTC");
        // Creates GXTC and then GXTC/ShareImg on external storage; mkdir makes only one level, so
        // the parent is created first.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        File appDir2 = new File(Environment.getExternalStorageDirectory() + "/GXTC/", "ShareImg");
        if (!appDir2.exists()) {
            appDir2.mkdir();
        }
        // A millisecond timestamp name gives each save a new file unless two saves fall in the
        // same millisecond.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir2, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Capture the web view's current on-screen content as a bitmap and write it as JPEG at
            // quality 100.
            try {
                // 保存图片
                ViewUtils.captureView(mWebView).compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(WebPageActivity.this, "图片保存失败", Toast.LENGTH_SHORT).show();
                // Either failure shows a toast and returns before the media scan and the share
                // dialog.
                return;
            }
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            Toast.makeText(WebPageActivity.this, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }


        // Pass the saved path and the jpg MIME type to the media scanner so the gallery can list
        // the new image.
        String[] filePaths = new String[]{file.getAbsolutePath()};
        String[] mimeTypes = new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension("jpg")};
        mediaScanner.scanFiles(filePaths, mimeTypes); // 开始扫描文件
        Toast.makeText(WebPageActivity.this, "图片保存成功", Toast.LENGTH_SHORT).show();
        // The QR share dialog opens only after a successful save.
        ShareQrDialog shareQrDialog = new ShareQrDialog(mContext, this);
        shareQrDialog.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mediaScanner.stopScanFiles();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode.
        switch (resultCode) {
            case LOGINCODE://邮箱登录返回
                status = false;
                // With mUrl page?a=1 this loads page?user_id=U&auth_code=C: any existing query is
                // dropped and replaced by the credentials from the result extras. status is
                // cleared, so back then leaves the screen instead of returning to the pre-login
                // page.
                mWebView.loadUrl((mUrl.contains("?") ? mUrl.substring(0, mUrl.indexOf("?")) : mUrl) + "?user_id=" + data.getExtras().getString("user_id") + "&auth_code=" + data.getExtras().getString("auth_code"));
                break;
            case LOGINCODE_PHONE://手机号登录返回
                status = false;
                mWebView.loadUrl((mUrl.contains("?") ? mUrl.substring(0, mUrl.indexOf("?")) : mUrl) + "?user_id=" + data.getExtras().getString("user_id") + "&auth_code=" + data.getExtras().getString("auth_code"));
                break;
        }
    }


    /**
     * Callback type taken as the last parameter by the page-facing methods, carrying a string
     * back.
     */
    public interface JsRun {
        void run(String backData);
    }


    public void setTitleBarColor(int rgb, int red, int green, int blue, final JsRun callback) {
        // The four ints go unchanged to ColorUtils.setWebTopColor, and the color it returns fills
        // the toolbar background.
        mToolbar.setBackgroundColor(ColorUtils.setWebTopColor(rgb, red, green, blue));
    }

}
