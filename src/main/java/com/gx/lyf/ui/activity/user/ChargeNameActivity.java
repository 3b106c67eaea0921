/*
 * Lets the signed-in user change their nickname. The field starts with the stored nickname, and
 * the submit button is enabled only while the text differs from it. A tap posts the new name to
 * the user-info endpoint. On status 1 the name is saved to preferences, handed back in the result
 * intent, and the screen closes; any other status or a network failure shows a toast and leaves
 * the screen open. BaseActivity's hooks run setRootView, initData and initWidget to set up the
 * layout, the HTTP client and the listeners.
 */
package com.gx.lyf.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.trinea.android.common.util.PreferencesUtils;

import com.alibaba.fastjson.JSON;
import com.alirezaafkar.toolbar.Toolbar;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.gx.lyf.BaseActivity;
import com.gx.lyf.R;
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
import org.kymjs.kjframe.utils.KJLoger;

//修改昵称

public class ChargeNameActivity extends BaseActivity {


    private Context mContext = this;
    @BindView(R.id.edit_input)
    EditText edit_input;
    @BindView(R.id.btn_input)
    BootstrapButton btn_input;
    @BindView(R.id.rename_toolbar)
    Toolbar rename_toolbar;

    KJHttp mKJHttp;
    /**
     * Holds the last text that differed from old_name. It is not reset when the text goes back to
     * old_name; the disabled button covers that case.
     */
    String new_name;
    private String old_name;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_charge_name);
        super.setRootView();
    }

    @Override
    public void initData() {
        super.initData();
        mKJHttp = new KJHttp();
        // Read once, so it stays the nickname shown when the screen opened. Both the watcher and
        // the submit check compare against it.
        old_name = User.getUserNickname(mContext);
        edit_input.setText(old_name);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        rename_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _goBack();
            }
        });
        initToolbar(rename_toolbar);
        // Starts disabled because the field was just filled with the unchanged nickname.
        btn_input.setEnabled(false);

        // Moves the cursor to the end of the prefilled name.
        edit_input.setSelection(edit_input.getText().length());
        edit_input.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                KJLoger.debug("temp:" + temp);
                KJLoger.debug("old_name:" + old_name);
                // Typing the original name back in disables the button again.
                if (temp.toString().equals(old_name)) {
                    btn_input.setEnabled(false);
                } else {
                    // Clearing the field sets new_name to "" and still enables the button. The
                    // click handler then rejects the empty string with the prompt toast.
                    new_name = temp.toString();
                    btn_input.setEnabled(true);
                }
            }
        });
    }

    @OnClick(R.id.btn_input)
    void btn_input() {
        // Example: old_name "Tom" and the field cleared gives new_name "" with length 0, so the
        // prompt toast shows and no request is sent.
        if(new_name.length()>0 && !new_name.equals(old_name)) {
            Load load = Pop.showLoad(this);
            HttpParams params = new HttpParams();
            params.put("auth_code", User.getAuthCode(mContext));
            params.put("user_id", User.getUserId(mContext));
            params.put("nickname", new_name);
            params.put("versionCode", SystemUtils.getVersionCode(mContext));
            mKJHttp.post(LYF_API.editUserInfo, params, new HttpCallBack() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    ResultData resultData = JSON.parseObject(t, ResultData.class);
                    if (resultData.getStatus() == 1) {
                        MyToast.showOk(mContext, resultData.getMsg());
                        //保存最新昵称到本地
                        PreferencesUtils.putString(mContext, "nickname", new_name);
                        Intent intent = new Intent();
                        intent.putExtra("nickname", new_name);
                        // Returns result code 10 with a "nickname" extra to the activity that
                        // started this one for a result.
                        setResult(10, intent);
                        finish();
                    } else {
                        MyToast.show(mContext, resultData.getMsg());
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    MyToast.show(mContext, "修改错误");
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Runs once the request completes, so the loading dialog is dismissed after
                    // both success and failure.
                    load.dismiss();
                }
            });
        }else{
            MyToast.show(mContext, "请输入新昵称");
        }
    }
}
