/*
 * Shows one friend's profile. On creation it sets up the title bar and click handlers, then
 * fetches the friend's details over HTTP using the friend_id intent extra. The response fills the
 * avatar, name, counts and area, and fills the grid with the friend's next-line list. Fields set
 * by that response (name, canRead, hasXiaXian) and by the rename result (new_name, isChange) steer
 * the click handler, which opens a chat, the rename screen, the circle screen or the offline list.
 * The request is asynchronous, so clicks made before it returns see the defaults: canRead true,
 * hasXiaXian false and name null.
 */
package com.gx.lyf.ui.activity.connection;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.gx.lyf.BaseActivity;
import com.gx.lyf.R;
import com.gx.lyf.adapter.FriendConnectionGridViewAdapter;
import com.gx.lyf.common.LYF_API;
import com.gx.lyf.common.User;
import com.gx.lyf.event.RefreshContactsBean;
import com.gx.lyf.model.FriendDetailModel;
import com.gx.lyf.model.ResultData;
import com.gx.lyf.ui.activity.user.CircleActivity;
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
 * 好友详情界面
 */
public class ConnectionDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_sy)
    TextView tvSy;
    @BindView(R.id.tv_rm)
    TextView tvRm;
    @BindView(R.id.tv_dx)
    TextView tvDx;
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
     * Created only once a response has at least one next-line entry, so it stays null otherwise.
     */
    private FriendConnectionGridViewAdapter adapter;

    private View actionBar;
    private TextView title;
    private ImageView imgBack;

    private KJHttp mKJHttp;
    /**
     * Nickname from the server response, which stays null until a successful response carries
     * data.
     */
    private String name;
    /**
     * Set from the friend_id intent extra in _getData, then reused by the chat, circle and offline
     * navigation.
     */
    String friend_id;
    String new_name = null;
    /**
     * Becomes true on a successful rename result, after which chat and offline navigation use
     * new_name instead of name.
     */
    boolean isChange = false;
    boolean hasXiaXian = false;//是否有下线
    boolean canRead = true;

    /**
     * Sent as the type query parameter, and nothing in this class changes it from 1.
     */
    private int type = 1;


    @Override
    public void setRootView() {
        setContentView(R.layout.activity_connection_detail);
        super.setRootView();

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setActionBar must run before initListener, because initListener attaches a listener to
        // imgBack and would throw a NullPointerException if imgBack were still unassigned.
        setActionBar();
        initListener();
        requestData();

    }

    private void initListener() {
        imgBack.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        ll.setOnClickListener(this);
        rlConnectionRemark.setOnClickListener(this);
        tvRm.setOnClickListener(this);
    }

    private void setActionBar() {
        actionBar = findViewById(R.id.rl);
        title = (TextView) actionBar.findViewById(R.id.txt1);
        imgBack = (ImageView) actionBar.findViewById(R.id.img1);
        initActionBar(actionBar);
        title.setText("详细资料");
    }

    private void requestData() {
        // The client must exist before _getData runs, since _getData calls mKJHttp directly.
        mKJHttp = new KJHttp();
        _getData();
    }

    /**
     * Each branch compares against a different view id, so one click triggers at most one action
     * even though the checks are not chained with else.
     */
    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.img1) {
            finish();
        }
        if (v.getId() == R.id.btn_connection_msg) {
            if (RongIM.getInstance() != null) {
                RongIM.getInstance().setMessageAttachedUserInfo(true);
                // A name chosen on the rename screen takes priority over the server nickname as
                // the chat title.
                if (isChange) {
                    RongIM.getInstance().startPrivateChat(this, friend_id, new_name);
                } else {
                    RongIM.getInstance().startPrivateChat(this, friend_id, name);
                }
            }
        }

        if (v.getId() == R.id.rl_connection_remark) {
            // Reads the id again from the intent, which is the same extra _getData stores in the
            // friend_id field.
            String friend_id = getIntent().getStringExtra("friend_id");
            Intent intent = new Intent(this, ChangeFriendNameActivity.class);
            intent.putExtra("friend_id", friend_id);
            // Request code 2 is the value onActivityResult matches when it picks up the new name.
            startActivityForResult(intent, 2);
        }
        if (v.getId() == R.id.tv_rm) {
            Intent intent = new Intent(this, CircleActivity.class);
            intent.putExtra("line_id", friend_id);
            intent.putExtra("nickname", name);
            startActivity(intent);
        }
        if (v.getId() == R.id.ll_inserting) {
            // canRead is tested first. For a friend whose response had is_status 0, the permission
            // toast shows even if the next-line list is non-empty. Otherwise a non-empty list
            // opens OfflineActivity and an empty one shows the no-downline toast.
            if (canRead) {
                if (hasXiaXian) {
                    Intent intent = new Intent(this, OfflineActivity.class);
                    if (isChange) {
                        intent.putExtra("nickname", new_name);
                    } else {
                        // Without a rename, the server nickname is passed only when it is not the
                        // empty string; otherwise no nickname extra is added.
                        if (!"".equals(name)) {
                            intent.putExtra("nickname", name);
                            Log.d("print", "name" + name);

                        }
                    }
                    intent.putExtra("line_id", friend_id);
                    startActivity(intent);
                } else {
                    MyToast.show(this, "此好友暂无下线");
                }
            } else {
                MyToast.show(this, "您没有权限查看他（她）的下线");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 2 is handled, so a cancelled rename leaves the
        // shown name as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                new_name = data.getStringExtra("new_name");
                isChange = true;
                if (new_name != null) {
                    tvConnectionName.setText(new_name);
                    // A RefreshContactsBean is posted to EventBus subscribers only when a new name
                    // actually arrived.
                    EventBus.getDefault().post(new RefreshContactsBean());
                }
            }
        }
    }

    private void _getData() {
        // Stores the id in the field that the click handlers read later.
        friend_id = getIntent().getStringExtra("friend_id");
        Log.d("print", "id" + friend_id);
        HttpParams params = new HttpParams();
        params.put("auth_code", User.getAuthCode(this));
        params.put("user_id", User.getUserId(this));
        params.put("friend_id", friend_id);
        params.put("type", type);
        params.put("versionCode", SystemUtils.getVersionCode(this));
        mKJHttp.get(LYF_API.getFriendDetail, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                // The spinner is hidden in onSuccess, onFailure and onFinish, so it goes away
                // whichever way the request ends.
                progressBar.setVisibility(View.GONE);
                super.onSuccess(t);
                ResultData resultData = JSON.parseObject(t, ResultData.class);
                // Status 1 marks success. Any other status shows the server's msg as a toast and
                // leaves the profile views unfilled.
                if (resultData.getStatus() == 1) {
                    // The result field is parsed a second time into the bean. A null bean shows
                    // the ivConnectionNo image instead of profile data.
                    FriendDetailModel.ResultBean data = JSON.parseObject(resultData.getResult(), FriendDetailModel.ResultBean.class);
                    if (data == null) {
                        ivConnectionNo.setVisibility(View.VISIBLE);
                    } else {
                        // Glide loading is started only from the main thread; otherwise the avatar
                        // is skipped.
                        if (Util.isOnMainThread()) {
                            Glide.with(ConnectionDetailActivity.this).load(data.getAvatar()).centerCrop().error(R.mipmap.ic_avatar).into(ivConnectionName);
                        }
                        name = data.getNickname();
                        // The nickname is also saved under the nickName preference key, replacing
                        // whatever value was stored there before.
                        SpUtils.putString(ConnectionDetailActivity.this, "nickName", name);

                        tvConnectionName.setText(name);
                        // Only is_status 0 revokes permission to browse the friend's downline.
                        // Nothing sets canRead back to true.
                        if (data.getIs_status() == 0) {
                            canRead = false;
                        }
                        tvConnectionId.setText("编号:" + data.getID());
                        tvConnectionPhone.setText("电话:" + data.getMobile());
                        tvSy.setText(data.getCommission());
                        tvRm.setText(data.getNextline_count());
                        tvDx.setText(data.getAgentgoods_count());
                        tvDq.setText(data.getArea());
                        // An empty list leaves hasXiaXian false and the grid without an adapter,
                        // so a later tap on ll shows the no-downline toast.
                        List<FriendDetailModel.ResultBean.NextlineBean> nextline = data.getNextline();
                        if (nextline.size() > 0) {
                            hasXiaXian = true;
                            adapter = new FriendConnectionGridViewAdapter(ConnectionDetailActivity.this, nextline, R.layout.item_friend_gridview);
                            gv.setAdapter(adapter);
                        }
                    }
                } else {
                    MyToast.show(ConnectionDetailActivity.this, resultData.getMsg());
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


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Outstanding Glide requests on the application context are paused when the screen is
        // destroyed, but only when this runs on the main thread.
        if (Util.isOnMainThread()) {
            Glide.with(getApplicationContext()).pauseRequests();
        }
    }


}
