/*
 * Shows and edits the signed-in user's profile: avatar, nickname, a QR code page, and phone and
 * WeChat binding. _getData fetches the binding record from the server, fills the views, caches
 * nickname and avatar in preferences, and sets the is_mobile_bind and is_weixin_bind flags that
 * the row click handlers read. An avatar change runs through a chain of activity results: a camera
 * shot or album pick, then the system crop into protraitFile, then uploadNewPhoto posts that file.
 * WeChat binding first authorizes through UMShareAPI, then fetches the platform info and posts it
 * with a key derived from a random nonce. A status 3 reply can lead on to a forced bind.
 */
package com.gx.lyf.ui.activity.user;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.trinea.android.common.util.JSONUtils;
import cn.trinea.android.common.util.MapUtils;
import cn.trinea.android.common.util.PreferencesUtils;


import com.alibaba.fastjson.JSON;
import com.alirezaafkar.toolbar.Toolbar;
import com.bumptech.glide.Glide;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.gx.lyf.BaseActivity;
import com.gx.lyf.R;
import com.gx.lyf.common.Common;
import com.gx.lyf.common.LYF_API;
import com.gx.lyf.common.Pop;
import com.gx.lyf.common.User;
import com.gx.lyf.model.ResultData;
import com.gx.lyf.model.UserBindModel;
import com.gx.lyf.ui.view.MyToast;
import com.gx.lyf.utils.FileUtil;
import com.gx.lyf.utils.ImageUtils;
import com.gx.lyf.utils.SystemUtils;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.umeng.socialize.Config;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.utils.CipherUtils;
import org.kymjs.kjframe.utils.KJLoger;
import org.kymjs.kjframe.utils.StringUtils;

/**
 *个人资料
 */

public class DetalActivity extends BaseActivity {
    /**
     * Refers to the activity itself and serves as the context for toasts, dialogs, preferences and
     * requests throughout.
     */
    private Context mContext=this;
    @BindView(R.id.user_avatar)
    CircleImageView user_avatar;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.detal_toolbar)
    Toolbar detal_toolbar;
    @BindView(R.id.detal_relayout01)
    RelativeLayout detal_relayout01;
    @BindView(R.id.detal_relayout02)
    RelativeLayout detal_relayout02;
    @BindView(R.id.detal_relayout03)
    RelativeLayout detal_relayout03;
    @BindView(R.id.detal_relayout04)
    RelativeLayout detal_relayout04;
    @BindView(R.id.detal_relayout05)
    RelativeLayout detal_relayout05;
    @BindView(R.id.icon_gobark0)
    ImageView mIconGobark0;
    @BindView(R.id.icon_gobark1)
    ImageView mIconGobark1;
    @BindView(R.id.icon_gobark2)
    ImageView mIconGobark2;
    @BindView(R.id.icon_phone)
    ImageView mIconPhone;
    @BindView(R.id.phone_text)
    TextView mPhoneText;
    @BindView(R.id.icon_weixin)
    ImageView mIconWeixin;
    @BindView(R.id.weixin_text)
    TextView mWeixinText;
    KJHttp mKJHttp;
    private boolean isChangeFace = false;
    //友盟第三方登录/分享接口
    UMShareAPI mUMShareAPI ;
    /**
     * Stays -1 until _getData succeeds. The phone row ignores clicks while the value is negative,
     * and 1 means a phone is already bound.
     */
    int is_mobile_bind=-1;//是否绑定手机
    /**
     * Also -1 until loaded. Only the value 1 shows the change confirmation, and any other value,
     * -1 included, starts binding directly.
     */
    int is_weixin_bind=-1;//是否绑定微信
    /**
     * Sent as agents_type in the WeChat bind request.
     */
    private int agents_type = 1; // 第三方授权类型：1微信
    /**
     * One shared generator serves every randomNonce call.
     */
    private static final SecureRandom NONCE_RANDOM = new SecureRandom();

    /**
     * Builds a string of exactly length characters, each picked uniformly from chars. A
     * 62-character alphabet with length 32 gives 32 such characters. A length of 0 returns an
     * empty string, and an empty chars with a positive length throws from nextInt(0).
     */
    private static String randomNonce(String chars, int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(NONCE_RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }


    @Override
    public void setRootView() {
        // The layout is set before the base call, so the base implementation runs with this
        // content view already in place.
        setContentView(R.layout.activity_detal);
        super.setRootView();
    }

    @Override
    public void initData() {
        super.initData();
        // This one client carries every request the activity makes.
        mKJHttp = new KJHttp();
        mUMShareAPI = UMShareAPI.get(mContext);
        detal_relayout01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showClickAvatar();
            }
        });
        //昵称
        detal_relayout02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 9. onActivityResult reads the "nickname" extra only when the result
                // code is 10.
                Intent intent = new Intent(DetalActivity.this,ChargeNameActivity.class);
                startActivityForResult(intent,9);
            }
        });
        //二维码
        detal_relayout03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Auth code and user id go in as query parameters, and Common.openWebUrl opens the
                // resulting address.
                String url=LYF_API.getMyQRCode+"?auth_code="+User.getAuthCode(mContext)+"&user_id="+User.getUserId(mContext);
                Common.openWebUrl(DetalActivity.this,url);
            }
        });
        //手机
        detal_relayout04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A value of -1 means the profile has not loaded yet, so the click does nothing.
                if (is_mobile_bind>=0){
                    if (is_mobile_bind==1){
                        Common.normalDialog(mContext, "你已经绑定手机，是否要更换？", new Common.OnNormalDialogOkClick() {
                            @Override
                            public void okClick() {
                                Intent intent = new Intent(mContext,BindPhoneActivity.class);
                                // Request code 98. A result code of 99 coming back triggers
                                // _getData.
                                startActivityForResult(intent,98);
                            }
                        });

                    }else{
                        Intent intent = new Intent(mContext,BindPhoneActivity.class);
                        startActivityForResult(intent,98);
                    }
                }
            }
        });
        //微信
        detal_relayout05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (is_weixin_bind==1){
                    Common.normalDialog(mContext, "你已经绑定了微信，是否要更换？", new Common.OnNormalDialogOkClick() {
                        @Override
                        public void okClick() {
                            // Starts the authorization only after the user confirms replacing the
                            // current binding.
                            _bind_weixin();
                        }
                    });
                }else{
                    _bind_weixin();
                }
            }
        });
    }
    //微信授权绑定
    private void _bind_weixin() {
        SHARE_MEDIA share_media = SHARE_MEDIA.WEIXIN;//微信
        // A loading dialog is placed in Config.dialog before the WeChat authorization starts.
        Config.dialog = Pop.showLoad(this);
        mUMShareAPI.doOauthVerify(this, share_media, mUMAuthListener);
    }
    // 授权监听
    private UMAuthListener mUMAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> map) {
            mUMShareAPI.getPlatformInfo(DetalActivity.this,platform,mUMAuthListenerInfo);
        }
        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            MyToast.show(mContext,throwable.getMessage());
        }
        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
        }
    };

    //授权后获取信息监听器
    private UMAuthListener mUMAuthListenerInfo = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            MyToast.show(mContext,"正在绑定",true);
            HttpParams params = new HttpParams();
            // The map becomes a JSON string. openid and unionid are read from it and default to
            // "0" when absent.
            String data = MapUtils.toJson(map);
            String nonce = randomNonce("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789", 32);
            String openid = JSONUtils.getString(data,"openid","0");
            String unionid = JSONUtils.getString(data,"unionid","0");
            String secret = "YOUR_BIND_SECRET";
            // The key is md5 applied twice to the concatenation nonce + openid + unionid + secret.
            // Changing that order or the hash count changes the key that is sent. The nonce
            // travels as "str" so the key can be recomputed from the request.
            String key = CipherUtils.md5(CipherUtils.md5(nonce + openid + unionid + secret));
            params.put("key",key);
            params.put("data",data);
            params.put("str", nonce);
            params.put("agents_type", agents_type);
            params.put("auth_code", User.getAuthCode(mContext));
            params.put("user_id", User.getUserId(mContext));
            params.put("data",data);
            params.put("versionCode", SystemUtils.getVersionCode(mContext));
            mKJHttp.post(LYF_API.bindwx, params, new HttpCallBack() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    KJLoger.debug("t:" + t);
                    final ResultData result = JSON.parseObject(t,ResultData.class);
                    // Statuses 0 and 2 only toast the message, 1 also reloads the profile, and 3
                    // asks for confirmation before forcing. Any other status does nothing.
                    switch (result.getStatus()){
                        case 0:
                            MyToast.show(mContext,result.getMsg());

                            break;
                        //微信绑定成功
                        case 1:
                            MyToast.show(mContext,result.getMsg());
                            _getData();
                            break;
                        case 2:
                            MyToast.show(mContext,result.getMsg());
                            break;
                        //确认后强制绑定
                        case 3:
                            // Reads the "d" field of the result, or null when it is absent, and
                            // hands it to _qz_bind only after the user confirms.
                            final String code = JSONUtils.getString(result.getResult(),"d",null);
                            Common.normalDialog(mContext, result.getMsg(), new Common.OnNormalDialogOkClick() {
                                @Override
                                public void okClick() {
                                    _qz_bind(code);
                                }
                            });
                            break;
                    }
                }
                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        }
        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            MyToast.show(mContext,throwable.getMessage());
        }
        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
        }
    };

    //强制绑定
    private void _qz_bind(String code) {
        HttpParams params = new HttpParams();
        params.put("auth_code", User.getAuthCode(mContext));
        params.put("user_id", User.getUserId(mContext));
        params.put("code", code);
        params.put("versionCode", SystemUtils.getVersionCode(mContext));
        KJLoger.debug("code:"+code);
        MyToast.show(mContext,"正在绑定",true);
        mKJHttp.post(LYF_API.forcewx, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                KJLoger.debug("forcewx:"+t);
                final ResultData result = JSON.parseObject(t, ResultData.class);
                if (result.getStatus() == 1) {//绑定成功
                    MyToast.showOk(mContext,result.getMsg());
                    _getData();
                } else {
                    MyToast.show(mContext, result.getMsg());
                }
            }
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                MyToast.show(mContext, "绑定失败");
            }
            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // The toolbar's navigation icon leaves through _goBack.
        detal_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _goBack();
            }
        });
        initToolbar(detal_toolbar);
        // The first profile load happens here, once the widgets exist.
        _getData();
    }

    @Override
    public void initCreateBack() {
        super.initCreateBack();
        // Shows the avatar and nickname stored locally in User. _getData overwrites them when its
        // reply arrives.
        Glide.with(mContext).load(User.getUserAvatar(mContext)).into(user_avatar);
        username.setText(User.getUserNickname(mContext));
    }
    //获取个人资料
    private void _getData() {
        MyToast.show(mContext,"正在加载",true);
        HttpParams params = new HttpParams();
        params.put("auth_code",User.getAuthCode(mContext));//验证
        params.put("user_id",User.getUserId(mContext));//用户ID
        params.put("versionCode", SystemUtils.getVersionCode(mContext));
        mKJHttp.get(LYF_API.getUserBind, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                final ResultData result = JSON.parseObject(t,ResultData.class);
                switch (result.getStatus()) {
                    case 1:
                        UserBindModel userBind=JSON.parseObject(result.getResult(),UserBindModel.class);
                        // Glide refuses to start a load for a destroyed activity, so the image
                        // load is skipped if the reply arrives after destruction.
                        if (!isDestroyed()) {
                            Glide.with(mContext).load(userBind.getAvatar()).centerCrop().into(user_avatar);//头像
                        }
                        username.setText(userBind.getNickname());//昵称
                        // The same "avatar" key is rewritten by uploadNewPhoto after a new upload.
                        PreferencesUtils.putString(mContext,"nickname",userBind.getNickname());//保存到本地
                        PreferencesUtils.putString(mContext,"avatar",userBind.getAvatar());//保存到本地
                        // Setting these flags is what enables the phone row and picks which path
                        // the WeChat row takes.
                        is_mobile_bind=userBind.getIs_mobile();//是否绑定手机
                        is_weixin_bind=userBind.getIs_wx();//是否被绑定微信
                        // An unbound phone or WeChat account shows the "未绑定" label instead of a
                        // value.
                        if (userBind.getIs_mobile()==1){//绑定手机
                            mPhoneText.setText(userBind.getMobile());
                        }else{
                            mPhoneText.setText("未绑定");
                        }
                        if (userBind.getIs_wx()==1){//绑定微信
                            mWeixinText.setText(userBind.getUser_wx());
                        }else{
                            mWeixinText.setText("未绑定");
                        }
                        break;
                    default:
                        MyToast.show(mContext, result.getMsg());
                        break;
                }
            }
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                MyToast.show(mContext, "请求失败");
            }
            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
    //弹出我的头像信息页面
    public void showClickAvatar() {
        // Item position 0 is the camera and position 1 is the album, which the switch below relies
        // on.
        final String[] stringItems = {"相机", "相册"};

        final ActionSheetDialog dialog = new ActionSheetDialog(mContext, stringItems, null);

        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        // The camera path first asks for the CAMERA and WRITE_EXTERNAL_STORAGE
                        // permissions. A denial silently does nothing.
                        Acp.getInstance(mContext).request(new AcpOptions.Builder()
                                        .setPermissions(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        .build(),
                                new AcpListener() {
                                    @Override
                                    public void onGranted() {
                                        goToSelectPicture(ACTION_TYPE_PHOTO);
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions) {
                                    }
                                });

                        break;
                    case 1:
                        // The album path starts without any permission request.
                        goToSelectPicture(ACTION_TYPE_ALBUM);
                        break;
                    default:
                        break;
                }
                // The sheet closes after any item tap, whatever the permission outcome.
                dialog.dismiss();
            }
        });
    }
    /**
     * These values only select the picker. ACTION_TYPE_PHOTO (1) also serves as the camera request
     * code, while the album uses request code 2 and the crop uses 0.
     */
    public static final int ACTION_TYPE_ALBUM = 0;
    public static final int ACTION_TYPE_PHOTO = 1;
    private void goToSelectPicture(int position) {
        switch (position) {
            case ACTION_TYPE_ALBUM:
                startImagePick();
                break;
            case ACTION_TYPE_PHOTO:
                startTakePhoto();
                break;
        }
    }

    /**
     * The folder for cropped portraits, computed once when the class loads.
     */
    private static final String FILE_SAVEPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Wzl/Portrait/";
    private Uri origUri;
    private Uri cropUri;
    private File protraitFile;
    private Bitmap protraitBitmap;
    private String protraitPath;
    private String theLarge;
    /**
     * Side length in pixels of the square crop output.
     */
    private static final int CROP = 200;

    private void startImagePick() {
        Intent intent;
        // Below API 19 the picker uses ACTION_GET_CONTENT. Otherwise it uses ACTION_PICK on
        // external images. Both report back with request code 2.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);
        } else {
            intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);
        }
    }

    private void startTakePhoto() {

        String savePath = "";
        // savePath stays empty when storage is not mounted, and the check below then stops with a
        // toast.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            savePath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/lyf/Camera/";
            File savedir = new File(savePath);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }
        }

        if (StringUtils.isEmpty(savePath)) {
            MyToast.show(mContext, "无法保存照片，请检查SD卡是否挂载");
            return;
        }

        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
                .format(new Date());
        // Names have the form lyf_ plus 14 timestamp digits plus .jpg.
        String fileName = "lyf_" + timeStamp + ".jpg";// 照片命名
        File out = new File(savePath, fileName);
        // Registers the target file in MediaStore and passes the returned content uri as the
        // capture output. origUri keeps it for the crop step in onActivityResult.
        ContentValues contentValues = new ContentValues(1);
        contentValues.put(MediaStore.Images.Media.DATA, out.getAbsolutePath());
        Uri uri = mContext.getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        origUri = uri;

        theLarge = savePath + fileName;// 该照片的绝对路径

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, ACTION_TYPE_PHOTO);
    }

    /**
     * Prepares the crop destination and returns its file uri, or null when storage is not mounted.
     * It sets protraitPath, protraitFile and cropUri, which uploadNewPhoto later reads.
     */
    private Uri getUploadTempFile(Uri uri) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File savedir = new File(FILE_SAVEPATH);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }
        } else {
            MyToast.show(mContext, "无法保存上传的头像，请检查SD卡是否挂载");
            return null;
        }

        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
                .format(new Date());
        // First tries to resolve the path straight from the uri. If that yields an empty path, it
        // falls back to resolving it through this activity.
        String thePath = ImageUtils.getAbsolutePathFromNoStandardUri(uri);

        if (StringUtils.isEmpty(thePath)) {
            thePath = ImageUtils.getAbsoluteImagePath(this, uri);
        }
        String ext = FileUtil.getFileFormat(thePath);
        // The extension follows the source image and defaults to jpg. A .png source gives
        // osc_crop_<timestamp>.png.
        ext = StringUtils.isEmpty(ext) ? "jpg" : ext;
        String cropFileName = "osc_crop_" + timeStamp + "." + ext;

        protraitPath = FILE_SAVEPATH + cropFileName;
        protraitFile = new File(protraitPath);

        cropUri = Uri.fromFile(protraitFile);
        return this.cropUri;
    }

    /**
     * 调用系统裁剪
     *
     * @param data 原始图片
     */
    private void startActionCrop(Uri data) {
        // Asks the system crop activity for a 1:1 crop scaled to CROP by CROP, written to the temp
        // file. The result comes back with request code 0.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(data, "image/*");//设置数据源
        intent.putExtra("output", this.getUploadTempFile(data));
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CROP);// 输出图片大小
        intent.putExtra("outputY", CROP);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);//黑边
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnIntent) {
        // These two checks come before the RESULT_OK test because their screens answer with the
        // custom result codes 99 and 10, which that test would reject.
        if (requestCode == 98 && resultCode == 99) {//绑定手机页面回来，更新个人信息界面数据
            _getData();
        }
        if (requestCode==9 && resultCode==10){
            String nickname =  imageReturnIntent.getStringExtra("nickname");
            username.setText(nickname);
        }
        // Everything below needs RESULT_OK, so a cancelled camera, album or crop stops here.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // The camera path runs code 1 → crop(origUri) → code 0 → upload. The album path runs
            // code 2 → crop(picked uri) → code 0 → upload.
            case 0://裁剪照片后返回
                uploadNewPhoto();
                break;
            case ACTION_TYPE_PHOTO://拍照后调用系统裁剪
                startActionCrop(origUri);
                break;
            case 2://相册选图后调用系统裁剪
                startActionCrop(imageReturnIntent.getData());
                break;
        }
    }

    /**
     * Checks that the cropped file exists and loads, then posts the file itself as "imgFile". On
     * status 1 it caches and shows the returned image address.
     */
    private void uploadNewPhoto() {
        if (!StringUtils.isEmpty(protraitPath) && protraitFile.exists()) {
            // The 200 by 200 thumbnail serves only to test that the image decodes. The file, not
            // the bitmap, is what gets uploaded.
            protraitBitmap = ImageUtils.loadImgThumbnail(protraitPath, 200, 200);
        } else {
            MyToast.show(mContext, "图像不存在，上传失败");
        }
        // 上传头像
        if (protraitBitmap != null) {
            MyToast.show(mContext, "正在上传头像",true);
            HttpParams params = new HttpParams();
            params.put("auth_code", User.getAuthCode(mContext));
            params.put("user_id", User.getUserId(mContext));
            params.put("imgFile", protraitFile);
            params.put("versionCode", SystemUtils.getVersionCode(mContext));
            mKJHttp.post(LYF_API.avatar, params, new HttpCallBack() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    KJLoger.debug("t:" + t);
                    final ResultData result = JSON.parseObject(t, ResultData.class);
                    if (result.getStatus() == 1) {//头像上传成功
                        MyToast.showOk(mContext, "上传成功");
                        // Reads the "img" field of the result, or null when it is absent, as the
                        // new avatar address.
                        final String avatar = JSONUtils.getString(result.getResult(), "img", null);
                        // 保存到本地
                        PreferencesUtils.putString(mContext, "avatar", avatar);
                        if (!isDestroyed()) {
                            Glide.with(mContext).load(avatar).into(user_avatar);
                        }
                    } else {
                        MyToast.show(mContext, result.getMsg());
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    MyToast.show(mContext, "请求失败");
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        }
    }
}
