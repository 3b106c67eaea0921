/*
 * Lists the user's saved goods in a paged RecyclerView. initData builds the adapter with load-more
 * on and registers this activity for load-more and item clicks; initWidget attaches the adapter
 * and fetches page 1. Reaching the end advances page and appends the next page. Pull-to-refresh
 * empties the adapter and fetches page 1 again. Tapping a row opens the goods detail screen for
 * that item's goods_id.
 */
package com.gx.lyf.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.trinea.android.common.util.JSONUtils;

import com.alibaba.fastjson.JSON;
import com.alirezaafkar.toolbar.Toolbar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gx.lyf.BaseActivity;
import com.gx.lyf.R;
import com.gx.lyf.adapter.GoodsListAdapter;
import com.gx.lyf.common.Common;
import com.gx.lyf.common.LYF_API;
import com.gx.lyf.common.User;
import com.gx.lyf.entity.OnRefreshBack;
import com.gx.lyf.model.Goods;
import com.gx.lyf.model.ResultData;
import com.gx.lyf.ui.activity.GoodsInfoActivity;
import com.gx.lyf.ui.view.MyToast;
import com.gx.lyf.utils.SystemUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.utils.KJLoger;

//收藏

public class CollectActivity extends BaseActivity implements BaseQuickAdapter.OnRecyclerViewItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ptrFrameLayout)
    PtrFrameLayout mPtrFrameLayout;
    @BindView(R.id.progressBar)
    View mProgressBar;
    @BindView(R.id.emptyView)
    View emptyView;

    Context mContext = this;
    GoodsListAdapter mAdapter;
    List<Goods> mList = new ArrayList<>();
    KJHttp mKJHttp;
    int page = 1;
    /**
     * Passed to openLoadMore as the page length. It is not sent to the server.
     */
    int page_size = 10;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_common);
        super.setRootView();
    }

    @Override
    public void initData() {
        super.initData();
        mKJHttp = new KJHttp();
        //适配器
        mAdapter = new GoodsListAdapter(R.layout.item_list_goods_common, mList, mContext);
        // Page length is 10, with load-more enabled from the start.
        mAdapter.openLoadMore(page_size, true);
        mAdapter.setOnLoadMoreListener(this);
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
        mToolbar.setTitle("我的收藏");
        initToolbar(mToolbar);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        // Spinner for the first load; onFinish hides it.
        mProgressBar.setVisibility(View.VISIBLE);
        Common.refresh(mContext, mPtrFrameLayout, new OnRefreshBack() {
            @Override
            public void refresh() {
                // Clearing the data and resetting page stops the refetched page 1 from being
                // appended after the old rows.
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
        mKJHttp.get(LYF_API.getCollect, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // Any exception while parsing or reading the list lands in the catch, which shows
                // a generic error toast instead of letting the callback throw.
                try {
                    ResultData resultData = JSON.parseObject(t, ResultData.class);
                    // The goods array sits under a goods_list key inside the result field, read
                    // with null as the fallback.
                    String list = JSONUtils.getString(resultData.getResult(), "goods_list", null);
                    List<Goods> data = JSON.parseArray(list, Goods.class);
                    // Example: page 1 with no items shows the empty view. Page 3 with no items
                    // turns load-more off so the adapter stops asking. Any non-empty page is
                    // appended with load-more kept on.
                    if (data.size() <= 0 && page == 1) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else if (data.size() <= 0 && page > 1) {
                        mAdapter.openLoadMore(false);
                        emptyView.setVisibility(View.GONE);
                    } else {
                        // Appends instead of replacing, which is why refresh clears the data
                        // first.
                        mAdapter.notifyDataChangedAfterLoadMore(data, true);
                        emptyView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    MyToast.show(mContext, "系统错误，请稍后再试");
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mProgressBar.setVisibility(View.GONE);
                // Stops the pull indicator whether the request succeeded or failed.
                mPtrFrameLayout.refreshComplete();
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        Goods goods = mAdapter.getItem(position);
        KJLoger.debug("log:" + goods.toString());
        Intent intent = new Intent(mContext, GoodsInfoActivity.class);
        Bundle bundle = new Bundle();
        // The id travels in a Bundle under the "goods_id" key.
        bundle.putString("goods_id", goods.getGoods_id());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onLoadMoreRequested() {
        // Advancing page before the fetch makes _getData request the next page; refresh sets it
        // back to 1.
        page++;
        _getData();
    }
}
