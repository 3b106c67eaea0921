/*
 * Shows a full-width login dialog that signs the user in with a phone number and password or
 * through WeChat OAuth, then reports success to the caller. Both paths end in a POST through one
 * KJHttp client. A reply with status 1 has its auth_code, user_id, nickname and avatar written to
 * shared preferences before LoginCallBack.loginOk runs and the dialog closes. The WeChat path is a
 * chain: doOauthVerify reports to mUMAuthListener, which asks for the platform profile, and that
 * profile's listener signs and posts the profile data. The HTTP client and UMShareAPI are only
 * created in onCreateView, so both login actions depend on it having run.
 */
package com.gx.lyf.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.common.util.JSONUtils;
import cn.trinea.android.common.util.MapUtils;
import cn.trinea.android.common.util.PreferencesUtils;
import cn.trinea.android.common.util.RandomUtils;

import com.alirezaafkar.toolbar.Toolbar;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.flyco.dialog.widget.base.BaseDialog;
import com.gx.lyf.R;
import com.gx.lyf.common.LYF_API;
import com.gx.lyf.ui.view.MyToast;
import com.gx.lyf.utils.SystemUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.json.JSONObject;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.utils.CipherUtils;
import org.kymjs.kjframe.utils.KJLoger;

public class LoginDialog extends BaseDialog<LoginDialog> {

    @BindView(R.id.toolbar)
    Toolbar              mToolbar;
    @BindView(R.id.phone_edit)
    EditText             mPhoneEdit;
    @BindView(R.id.password_edit)
    EditText             mPasswordEdit;
    @BindView(R.id.login_btn)
    BootstrapButton      mLoginBtn;
    @BindView(R.id.weibo_btn)
    TextView             mWeiboBtn;
    @BindView(R.id.wx_btn)
    TextView             mWxBtn;
    @BindView(R.id.qq_btn)
    TextView             mQqBtn;
    /**
     * The Activity is kept apart from the Context because the UMShareAPI calls take an Activity.
     */
    Context              mContext;
    Activity             mActivity;
    KJHttp               mKJHttp;
    /**
     * Set once in the constructor and called when either login path succeeds.
     */
    LoginCallBack        mLoginCallBack;
    UMShareAPI mUMShareAPI;
    /**
     * Fixed at 1 in this class and sent as the agents_type field of the WeChat login request only.
     */
    private int agents_type=1;

    /**
     * Only stores its arguments; views, the HTTP client and the share API are set up later in
     * onCreateView.
     */
    public LoginDialog(Context context, Activity activity, LoginCallBack loginCallBack) {
        super(context);
        mContext = context;
        mActivity = activity;
        mLoginCallBack = loginCallBack;
    }

    @Override
    public View onCreateView() {
        dimEnabled(true);
        mCancel=false;
        widthScale(1f);
        View view = View.inflate(mContext, R.layout.dialog_login_mian, null);
        // Views are bound here, before setUiBeforShow and any click handler touch the @BindView
        // fields.
        ButterKnife.bind(this, view);
        // Created with the dialog view; _login and _wxLogin use these fields, so neither can run
        // before this method.
        mUMShareAPI=UMShareAPI.get(mContext);
        mKJHttp=new KJHttp();
        return view;
    }

    @Override
    public void setUiBeforShow() {
        // Relies on mToolbar having been bound in onCreateView; the navigation icon closes the
        // dialog without logging in.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @OnClick({R.id.forget_password, R.id.login_btn, R.id.weibo_btn, R.id.wx_btn, R.id.qq_btn})
    public void onClick(View view) {
        // Only login_btn and wx_btn start a login; the other bound ids fall into cases with no
        // action.
        switch (view.getId()) {
            case R.id.forget_password:
                break;
            case R.id.login_btn:
                _login();
                break;
            case R.id.weibo_btn:
                break;
            case R.id.wx_btn:
                _wxLogin();
                break;
            case R.id.qq_btn:
                break;
        }
    }

    private void _login() {
        // Both fields are sent exactly as typed, including empty strings.
        String phone=mPhoneEdit.getText().toString();
        String password=mPasswordEdit.getText().toString();
        HttpParams params=new HttpParams();
        params.put("mobile",phone);
        params.put("password",password);
        // The app version code travels with both login requests.
        params.put("versionCode", SystemUtils.getVersionCode(mContext));
        MyToast.show(mContext,"正在登录",true);
        mKJHttp.post(LYF_API.loginByMobile, params, new HttpCallBack() {
            @Override
            public void onSuccess(String response) {
                // A reply without status counts as 0 and takes the error branch, as does any value
                // other than 1.
                if (JSONUtils.getInt(response,"status",0)==1){
                    KJLoger.debug("log："+response);
                    JSONObject result=JSONUtils.getJSONObject(response,"result",null);
                    // Credentials are stored before loginOk so the callback can read them from
                    // preferences; a key missing from result is stored as null.
                    PreferencesUtils.putString(mContext,"auth_code",JSONUtils.getString(result,"auth_code",null));
                    PreferencesUtils.putString(mContext,"user_id",JSONUtils.getString(result,"user_id",null));
                    PreferencesUtils.putString(mContext,"nickname",JSONUtils.getString(result,"nickname",null));
                    PreferencesUtils.putString(mContext,"avatar",JSONUtils.getString(result,"avatar",null));
                    MyToast.showIcon(mContext,"登录成功", R.mipmap.ic_toast_ok,false);
                    mLoginCallBack.loginOk();
                    dismiss();
                }else{
                    // Shows the server's msg, or a fixed fallback text when msg is absent.
                    MyToast.show(mContext,JSONUtils.getString(response,"msg","未知错误"));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void _wxLogin() {
        // The OAuth result arrives asynchronously in mUMAuthListener, not here.
        SHARE_MEDIA platform=SHARE_MEDIA.WEIXIN;
        MyToast.show(mContext,"正在登录",true);
        mUMShareAPI.doOauthVerify(mActivity, platform, mUMAuthListener);
    }
    /**
     * First stage of the WeChat flow: on success it requests the user's platform profile, and that
     * result goes to mUMAuthListenerInfo.
     */
    private UMAuthListener mUMAuthListener =new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // only the keys are logged, the values carry OAuth tokens
            KJLoger.debug("map："+map.keySet().toString());
            mUMShareAPI.getPlatformInfo(mActivity,share_media, mUMAuthListenerInfo);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            // The error text comes straight from the throwable; a cancel leaves the dialog open
            // with no message.
            MyToast.show(mContext,throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };
    /**
     * Second stage: turns the profile map into the signed WeChat login request and handles the
     * reply the same way the phone login does.
     */
    private UMAuthListener mUMAuthListenerInfo =new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // only the keys are logged, the values carry OAuth tokens
            KJLoger.debug("map："+map.keySet().toString());

            MyToast.show(mContext,"正在验证", true);
            HttpParams params=new HttpParams();
            // A 32-character nonce drawn from the 62 letters and digits; it is sent as str and
            // also mixed into the signature.
            String str= RandomUtils.getRandom("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789", 32);
            // The whole profile map is sent as JSON in data; openid and unionid are read back from
            // that same JSON and fall back to "0" when missing.
            String data= MapUtils.toJson(map);
            String openid=JSONUtils.getString(data,"openid","0");
            String unionid=JSONUtils.getString(data,"unionid","0");
            String o="YOUR_APP_SECRET";
            // request signature: double MD5 over nonce, ids and the shared secret
            String key= CipherUtils.md5(CipherUtils.md5(str+openid+unionid+o));
            // Example: with str "ab", openid "o1" and unionid "u1", the string hashed is "abo1u1"
            // followed by o; the md5 of that result is hashed again and sent as key.
            params.put("key",key);
            params.put("data",data);
            params.put("str",str);
            params.put("agents_type",agents_type);
            params.put("versionCode", SystemUtils.getVersionCode(mContext));
            mKJHttp.post(LYF_API.WxLogin, params, new HttpCallBack() {
                @Override
                public void onSuccess(String response) {
                    super.onSuccess(response);
                    // Same success test and preference keys as _login, so either path leaves the
                    // same stored session.
                    if(JSONUtils.getInt(response,"status",0)==1){
                        KJLoger.debug("log："+response);
                        JSONObject result=JSONUtils.getJSONObject(response,"result",null);
                        PreferencesUtils.putString(mContext,"auth_code",JSONUtils.getString(result,"auth_code",null));
                        PreferencesUtils.putString(mContext,"user_id",JSONUtils.getString(result,"user_id",null));
                        PreferencesUtils.putString(mContext,"nickname",JSONUtils.getString(result,"nickname",null));
                        PreferencesUtils.putString(mContext,"avatar",JSONUtils.getString(result,"avatar",null));
                        MyToast.showIcon(mContext,"登录成功", R.mipmap.ic_toast_ok,false);
                        mLoginCallBack.loginOk();
                        dismiss();
                    }else{
                        MyToast.show(mContext,JSONUtils.getString(response,"msg","未知错误"));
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
            // Only a toast is shown; no login request is sent.
            MyToast.show(mContext,throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };



    /**
     * Implemented by the caller to react once the login data is in preferences; loginOk runs
     * before the dialog is dismissed.
     */
    public interface LoginCallBack {
        void loginOk();
    }
}
