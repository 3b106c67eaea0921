/*
 * Lists the user's messages in pages of ten, with pull-to-refresh and load-more. initData creates
 * the HTTP client and the adapter over mList and hooks up both gestures; initWidget sets up the
 * toolbar and layout manager and requests the first page. Each request sends the current page, so
 * load-more increments page before fetching, and refresh clears the list and resets page to 1. The
 * shared callback picks the empty, content or error state from the result and ends the refresh
 * indicator when the request finishes.
 */
package com.gx.lyf.ui.activity.user;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alirezaafkar.toolbar.Toolbar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gx.lyf.BaseActivity;
import com.gx.lyf.R;
import com.gx.lyf.adapter.MessageAdapter;
import com.gx.lyf.common.Common;
import com.gx.lyf.common.LYF_API;
import com.gx.lyf.common.User;
import com.gx.lyf.entity.OnRefreshBack;
import com.gx.lyf.model.MessageModel;
import com.gx.lyf.model.ResultData;
import com.gx.lyf.utils.SystemUtils;
import com.kennyc.view.MultiStateView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class MessageActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @BindView(R.id.ptrFrameLayout)
    PtrFrameLayout mPtrFrameLayout;
    MessageAdapter mAdapter;
    Context mContext = this;
    KJHttp mKJHttp;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_message);
        super.setRootView();
    }

    @Override
    public void initData() {
        super.initData();
        mKJHttp = new KJHttp();
        mAdapter = new MessageAdapter(R.layout.item_message, mList);
        // Enables the adapter's load-more trigger, with page_size as its page length.
        mAdapter.openLoadMore(page_size, true);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page moves forward before the request, so after page 1 has loaded, scrolling
                // asks for page 2.
                page++;
                _getData();
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        Common.refresh(mContext, mPtrFrameLayout, new OnRefreshBack() {
            @Override
            public void refresh() {
                // Clears the shown rows before reloading, so the first page replaces the list
                // instead of being appended to it.
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
                page = 1;
                _getData();
            }

        });
    }

    @Override
    public void initWidget() {
        super.initWidget();
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _goBack();
            }
        });
        initToolbar(mToolbar);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Uses mKJHttp created in initData, so initData must have run before this call.
        _getData();
    }

    /**
     * page is 1-based and sent as it is; page_size is also the value given to openLoadMore, which
     * keeps the two in step.
     */
    int page = 1, page_size = 10;

    private void _getData() {
        HttpParams params = new HttpParams();
        params.put("auth_code", User.getAuthCode(mContext));
        params.put("user_id", User.getUserId(mContext));
        params.put("page", page);
        params.put("size", page_size);
        params.put("versionCode",SystemUtils.getVersionCode(mContext));
        mKJHttp.get(LYF_API.doMessage, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    ResultData resultData = JSON.parseObject(t, ResultData.class);
                    List<MessageModel> data = JSON.parseArray(resultData.getResult(), MessageModel.class);
                    // Example: page 1 with no rows shows the empty view; page 3 with no rows tells
                    // the adapter there is no more data and keeps the rows already shown; any
                    // non-empty page is appended and load-more stays on.
                    if (page == 1 && data.size() <= 0) {
                        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    } else if (page > 1 && data.size() <= 0) {
                        mAdapter.notifyDataChangedAfterLoadMore(false);
                    } else {
                        mAdapter.notifyDataChangedAfterLoadMore(data, true);
                        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    }
                } catch (Exception e) {
                    // Any parse problem, such as a missing or non-array result, shows the error
                    // view.
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stops the pull indicator once the request ends, whether it succeeded or failed.
                mPtrFrameLayout.refreshComplete();
            }
        });
    }

    /**
     * Backing list handed to the adapter. It is initialised when the object is constructed, so it
     * exists before initData even though it is declared last.
     */
    List<MessageModel> mList = new ArrayList<>();
}
