/*
 * Shows a paged list of the signed-in user's recharge orders, fetched from the rechargeOrder
 * endpoint and displayed through TgRechargeOrderAdapter inside a pull-to-refresh frame and a
 * MultiStateView. initData must run before initWidget, because initWidget attaches the adapter
 * built there and the refresh callback uses it. One page counter is shared by all requests:
 * pull-to-refresh clears the adapter data and resets it to 1, and the adapter's load-more trigger
 * increments it. Each response fills the list, marks it empty, ends paging or switches to the
 * error state, and the refresh indicator is stopped once the request finishes.
 */
package com.gx.lyf.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gx.lyf.R;
import com.gx.lyf.adapter.TgRechargeOrderAdapter;
import com.gx.lyf.common.Common;
import com.gx.lyf.common.LYF_API;
import com.gx.lyf.common.User;
import com.gx.lyf.entity.OnRefreshBack;
import com.gx.lyf.model.ResultData;
import com.gx.lyf.model.TgRechargeOrderModel;
import com.gx.lyf.utils.SystemUtils;
import com.kennyc.view.MultiStateView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.SupportFragment;

public class MyFxCzOrderFragment extends SupportFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    Context mContext;
    KJHttp mKJHttp;
    @BindView(R.id.ptrFrameLayout)
    PtrFrameLayout mPtrFrameLayout;
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    List<TgRechargeOrderModel> mList = new ArrayList<>();
    TgRechargeOrderAdapter mAdapter;
    /**
     * page is the 1-based page number sent with each request; page_size is not sent here, only
     * given to openLoadMore as the expected page length.
     */
    int page = 1, page_size = 10;

    private String mTitle;

    /**
     * Stores the title directly in mTitle on the new instance rather than in fragment arguments.
     */
    public static MyFxCzOrderFragment getInstance(String title) {
        MyFxCzOrderFragment sf = new MyFxCzOrderFragment();
        sf.mTitle = title;
        return sf;
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_my_fx_goods_order, container, false);

    }

    @Override
    protected void initData() {
        super.initData();
        mContext = getActivity();
        mKJHttp = new KJHttp();
        mAdapter = new TgRechargeOrderAdapter(R.layout.item_tg_cz_order, mList, mContext);
        // Enables the load-more footer with pages of page_size items, so scrolling to the end
        // calls onLoadMoreRequested on this fragment.
        mAdapter.openLoadMore(page_size, true);
        mAdapter.setOnLoadMoreListener(this);
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        ButterKnife.bind(this, root);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);

        // Old rows are dropped and page reset to 1 before the new request, so the first response
        // starts a fresh list instead of being appended to stale rows.
        Common.refresh(mContext, mPtrFrameLayout, new OnRefreshBack() {
            @Override
            public void refresh() {
                mAdapter.getData().clear();
                page = 1;
                _getData();
            }
        });


        // First load of page 1, after the views are bound and the adapter is attached.
        _getData();

    }

    /**
     * Sends auth code, user id, current page and app version code; the callback reads the page
     * field when the response arrives, not the value it was sent with.
     */
    private void _getData() {
        HttpParams params = new HttpParams();
        params.put("auth_code", User.getAuthCode(mContext));
        params.put("user_id", User.getUserId(mContext));
        params.put("page", page);
        params.put("versionCode", SystemUtils.getVersionCode(mContext));

        mKJHttp.get(LYF_API.rechargeOrder, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                try {
                    ResultData resultData = JSON.parseObject(t, ResultData.class);
                    List<TgRechargeOrderModel> data = JSON.parseArray(resultData.getResult(), TgRechargeOrderModel.class);
                    // An empty page 1 means the user has no orders. An empty later page means the
                    // previous one was the last, so load-more is switched off; e.g. pages 1 and 2
                    // return rows, page 3 returns none.
                    if (data.size() <= 0 && page == 1) {
                        //无记录
                        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    } else if (data.size() <= 0 && page > 1) {
                        //无更多
                        mAdapter.notifyDataChangedAfterLoadMore(false);
                    } else {
                        // Appends this page's rows with load-more still on; the content state is
                        // set because the view may still show the empty or error state.
                        mAdapter.notifyDataChangedAfterLoadMore(data, true);
                        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    }
                } catch (Exception e) {
                    // Any exception while parsing or applying the response, such as malformed
                    // JSON, switches to the error state.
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
                // Stops the pull-to-refresh indicator whether the request came from refresh, the
                // first load or load-more.
                mPtrFrameLayout.refreshComplete();

            }
        });
    }


    /**
     * Moves to the next page and fetches it; its rows are appended by
     * notifyDataChangedAfterLoadMore.
     */
    @Override
    public void onLoadMoreRequested() {
        page++;
        _getData();
    }
}
