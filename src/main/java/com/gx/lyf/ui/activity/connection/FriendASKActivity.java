/*
 * Displays one contact's profile and the actions on it. On creation it reads the "friend_id"
 * intent extra, fetches that user's detail from the server with KJHttp, fills the bound views, and
 * records is_friend, canRead and hasXiaXian, which later clicks check. Taps go through
 * widgetClick: open a private chat or accept a friend request, open the rename screen and apply
 * its result, open the offline list, or show a bottom-sheet dialog to delete the friend. A
 * successful delete, accept or rename posts RefreshFriendBean on the EventBus; delete and accept
 * also finish the screen.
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
 * 好友详细资料
 */
public class FriendASKActivity extends BaseActivity implements View.OnClickListener {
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
    /**
     * Bound to ll_inserting; tapping it opens the offline list when the permission and entry flags
     * allow.
     */
    @BindView(R.id.ll_inserting)
    LinearLayout ll;
    /**
     * Delete bottom sheet, rebuilt on every showDeleteDialog call, so btn_cancel dismisses only
     * the latest instance.
     */
    private Dialog dialog;
    private View inflate;
    private Button btnDelete;
    private Button btnCancel;
    private View actionBar;
    private TextView title;
    private ImageView imgBack;
    /**
     * Created only when the detail response carries a non-empty nextline list; otherwise the grid
     * keeps no adapter.
     */
    private FriendConnectionGridViewAdapter adapter;
    /**
     * Nickname from the detail response; null until that response arrives.
     */
    private String name;
    private TextView tvDelete;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_friend_ask);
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
        btnSend.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        ll.setOnClickListener(this);
        rlConnectionRemark.setOnClickListener(this);
    }

    /**
     * The title, back and right-hand views sit inside the included action bar under R.id.rl and
     * are found by hand, not through the view binding.
     */
    private void setActionBar() {
        actionBar = findViewById(R.id.rl);
        title = ((TextView) actionBar.findViewById(R.id.txt1));
        imgBack = (ImageView) actionBar.findViewById(R.id.img1);
        tvDelete = ((TextView) actionBar.findViewById(R.id.tv_actionbar_right));
        tvDelete.setBackgroundResource(R.mipmap.ic_dian);
        initActionBar(actionBar);
        title.setText("详细资料");
    }

    /**
     * Shared client, first created in requestData; getnewfirends replaces it with a fresh
     * instance.
     */
    private KJHttp mKJHttp;

    private void requestData() {
        mKJHttp = new KJHttp();
        _getData();


    }

    /**
     * Sent as "type" to the accept endpoint; per the comment on getnewfirends, 1 means agree.
     */
    private int type = 1;
    /**
     * From the detail response: 0 labels the button as accepting a request. The click opens chat
     * only when the value is exactly 1, and until the response arrives it is 0, so the click takes
     * the accept path.
     */
    private int is_friend;
    /**
     * Filled from the "friend_id" extra in _getData and reused as the chat target, the "line_id"
     * for the offline screen and "his_id" for accepting.
     */
    String friend_id;
    String new_name = null;
    /**
     * Set to true on any RESULT_OK from the rename screen, even when no new name came back; then
     * chat and the offline screen use new_name instead of name.
     */
    boolean isChange = false;
    /**
     * Turns true once a detail response has a non-empty nextline list, and is never reset.
     */
    boolean hasXiaXian = false;
    /**
     * True only when the server's can_read is exactly the string "0"; any other value, including
     * null, leaves it false.
     */
    boolean canRead = false;


    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.img1) {
            //返回
            finish();
        }
        if (v.getId() == R.id.tv_actionbar_right) {
            //删除好友
            showDeleteDialog();
        }
        if (v.getId() == R.id.btn_connection_msg) {
            if (is_friend == 1) {
                //将消息用户属性附加到消息中
                if (RongIM.getInstance() != null) {
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                    // After a rename, the chat title uses the edited name; otherwise it uses the
                    // server nickname.
                    if (isChange) {
                        RongIM.getInstance().startPrivateChat(this, friend_id, new_name);
                    } else {
                        RongIM.getInstance().startPrivateChat(this, friend_id, name);
                    }

                }
            } else {
                //同意好友申请
                getnewfirends();
            }

        }
        if (v.getId() == R.id.rl_connection_remark) {
            // Reads the extra again into a local that shadows the field; request code 2 is the one
            // onActivityResult checks.
            String friend_id = getIntent().getStringExtra("friend_id");
            Intent intent = new Intent(this, ChangeFriendNameActivity.class);
            intent.putExtra("friend_id", friend_id);
            startActivityForResult(intent, 2);
        }
        if (v.getId() == R.id.ll_inserting) {
            // With permission but no entries, the tap does nothing; without permission, only the
            // toast shows.
            if (canRead) {
                if (hasXiaXian) {
                    Intent intent = new Intent(this, OfflineActivity.class);

                    if (isChange) {
                        intent.putExtra("nickname", new_name);
                    } else {
                        // The server nickname is passed unless it equals the empty string; a null
                        // name still goes through, because "".equals(null) is false.
                        if (!"".equals(name)) {
                            intent.putExtra("nickname", name);
                            Log.d("print", "name" + name);
                        }
                    }

                    intent.putExtra("line_id", friend_id);
                    startActivity(intent);
                }
            } else {
                MyToast.show(FriendASKActivity.this, "您没有权限查看他（她）的下线");
            }


        }
        if (v.getId() == R.id.btn_delete) {
            deleteFriend();

        }
        if (v.getId() == R.id.btn_cancel) {
            dialog.dismiss();
        }

    }

    //删除好友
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
                ResultData data = JSON.parseObject(t, ResultData.class);

                if (data.getStatus() == 1) {
                    MyToast.show(FriendASKActivity.this, "删除成功，山水有相逢 望君多珍重");
                    EventBus.getDefault().post(new RefreshFriendBean());
                    finish();

                } else {
                    MyToast.show(FriendASKActivity.this, data.getMsg());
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

    /**
     * Each call builds a new dialog and wires both buttons back to this activity's widgetClick.
     */
    private void showDeleteDialog() {
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(this).inflate(R.layout.dialog_friend_details, null);
        btnDelete = ((Button) inflate.findViewById(R.id.btn_delete));
        btnCancel = ((Button) inflate.findViewById(R.id.btn_cancel));
        btnDelete.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager m = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Width is the full display width, since the multiplier is 1; for example, a 1080 px wide
        // display gives lp.width = 1080.
        lp.width = (int) (d.getWidth() * 1); // 宽度
        // With bottom gravity, y lifts the sheet 20 px off the bottom edge.
        lp.y = 20;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                new_name = data.getStringExtra("new_name");
                isChange = true;

                if (null != new_name) {
                    tvConnectionName.setText(new_name);
                    EventBus.getDefault().post(new RefreshFriendBean());
                }

            }

        }
    }

    //类型type为1表示同意
    private void getnewfirends() {
        mKJHttp = new KJHttp();
        HttpParams params = new HttpParams();
        params.put("auth_code", User.getAuthCode(this));
        params.put("user_id", User.getUserId(this));
        params.put("type", type);
        // Uses the friend_id field that _getData set, so a tap that comes before _getData has run
        // sends null.
        params.put("his_id", friend_id);
        params.put("versionCode", SystemUtils.getVersionCode(this));

        mKJHttp.get(LYF_API.acceptRequest, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                ResultData Data = JSON.parseObject(t, ResultData.class);
                if (Data.getStatus() == 1) {
                    btnSend.setText("已发送");
                    EventBus.getDefault().post(new RefreshFriendBean());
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

    /**
     * Fetches the friend's detail. On status 1 it parses the result payload into a ResultBean and
     * either shows the empty image when that is null or fills the views and flags; any other
     * status shows the server's message.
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
                // The progress bar is hidden here and again in onFinish, whichever way the request
                // ends.
                progressBar.setVisibility(View.GONE);
                super.onSuccess(t);
                ResultData resultData = JSON.parseObject(t, ResultData.class);
                if (resultData.getStatus() == 1) {
                    FriendDetailModel.ResultBean data = JSON.parseObject(resultData.getResult(), FriendDetailModel.ResultBean.class);

                    if (data == null) {
                        ivConnectionNo.setVisibility(View.VISIBLE);

                    } else {


                        // Loads the avatar with a center crop; if loading fails, the default
                        // avatar image is shown.
                        Glide.with(FriendASKActivity.this).load(data.getAvatar()).centerCrop().error(R.mipmap.ic_avatar).into(ivConnectionName);
                        name = data.getNickname();
                        //保存昵称
                        SpUtils.putString(FriendASKActivity.this, "nickName", name);
                        tvConnectionName.setText(name);

                        String can_read = data.getCan_read();
                        // Only the exact string "0" grants access to the offline list.
                        if ("0".equals(can_read)) {
                            canRead = true;

                        } else {
                            canRead = false;
                        }
                        is_friend = data.getIs_friend();
                        // A value of 0 makes the button accept the request; any other value labels
                        // it for messaging.
                        if (is_friend == 0) {
                            btnSend.setText("允许好友申请");
                        } else {
                            btnSend.setText("发信息");
                        }
                        tvConnectionId.setText("编号:" + data.getUser_xid());
                        tvConnectionPhone.setText("电话:" + data.getMobile());
                        tvDq.setText(data.getArea());


                        List<FriendDetailModel.ResultBean.NextlineBean> nextline = data.getNextline();

                        // The adapter and the hasXiaXian flag are set only for a non-empty list;
                        // an empty list leaves the grid without an adapter.
                        if (nextline.size() > 0) {
                            hasXiaXian = true;

                            adapter = new FriendConnectionGridViewAdapter(FriendASKActivity.this, nextline, R.layout.item_friend_gridview);
                            gv.setAdapter(adapter);
                        }

                    }

                } else {
                    MyToast.show(FriendASKActivity.this, resultData.getMsg());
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

}
