/*
 * Shows one person's profile, loaded by the friend_id intent extra, and lets the user chat, send a
 * friend request, rename the contact, delete the friend, or open OfflineActivity for that person.
 * onCreate sets up the action bar and click listeners, then calls _getData. The detail response
 * fills the views and sets name, is_friend, canRead and hasXiaXian, which widgetClick reads later
 * when it dispatches clicks by view id, including clicks on the delete dialog's buttons. A rename
 * comes back through onActivityResult and sets new_name and isChange, so later chats and
 * OfflineActivity titles use the new name. A successful delete or rename posts RefreshFriendBean
 * on the event bus.
 */
package com.gx.lyf.ui.activity.connection;

import android.app.Dialog;
import android.content.Context;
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
import com.gx.lyf.event.SearchBean;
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

public class FriendSearchDetalActivity extends BaseActivity implements View.OnClickListener {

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
    private ImageView imgBack;
    private TextView title;
    private View actionBar;
    private KJHttp mKJHttp;
    /**
     * Filled from the intent in _getData and again in deleteFriend. getnewfirends, the chat call
     * and the OfflineActivity intent read it.
     */
    String friend_id;
    private FriendConnectionGridViewAdapter adapter;
    /**
     * Stays 0 until the detail response sets it. With 0, the message button sends a friend
     * request. Any other value opens a private chat.
     */
    private int is_friend;
    private TextView tvDelete;
    private Dialog dialog;
    private Button btnDelete;
    private Button btnCancel;
    private View inflate;
    /**
     * Holds the name returned by ChangeFriendNameActivity. It is only used once isChange is true.
     */
    String new_name = null;
    boolean isChange = false;
    /**
     * Becomes true only after a detail response with at least one nextline row. The
     * OfflineActivity click needs it.
     */
    boolean hasXiaXian = false;
    /**
     * Holds the nickname from the detail response. The same value is also saved under the
     * "nickName" key in SpUtils.
     */
    private String name;
    /**
     * Becomes true only when the response's can_read is exactly "0".
     */
    boolean canRead = false;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_friend_search_detal);
        super.setRootView();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setActionBar must run before initListener, because initListener uses imgBack and
        // tvDelete, which are found there. requestData runs last, once the views are ready.
        setActionBar();
        initListener();
        requestData();
    }

    private void setActionBar() {
        actionBar = findViewById(R.id.rl);
        title = (TextView) actionBar.findViewById(R.id.txt1);
        imgBack = (ImageView) actionBar.findViewById(R.id.img1);
        tvDelete = (TextView) actionBar.findViewById(R.id.tv_actionbar_right);
        tvDelete.setBackgroundResource(R.mipmap.ic_dian);
        initActionBar(actionBar);
        title.setText("详细资料");
    }

    private void initListener() {
        imgBack.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        ll.setOnClickListener(this);
        rlConnectionRemark.setOnClickListener(this);
    }

    private void requestData() {
        // Creates the client that _getData and deleteFriend both use, so it must exist before any
        // delete click.
        mKJHttp = new KJHttp();
        _getData();
    }

    @Override
    public void widgetClick(View v) {
        // Each test is a separate if on the view id, so a given view matches at most one branch.
        if (v.getId() == R.id.img1) {
            finish();
        }
        if (v.getId() == R.id.tv_actionbar_right) {//弹出删除界面
            showDeleteDialog();
        }
        if (v.getId() == R.id.btn_connection_msg) {//发信息
            // Before the detail response arrives, is_friend is still 0, so a tap at that point
            // sends a friend request.
            if (is_friend == 1) {
                if (RongIM.getInstance() != null) {
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                    // After a rename, the chat opens under new_name. Otherwise it uses the
                    // nickname from the server.
                    if (isChange) {
                        RongIM.getInstance().startPrivateChat(FriendSearchDetalActivity.this, friend_id, new_name);
                    } else {
                        RongIM.getInstance().startPrivateChat(FriendSearchDetalActivity.this, friend_id, name);
                    }
                }
            } else {//发送请求
                getnewfirends();
            }
        }
        if (v.getId() == R.id.rl_connection_remark) {//修改昵称
            // Reads the id from the intent again. This local variable hides the field of the same
            // name.
            String friend_id = getIntent().getStringExtra("friend_id");
            Intent intent = new Intent(FriendSearchDetalActivity.this, ChangeFriendNameActivity.class);
            intent.putExtra("friend_id", friend_id);
            // Request code 2 is the one onActivityResult checks before it reads new_name.
            startActivityForResult(intent, 2);
        }
        if (v.getId() == R.id.ll_inserting) {//查看下线
            // When canRead is false, the user gets a toast. When canRead is true but hasXiaXian is
            // false, the click does nothing.
            if (canRead) {
                if (hasXiaXian) {
                    Intent intent = new Intent(FriendSearchDetalActivity.this, OfflineActivity.class);
                    if (isChange) {
                        intent.putExtra("nickname", new_name);
                    } else if (!"".equals(name)) {
                        intent.putExtra("nickname", name);
                        Log.d("print", "name" + name);
                    }
                    intent.putExtra("line_id", friend_id);
                    startActivity(intent);
                }
            } else {
                MyToast.show(FriendSearchDetalActivity.this, "您没有权限查看他（她）的下线");
            }
        }
        if (v.getId() == R.id.btn_delete) {//删除
            deleteFriend();
        }
        if (v.getId() == R.id.btn_cancel) {//取消
            // The dialog field is set in showDeleteDialog, which also creates the cancel button,
            // so this click can only come after the dialog exists.
            dialog.dismiss();
        }
    }

    /**
     * Asks the server to remove the friend given by the intent's friend_id. On success it
     * refreshes other screens through the event bus and closes this one.
     */
    private void deleteFriend() {
        friend_id = getIntent().getStringExtra("friend_id");
        HttpParams params = new HttpParams();
        params.put("user_id", User.getUserId(this));
        params.put("auth_code", User.getAuthCode(this));
        params.put("friend_id", friend_id);
        params.put("versionCode", SystemUtils.getVersionCode(this));
        mKJHttp.get(LYF_API.getDeleteFriend, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                ResultData resultData = JSON.parseObject(t, ResultData.class);
                // Status 1 counts as success. Any other status shows the server's message and
                // keeps the screen open.
                if (resultData.getStatus() == 1) {
                    MyToast.show(FriendSearchDetalActivity.this, "删除成功，山水有相逢 望君多珍重");
                    EventBus.getDefault().post(new RefreshFriendBean());
                    finish();
                } else {
                    MyToast.show(FriendSearchDetalActivity.this, resultData.getMsg());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // The progress bar is hidden here and again in onFinish, so it is hidden whichever
                // path the callback takes.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    private void showDeleteDialog() {
        // Builds a new dialog on every tap of the action-bar button. Its buttons send their clicks
        // back to widgetClick.
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(this).inflate(R.layout.dialog_friend_details, null);
        btnDelete = (Button) inflate.findViewById(R.id.btn_delete);
        btnCancel = (Button) inflate.findViewById(R.id.btn_cancel);
        btnDelete.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        // 将布局设置给Dialog
        dialog.setContentView(inflate);
        // 获取Dialog所在的窗体
        Window dialogWindow = dialog.getWindow();
        // 设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager m = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = d.getWidth() * 1; // 宽度与屏幕相同
        lp.y = 20; // 新位置Y坐标
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    //回调刷新昵称
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with request code 2, the rename screen, is handled.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                new_name = data.getStringExtra("new_name");
                // isChange becomes true even when new_name is null. Only the label update and the
                // refresh event need a non-null name.
                isChange = true;
                if (new_name != null) {
                    tvConnectionName.setText(new_name);
                    EventBus.getDefault().post(new RefreshFriendBean());
                }
            }
        }
    }

    /**
     * Loads the profile for the intent's friend_id. The response fills the views and the state
     * fields that widgetClick depends on.
     */
    private void _getData() {
        friend_id = getIntent().getStringExtra("friend_id");
        HttpParams params = new HttpParams();
        params.put("auth_code", User.getAuthCode(this));
        Log.d("prin", "user_id:" + User.getUserId(this));
        Log.d("prin", "friend_id" + friend_id);
        params.put("user_id", User.getUserId(this));
        params.put("friend_id", friend_id);
        params.put("versionCode", SystemUtils.getVersionCode(this));
        mKJHttp.get(LYF_API.getFriendDetail, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                // Hides the loader as soon as any response arrives, before it is parsed.
                progressBar.setVisibility(View.GONE);
                super.onSuccess(t);
                ResultData resultData = JSON.parseObject(t, ResultData.class);
                if (resultData.getStatus() == 1) {
                    FriendDetailModel.ResultBean data = JSON.parseObject(resultData.getResult(), FriendDetailModel.ResultBean.class);
                    // A null result only shows the no-data image. The name, is_friend, canRead and
                    // hasXiaXian fields keep their defaults.
                    if (data == null) {
                        ivConnectionNo.setVisibility(View.VISIBLE);
                    } else {
                        Glide.with(FriendSearchDetalActivity.this)
                                .load(data.getAvatar())
                                .centerCrop()
                                .error(R.mipmap.ic_avatar)
                                .into(ivConnectionName);
                        name = data.getNickname();
                        // Saved so that OfflineActivity can build its title when the nickname
                        // extra it receives is null or "".
                        SpUtils.putString(FriendSearchDetalActivity.this,"nickName",name);
                        tvConnectionName.setText(name);
                        String can_read = data.getCan_read();
                        // For example, can_read "0" gives true, while "1" or null gives false.
                        if ("0".equals(can_read)) {
                            canRead = true;
                        } else {
                            canRead = false;
                        }
                        is_friend = data.getIs_friend();
                        // The label follows is_friend: 0 gets the add-friend text, and any other
                        // value gets the send-message text.
                        if (is_friend == 0) {
                            btnSend.setText("添加好友");
                        } else {
                            btnSend.setText("发信息");
                        }
                        tvConnectionId.setText("编号:" + data.getUser_xid());
                        tvConnectionPhone.setText("电话:" + data.getMobile());
                        tvDq.setText(data.getArea());
                        List<FriendDetailModel.ResultBean.NextlineBean> nextline = data.getNextline();
                        // An empty nextline leaves hasXiaXian false and the grid without an
                        // adapter.
                        if (nextline.size() > 0) {
                            hasXiaXian = true;
                            adapter = new FriendConnectionGridViewAdapter(FriendSearchDetalActivity.this, nextline, R.layout.item_friend_gridview);
                            gv.setAdapter(adapter);
                        }
                    }
                } else {
                    MyToast.show(FriendSearchDetalActivity.this, resultData.getMsg());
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

    //发请求给好友
    private void getnewfirends() {
        // Replaces the shared client. It sends the friend_id field set by _getData, and unlike the
        // other requests it does not send versionCode.
        mKJHttp = new KJHttp();
        HttpParams params = new HttpParams();
        params.put("auth_code", User.getAuthCode(this));
        params.put("user_id", User.getUserId(this));
        params.put("friend_id", friend_id);
        mKJHttp.get(LYF_API.addFriendmsg, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                ResultData resultData = JSON.parseObject(t, ResultData.class);
                // On status 1, the button text changes, SearchBean(1) is posted and the screen
                // closes. Any other status leaves the screen as it is.
                if (resultData.getStatus() == 1) {
                    btnSend.setText("已发送");
                    EventBus.getDefault().post(new SearchBean(1));
                    finish();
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
