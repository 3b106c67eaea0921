/*
 * Lists the user's commission orders page by page in a pull-to-refresh RecyclerView and opens a
 * web page for a tapped order. initWidget uses the adapter and context built in initData, so
 * initData must have run first; initWidget then binds the views, attaches the adapter and loads
 * page 1. page is shared by the load-more listener, the refresh callback and the response
 * handlers: load-more raises it before fetching, refresh resets it to 1 after clearing the rows,
 * and a failed later page lowers it again. Every request ends in onFinish, which hides the
 * progress view and stops the refresh indicator.
 */
package com.gx.lyf.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class MyFgPromotion extends BaseSupportFragment implements BaseQuickAdapter.OnRecyclerViewItemClickListener {
    CommissionOrderAdapter mAdapter;
    Context mContext;
    @BindView(R.id.ptrFrameLayout)
    PtrFrameLayout mPtrFrameLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.progressBar)
    View mProgressBar;
    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.toolbar)
    TextView toolbar;

    /**
     * The adapter is built on this list, so rows appended after load-more and the clearing done on
     * refresh both act on it.
     */
    List<CommissionOrderModel> mList = new ArrayList<>();
    int page = 1;
    /**
     * page_size is given only to openLoadMore on the adapter; the request sends the page number
     * and no size.
     */
    int page_size = 10;

    KJHttp mKJHttp;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.myfragment_promotion, container, false);
    }

    @Override
    protected void initData() {
        super.initData();
        mContext = getActivity();
        mKJHttp = new KJHttp();
        mAdapter = new CommissionOrderAdapter(R.layout.item_commission_order, mList, mContext);
        mAdapter.openLoadMore(page_size, true);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is raised before the request goes out; onFailure lowers it again, so a
                // retry asks for the same page.
                page++;
                _getData();
            }
        });

        mAdapter.setOnRecyclerViewItemClickListener(this);
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        ButterKnife.bind(this, parentView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mProgressBar.setVisibility(View.VISIBLE);
        Common.refresh(mContext, mPtrFrameLayout, new OnRefreshBack() {
            @Override
            public void refresh() {
                // Clearing the old rows before resetting page to 1 keeps them from staying above
                // the fresh first page.
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
                page = 1;
                _getData();
            }
        });
        _getData();
    }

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
                    // Three cases: an empty first page shows emptyView; an empty later page turns
                    // load-more off, which ends paging; anything else is appended with load-more
                    // kept on. For example, page 3 with 0 rows disables load-more, while page 3
                    // with 4 rows appends them.
                    if(data.size() <= 0 && page == 1)
                    {
                        emptyView.setVisibility(View.VISIBLE);
                    }else if(data.size() <= 0 && page > 1)
                    {
                        mAdapter.openLoadMore(false);
                        emptyView.setVisibility(View.GONE);
                    }else
                    {
                        mAdapter.notifyDataChangedAfterLoadMore(data, true);
                        emptyView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Any parse or list error shows a toast and is routed to onFailure, so page is
                    // rolled back just as for a network failure.
                    MyToast.show(mContext, "系统错误，请稍后再试");
                    onFailure(0, null);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // a failed later page is asked for again after a refresh
                if (page > 1) {
                    page--;
                    // Ends the pending load-more without adding rows, so the footer can ask again.
                    mAdapter.notifyDataChangedAfterLoadMore(false);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs once the request has ended, so the first-load progress view and the
                // pull-to-refresh indicator are cleared on both outcomes.
                mProgressBar.setVisibility(View.GONE);
                mPtrFrameLayout.refreshComplete();
            }
        });
    }

    @Override
    public void onItemClick(View view, int i) {
        CommissionOrderModel item = mAdapter.getItem(i);
        // The order page URL carries the tapped row's commission_id together with the user's
        // auth_code and user_id as query parameters.
        OpenPage.openWebUrl(getActivity(),
                LYF_API.BASE + "/app/Commission/commissionOrderInfo?commission_id=" + item.getCommission_id() +
                        "&auth_code=" + User.getAuthCode(mContext) +
                        "&user_id=" + User.getUserId(mContext)
        );
    }
}
