/*
 * Runs the login screen: the WeChat button authorizes through the UMeng share API, fetches the
 * profile and posts it with a signed key to the login endpoint, while the phone button opens
 * another screen and waits for its result. On either success the activity asks the server for a
 * chat token, connects the RongIM client with it and finishes with an intent that carries the
 * status, user id, auth code and agents_type. The WeChat path also stores the returned credentials
 * in preferences and posts a NoLoginBean(false) event.
 */
package com.gx.lyf.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.trinea.android.common.util.JSONUtils;
import cn.trinea.android.common.util.MapUtils;
import cn.trinea.android.common.util.PreferencesUtils;
import cn.trinea.android.common.util.RandomUtils;

import com.alibaba.fastjson.JSON;
import com.alirezaafkar.toolbar.Toolbar;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.gx.lyf.BaseActivity;
import com.gx.lyf.MyApp;
import com.gx.lyf.R;
import com.gx.lyf.common.Common;
import com.gx.lyf.common.LYF_API;
import com.gx.lyf.common.Pop;
import com.gx.lyf.common.User;
import com.gx.lyf.event.NoLoginBean;
import com.gx.lyf.model.ResultData;
import com.gx.lyf.ui.view.MyToast;
import com.gx.lyf.utils.SystemUtils;
import com.umeng.socialize.Config;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.Map;

import org.json.JSONObject;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.utils.CipherUtils;
import org.kymjs.kjframe.utils.KJLoger;

/**
 * 登陆
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.close_btn)
    TextView mCloseBtn;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.wx_login_btn)
    BootstrapButton mWxLoginBtn;
    @BindView(R.id.desc)
    TextView mDesc;
    @BindView(R.id.phone_login)
    Button phone_login;
    @BindView(R.id.user_read)
    Button mUserRead;
    /**
     * mContext is the activity itself; it is used for toasts, preferences and the UMeng and User
     * helpers, including inside the async callbacks.
     */
    Context mContext = this;
    /**
     * Created in initData; _wxLogin uses it, so the WeChat button needs initData to have run
     * first.
     */
    UMShareAPI mUMShareAPI;
    KJHttp mKJHttp;
    boolean isConnected = false;
    /**
     * Holds the most recent chat token returned by postToken.
     */
    private String token;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_login);
        super.setRootView();

    }

    @Override
    public void initData() {
        super.initData();
        mUMShareAPI = UMShareAPI.get(mContext);
        mKJHttp = new KJHttp();

    }

    @Override
    public void initCreateBack() {
        super.initCreateBack();
        setSwipeBackEnable(false);

    }

    @Override
    public void initWidget() {
        super.initWidget();
        initToolbar(mToolbar);
    }

    @OnClick(R.id.close_btn)
    void close() {
        _goBack();
    }

    @OnClick({
            R.id.wx_login_btn, R.id.phone_login, R.id.user_read
    })
    @Override
    public void onClick(View v) {
        // Each case matches one of the three ids in the annotation above; the close text is bound
        // separately to close.
        switch (v.getId()) {
            case R.id.wx_login_btn:
                _wxLogin();
                break;
            case R.id.phone_login:
                Intent mIntent = new Intent(this, PhoneLoginActivity.class);
                // Request code 9998 is matched in onActivityResult, together with result code 9999
                // from the phone login screen.
                startActivityForResult(mIntent, 9998);
                break;
            case R.id.user_read:
                Common.openWebUrl(this, LYF_API.userAgreement);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code, including a cancelled phone login, falls through and
        // leaves this screen open.
        if (requestCode == 9998 && resultCode == 9999) {
            // postToken runs asynchronously, so the chat connection may finish after this activity
            // has closed.
            postToken();
            Intent intent = new Intent();
            intent.putExtra("status", true);
            intent.putExtra("agents_type", agents_type);
            // data is read without a null check, so this branch relies on the phone screen
            // returning extras with user_id and auth_code.
            intent.putExtra("user_id", data.getExtras().getString("user_id"));
            intent.putExtra("auth_code", data.getExtras().getString("auth_code"));
            setResult(9999, intent);
            setResult(102, intent);
            finish();
        }
    }

    // 微信登录
    private void _wxLogin() {
        SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
        Config.dialog = Pop.showLoad(this);
        // Authorization completes in mUMAuthListener, which then requests the profile, so the two
        // listeners run in that order.
        mUMShareAPI.doOauthVerify(this, platform, mUMAuthListener);
    }

    private UMAuthListener mUMAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            KJLoger.debug("map：" + data.keySet());
            // Only the keys of the auth map are logged; the profile result, not this map, is what
            // gets sent to the server.
            mUMShareAPI.getPlatformInfo(LoginActivity.this, platform, mUMAuthListenerInfo);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            MyToast.show(mContext, t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };
    private UMAuthListener mUMAuthListenerInfo = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            MyToast.show(LoginActivity.this, "正在验证");
            HttpParams mParams = new HttpParams();
            String channal = SystemUtils.getChannelName(LoginActivity.this);
            // The whole profile map is serialized to JSON, sent as data, and also searched for
            // openid and unionid.
            String s = MapUtils.toJson(data);
            // A 32-character random string of letters and digits is sent as str, so the same
            // profile gives a different key on each login.
            String ran = RandomUtils.getRandom("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789", 32);
            // A missing openid or unionid falls back to the string 0, so the signature is still
            // computed.
            String openid = JSONUtils.getString(s, "openid", "0");
            String unionid = JSONUtils.getString(s, "unionid", "0");
            String Gykey = "YOUR_LOGIN_SIGN_KEY";
            // 签名：两次 md5(随机串 + openid + unionid + 密钥)
            String md5 = ran + openid + unionid + Gykey;
            String md5cheng = CipherUtils.md5(md5);
            // Gykey itself is never sent; only the double digest in key goes out, along with the
            // inputs ran and data.
            String key = CipherUtils.md5(md5cheng);
            mParams.put("key", key);
            mParams.put("data", s);
            mParams.put("str", ran);
            // agents_type is the field initialized to 1 below, and it is also returned in the
            // result intent.
            mParams.put("agents_type", agents_type);
            mParams.put("channal", channal);
            mParams.put("versionCode", SystemUtils.getVersionCode(mContext));
            mKJHttp.post(LYF_API.WxLogin, mParams, new HttpCallBack() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    KJLoger.debug("log：" + JSONUtils.getInt(t, "status", 0));
                    try {
                        int mNum = JSONUtils.getInt(t, "status", 0);
                        // Only status 1 counts as success; any other status shows the server's
                        // msg, or a fallback text when msg is absent.
                        if (mNum == 1) {
                            JSONObject mOb = JSONUtils.getJSONObject(t, "result", null);
                            // 把用户auth_code保存到本地，方便外界获取并调用接口
                            PreferencesUtils.putString(mContext, "auth_code", JSONUtils.getString(mOb, "auth_code", null));
                            // 把用户user_id保存到本地，方便外界获取并调用接口
                            PreferencesUtils.putString(mContext, "user_id", JSONUtils.getString(mOb, "user_id", null));
                            // 把用户nickname保存到本地，方便外界获取并调用接口
                            PreferencesUtils.putString(mContext, "nickname", JSONUtils.getString(mOb, "nickname", null));
                            // 把用户avatar到本地，方便外界获取并调用接口
                            PreferencesUtils.putString(mContext, "avatar", JSONUtils.getString(mOb, "avatar", null));

                            MyToast.showIcon(mContext, "登录成功", R.mipmap.ic_toast_ok, false);
                            // The preferences are written above before postToken runs, and
                            // postToken sends User's auth code and user id.
                            postToken();
                            Intent intent = new Intent();
                            intent.putExtra("status", true);
                            intent.putExtra("auth_code", JSONUtils.getString(mOb, "auth_code", null));
                            intent.putExtra("user_id", JSONUtils.getString(mOb, "user_id", null));
                            intent.putExtra("agents_type", agents_type);
                            setResult(9999, intent);
                            setResult(101, intent);
                            // Subscribers of the default EventBus receive NoLoginBean(false) after
                            // a WeChat login; the phone path does not post it.
                            EventBus.getDefault().post(new NoLoginBean(false));
                            finish();
                        } else
                            MyToast.show(mContext, JSONUtils.getString(t, "msg", "未知错误"));
                    } catch (Exception e) {
                        KJLoger.debug("解析失败");
                    }

                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    // Network failures show a generic failure toast and leave the screen open for
                    // another try.
                    MyToast.show(mContext, "登录失败");

                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            MyToast.show(mContext, t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };

    /**
     * Sent with the WeChat login request and copied into every result intent; nothing here changes
     * it from 1.
     */
    private int agents_type = 1;

    /**
     * Exchanges the stored credentials for a chat token with a GET request and, on status 1,
     * connects with it; failures or other statuses leave the client unconnected.
     */
    private void postToken() {

        HttpParams mParams = new HttpParams();
        mParams.put("auth_code", User.getAuthCode(mContext));// 用户授权码
        mParams.put("user_id", User.getUserId(mContext));// 用户ID
        mKJHttp.get(LYF_API.chattoken, mParams, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    // The status is checked through ResultData, while the token itself is read
                    // from the raw JSON's result object.
                    ResultData mData = JSON.parseObject(t, ResultData.class);
                    if (mData.getStatus() == 1) {
                        JSONObject mObj = JSONUtils.getJSONObject(t, "result", null);
                        token = JSONUtils.getString(mObj, "token", null);
                        // A missing token arrives here as null, and connect logs only whether it
                        // was present.
                        LoginActivity.this.connect(token);
                    }
                } catch (Exception e) {
                    KJLoger.debug("解析失败");
                }
            }
        });
    }

    /**
     * Connects the RongIM client with the chat token and, on success, sets the current user's name
     * and avatar from User.
     */
    private void connect(String token) {
        KJLoger.debug("token:" + (token != null));

        // Only the process whose name from MyApp.getCurProcessName equals the package name
        // connects, so any other process of the app skips the RongIM call.
        if (mContext.getApplicationInfo().packageName.equals(MyApp.getCurProcessName(mContext.getApplicationContext()))) {

            Log.d("LoginActivity", "----------------------------------------3");
            RongIM.connect(token, new RongIMClient.ConnectCallback() {

                /**
                 * Token 错误
                 */
                @Override
                public void onTokenIncorrect() {

                    Log.d("LoginActivity", "--onTokenIncorrect");
                }

                /**
                 * 连接融云成功
                 * @param userId 当前 token 对应的用户 id
                 */
                @Override
                public void onSuccess(String userId) {
                    isConnected = true;
                    // The name and avatar come from User rather than from the callback, so they
                    // reflect whatever was stored before postToken ran.
                    RongIM.getInstance().setCurrentUserInfo(
                            new UserInfo(userId,
                                    User.getUserNickname(mContext),
                                    Uri.parse(User.getUserAvatar(mContext))));
                    Log.d("LoginActivity", "--onSuccess" + "---" + userId);
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, User.getUserNickname(mContext), Uri.parse(User.getUserAvatar(mContext))));


                }

                /**
                 * 连接融云失败
                 * @param errorCode 错误码
                 */
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    // Token and connection errors are only logged, and nothing retries the
                    // connection.
                    Log.d("LoginActivity", "--onError" + errorCode);
                }


            });

            Log.d("LoginActivity", "----------------------------------------4");
        }


    }


}
