/*
 * Lists the people under the line_id intent extra, 20 rows per page, with pull-to-refresh and
 * load-more on scrolling to the bottom. The title uses the nickname extra, or falls back to the
 * nickName value saved in SpUtils. _getData serves both page 1 and later pages. The data list it
 * keeps is the same list onItemClick indexes to open ConnectionDetailActivity with that row's
 * user_id.
 */
package com.gx.lyf.ui.activity.connection;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.gx.lyf.BaseActivity;
import com.gx.lyf.R;
import com.gx.lyf.adapter.FriendOfflineAdapter;
import com.gx.lyf.common.Common;
import com.gx.lyf.common.LYF_API;
import com.gx.lyf.common.User;
import com.gx.lyf.entity.OnRefreshBack;
import com.gx.lyf.model.FriendOffineModel;
import com.gx.lyf.model.ResultData;
import com.gx.lyf.ui.view.MyPullUpListView;
import com.gx.lyf.ui.view.MyToast;
import com.gx.lyf.utils.SpUtils;
import com.gx.lyf.utils.SystemUtils;
import com.kennyc.view.MultiStateView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class OfflineActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView imgBack;
    private TextView title;
    private View actionBar;
    @BindView(R.id.lv)
    MyPullUpListView lv;
    @BindView(R.id.multiStateView)
    MultiStateView stateView;
    private KJHttp mKJHttp;
    @BindView(R.id.ptrFrameLayout)
    PtrFrameLayout refreshView;
    private FriendOfflineAdapter adapter;
    /**
     * Holds the last page asked for. A refresh sets it back to 1, and each load-more adds 1 before
     * requesting.
     */
    int pag = 1;
    /**
     * The adapter shows this list. It is replaced on page 1 and appended to on later pages.
     */
    List<FriendOffineModel.ResultBean> data;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_connection_offline);
        super.setRootView();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar();
        initListener();
        requestData();
    }

    private void setActionBar() {
        actionBar = findViewById(R.id.rl);
        title = (TextView) actionBar.findViewById(R.id.txt1);
        imgBack = (ImageView) actionBar.findViewById(R.id.img1);
        // Registers item clicks here because lv is already bound when setActionBar runs.
        lv.setOnItemClickListener(this);
        initActionBar(actionBar);
        String nickname = getIntent().getStringExtra("nickname");
        // A null or empty extra falls back to the saved nickname. If FriendSearchDetalActivity
        // passed no nickname, the title is the SpUtils nickName value followed by the suffix.
        if (nickname == null || "".equals(nickname)){
            String newName=SpUtils.getString(this,"nickName");
            title.setText(newName+"的人脉");
        }else {
            title.setText(nickname+"的人脉");
        }

    }

    private void initListener() {
        imgBack.setOnClickListener(this);
    }

    private void requestData() {
        mKJHttp = new KJHttp();
        _getData(1);
        // A refresh reloads page 1 and resets pag, so the next load-more asks for page 2.
        Common.refresh(this, refreshView, new OnRefreshBack() {
            @Override
            public void refresh() {
                if (adapter != null) {
                    // Redraws the current rows before page 1 is fetched again.
                    adapter.notifyDataSetChanged();
                }
                pag = 1;
                _getData(1);
            }
        });
        lv.initBottomView();
        lv.setMyPullUpListViewCallBack(new MyPullUpListView.MyPullUpListViewCallBack() {
            @Override
            public void scrollBottomState() {
                // pag goes up before the request. The next scroll asks for the page after it,
                // whatever this response holds.
                pag++;
                _getData(pag);
            }
        });
    }

    /**
     * Requests one page for the intent's line_id. For example, page 3 with size 20 asks the server
     * for the third block of up to 20 rows.
     */
    private void _getData(int page) {
        String line_id = getIntent().getStringExtra("line_id");
        HttpParams params = new HttpParams();
        params.put("user_id", User.getUserId(this));
        params.put("auth_code", User.getAuthCode(this));
        params.put("line_id", line_id);
        params.put("page", page);
        params.put("size", 20);
        params.put("versionCode", SystemUtils.getVersionCode(this));
        mKJHttp.get(LYF_API.getFriendOffline, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                ResultData resultData = JSON.parseObject(t, ResultData.class);
                Log.d("print", "data:" + t);
                Log.d("print", "status:" + resultData.getStatus());
                if (resultData.getStatus() == 1) {
                    // A later page is appended to data; page 1 replaces data and builds a new
                    // adapter.
                    List<FriendOffineModel.ResultBean> rows = JSON.parseArray(resultData.getResult(), FriendOffineModel.ResultBean.class);
                    // An empty page only ends the refresh animation and leaves the state view,
                    // data and the current list unchanged.
                    if (rows.size() <= 0) {
                        refreshView.refreshComplete();
                    } else if (page > 1 && adapter != null) {
                        data.addAll(rows);
                        adapter.notifyDataSetChanged();
                    } else {
                        data = rows;
                        stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                        adapter = new FriendOfflineAdapter(OfflineActivity.this, data, R.layout.item_add_friend);
                        lv.setAdapter(adapter);
                    }
                } else {
                    // A non-1 status shows the error state and the server's message.
                    stateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                    MyToast.show(OfflineActivity.this, resultData.getMsg());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // A failed request switches to the error view. The refresh animation is stopped in
                // onFinish.
                stateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends the pull-to-refresh animation for every outcome, including empty pages
                // already handled above.
                refreshView.refreshComplete();
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        // Only the back arrow is handled here, and it closes the screen.
        if (v.getId() == R.id.img1) {
            finish();
        }
    }

    /**
     * Opens the tapped person's profile in ConnectionDetailActivity.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(OfflineActivity.this, ConnectionDetailActivity.class);
        // position indexes data, which holds the rows the adapter shows.
        intent.putExtra("friend_id", data.get(position).getUser_id());
        startActivity(intent);
    }
}
