/*
 * Attaches a mobile number to the current user's account with an SMS code. MobileTextWatcher
 * formats the phone field into 3-4-4 groups. Once the text reaches 13 characters, it stores it in
 * the shared mobile field and enables the send button. _send_vf strips the spaces, signs the
 * request, asks the server for a code and starts a countdown on that button. The code field's
 * watcher enables the bind button at exactly six characters, and _login posts the number and code.
 * A status 3 reply leads through a confirmation dialog to _qz_bind, and both success paths finish
 * with result code 99 and a true "status" extra.
 */
package com.gx.lyf.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.trinea.android.common.util.JSONUtils;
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
import com.gx.lyf.common.User;
import com.gx.lyf.model.ResultData;
import com.gx.lyf.ui.dialog.Load;
import com.gx.lyf.ui.view.MyToast;
import com.gx.lyf.utils.SystemUtils;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.utils.CipherUtils;
import org.kymjs.kjframe.utils.SystemTool;

/**
 * 绑定手机号
 */
public class BindPhoneActivity extends BaseActivity {

    /**
     * The activity itself, used as the Context for toasts, dialogs and every User and SystemUtils
     * lookup.
     */
    Context mContext = this;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.phone_edit)
    EditText mobileEdit;
    @BindView(R.id.vf_btn)
    BootstrapButton mVfBtn;
    @BindView(R.id.password_edit)
    EditText mPasswordEdit;
    @BindView(R.id.bind_btn)
    com.beardedhen.androidbootstrap.BootstrapButton mBindBtn;

    /**
     * Formatted number last accepted by MobileTextWatcher, spaces included. It stays null until
     * the phone field first holds 13 characters and keeps its value when later edits shorten the
     * field.
     */
    String mobile;

    /**
     * Created in initData; the send, bind and force-bind requests all go through this one
     * instance.
     */
    KJHttp mKJHttp;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_bind_phone);
        super.setRootView();
    }

    @Override
    public void initCreateBack() {
        super.initCreateBack();
        this.setSwipeBackEnable(false);
    }

    @Override
    public void initData() {
        super.initData();

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 左边按钮触发的事件
                _goBack();
            }
        });
        initToolbar(mToolbar);

        mKJHttp = new KJHttp();
    }

    @Override
    public void initWidget() {
        super.initWidget();

        // Formatting, the stored number and the send button's state are all driven by
        // MobileTextWatcher below.
        mobileEdit.addTextChangedListener(new MobileTextWatcher());

        // Enables binding only at exactly six characters. Any other length, including a deletion
        // from six, disables the button again.
        mPasswordEdit.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Latest text, read by afterTextChanged for the length check.
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (temp.length() == 6) {
                    mBindBtn.setEnabled(true);

                    //键盘收回
                    try {
                        // The button is already enabled by this point, so a failure to hide the
                        // keyboard is swallowed without affecting it.
                        SystemTool.hideKeyBoard(BindPhoneActivity.this);
                    } catch (Exception e) {
                    }

                } else {
                    mBindBtn.setEnabled(false);
                }
            }
        });
    }

    /**
     * Checks the stored number and the code, then posts both to bindMobile. Status 1 finishes the
     * screen, status 3 offers a forced bind, and status 2 or any other status just shows the
     * server's message.
     */
    private void _login() {
        HttpParams params = new HttpParams();

        // mobile is only assigned once the phone field has held a full 13-character formatted
        // number.
        if (mobile == null) {
            MyToast.show(mContext, "手机号码有误");
            return;
        }

        // Removes the 3-4-4 separators, e.g. "123 4567 8901" becomes "12345678901"; the stored
        // field keeps the stripped form afterwards.
        mobile = mobile.replaceAll(" ", "");
        String code = mPasswordEdit.getText().toString();

        // Same six-character rule that the code field's watcher uses to enable the bind button.
        if (code.length() != 6) {
            MyToast.show(mContext, "验证码有误");
            return;
        }

        // The account is identified by the auth code and user id from User; versionCode is added
        // to every request on this screen.
        params.put("auth_code", User.getAuthCode(mContext));
        params.put("user_id", User.getUserId(mContext));
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("versionCode", SystemUtils.getVersionCode(mContext));

        MyToast.show(mContext, "正在验证", true);

        mKJHttp.post(LYF_API.bindMobile, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                // The whole reply is parsed into ResultData; its status selects the branch and its
                // msg is what gets shown.
                ResultData resultData = JSON.parseObject(t,
                        ResultData.class);

                switch (resultData.getStatus()) {
                    case 1:

                        MyToast.showOk(mContext, resultData.getMsg());

                        // The caller receives result code 99 with status=true; _qz_bind returns
                        // exactly the same pair.
                        Intent intent = new Intent();
                        intent.putExtra("status", true);
                        setResult(99, intent);
                        finish();

                        break;
                    case 2:

                        MyToast.show(mContext, resultData.getMsg());
                        break;
                    case 3:

                        // 手机号已被其他账号绑定，确认后强制绑定
                        String code = JSONUtils.getString(resultData.getResult(), "d", null);

                        // Only the dialog's OK callback proceeds to the forced bind; otherwise the
                        // screen stays as it is.
                        Common.normalDialog(mContext, resultData.getMsg(), new Common.OnNormalDialogOkClick() {
                            @Override
                            public void okClick() {
                                _qz_bind(code);
                            }
                        });

                        break;
                    default:

                        MyToast.show(mContext, resultData.getMsg());
                        break;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        });
    }

    /**
     * 强制绑定
     *
     * @param code
     */
    private void _qz_bind(String code) {
        // Unlike _login, no mobile or SMS code is sent; only the code taken from the status-3
        // reply goes with the account fields.
        HttpParams params = new HttpParams();

        params.put("auth_code", User.getAuthCode(mContext));
        params.put("user_id", User.getUserId(mContext));
        params.put("code", code);
        params.put("versionCode", SystemUtils.getVersionCode(mContext));

        MyToast.show(mContext, "正在绑定", true);

        mKJHttp.post(LYF_API.forceBindMobile, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                ResultData resultData = JSON.parseObject(t,
                        ResultData.class);

                // Only status 1 closes the screen; every other status shows the server message and
                // leaves the user here.
                if (resultData.getStatus() == 1) {
                    MyToast.showOk(mContext, resultData.getMsg());

                    Intent intent = new Intent();
                    intent.putExtra("status", true);
                    setResult(99, intent);
                    finish();
                } else {
                    MyToast.show(mContext, resultData.getMsg());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);

                // Network or HTTP failures show a fixed message, and the screen stays open.
                MyToast.show(mContext, "绑定失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        });
    }

    /**
     * ButterKnife routes clicks on both buttons here, and the view id chooses between sending a
     * code and binding.
     */
    @Override
    @OnClick({R.id.vf_btn, R.id.bind_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vf_btn:
                _send_vf();
                break;

            case R.id.bind_btn:
                _login();
                break;
            default:
                break;
        }
    }

    // 发送验证码
    private void _send_vf() {
        // Checked before the spaces are stripped, so the stored 13-character formatted value
        // passes the 11-character minimum.
        if (mobile.length() < 11) {
            MyToast.show(mContext, "手机号码有误");
            return;
        }

        // Dismissed in onFinish, so the loading dialog closes after both success and failure.
        final Load load = Pop.showLoad(this);

        HttpParams params = new HttpParams();

        String o = "YOUR_SMS_SIGN_SALT";

        // A fresh 32-character string of letters and digits on each send, sent as ran and mixed
        // into the signature below.
        String ran = RandomUtils
                .getRandom(
                        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789",
                        32);

        mobile = mobile.replaceAll(" ", "");

        // 请求签名：md5(md5(手机号 + 随机串) + 盐)
        String b = CipherUtils.md5(CipherUtils.md5(mobile + ran) + o);

        params.put("auth_code", User.getAuthCode(mContext));
        params.put("user_id", User.getUserId(mContext));
        params.put("mobile", mobile);
        params.put("ran", ran);
        // b carries the double digest, and ran travels with it so the request includes every input
        // except the salt.
        params.put("b", b);
        params.put("versionCode", SystemUtils.getVersionCode(mContext));

        // Unlike the two bind calls, which use POST, this request is a GET.
        mKJHttp.get(LYF_API.sendBindSms, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                ResultData resultData = JSON.parseObject(t,
                        ResultData.class);

                if (resultData.getStatus() == 1) {
                    MyToast.showOk(mContext, resultData.getMsg());

                    // Each successful send starts a new timer with 60000 ms total and 1000 ms
                    // ticks, which keeps the button disabled for about a minute.
                    CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(mVfBtn, 60000, 1000);
                    mCountDownTimerUtils.start();
                } else {
                    MyToast.show(mContext, resultData.getMsg());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);

                MyToast.show(mContext, "发送失败，请稍后再试");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                load.dismiss();
            }
        });
    }

    /**
     * Reformats the phone field on every edit and, on a complete number, records it, enables
     * sending and moves focus to the code field. temp and isRun carry state across callbacks,
     * including the nested ones triggered by setText.
     */
    class MobileTextWatcher implements TextWatcher {
        private CharSequence temp;// 格式化后的文本

        private int editStart;// 光标开始位置

        private int editEnd;// 光标结束位置

        /**
         * Separator inserted between digit groups; it is also what gets stripped before
         * re-grouping.
         */
        private String addString = " ";

        /**
         * Formatting only runs while this is true; nothing in this class changes it.
         */
        public boolean isTel = true;

        private boolean isRun = false;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {


        }

        // 按 3-4-4 位插入空格；isRun 防止 setText 引起的重复处理
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // The user's edit finds isRun false, sets it and formats; the nested call from setText
            // then finds it true, resets it and returns.
            if (isRun) {
                isRun = false;
            } else {
                isRun = true;
                if (isTel) {
                    String finalString = "";
                    int index = 0;
                    String telString = s.toString().replace(" ", "");

                    // Trace for "12345678901": "123 " is taken and index becomes 3. At 7 < 11 the
                    // loop adds "4567 " and index becomes 7; at 11 < 11 it stops and "8901" is
                    // appended, giving "123 4567 8901" (13 characters).
                    if (3 < telString.length()) {
                        finalString = finalString
                                + telString.substring(index, 3) + addString;
                        index += 3;
                    }
                    // The strict < leaves no trailing separator when a group is exactly full, e.g.
                    // 7 digits give "123 4567".
                    while (index + 4 < telString.length()) {
                        finalString = finalString
                                + telString.substring(index, index + 4)
                                + addString;
                        index += 4;
                    }
                    finalString = finalString
                            + telString.substring(index, telString.length());

                    // temp is set before setText so the nested callbacks, including
                    // afterTextChanged, already see the formatted value.
                    temp = finalString;
                    mobileEdit.setText(finalString);
                    // setText moves the cursor, so it is put back at the end; an edit in the
                    // middle of the number also ends with the cursor at the end.
                    mobileEdit.setSelection(finalString.length());

                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = mobileEdit.getSelectionStart();
            editEnd = mobileEdit.getSelectionEnd();

            // 11 位号码加两个空格
            if (temp.length() == 13) {

                // Stored with its separators; _login and _send_vf remove them before sending.
                mobile = temp.toString();

                mVfBtn.setBootstrapBrand(DefaultBootstrapBrand.SUCCESS);
                mVfBtn.setEnabled(true);

                // Hands focus to the code field so the user can type the SMS code next.
                mPasswordEdit.setFocusable(true);
                mPasswordEdit.setFocusableInTouchMode(true);
                mPasswordEdit.requestFocus();

                //键盘收回
                try {
                    SystemTool.hideKeyBoard(BindPhoneActivity.this);
                } catch (Exception e) {
                }

            } else {
                // Any length other than 13 greys out and disables sending, but the previously
                // stored mobile is left as it was.
                mVfBtn.setBootstrapBrand(DefaultBootstrapBrand.SECONDARY);
                mVfBtn.setEnabled(false);
            }
        }
    }

    /**
     * Countdown shown on the activity's send button: each tick disables it and shows the remaining
     * seconds, and onFinish turns it back to the enabled green "send" state.
     */
    class CountDownTimerUtils extends CountDownTimer {

        private BootstrapButton mButton;


        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public CountDownTimerUtils(BootstrapButton button, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mButton = button;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Remaining milliseconds are truncated to whole seconds, e.g. 45999 shows as 45.
            mVfBtn.setText("重新发送(" + millisUntilFinished / 1000 + "秒)");
            mVfBtn.setBootstrapBrand(DefaultBootstrapBrand.SECONDARY);
            mVfBtn.setEnabled(false);
        }

        @Override
        public void onFinish() {
            mVfBtn.setBootstrapBrand(DefaultBootstrapBrand.SUCCESS);
            mVfBtn.setEnabled(true);
            mVfBtn.setText("发送验证码");
        }
    }


}
