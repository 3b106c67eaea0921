/*
 * Signs a user in with a phone number and a six-digit SMS code. The phone field's watcher regroups
 * the digits as 3-4-4. Once the formatted text reaches 13 characters, it stores that text in
 * mobile and enables the send-code button. The code field and the agreement checkbox together
 * decide whether the login button is enabled. Sending a code signs the number with a random string
 * and two MD5 hashes, then locks the button for a 60-second countdown. A successful login saves
 * the returned account fields in preferences, posts an event on the default EventBus, and hands
 * user_id and auth_code back to the caller with result code 9999.
 */
package com.gx.lyf.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.trinea.android.common.util.JSONUtils;
import cn.trinea.android.common.util.PreferencesUtils;
import cn.trinea.android.common.util.RandomUtils;

import com.alibaba.fastjson.JSON;
import com.alirezaafkar.toolbar.Toolbar;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.api.defaults.DefaultBootstrapBrand;
import com.gx.lyf.BaseActivity;
import com.gx.lyf.R;
import com.gx.lyf.common.Common;
import com.gx.lyf.common.LYF_API;
import com.gx.lyf.common.Pop;
import com.gx.lyf.event.NoLoginBean;
import com.gx.lyf.model.ResultData;
import com.gx.lyf.ui.dialog.Load;
import com.gx.lyf.ui.view.MyToast;
import com.gx.lyf.utils.SystemUtils;

import io.rong.eventbus.EventBus;

import org.json.JSONObject;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.utils.CipherUtils;
import org.kymjs.kjframe.utils.KJLoger;
import org.kymjs.kjframe.utils.SystemTool;

public class PhoneLoginActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.phone_edit)
    EditText mobileEdit;
    @BindView(R.id.password_edit)
    EditText mPasswordEdit;
    @BindView(R.id.vf_btn)
    BootstrapButton mVfBtn;
    @BindView(R.id.login_btn)
    BootstrapButton mLoginBtn;
    @BindView(R.id.user_read_ck)
    CheckBox mUserReadCk;
    @BindView(R.id.user_read)
    TextView mUserRead;
    Context mContext = this;
    /**
     * Phone number as last accepted by MobileTextWatcher. It keeps its formatting spaces until
     * _send_vf or _login strips them, and it is left at its previous value while the field holds
     * fewer than 11 digits.
     */
    String mobile = "";
    KJHttp mKJHttp;
    /**
     * Sent unchanged as the agents_type login parameter; nothing in this class changes it.
     */
    private int agents_type = 1;
    @Override
    public void setRootView() {
        setContentView(R.layout.activity_phone_login);
        super.setRootView();
    }

    @Override
    public void initCreateBack() {
        super.initCreateBack();
        setSwipeBackEnable(false); //禁止滑动返回
    }

    @Override
    public void initData() {
        super.initData();
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                _goBack();
            }
        });
        initToolbar(mToolbar);

        // One client shared by the SMS request in _send_vf and the login request in _login.
        mKJHttp = new KJHttp();
    }

    /**
     * 控件初始化
     */
    @Override
    public void initWidget() {
        super.initWidget();

        mobileEdit.addTextChangedListener(new MobileTextWatcher()); //手机号文本变化
        // Enables login only when the code is exactly six characters and the agreement box is
        // ticked.
        mPasswordEdit.addTextChangedListener(new TextWatcher() {
            // Latest text captured in onTextChanged and read in afterTextChanged.
            private CharSequence temp;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (temp.length() == 6 && mUserReadCk.isChecked()) {
                    mLoginBtn.setEnabled(true);
                    // Hiding the keyboard is best-effort; any exception is swallowed so input
                    // carries on.
                    try {
                        SystemTool.hideKeyBoard(PhoneLoginActivity.this);
                    }catch (Exception e){}
                } else {
                    mLoginBtn.setEnabled(false);
                }

            }
        });

        mUserReadCk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The length test above 10 accepts both the 13-character formatted number and the
                // 11-digit number left after an earlier request stripped its spaces.
                if (b && mPasswordEdit.getText().length() == 6 && mobile != null && mobile.length() > 10) {
                    mLoginBtn.setEnabled(true);
                } else {
                    mLoginBtn.setEnabled(false);
                }

            }
        });

    }

    /**
     * Sends the phone number and code to the login endpoint and, on success, stores the session
     * and closes the screen with a result.
     */
    private void _login() {
        String channal = SystemUtils.getChannelName(this); //获取渠道标识
        HttpParams params = new HttpParams();
        // Removes the grouping spaces and writes the result back, e.g. "138 1234 5678" becomes
        // "13812345678".
        mobile = mobile.replaceAll(" ", "");
        String code = mPasswordEdit.getText().toString();

        // Re-checks the code length here because the button state is set only by the listeners.
        if (code.length()!=6)
        {
            MyToast.show(mContext,"验证码有误");
        }
        else
        {
            params.put("mobile", mobile);
            params.put("code", code);
            params.put("agents_type", agents_type);
            params.put("channal", channal);
            params.put("versionCode", SystemUtils.getVersionCode(mContext));
            // The loading dialog is dismissed in onFinish, which runs after both success and
            // failure.
            final Load load = Pop.showLoad(mContext,"");
            mKJHttp.post(LYF_API.loginByMobile, params, new HttpCallBack() {
                @Override
                public void onSuccess(String t) {
                    // Only status 1 counts as success. Any other status shows the server's msg, or
                    // "未知错误" when msg is absent.
                    if (JSONUtils.getInt(t, "status", 0) == 1) {
                        KJLoger.debug("log：" + JSONUtils.getInt(t, "status", 0));
                        JSONObject result = JSONUtils.getJSONObject(t, "result", null);
                        // These four preference keys hold the signed-in account for later
                        // requests.
                        PreferencesUtils.putString(mContext, "auth_code", JSONUtils.getString(result, "auth_code", null));
                        PreferencesUtils.putString(mContext, "user_id", JSONUtils.getString(result, "user_id", null));
                        PreferencesUtils.putString(mContext, "nickname", JSONUtils.getString(result, "nickname", null));
                        PreferencesUtils.putString(mContext, "avatar", JSONUtils.getString(result, "avatar", null));
                        MyToast.showIcon(mContext, "登录成功", R.mipmap.ic_toast_ok, false);
                        // Posts a NoLoginBean carrying false on the default EventBus, so
                        // subscribers elsewhere see the login state change.
                        EventBus.getDefault().post(new NoLoginBean(false));
                        Intent intent = new Intent();
                        intent.putExtra("status", true);
                        intent.putExtra("user_id", JSONUtils.getString(result, "user_id", null));
                        intent.putExtra("auth_code", JSONUtils.getString(result, "auth_code", null));
                        // Result code 9999 carries status, user_id and auth_code back to the
                        // activity that started this one for a result.
                        setResult(9999, intent);
                        finish();
                    } else {
                        MyToast.show(mContext, JSONUtils.getString(t, "msg", "未知错误"));
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    load.dismiss();
                }
            });
        }



    }

    /**
     * Both buttons reach this method through the debounced listeners that
     * PhoneLoginActivity_ViewBinding installs.
     */
    @Override
    @OnClick({R.id.vf_btn, R.id.login_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.vf_btn:
                _send_vf();
                break;
            case R.id.login_btn:
                _login();
                break;
        }
    }

    /**
     * Asks the server to text a verification code to mobile, then starts the resend countdown if
     * the request succeeds.
     */
    private void _send_vf() {
        // mobile still holds its spaces here, so a complete number measures 13. The initial empty
        // string fails this check.
        if (mobile.length() < 11) {
            MyToast.show(mContext, "手机号码有误");
        } else {
            final Load load = Pop.showLoad(this);
            HttpParams params = new HttpParams();
            String o = "YOUR_SMS_SIGN_SECRET";

            // A fresh 32-character random string from 62 letters and digits is drawn for every
            // request.
            String ran = RandomUtils.getRandom("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789", 32); //32位随机串
            mobile = mobile.replaceAll(" ", ""); //过滤空格

             // The signature b is md5(md5(mobile + ran) + o). Only mobile, ran and b are sent; o
             // itself never appears in the parameters.
             String xx = CipherUtils.md5(mobile + ran);

            String b = CipherUtils.md5(xx + o);

             params.put("mobile", mobile);
            params.put("ran", ran);
            params.put("b", b);
            params.put("versionCode", SystemUtils.getVersionCode(mContext));
            mKJHttp.get(LYF_API.logSms, params, new HttpCallBack() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    ResultData resultData = JSON.parseObject(t, ResultData.class);
                    if (resultData.getStatus() == 1) {
                        MyToast.showOk(mContext, resultData.getMsg());
                        // Counts down for 60000 ms with a tick every 1000 ms, keeping the send
                        // button disabled until onFinish re-enables it.
                        CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(mVfBtn, 60000, 1000);
                        mCountDownTimerUtils.start();
                    } else {
                        MyToast.show(mContext, resultData.getMsg());
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    MyToast.show(mContext, "发送失败，请重试");
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    load.dismiss();
                }
            });
        }
    }

    @OnClick(R.id.user_read)
    void user_read() {
        // Opens the user agreement page in the app's web view helper.
        Common.openWebUrl(this, LYF_API.userAgreement);
    }


    /**
     * 倒计时工具
     */
    class CountDownTimerUtils extends CountDownTimer {
        private BootstrapButton mButton;

        public CountDownTimerUtils(BootstrapButton button, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.mButton = button;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates: 59400 ms left shows "重新发送(59秒)".
            mVfBtn.setText("重新发送(" + millisUntilFinished / 1000 + "秒)");
            mVfBtn.setBootstrapBrand(DefaultBootstrapBrand.SECONDARY);
            mVfBtn.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // Restores the enabled button and its original label so a new code can be requested.
            mVfBtn.setBootstrapBrand(DefaultBootstrapBrand.SUCCESS);
            mVfBtn.setEnabled(true);
            mVfBtn.setText("发送验证码");
        }
    }

    /**
     * 手机号格式化
     */
    class MobileTextWatcher implements TextWatcher {
        /**
         * Formatted text last written to the field, read by afterTextChanged to decide whether the
         * number is complete.
         */
        private CharSequence temp;
        private int editEnd;//文本编辑的结尾
        private String addString = " ";//添加文本
        /**
         * When false, onTextChanged only toggles isRun and leaves the text as typed.
         */
        public boolean isTel = true; //格式类型
        private boolean isRun = false; // 避免递归
        private int editStart;//文本编辑的开始位置

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // The setText call below fires this listener again synchronously. The nested call sees
            // isRun set, clears it and returns, so formatting runs once per user edit.
            if (isRun) {
                isRun = false;
                return;
            }
            isRun = true;

            //电话号码
            if (isTel) {
                String finalString = "";
                int index = 0;
                // Works on the digits without spaces. For example, "13812345678" gives "138 "
                // first, then "1234 " while more than four characters remain, then the final
                // "5678", producing "138 1234 5678".
                String telString = s.toString().replace(" ", "");
                if (3 < telString.length()) {
                    finalString = finalString + telString.substring(index, 3) + addString;
                    index += 3;
                }
                while (index + 4 < telString.length()) {
                    finalString = finalString + telString.substring(index, index + 4) + addString;
                    index += 4;
                }
                finalString += telString.substring(index, telString.length());
                temp = finalString;
                mobileEdit.setText(temp);
                // setText resets the cursor, so it is moved back to the end of the new text.
                mobileEdit.setSelection(temp.length());
            }

        }

        @Override
        public void afterTextChanged(Editable editable) {
            editStart = mobileEdit.getSelectionStart();
            editEnd = mobileEdit.getSelectionEnd();

            // 13 characters means 11 digits plus the two inserted spaces; only then is mobile
            // updated.
            if (temp.length() == 13) {
                mobile = temp.toString();
                mVfBtn.setBootstrapBrand(DefaultBootstrapBrand.SUCCESS);
                mVfBtn.setEnabled(true);
                // Moves focus to the code field once the number is complete.
                mPasswordEdit.setFocusable(true);
                mPasswordEdit.setFocusableInTouchMode(true);
                mPasswordEdit.requestFocus();
                try {
                    SystemTool.hideKeyBoard(PhoneLoginActivity.this);
                }catch (Exception e){}
            } else {
                // Any other length disables sending, including when digits are deleted after a
                // complete number.
                mVfBtn.setBootstrapBrand(DefaultBootstrapBrand.SECONDARY);
                mVfBtn.setEnabled(false);
            }
        }
    }

}
