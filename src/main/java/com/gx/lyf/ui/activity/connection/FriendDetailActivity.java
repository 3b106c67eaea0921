/*
 * Shows one friend's profile loaded from the server and lets the user open a chat, send a friend
 * request, rename the friend, open the friend's downline screen or delete the friend. onCreate
 * looks up the action bar, registers click listeners, then requestData creates the KJHttp client
 * and _getData fills the views and the fields name, canRead, is_friend and hasXiaXian. widgetClick
 * handles the clicks and reads those fields, so its chat, request and downline branches act on the
 * latest completed detail response. A rename returned to onActivityResult sets new_name and
 * isChange, and from then on new_name is used in place of name.
 */
package com.gx.lyf.ui.activity.connection;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.gx.lyf.BaseActivity;
import com.gx.lyf.R;
import com.gx.lyf.adapter.FriendConnectionGridViewAdapter;
import com.gx.lyf.common.LYF_API;
import com.gx.lyf.common.User;
import com.gx.lyf.event.RefreshFriendBean;
import com.gx.lyf.model.FriendDetailModel;
import com.gx.lyf.model.ResultData;
import com.gx.lyf.ui.view.MyGridView;
import com.gx.lyf.ui.view.MyToast;
import com.gx.lyf.utils.SpUtils;
import com.gx.lyf.utils.SystemUtils;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;

import java.util.List;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 好友详细信息界面
 */

public class FriendDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_connection_name)
    ImageView ivConnectionName;
    @BindView(R.id.tv_connection_name)
    TextView tvConnectionName;
    @BindView(R.id.tv_connection_id)
    TextView tvConnectionId;
    @BindView(R.id.tv_connection_phone)
    TextView tvConnectionPhone;
    @BindView(R.id.tv_connection_remark)
    TextView tvConnectionRemark;
    @BindView(R.id.rl_connection_remark)
    RelativeLayout rlConnectionRemark;
    @BindView(R.id.tv_connection_out)
    TextView tvConnectionOut;
    @BindView(R.id.rl_connection_out)
    RelativeLayout rlConnectionOut;
    @BindView(R.id.btn_connection_msg)
    Button btnSend;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.iv_connection_no)
    ImageView ivConnectionNo;
    @BindView(R.id.tv_dq)
    TextView tvDq;
    @BindView(R.id.gv)
    MyGridView gv;
    @BindView(R.id.ll_inserting)
    LinearLayout ll;
    /**
     * Set by each detail response: true only when is_status is 1, false for any other value.
     */
    boolean canRead = false;//是否可以查看下线

    /**
     * Name returned by ChangeFriendNameActivity; it is used in place of name only once isChange is
     * true.
     */
    String new_name = null;
    boolean isChange = false;
    /**
     * Only ever set to true, by _getData when the nextline list has at least one entry.
     */
    boolean hasXiaXian = false;
    private View actionBar;
    private TextView title;
    private ImageView imgBack;
    private TextView tvDelete;
    // 是否是好友
    private int is_friend;
    private Dialog dialog;
    private View inflate;
    private Button btnDelete;
    private Button btnCancel;
    private FriendConnectionGridViewAdapter adapter;
    private String name;
    /**
     * Sent as the "type" parameter of every detail request; nothing in this class changes it from
     * 2.
     */
    private int type = 2;
    /**
     * _getData and deleteFriend re-read this from the "friend_id" intent extra; getnewfirends
     * sends whatever value is stored at that moment.
     */
    String friend_id;
    /**
     * Created in requestData before the first _getData call, and reused by deleteFriend;
     * getnewfirends replaces it with a new client.
     */
    private KJHttp mKJHttp;

    @Override
    public void setRootView() {
        // The layout is set before the base implementation runs, so the views exist when it works
        // on them.
        setContentView(R.layout.activity_friend_detail);
        super.setRootView();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initListener, because initListener sets listeners on imgBack and
        // tvDelete, which are only looked up here; the reverse order would throw a
        // NullPointerException.
        setActionBar();
        //添加监听
        initListener();


        requestData();
    }

    private void initListener() {
        imgBack.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        ll.setOnClickListener(this);
        rlConnectionRemark.setOnClickListener(this);
    }

    private void setActionBar() {
        actionBar = findViewById(R.id.rl);
        title = (TextView) actionBar.findViewById(R.id.txt1);
        imgBack = (ImageView) actionBar.findViewById(R.id.img1);
        tvDelete = (TextView) actionBar.findViewById(R.id.tv_actionbar_right);
        // The right-hand action bar view is given an icon background, and clicking it opens the
        // delete dialog.
        tvDelete.setBackgroundResource(R.mipmap.ic_dian);
        initActionBar(actionBar);
        title.setText("详细资料");
    }

    private void requestData() {
        mKJHttp = new KJHttp();
        _getData();
    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.img1) {
            finish();
        }
        //点击actionbar上的按钮
        if (v.getId() == R.id.tv_actionbar_right) {
            showDeleteDialog();

        }
        //跳转到聊天界面或者发送添加好友请求
        if (v.getId() == R.id.btn_connection_msg) {
            // is_friend starts at 0, so a click before any detail response has arrived takes the
            // else branch and sends a friend request.
            if (is_friend == 1) {
                if (RongIM.getInstance() != null) {
                    //设置是否在头像和昵称上显示用户信息。
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                    // After a successful rename, the chat opens with the new name instead of the
                    // nickname from the server.
                    if (isChange) {
                        RongIM.getInstance().startPrivateChat(this, friend_id, new_name);
                    } else {
                        RongIM.getInstance().startPrivateChat(this, friend_id, name);
                    }

                }
                //不是好友，发送添加好友请求
            } else {
                getnewfirends();
            }
        }//修改备注
        if (v.getId() == R.id.rl_connection_remark) {
            // This local variable shadows the field and is read straight from the intent.
            String friend_id = getIntent().getStringExtra("friend_id");
            //跳到修改好友名字的界面
            Intent intent = new Intent(this, ChangeFriendNameActivity.class);
            intent.putExtra("friend_id", friend_id);

            // Request code 2 is the one onActivityResult checks for to pick up the new name.
            startActivityForResult(intent, 2);
        }
        //进入下线
        if (v.getId() == R.id.ll_inserting) {
            //请求下线 判断好友是否允许查看
            _getData();
            // canRead and hasXiaXian are set only when a detail callback runs, so these checks see
            // the values from the last response that has completed, not from the request started
            // just above.
            if (canRead) {
                if(hasXiaXian){
                    //如果该好友有下线，则跳转到好友的下线界面
                    Intent intent = new Intent(this, OfflineActivity.class);
                    if (isChange) {
                        intent.putExtra("nickname", new_name);
                    } else {
                        // 如果该好友的名字不为空，则传递该好友的名字
                        if (!"".equals(name)) {
                            intent.putExtra("nickname",name);
                            Log.d("print","name"+name);
                        }
                    }
                    //传递下线id
                    intent.putExtra("line_id", friend_id);
                    startActivity(intent);
                }else {
                    MyToast.show(this, "此好友暂无下线");
                }

            } else {
                MyToast.show(this, "您没有权限查看他（她）的下线");
            }


        }
        //删除该好友
        if (v.getId() == R.id.btn_delete) {
            // btn_delete and btn_cancel exist only inside the dialog, and their listeners are set
            // in showDeleteDialog.
            deleteFriend();

        }
        if (v.getId() == R.id.btn_cancel) {
            // dialog holds the most recently shown dialog, the one whose cancel button was tapped.
            dialog.dismiss();
        }

    }

    /**
     * 删除该好友
     */
    private void deleteFriend() {
        friend_id = getIntent().getStringExtra("friend_id");
        HttpParams params = new HttpParams();
        params.put("user_id", User.getUserId(this));
        params.put("auth_code", User.getAuthCode(this));
        params.put("friend_id", friend_id);
        params.put("versionCode", SystemUtils.getVersionCode(this));
        // A status of 1 counts as success: the EventBus event is posted and the screen closes; any
        // other status shows the server's message.
        mKJHttp.get(LYF_API.getDeleteFriend, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                ResultData resultData = JSON.parseObject(t, ResultData.class);
                if (resultData.getStatus() == 1) {
                    MyToast.show(FriendDetailActivity.this, "删除成功，山水有相逢 望君多珍重");
                    //发消息消除数据并重新加载
                    EventBus.getDefault().post(new RefreshFriendBean());
                    finish();
                } else {
                    MyToast.show(FriendDetailActivity.this, resultData.getMsg());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // The progress bar is hidden on failure and again in onFinish.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    //弹出确定删除好友的dialog
    private void showDeleteDialog() {
        // Each call builds a new dialog and overwrites the dialog field.
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(this).inflate(R.layout.dialog_friend_details, null);
        btnDelete = (Button) inflate.findViewById(R.id.btn_delete);
        btnCancel = (Button) inflate.findViewById(R.id.btn_cancel);
        btnDelete.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager m = (WindowManager) getSystemService(Activity.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The multiplier of 1 keeps the full display width, e.g. a 1080 px wide display gives a
        // 1080 px wide dialog.
        lp.width
                = (int) (d.getWidth() * 1); // 宽度设置为屏幕的1.0
        lp.y = 20;// 改变底部dialog的位置

        dialogWindow.setAttributes(lp);
        dialog.show();//显示对话框
    }

    //修改好友名字
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result that is OK and carries request code 2 updates the name.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            new_name = data.getStringExtra("new_name");
            isChange = true;

            // The label and the RefreshFriendBean event change only when a name actually came
            // back.
            if (new_name != null) {
                tvConnectionName.setText(new_name);
                EventBus.getDefault().post(new RefreshFriendBean());
            }
        }
    }

    //获取详细信息数据
    private void _getData() {
        // Parameters sent: auth_code, user_id, friend_id, type and versionCode.
        friend_id = getIntent().getStringExtra("friend_id");
        HttpParams params = new HttpParams();
        params.put("auth_code", User.getAuthCode(this));
        Log.d("prin", "user_id:" + User.getUserId(this));
        Log.d("prin", "friend_id" + friend_id);
        params.put("user_id", User.getUserId(this));
        params.put("friend_id", friend_id);
        params.put("type", type);
        params.put("versionCode", SystemUtils.getVersionCode(this));
        mKJHttp.get(LYF_API.getFriendDetail, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                // The spinner is hidden before parsing, and again in onFailure and onFinish.
                progressBar.setVisibility(View.GONE);
                super.onSuccess(t);
                ResultData resultData = JSON.parseObject(t, ResultData.class);
                if (resultData.getStatus() == 1) {
                    // The result payload is parsed a second time into ResultBean; a null bean
                    // shows the placeholder image ivConnectionNo and leaves every other field
                    // unchanged.
                    FriendDetailModel.ResultBean data = JSON.parseObject(resultData.getResult(), FriendDetailModel.ResultBean.class);
                    if (data == null) {
                        ivConnectionNo.setVisibility(View.VISIBLE);
                    } else {
                        //头像
                        Glide.with(FriendDetailActivity.this).load(data.getAvatar()).centerCrop().error(R.mipmap.ic_avatar).into(ivConnectionName);
                        //昵称
                        name = data.getNickname();
                        // The nickname is also saved through SpUtils under the key "nickName".
                        SpUtils.putString(FriendDetailActivity.this, "nickName", name);
                        tvConnectionName.setText(name);

                        int is_status = data.getIs_status();
                        if (is_status == 1) {
                            canRead = true;
                        } else {
                            canRead = false;
                        }
                        //状态 0-不是好友 1-是好友
                        is_friend = data.getIs_friend();
                        // Any value other than 0 shows "发信息", but widgetClick treats only 1 as a
                        // friend.
                        if (is_friend == 0) {
                            btnSend.setText("添加好友");
                        } else {
                            btnSend.setText("发信息");
                        }
                        //用户id
                        tvConnectionId.setText("编号:" + data.getUser_xid());
                        //电话
                        tvConnectionPhone.setText("电话:" + data.getMobile());
                        //地区
                        tvDq.setText(data.getArea());


                        //下线
                        List<FriendDetailModel.ResultBean.NextlineBean> nextline = data.getNextline();

                        //如果有下线则显示下线的头像
                        if (nextline.size() > 0) {
                            // A new adapter is built on every response that has a downline,
                            // replacing the grid's adapter.
                            hasXiaXian = true;
                            adapter = new FriendConnectionGridViewAdapter(FriendDetailActivity.this, nextline, R.layout.item_friend_gridview);
                            gv.setAdapter(adapter);
                        }

                    }

                } else {
                    MyToast.show(FriendDetailActivity.this, resultData.getMsg());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    //发送添加好友的请求
    private void getnewfirends() {
        // Replaces the shared client, which deleteFriend and later _getData calls then use.
        mKJHttp = new KJHttp();
        HttpParams params = new HttpParams();
        params.put("auth_code", User.getAuthCode(this));
        params.put("user_id", User.getUserId(this));
        // Uses the friend_id field, which _getData has already set from the intent.
        params.put("friend_id", friend_id);
        mKJHttp.get(LYF_API.addFriendmsg, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                ResultData resultData = JSON.parseObject(t, ResultData.class);
                // The button text changes only on status 1; other statuses and failed requests
                // leave it unchanged.
                if (resultData.getStatus() == 1) {
                    btnSend.setText("已发送");
                }
            }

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
