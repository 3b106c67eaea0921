/*
 * Shows a paged list of commission goods from LYF_API.myCommssion, with a MultiStateView switching
 * between content, empty and error states. The activity is its own load-more, item-click and
 * child-click listener. A row tap opens the goods detail screen, and the share button opens
 * ShareActivity with that row's share info. Paging uses one page counter: load-more raises it and
 * pull-to-refresh clears the data and sets it back to 1. initWidget sets the mAdapter built in
 * initData, so initData must run first.
 */
package com.gx.lyf.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alirezaafkar.toolbar.Toolbar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gx.lyf.BaseActivity;
import com.gx.lyf.R;
import com.gx.lyf.adapter.MyCommissionAdapter;
import com.gx.lyf.common.Common;
import com.gx.lyf.common.GoodsUtils;
import com.gx.lyf.common.LYF_API;
import com.gx.lyf.common.User;
import com.gx.lyf.entity.OnRefreshBack;
import com.gx.lyf.model.MyCommissionModel;
import com.gx.lyf.model.ResultData;
import com.gx.lyf.model.Share;
import com.gx.lyf.ui.activity.GoodsInfoActivity;
import com.gx.lyf.utils.SystemUtils;
import com.kennyc.view.MultiStateView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 商品分销收益页面
 */
public class UserFxGoodsActivity extends BaseActivity implements BaseQuickAdapter.OnRecyclerViewItemClickListener, BaseQuickAdapter.OnRecyclerViewItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    Context mContext = this;
    KJHttp mKJHttp;
    List<MyCommissionModel> mList = new ArrayList<>();
    MyCommissionAdapter mAdapter;
    /**
     * The 1-based page number sent with each request.
     */
    int page = 1;
    /**
     * Only given to openLoadMore; the request does not send it.
     */
    int page_size = 10;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.ptrFrameLayout)
    PtrFrameLayout mPtrFrameLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;


    @Override
    public void setRootView() {
        setContentView(R.layout.activity_my_fx_goods);
        super.setRootView();
    }

    @Override
    public void initData() {
        super.initData();
        mKJHttp = new KJHttp();
        mAdapter = new MyCommissionAdapter(R.layout.item_commission_goods_new, mList, mContext);
        // Load-more is on from the start and reports to onLoadMoreRequested below.
        mAdapter.openLoadMore(page_size, true);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setOnRecyclerViewItemClickListener(this);
        mAdapter.setOnRecyclerViewItemChildClickListener(this);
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
        mRecyclerView.setAdapter(mAdapter);

        Common.refresh(mContext, mPtrFrameLayout, new OnRefreshBack() {
            @Override
            public void refresh() {
                // The backing data is cleared and the page reset before the page-1 request. The
                // response then fills the list from empty or switches to the empty state.
                mAdapter.getData().clear();
                page = 1;
                _getData();
            }
        });

        _getData();
    }

    /**
     * Sends the stored auth code and user id, the current page and the version code as GET
     * parameters, then sets the view state from the outcome.
     */
    private void _getData() {
        HttpParams params = new HttpParams();
        params.put("auth_code", User.getAuthCode(mContext));
        params.put("user_id", User.getUserId(mContext));
        params.put("page", page);
        params.put("versionCode", SystemUtils.getVersionCode(mContext));

        mKJHttp.get(LYF_API.myCommssion, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    ResultData resultData = JSON.parseObject(t, ResultData.class);
                    List<MyCommissionModel> data = JSON.parseArray(resultData.getResult(), MyCommissionModel.class);
                    // Example: page 1 returning [] shows the EMPTY state. Page 2 returning []
                    // turns load-more off and ends the loading round. A non-empty list is appended
                    // and the CONTENT state is shown.
                    if (data.size() <= 0 && page == 1) {
                        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    } else if (data.size() <= 0 && page > 1) {
                        mAdapter.openLoadMore(false);
                        mAdapter.notifyDataChangedAfterLoadMore(false);
                    } else {
                        mAdapter.notifyDataChangedAfterLoadMore(data, true);
                        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    }
                } catch (Exception e) {
                    // Any exception while parsing or reading the list switches the whole view to
                    // ERROR.
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // A network failure on any page, the first or a later one, shows the ERROR state.
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends the pull-to-refresh animation after success or failure.
                mPtrFrameLayout.refreshComplete();
            }
        });
    }

    @Override
    public void onItemClick(View view, int i) {
        // The clicked row's goods id opens GoodsInfoActivity through GoodsUtils.
        MyCommissionModel myCommissionModel = mAdapter.getItem(i);
        GoodsUtils.goGoodsInfo(mContext, GoodsInfoActivity.class, myCommissionModel.getGoods_id());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

        MyCommissionModel myCommissionModel = mAdapter.getItem(i);
        // Both values are built before the switch, so they are computed for any child click, not
        // only the share button. share_info is parsed into a Share, and goods_id is serialized to
        // JSON text.
        Share mShare = JSON.parseObject(myCommissionModel.getShare_info(), Share.class);
        String goods_id = JSON.toJSONString(myCommissionModel.getGoods_id());

        switch (view.getId()) {
            case R.id.share_btn:
                Intent intent = new Intent(mContext, ShareActivity.class);
                intent.putExtra("goods_id", goods_id);
                intent.putExtra("mShare", mShare);
                startActivityForResult(intent, 0);
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before fetching so the request asks for the next page.
        page++;
        _getData();
    }
}
