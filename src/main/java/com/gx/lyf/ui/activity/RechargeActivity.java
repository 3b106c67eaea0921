/*
 * Shows the user's recharge orders as a paged list under four status tabs. The selected tab's
 * index becomes the status filter, and page is the page to request. Pull-to-refresh and tab
 * changes reset page to 1 and clear the list, while the adapter's load-more callback increments
 * page. _getData requests one page using the stored auth_code and user_id. Depending on page and
 * the result size, it shows the empty, error or content state, or appends rows. Tapping an order
 * opens its detail page in a web view.
 */
package com.gx.lyf.ui.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alirezaafkar.toolbar.Toolbar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gx.lyf.BaseActivity;
import com.gx.lyf.R;
import com.gx.lyf.adapter.RechargeOrderAdapter;
import com.gx.lyf.common.Common;
import com.gx.lyf.common.LYF_API;
import com.gx.lyf.common.User;
import com.gx.lyf.entity.OnRefreshBack;
import com.gx.lyf.entity.TabEntity;
import com.gx.lyf.model.RechargeOrderModel;
import com.gx.lyf.model.ResultData;
import com.gx.lyf.utils.SystemUtils;
import com.kennyc.view.MultiStateView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.utils.KJLoger;

public class RechargeActivity extends BaseActivity implements BaseQuickAdapter.OnRecyclerViewItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.header_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.top_tab)
    CommonTabLayout mTopTab;
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.store_house_ptr_frame)
    PtrFrameLayout mPtrFrameLayout;
    RechargeOrderAdapter mRechargeOrderAdapter;
    KJHttp mKJHttp;
    /**
     * The tab position, from 0 to 3, is sent unchanged as the status filter, so this order must
     * match the server's status values.
     */
    private String[] mTitles = {"全部订单", "等待充值", "充值完成", "充值失败"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    List<RechargeOrderModel> mRechargeOrderList = new ArrayList<>();
    Context mContext = this;
    /**
     * Page size handed to the adapter's load-more setup.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * 1-based page number sent with each request.
     */
    int page = 1;
    int status = 0;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_recharge_mian);
        super.setRootView();
    }

    @Override
    public void initData() {
        super.initData();
        mKJHttp = new KJHttp();

        // One tab entity per title, in the same order as mTitles.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                _goBack();
            }
        });
        initToolbar(mToolbar);

        mTopTab.setTabData(mTabEntities);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(layoutManager);
        initAdapter();
        mRecyclerView.setAdapter(mRechargeOrderAdapter);

        Common.refresh(mContext, mPtrFrameLayout, new OnRefreshBack() {
            @Override
            public void refresh() {
                page = 1;
                // The list is cleared before fetching so page 1 replaces the old rows instead of
                // being appended to them.
                mRechargeOrderAdapter.getData().clear();
                mRechargeOrderAdapter.notifyDataSetChanged();
                _getData();
            }
        });

        mTopTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                status = position;
                page = 1;
                mRechargeOrderAdapter.getData().clear();
                mRechargeOrderAdapter.notifyDataSetChanged();
                // Shows the loading state while the newly selected tab's first page is fetched.
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING); // 加载中
                _getData();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // 错误页的重新加载按钮
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.reload_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries with the current page and status, without resetting either.
                _getData();
            }
        });
        // The first load uses page 1 and status 0, the first tab.
        _getData();
    }
    private void initAdapter() {

        mRechargeOrderAdapter = new RechargeOrderAdapter(R.layout.item_recharge_log, mRechargeOrderList, mContext);
        mRecyclerView.setAdapter(mRechargeOrderAdapter);

        mRechargeOrderAdapter.setOnRecyclerViewItemClickListener(this);
        mRechargeOrderAdapter.setOnLoadMoreListener(this);

        // Enables load-more paging; scrolling to the end then calls onLoadMoreRequested.
        mRechargeOrderAdapter.openLoadMore(PAGE_SIZE, true);
    }
    private void _getData() {

        HttpParams params = new HttpParams();
        params.put("auth_code", User.getAuthCode(mContext));
        params.put("user_id", User.getUserId(mContext));
        params.put("page", page);
        params.put("status", status);
        params.put("versionCode", SystemUtils.getVersionCode(mContext));
        // Captures the tab this request belongs to. If the user moves from tab 1 to tab 2 before
        // it returns, s is 1 and status is 2, so the response is dropped.
        final int s = status;

        mKJHttp.get(LYF_API.rechargeOrderList, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                if (s != status) return; // 已切换到其他标签
                ResultData resultData = JSON.parseObject(t, ResultData.class);

                if (resultData.getStatus() == 1) {
                    List<RechargeOrderModel> data = JSON.parseArray(resultData.getResult(), RechargeOrderModel.class);
                    // An empty first page shows the empty view. An empty later page tells the
                    // adapter there is nothing more to load. Any other page is appended and the
                    // content view shown.
                    if (page == 1 && data.size() <= 0) {
                        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY); // 空页面
                    } else if (page > 1 && data.size() <= 0) {
                        mRechargeOrderAdapter.notifyDataChangedAfterLoadMore(false);
                    } else {
                        mRechargeOrderAdapter.notifyDataChangedAfterLoadMore(data, true);
                        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT); // 内容
                    }
                } else {
                    // A non-1 status shows the error view, whose reload button calls _getData
                    // again.
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR); // 错误
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                if (s != status) return;
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR); // 错误
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends the pull-to-refresh animation whether the request succeeded, failed or was
                // ignored.
                mPtrFrameLayout.refreshComplete();
            }
        });
    }
    @Override
    public void onItemClick(View view, int position) {
        KJLoger.debug("log:" + position);
        RechargeOrderModel item = mRechargeOrderAdapter.getItem(position);

        // Builds the detail page URL from the order id plus the stored auth_code and user_id as
        // query parameters.
        String url = LYF_API.getRechargeProductOrderInfo + "?&auth_code=" + User.getAuthCode(mContext)
                + "&user_id=" + User.getUserId(mContext) + "&order_id=" + item.getOrder_id();
        Common.openWebUrl(this,url);
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances to the next page before fetching; the response appends its rows to the current
        // list.
        page++;
        _getData();
    }
}
