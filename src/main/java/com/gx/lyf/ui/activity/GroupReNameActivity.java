/*
 * Lets the user type a new name for a RongIM discussion and saves it with setDiscussionName.
 * initData reads the discussion id and the current name from the intent and shows the name as the
 * field's hint, so the field starts empty. On success it posts RenameGroupBean with the new name,
 * which GroupInfoActivity uses to update its title and footer, and then closes.
 */
package com.gx.lyf.ui.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gx.lyf.BaseActivity;
import com.gx.lyf.R;
import com.gx.lyf.event.RenameGroupBean;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class GroupReNameActivity extends BaseActivity {
    @BindView(R.id.img1)
    ImageView imgBack;
    @BindView(R.id.txt1)
    TextView tvTitle;
    @BindView(R.id.tv_actionbar_right)
    TextView tvRight;
    @BindView(R.id.edit_group_re)
    EditText editName;
    private String title;
    private String tagId;
    /**
     * Kept in a field so that the success callback posts the same text that was sent.
     */
    private String newName;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_group_re_name);
        super.setRootView();
        ButterKnife.bind(this);
        initActionBar(findViewById(R.id.rl));
        tvRight.setOnClickListener(this);
        imgBack.setOnClickListener(this);
    }

    @Override
    public void initData() {
        tagId = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("data");
        tvTitle.setText("设置名称");
        tvRight.setText("保存");
        // The current name appears only as a hint, so saving without typing is rejected below.
        editName.setHint(title);
    }

    @Override
    public void widgetClick(View v) {
        // These are two separate checks, but a view id can match only one of them.
        if (v.getId() == R.id.img1) {
            finish();
        }
        if (v.getId() == R.id.tv_actionbar_right) {
            reName();
        }
    }

    private void reName() {
        newName = editName.getText().toString();
        // Empty text is rejected; text made only of spaces is accepted, because TextUtils.isEmpty
        // checks only the length.
        if (TextUtils.isEmpty(newName)) {
            Toast.makeText(this, "请输入名称", Toast.LENGTH_SHORT).show();
        } else {
            // Without a RongIM instance the tap does nothing.
            if (RongIM.getInstance() != null) {
                RongIM.getInstance().setDiscussionName(tagId, newName, new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        Toast.makeText(GroupReNameActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new RenameGroupBean(newName));
                        finish();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        // On error the screen stays open with the typed name kept.
                        Toast.makeText(GroupReNameActivity.this, "操作失败,请返回重试", Toast.LENGTH_SHORT).show();
                        Log.i("tag", "ErrorCode  :" + errorCode);
                    }
                });
            }
        }
    }
}
