/*
 * Shows a RongIM discussion's members in a grid, with a footer holding its name, its creator, a
 * rename entry and a quit button, plus an action-bar button for adding friends. Loading happens in
 * two steps: getGroupInfo fetches the discussion and stores its creator and member ids, then
 * _getData requests those members' profiles over HTTP and fills GroupInfoAdapter. EventBus
 * connects this screen to the others: RefreshGroupBean reloads everything, RenameGroupBean updates
 * the shown name, and quitting posts OutConversationBean. Registration with EventBus happens in
 * setRootView and is undone in onDestroy.
 */
package com.gx.lyf.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.gx.lyf.BaseActivity;
import com.gx.lyf.R;
import com.gx.lyf.adapter.GroupInfoAdapter;
import com.gx.lyf.common.LYF_API;
import com.gx.lyf.event.OutConversationBean;
import com.gx.lyf.event.RefreshGroupBean;
import com.gx.lyf.event.RenameGroupBean;
import com.gx.lyf.model.Peocircle;
import com.gx.lyf.model.ResultData;
import com.gx.lyf.ui.view.GridViewWithHeaderAndFooter;
import com.gx.lyf.ui.view.MyToast;
import com.kennyc.view.MultiStateView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Discussion;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class GroupInfoActivity extends BaseActivity {
    @BindView(R.id.txt1)
    TextView tvTitle;
    @BindView(R.id.tv_actionbar_right)
    TextView tvRight;
    @BindView(R.id.img1)
    ImageView imgBack;
    @BindView(R.id.gridview)
    GridViewWithHeaderAndFooter gridView;
    @BindView(R.id.multiStateView)
    MultiStateView stateView;
    @BindView(R.id.ptrFrameLayout)
    PtrFrameLayout refreshView;
    /**
     * Footer inflated from its own layout, so its child views are found with findViewById on it
     * rather than bound by ButterKnife.
     */
    private View footView;
    private TextView tvNewName;
    private TextView tvCreateName;
    private View rlChangeName;
    private Button btOutGroup;
    private KJHttp mKJHttp;
    private String tagId;
    private String groupName;
    /**
     * Null until the discussion loads; deletGroup uses it as a loaded flag and getCreater matches
     * it against each member's user_id.
     */
    private String createId;
    private GroupInfoAdapter adapter;
    /**
     * Null until getGroupInfo succeeds; addMember returns early until then.
     */
    private List<String> peopleIds;
    private boolean isOpen;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_group_info);
        ButterKnife.bind(this);
        // Registered before any request starts, so events posted by the child screens are
        // received.
        EventBus.getDefault().register(this);
        footView = View.inflate(this, R.layout.footer_group_info, null);
        tvNewName = (TextView) footView.findViewById(R.id.tv_info_new_name);
        tvCreateName = (TextView) footView.findViewById(R.id.tv_info_creater);
        rlChangeName = footView.findViewById(R.id.rLayout_group_info);
        btOutGroup = (Button) footView.findViewById(R.id.btn_group_out);
        rlChangeName.setOnClickListener(this);
        btOutGroup.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        tvRight.setText("添加好友");
    }

    @Override
    public void initData() {
        mKJHttp = new KJHttp();
        Intent intent = getIntent();
        // The extras are the reverse of GroupAddFriendActivity's: here "id" is the discussion id
        // and "data" is the name.
        tagId = intent.getStringExtra("id");
        groupName = intent.getStringExtra("data");
        tvTitle.setText(groupName);
        tvNewName.setText(groupName);
    }

    @Override
    public void initWidget() {
        initActionBar(findViewById(R.id.rl));
        gridView.addFooterView(footView, null, false);
        getGroupInfo();
        stateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.img1:
                finish();
                break;
            case R.id.tv_actionbar_right:
                addMember();
                break;
            case R.id.rLayout_group_info:
                changeName();
                break;
            case R.id.btn_group_out:
                deletGroup();
                break;
            default:
                break;
        }
    }

    private void changeName() {
        // Passes the current name and the discussion id; the new name comes back through
        // RenameGroupBean.
        Intent intent = new Intent(this, GroupReNameActivity.class);
        intent.putExtra("data", groupName);
        intent.putExtra("id", tagId);
        startActivity(intent);
    }

    /**
     * Each member id is wrapped in a Peocircle with only friend_id set, because
     * GroupAddFriendActivity filters on friend_id. Nothing opens before the members are known.
     */
    private void addMember() {
        if (peopleIds == null) {
            return;
        }
        ArrayList<Peocircle> ids = new ArrayList<>();
        for (String s : peopleIds) {
            Peocircle bean = new Peocircle();
            bean.setFriend_id(s);
            ids.add(bean);
        }
        Intent intent = new Intent(this, GroupAddFriendActivity.class);
        intent.putExtra("data", tagId);
        intent.putExtra("ids", ids);
        startActivity(intent);
    }

    private void getGroupInfo() {
        // A null discussion or an error leaves the loading state showing.
        RongIM.getInstance().getDiscussion(tagId, new RongIMClient.ResultCallback<Discussion>() {
            @Override
            public void onSuccess(Discussion discussion) {
                if (discussion != null) {
                    createId = discussion.getCreatorId();
                    isOpen = discussion.isOpen();
                    peopleIds = discussion.getMemberIdList();
                    // Profiles are requested only after the member ids are stored.
                    _getData();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.i("tag", "errorCode   :" + errorCode);
            }
        });
    }

    private void _getData() {
        if (peopleIds.size() <= 0) {
            // With no members the empty state is shown and no request is made.
            stateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        } else {
            // Comma-separated member ids for the user info request
            String ids = peopleIds.get(0);
            // For example, [u1, u2, u3] becomes "u1,u2,u3".
            for (int i = 1; i < peopleIds.size(); i++) {
                ids = ids + "," + peopleIds.get(i);
            }
            HttpParams params = new HttpParams();
            params.put("id", ids);
            mKJHttp.get(LYF_API.getGroupUserInfo, params, new HttpCallBack() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    ResultData resultData = JSON.parseObject(t, ResultData.class);
                    List<Peocircle> data = JSON.parseArray(resultData.getResult(), Peocircle.class);
                    // The first load builds the adapter with the creator and discussion ids and
                    // fills in the creator name; later loads, once an adapter exists, swap in the
                    // new list through the next branch.
                    if (resultData.getStatus() == 1 && adapter == null) {
                        getCreater(data);
                        stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                        adapter = new GroupInfoAdapter(GroupInfoActivity.this, data, R.layout.item_gruop_info, createId, tagId);
                        gridView.setAdapter(adapter);
                    } else if (adapter != null && adapter.getDatas() != null) {
                        adapter.notifyChangeData(data);
                        stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    } else {
                        // Reached when the first load returns a status other than 1.
                        stateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                        MyToast.show(GroupInfoActivity.this, resultData.getMsg());
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    stateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Runs after both success and failure, so the refresh indicator always stops.
                    refreshView.refreshComplete();
                }
            });
        }
    }

    public void onEvent(RefreshGroupBean bean) {
        // Posted by GroupAddFriendActivity after members are added; the discussion is fetched
        // again because its member list has changed.
        stateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        getGroupInfo();
    }

    public void onEvent(RenameGroupBean bean) {
        // Posted by GroupReNameActivity; the stored name is updated as well, so the next rename
        // screen shows it as its hint.
        tvTitle.setText(bean.name);
        tvNewName.setText(bean.name);
        groupName = bean.name;
    }

    private void getCreater(List<Peocircle> data) {
        for (Peocircle bean : data) {
            // If no member matches createId, the creator label keeps whatever text it had.
            if (createId.equals(bean.getUser_id())) {
                tvCreateName.setText(bean.getNickname());
            }
        }
    }

    // Any member can quit the discussion here, once it has loaded.
    private void deletGroup() {
        if (createId != null) {
            if (RongIM.getInstance() != null) {
                RongIM.getInstance().quitDiscussion(tagId, new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        Toast.makeText(GroupInfoActivity.this, "退出成功", Toast.LENGTH_SHORT).show();
                        // Posted before finish so other screens can react to the quit.
                        EventBus.getDefault().post(new OutConversationBean());
                        finish();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        // A failure is only logged, and the screen stays open.
                        Log.i("tag", "quitDiscussion  ErrorCode : " + errorCode);
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check skips unregistering when this activity was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
