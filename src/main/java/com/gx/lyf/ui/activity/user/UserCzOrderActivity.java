/*
 * Shows a paged list of promotion recharge orders fetched from LYF_API.rechargeOrder. initData
 * creates the HTTP client and a load-more adapter, and initWidget sets that adapter on the
 * RecyclerView, so it relies on initData having run first. The shared page counter drives every
 * request: load-more raises it, pull-to-refresh clears the list and sets it back to 1, and a
 * failed later page steps it back down. Each response either shows the empty view (first page
 * empty), turns off load-more (later page empty) or appends rows.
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
import com.gx.lyf.adapter.TgRechargeOrderAdapter;
import com.gx.lyf.common.Common;
import com.gx.lyf.common.LYF_API;
import com.gx.lyf.common.User;
import com.gx.lyf.entity.OnRefreshBack;
import com.gx.lyf.model.ResultData;
import com.gx.lyf.model.TgRechargeOrderModel;
import com.gx.lyf.ui.view.MyToast;
import com.gx.lyf.utils.SystemUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 推广充值订单页面
 */
public class UserCzOrderActivity extends BaseActivity implements BaseQuickAdapter.OnRecyclerViewItemClickListener {
    Context mContext = this;
    KJHttp mKJHttp;
    List<TgRechargeOrderModel> mList = new ArrayList<>();
    TgRechargeOrderAdapter mAdapter;
    /**
     * The 1-based page number sent with each request.
     */
    int page = 1;
    /**
     * Only given to openLoadMore; the request itself does not send a page size.
     */
    int page_size = 10;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.ptrFrameLayout)
    PtrFrameLayout mPtrFrameLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.progressBar)
    View mProgressBar;
    @BindView(R.id.emptyView)
    View emptyView;

    @Override
    public void setRootView() {
        // Uses the same layout file as UserFxGoodsActivity, but this class binds progressBar and
        // emptyView from it.
        setContentView(R.layout.activity_my_fx_goods);
        super.setRootView();
    }

    @Override
    public void initData() {
        super.initData();
        mKJHttp = new KJHttp();
        mAdapter = new TgRechargeOrderAdapter(R.layout.item_tg_cz_order, mList, mContext);
        mAdapter.openLoadMore(page_size, true);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request so _getData sends the next page number.
                page++;
                _getData();
            }
        });
        mAdapter.setOnRecyclerViewItemClickListener(this);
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
        mToolbar.setTitle("推广充值订单");
        initToolbar(mToolbar);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        // The progress bar stays visible until the first onFinish hides it.
        mProgressBar.setVisibility(View.VISIBLE);

        Common.refresh(mContext, mPtrFrameLayout, new OnRefreshBack() {
            @Override
            public void refresh() {
                // Clearing the data and resetting to page 1 before fetching means the page-1
                // response is appended to an empty list.
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
                page = 1;
                _getData();
            }
        });

        _getData();
    }

    /**
     * Sends the stored auth code and user id, the current page and the app version code as GET
     * parameters. The callbacks then update the adapter, the empty view and the refresh state.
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
                    // Example: page 1 returning [] shows the empty view. Page 3 returning [] turns
                    // load-more off and hides the empty view. Any non-empty list is appended with
                    // load-more kept on.
                    if (data.size() <= 0 && page == 1) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else if (data.size() <= 0 && page > 1) {
                        mAdapter.openLoadMore(false);
                        emptyView.setVisibility(View.GONE);
                    } else {
                        mAdapter.notifyDataChangedAfterLoadMore(data, true);
                        emptyView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Any exception while parsing or reading the list shows a toast. It then takes
                    // the onFailure path, so a later page is rolled back as for a network failure.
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
                    // Ends the current load-more round without adding items.
                    mAdapter.notifyDataChangedAfterLoadMore(false);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish follows both success and failure. It hides the progress bar and stops
                // the pull-to-refresh animation.
                mProgressBar.setVisibility(View.GONE);
                mPtrFrameLayout.refreshComplete();
            }
        });
    }

    /**
     * Registered as the item click listener in initData, but a tap does nothing.
     */
    @Override
    public void onItemClick(View view, int i) {

    }
}
