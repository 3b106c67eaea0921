/*
 * Lets the user set a remark name for one friend whose id arrives as the "friend_id" Intent extra.
 * onCreate runs setActionBar before initListener because the listeners attach to the views it
 * looks up, and requestData creates mKJHttp before any save. Saving goes through _getData, which
 * checks the input, URL-encodes it, stores the encoded text under "nickName" and sends it. On
 * status 1 the text as typed returns to the caller as "new_name" with RESULT_OK.
 */
package com.gx.lyf.ui.activity.connection;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.gx.lyf.BaseActivity;
import com.gx.lyf.R;
import com.gx.lyf.common.LYF_API;
import com.gx.lyf.common.User;
import com.gx.lyf.model.ResultData;
import com.gx.lyf.ui.view.MyToast;
import com.gx.lyf.utils.SpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class ChangeFriendNameActivity extends BaseActivity implements View.OnClickListener {

    private TextView title;
    private ImageView imgBack;
    private KJHttp mKJHttp;
    private View actionBar;
    @BindView(R.id.et_change_friend)
    EditText etChangeFriend;
    @BindView(R.id.iv_connection_delete)
    ImageView ivConnectionDelete;
    private TextView tvRight;

    @Override
    public void setRootView() {
        // This layout holds the rl action bar that setActionBar looks up afterwards.
        setContentView(R.layout.activity_change_friendname);
        super.setRootView();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar();
        initListener();
        requestData();
    }

    private void initListener() {
        imgBack.setOnClickListener(this);
        ivConnectionDelete.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    private void setActionBar() {
        actionBar = findViewById(R.id.rl);
        title = (TextView) actionBar.findViewById(R.id.txt1);
        imgBack = (ImageView) actionBar.findViewById(R.id.img1);
        tvRight = (TextView) actionBar.findViewById(R.id.tv_actionbar_right);
        initActionBar(actionBar);
        title.setText("备注");
        tvRight.setText("保存");
    }

    /**
     * Only creates the HTTP client; nothing is loaded when the screen opens.
     */
    private void requestData() {
        mKJHttp = new KJHttp();

    }

    private void _getData() {
        //从Intent得到好友的Id
        String friend_id = getIntent().getStringExtra("friend_id");
        Log.d("print", "friend_id" + friend_id);
        // Only an empty string stops here; a missing extra gives null, which passes this check and
        // is put as friend_id.
        if (!"".equals(friend_id)) {
            //得到要修改的昵称
            String remarkName = String.valueOf(etChangeFriend.getText());
            // Empty input shows a toast and sends nothing.
            if ("".equals(remarkName)) {
                MyToast.show(this, "昵称不能为空哟");
            } else {
                Log.d("print", "rema:" + remarkName);
                HttpParams params = new HttpParams();
                params.put("user_id", User.getUserId(this));
                params.put("auth_code", User.getAuthCode(this));
                params.put("friend_id", friend_id);
                //进行编码一下
                String newName=null;
                // Encoding turns "a b" into "a+b", and that form is both saved and sent; if it
                // throws, newName stays null and null is put as remark_name.
                try {
                    newName= URLEncoder.encode(remarkName, "utf-8");
                    SpUtils.putString(this, "nickName", newName);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                params.put("remark_name", newName);
                mKJHttp.get(LYF_API.changeContactsName, params, new HttpCallBack() {
                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        ResultData resultData = JSON.parseObject(t, ResultData.class);
                        // Success returns the unencoded remarkName. Any other status toasts msg
                        // and finishes without setResult, so the caller gets RESULT_CANCELED.
                        if (resultData.getStatus() == 1) {
                            MyToast.show(ChangeFriendNameActivity.this, "修改成功");
                            Intent intent1=new Intent();
                            intent1.putExtra("new_name",remarkName);
                            setResult(RESULT_OK,intent1);
                            finish();
                        } else {
                            MyToast.show(ChangeFriendNameActivity.this, resultData.getMsg());
                            finish();
                        }

                    }

                    // A transport failure only calls super: no toast, and the screen stays open.
                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        super.onFailure(errorNo, strMsg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });

            }
        }
    }

    /**
     * Checks the view id: back closes the screen, the clear icon empties the box, and the
     * right-hand save text submits.
     */
    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.img1) {
            finish();
        }
        if (v.getId() == R.id.iv_connection_delete) {//清屏
            etChangeFriend.setText("");
        }
        if (v.getId() == R.id.tv_actionbar_right) {
            _getData();
        }
    }
}
