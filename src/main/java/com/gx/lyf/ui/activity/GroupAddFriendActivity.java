/*
 * Shows the user's friend list, minus the people already in a RongIM discussion, and adds the
 * ticked friends to that discussion. initData reads the discussion id and the current members from
 * the intent. initWidget then creates the HTTP client and calls _getData, so the client exists
 * before the request starts. _getData fetches the friends, strips out current members with
 * fliterId and gives the rest to CreateGroupAdapter. Saving runs addFriend, which gathers the
 * selected friend_ids, calls addMemberToDiscussion and, on success, posts RefreshGroupBean so
 * GroupInfoActivity reloads its members before this screen closes.
 */
package com.gx.lyf.ui.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.gx.lyf.BaseActivity;
import com.gx.lyf.R;
import com.gx.lyf.adapter.CreateGroupAdapter;
import com.gx.lyf.common.LYF_API;
import com.gx.lyf.common.User;
import com.gx.lyf.event.RefreshGroupBean;
import com.gx.lyf.model.Peocircle;
import com.gx.lyf.model.ResultData;
import com.gx.lyf.ui.view.MyToast;
import com.gx.lyf.utils.SystemUtils;
import com.kennyc.view.MultiStateView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class GroupAddFriendActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.img1)
    ImageView imgBack;
    @BindView(R.id.txt1)
    TextView tvTitle;
    @BindView(R.id.tv_actionbar_right)
    TextView tvRight;
    @BindView(R.id.lv_gruop_add)
    ListView listView;
    @BindView(R.id.multiStateView)
    MultiStateView stateView;
    @BindView(R.id.ptrFrameLayout)
    PtrFrameLayout refreshView;
    /**
     * Replaced on every successful non-empty load; addFriend reads the row selections from it and
     * treats null as nothing selected.
     */
    private CreateGroupAdapter adapter;
    private KJHttp mKJHttp;
    /**
     * Reused across taps on save and cleared first each time, so ids from an earlier attempt are
     * not sent again.
     */
    private List<String> selectDatas;
    /**
     * Current members passed in by GroupInfoActivity, where each entry has only friend_id filled
     * in; fliterId compares on that field alone.
     */
    private ArrayList<Peocircle> memberIds;
    private int page = 1;
    /**
     * Discussion id from the "data" extra, used as the target of addMemberToDiscussion.
     */
    private String tagId;

    @Override
    public void setRootView() {
        // The layout is set before ButterKnife.bind so that the annotated views can be found.
        setContentView(R.layout.activity_group_add_friend);
        super.setRootView();
        ButterKnife.bind(this);
        initActionBar(findViewById(R.id.rl));
        // Row taps go to onItemClick, which forwards them to the row's radio button.
        listView.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        tvTitle.setText("添加好友");
        tvRight.setText("保存");
        tvRight.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        tagId = getIntent().getStringExtra("data");
        // Unchecked cast of the "ids" extra; fliterId iterates this list, so the extra must be
        // present.
        memberIds = (ArrayList<Peocircle>) getIntent().getSerializableExtra("ids");
    }

    @Override
    public void initWidget() {
        mKJHttp = new KJHttp();
        // The loading state stays until _getData's callback switches to content, empty or error.
        stateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        _getData();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.img1:
                finish();
                break;
            case R.id.tv_actionbar_right:
                addFriend();
                break;
            default:
                break;
        }
    }

    private void addFriend() {
        // With no adapter yet, nothing is collected and the "select a friend" toast below is
        // shown.
        if (selectDatas == null) {
            selectDatas = new ArrayList<>();
        } else {
            selectDatas.clear();
        }
        if (adapter != null) {
            for (Peocircle bean : adapter.getDatas()) {
                if (bean.isSelect()) {
                    selectDatas.add(bean.getFriend_id());
                }
            }
        }
        if (selectDatas.size() < 1) {
            Toast.makeText(this, "请选择好友", Toast.LENGTH_SHORT).show();
        } else {
            // Without a RongIM instance the tap does nothing and shows no message.
            if (RongIM.getInstance() != null) {
                RongIM.getInstance().addMemberToDiscussion(tagId, selectDatas, new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        Toast.makeText(GroupAddFriendActivity.this, "操作成功", Toast.LENGTH_SHORT).show();
                        // GroupInfoActivity handles this event by fetching the discussion again,
                        // so the new members appear there.
                        EventBus.getDefault().post(new RefreshGroupBean());
                        finish();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Log.i("tag", "errorCode   " + errorCode);
                        Toast.makeText(GroupAddFriendActivity.this, "操作失败,请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    private void _getData() {
        HttpParams params = new HttpParams();
        params.put("auth_code", User.getAuthCode(GroupAddFriendActivity.this));
        params.put("user_id", User.getUserId(GroupAddFriendActivity.this));
        // The friend list request is tied to the signed-in user through auth_code and user_id.
        params.put("versionCode", SystemUtils.getVersionCode(GroupAddFriendActivity.this));
        mKJHttp.get(LYF_API.getFriendList, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                ResultData resultData = JSON.parseObject(t, ResultData.class);
                // Status 1 means success; any other status shows the server's message together
                // with the error state.
                if (resultData.getStatus() == 1) {
                    List<Peocircle> data = JSON.parseArray(resultData.getResult(), Peocircle.class);
                    // page is never changed in this class and stays 1, so an empty list shows the
                    // empty state and ends the pull-to-refresh animation, and any non-empty list
                    // takes the next branch.
                    if (data.size() <= 0 && page == 1) {
                        stateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                        refreshView.refreshComplete();
                    } else if (data.size() > 0 || page <= 1) {
                        // Members are filtered out before the adapter is built, so they can never
                        // be offered for selection.
                        fliterId(data);
                        stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                        // A new adapter on each load drops any earlier selections.
                        adapter = new CreateGroupAdapter(GroupAddFriendActivity.this, data, R.layout.item_create_group);
                        listView.setAdapter(adapter);
                    }
                } else {
                    stateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                    MyToast.show(GroupAddFriendActivity.this, resultData.getMsg());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // Network failure shows the error state; onFinish still ends the pull-to-refresh
                // animation.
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

    // Drops friends that are already members of the discussion.
    private void fliterId(List<Peocircle> datas) {
        // The friend list is changed in place, and the caller passes that same list to the
        // adapter; for example, members [A] and friends [A, B, C] leave [B, C].
        for (int i = 0; i < memberIds.size(); i++) {
            Peocircle bean1 = memberIds.get(i);
            for (int j = 0; j < datas.size(); j++) {
                Peocircle bean2 = datas.get(j);
                if (bean2.getFriend_id().equals(bean1.getFriend_id())) {
                    datas.remove(j);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap anywhere on the row clicks its radio button, so selection goes through the same
        // path as a direct tap; every row layout must contain radio_create_group.
        RadioButton rb = (RadioButton) view.findViewById(R.id.radio_create_group);
        rb.performClick();
    }
}
