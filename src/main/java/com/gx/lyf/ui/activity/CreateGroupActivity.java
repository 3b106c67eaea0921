/*
 * Lets the user pick friends from a list and start a group discussion with them. On creation the
 * screen loads the friend list, shows a loading, empty, content or error state, and puts the
 * result into a selectable adapter. Tapping save reads the ticked rows, builds a name from their
 * nicknames unless one was typed, and asks the IM client to create the discussion. The screen
 * closes once the discussion is created.
 */
package com.gx.lyf.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.gx.lyf.BaseActivity;
import com.gx.lyf.R;
import com.gx.lyf.adapter.ChangeCreateAdapter;
import com.gx.lyf.common.Common;
import com.gx.lyf.common.LYF_API;
import com.gx.lyf.common.User;
import com.gx.lyf.entity.OnRefreshBack;
import com.gx.lyf.model.ChangePerModel;
import com.gx.lyf.model.ResultData;
import com.gx.lyf.ui.view.MyToast;
import com.gx.lyf.utils.SystemUtils;
import com.gx.lyf.utils.WindowUtils;
import com.kennyc.view.MultiStateView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/* 创建群聊*/
public class CreateGroupActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Group-name input; it lives in the list header, not in the activity layout.
     */
    private EditText edit;
    private PtrFrameLayout refreshView;
    private MultiStateView stateView;
    private TextView tvTitle;
    private TextView tvRight;
    private ImageView imgBack;
    private ListView listview;
    private View headView;
    /**
     * Stays at 1, so every loaded result is handled as a first page.
     */
    private int page = 1;
    private KJHttp mKJHttp;
    private ChangeCreateAdapter changeCreateAdapter;
    /**
     * Rebuilt on each save, together with userId, which holds the matching user ids in the same
     * order.
     */
    private List<ChangePerModel> selectDatas;
    private List<String> userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group);
        // The views must be bound before requestData, which sets states on stateView straight
        // away.
        initView();
        initActionBar(findViewById(R.id.rl));
        requestData();
    }

    private void initView() {
        headView = View.inflate(this, R.layout.head_create_group, null);
        edit = (EditText) headView.findViewById(R.id.edit_create_group);
        refreshView = (PtrFrameLayout) findViewById(R.id.ptrFrameLayout);
        stateView = (MultiStateView) findViewById(R.id.multiStateView);
        tvTitle = (TextView) findViewById(R.id.txt1);
        tvRight = (TextView) findViewById(R.id.tv_actionbar_right);
        imgBack = (ImageView) findViewById(R.id.img1);
        listview = (ListView) findViewById(R.id.lv_create_group);
        tvTitle.setText("创建群聊");
        tvRight.setText("保存");
        listview.setHeaderDividersEnabled(false);
        // The header is added as not selectable, so tapping the name field never reaches
        // onItemClick.
        listview.addHeaderView(headView,null,false);
        listview.setOnItemClickListener(this);
        tvRight.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        Common.refresh(this, refreshView, new OnRefreshBack() {
            @Override
            public void refresh() {

            }
        });
    }

    @Override
    public void widgetClick(View v) {
        // The save text starts group creation and the back image closes the screen.
        if (v.getId() == R.id.tv_actionbar_right) {
            createGroup();//创建群
        }
        if (v.getId() == R.id.img1) {
            finish();
        }

    }

    private void requestData() {
        mKJHttp = new KJHttp();
        stateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        stateView.setViewState(MultiStateView.VIEW_STATE_LOADING);//加载
        _getData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row taps are passed on to the row's radio button, so tapping anywhere on the row acts
        // like tapping the button.
        RadioButton rb = (RadioButton) view.findViewById(R.id.radio_create_group);
        rb.performClick();
    }

    /* 创建群聊*/
    private void createGroup() {
        WindowUtils.closeInputMethod(this, this);
        // The lists are created on the first save and cleared on later ones, so picks from an
        // earlier attempt do not pile up.
        if (selectDatas == null) {
            selectDatas = new ArrayList<>();
            userId = new ArrayList<>();
        } else {
            selectDatas.clear();
            userId.clear();
        }
        String name = "";
        String temp = edit.getText().toString();
        // changeCreateAdapter is only assigned after a load returns a non-empty list; without it
        // nothing is picked.
        for (int i = 0; changeCreateAdapter != null && i < changeCreateAdapter.getDatas().size(); i++) {
            ChangePerModel changePerModel = changeCreateAdapter.getDatas().get(i);
            if (changePerModel.isSelect()) {
                String temp1 = changePerModel.getNickname();
                // An empty nickname becomes a space so that the person still fills a place in the
                // joined name.
                if (TextUtils.isEmpty(temp1)) {
                    temp1 = " ";
                }
                // The separator comes before every pick but the first: nicknames A, B and C give
                // "A、B、C".
                if (selectDatas.size() >= 1) {
                    name = name + "、" + temp1;
                } else {
                    name = temp1;
                }
                userId.add(changePerModel.getUser_id());
                selectDatas.add(changePerModel);
            }
        }
        // A typed name replaces the joined nicknames entirely.
        if (!TextUtils.isEmpty(temp)) {
            name = temp;
        }
        /* 选择的为空*/
        if (selectDatas.size() == 0) {
            Toast.makeText(this, "请选择好友", Toast.LENGTH_SHORT).show();
            return;
        }

        // If no IM instance is available, nothing happens and the user gets no message.
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().createDiscussion(name, userId, new RongIMClient.CreateDiscussionCallback() {
                @Override
                public void onSuccess(String s) {   //成功
                    finish();
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    // A failure is only logged, and the screen stays open.
                    Log.i("tag", "errorCode   " + errorCode);
                }
            });

        }

    }

    /* 获取数据*/
    private void _getData() {
        HttpParams params = new HttpParams();
        // Sends the stored auth code, user id and app version code with the friend-list request.
        params.put("auth_code", User.getAuthCode(this));
        params.put("user_id", User.getUserId(this));
        params.put("versionCode", SystemUtils.getVersionCode(this));
        mKJHttp.get(LYF_API.getNewFriendList, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                ResultData info = JSON.parseObject(t, ResultData.class);
                // Status 1 means the result field holds the friend array; any other status shows
                // the error state and the server message.
                if (info.getStatus() == 1) {   //正常则返回数据
                    List<ChangePerModel> data = JSON.parseArray(info.getResult(), ChangePerModel.class);
                    // page is never changed from 1, so an empty first result shows the empty
                    // state, stops the refresh indicator and sets no adapter.
                    if (data.size() <= 0 && page == 1) {   //是第一页数据，则页面停止刷新
                        stateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                        refreshView.refreshComplete();    //停止刷新
                    } else if (data.size() > 0 || page <= 1) {
                        stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                        changeCreateAdapter = new ChangeCreateAdapter(CreateGroupActivity.this, data, R.layout.item_create_group);
                        listview.setAdapter(changeCreateAdapter);
                    }
                } else {
                    stateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                    MyToast.show(CreateGroupActivity.this, info.getMsg());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // A network failure shows the error state and leaves any adapter that is already
                // set in place.
                stateView.setViewState(MultiStateView.VIEW_STATE_ERROR);

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stops the pull-to-refresh indicator when the request ends.
                refreshView.refreshComplete();
            }
        });
    }
}
