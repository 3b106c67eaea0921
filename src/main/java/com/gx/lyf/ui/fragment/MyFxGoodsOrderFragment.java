/*
 * Shows a paged list of the user's commission orders from the commissionOrder endpoint through
 * CommissionOrderAdapter, with pull-to-refresh and a MultiStateView for the empty and error
 * states. initData builds the adapter and registers this fragment for load-more and item clicks;
 * initWidget then binds views, attaches the adapter, wires refresh and fires the first request, so
 * that order is required. One page counter drives paging: refresh clears the data and resets it to
 * 1, load-more increments it. Tapping a row opens a web page with that order's details.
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
import com.gx.lyf.adapter.CommissionOrderAdapter;
import com.gx.lyf.common.Common;
import com.gx.lyf.common.LYF_API;
import com.gx.lyf.common.OpenPage;
import com.gx.lyf.common.User;
import com.gx.lyf.entity.OnRefreshBack;
import com.gx.lyf.model.CommissionOrderModel;
import com.gx.lyf.model.ResultData;
import com.gx.lyf.ui.BaseSupportFragment;
import com.gx.lyf.ui.view.MyToast;
import com.gx.lyf.utils.SystemUtils;
import com.kennyc.view.MultiStateView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class MyFxGoodsOrderFragment extends BaseSupportFragment implements BaseQuickAdapter.OnRecyclerViewItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    Context mContext;
    KJHttp mKJHttp;
    @BindView(R.id.ptrFrameLayout)
    PtrFrameLayout mPtrFrameLayout;
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    List<CommissionOrderModel> mList = new ArrayList<>();
    CommissionOrderAdapter mAdapter;
    /**
     * page is the 1-based page number sent with each request; page_size is only passed to
     * openLoadMore as the expected page length.
     */
    int page = 1, page_size = 10;

    private String mTitle;

    /**
     * Stores the title directly in mTitle on the new instance, not in fragment arguments.
     */
    public static MyFxGoodsOrderFragment getInstance(String title) {
        MyFxGoodsOrderFragment sf = new MyFxGoodsOrderFragment();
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
        mAdapter = new CommissionOrderAdapter(R.layout.item_commission_order, mList, mContext);
        // Enables the load-more footer with pages of page_size items, so reaching the end of the
        // list calls onLoadMoreRequested.
        mAdapter.openLoadMore(page_size, true);
        mAdapter.setOnLoadMoreListener(this);
        // Row taps are delivered to onItemClick with the adapter position.
        mAdapter.setOnRecyclerViewItemClickListener(this);
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        ButterKnife.bind(this, root);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);

        // Clears the old rows and resets page to 1 before requesting, so the response is shown as
        // a fresh list rather than appended.
        Common.refresh(mContext, mPtrFrameLayout, new OnRefreshBack() {
            @Override
            public void refresh() {
                mAdapter.getData().clear();
                page = 1;
                _getData();
            }
        });


        // First load of page 1 once views are bound.
        _getData();

    }

    /**
     * Requests the current page with auth code, user id and app version code; the callback reads
     * the page field at response time.
     */
    private void _getData() {
        HttpParams params = new HttpParams();
        params.put("auth_code", User.getAuthCode(mContext));
        params.put("user_id", User.getUserId(mContext));
        params.put("page", page);
        params.put("versionCode", SystemUtils.getVersionCode(mContext));

        mKJHttp.get(LYF_API.commissionOrder, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                try {
                    ResultData resultData = JSON.parseObject(t, ResultData.class);
                    List<CommissionOrderModel> data = JSON.parseArray(resultData.getResult(), CommissionOrderModel.class);
                    // An empty page 1 shows the empty state; an empty later page turns load-more
                    // off. Example: pages 1 and 2 return rows, page 3 returns none, so page 3 ends
                    // paging.
                    if (data.size() <= 0 && page == 1) {
                        //无记录
                        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    } else if (data.size() <= 0 && page > 1) {
                        //无更多
                        mAdapter.notifyDataChangedAfterLoadMore(false);
                    } else {
                        // Appends the rows and keeps load-more on; the content state replaces an
                        // earlier empty or error state.
                        mAdapter.notifyDataChangedAfterLoadMore(data, true);
                        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    }
                } catch (Exception e) {
                    // A parsing failure only shows a toast and leaves the current view state as it
                    // was.
                    MyToast.show(mContext, "系统错误，请稍后再试");
                }

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // A failed request switches to the error view.
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stops the refresh indicator once the request finishes, for refresh, first load
                // and load-more alike.
                mPtrFrameLayout.refreshComplete();

            }
        });
    }

    /**
     * Opens the order detail page in a web view. Example: commission_id 5 gives BASE +
     * /app/Commission/commissionOrderInfo?commission_id=5&auth_code=…&user_id=…, carrying the
     * user's credentials in the query string.
     */
    @Override
    public void onItemClick(View view, int position) {
        //查看佣金订单详情
        final CommissionOrderModel item = mAdapter.getItem(position);

        OpenPage.openWebUrl(getActivity(),LYF_API.BASE + "/app/Commission/commissionOrderInfo?commission_id=" + item.getCommission_id() +
                "&auth_code=" + User.getAuthCode(mContext) +"&user_id=" + User.getUserId(mContext)) ;
    }

    /**
     * Advances to the next page and fetches it; its rows are appended to the list.
     */
    @Override
    public void onLoadMoreRequested() {
        page++;
        _getData();
    }
}
