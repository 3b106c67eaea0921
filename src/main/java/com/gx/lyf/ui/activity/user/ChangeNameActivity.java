/*
 * Edits the user's nickname. initData puts the "nickname" extra into the input field. The watcher
 * enables the button only while the text differs from that original and records such text in
 * new_name. The button's handler checks new_name against the original and prompts for a new name
 * when it is empty or unchanged.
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

import com.alirezaafkar.toolbar.Toolbar;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.gx.lyf.BaseActivity;
import com.gx.lyf.R;
import com.gx.lyf.ui.view.MyToast;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.utils.KJLoger;

public class ChangeNameActivity extends BaseActivity {

    private Context mContext = this;

    @BindView(R.id.edit_input)
    EditText edit_input;
    @BindView(R.id.btn_input)
    BootstrapButton btn_input;
    @BindView(R.id.rename_toolbar)
    Toolbar rename_toolbar;
    /**
     * Original name from the intent; every edit is compared against it.
     */
    private String nickname;
    private boolean isFirst;
    KJHttp mKJHttp;
    /**
     * Last text that differed from the original. It stays null until the first such edit and is
     * not cleared when the text returns to the original.
     */
    String new_name;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_charge_name);
        super.setRootView();
    }

    @Override
    public void initData() {
        super.initData();

        mKJHttp = new KJHttp();

        Intent intent = getIntent();
        nickname = intent.getStringExtra("nickname");

        edit_input.setText(nickname);
    }

    @Override
    public void initWidget() {
        super.initWidget();


        rename_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 左边按钮触发的事件
                _goBack();
            }
        });
        initToolbar(rename_toolbar);

        // Stays disabled until the text first differs from the starting nickname.
        btn_input.setEnabled(false);

        // 将光标定在文本最后
        edit_input.setSelection(edit_input.getText().length());
        edit_input.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                KJLoger.debug("temp:" + temp);
                KJLoger.debug("old_name:" + nickname);
                // If the extra is absent, nickname is null and equals always fails, so any text
                // enables the button.
                if (temp.toString().equals(nickname)) {
                    btn_input.setEnabled(false);
                } else {
                    // Reverting to the original disables the button but leaves new_name holding
                    // the previous differing text.
                    new_name = temp.toString();
                    btn_input.setEnabled(true);
                }

            }
        });
    }

    @OnClick(R.id.btn_input)
    void btn_input() {
        // The prompt appears for an empty recorded name or one equal to the original.
        if (new_name.length() <= 0 || new_name.equals(nickname)) {
            MyToast.show(mContext, "请输入新昵称");
        }
    }


}
