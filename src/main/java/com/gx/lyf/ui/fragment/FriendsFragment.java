/*
 * Shows a paged, pull-to-refresh list of comments for the goods id passed in the "mGoodsId"
 * argument. initData builds the adapter with load-more tied to the page size, and initWidget binds
 * the views, attaches the adapter and loads page 1. Each response either shows the empty view,
 * ends load-more or appends rows. Pull-to-refresh resets page to 1 and clears the rows, while the
 * adapter's load-more request increments page before fetching, so page always names the page being
 * requested.
 */
package com.gx.lyf.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gx.lyf.R;
import com.gx.lyf.adapter.CommentAdapter;
import com.gx.lyf.common.Common;
import com.gx.lyf.common.LYF_API;
import com.gx.lyf.common.User;
import com.gx.lyf.entity.OnRefreshBack;
import com.gx.lyf.model.CommentModel;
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

public class FriendsFragment extends BaseSupportFragment implements BaseQuickAdapter.OnRecyclerViewItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.ptrFrameLayout)
    PtrFrameLayout mPtrFrameLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    View empty_data_view;
    CommentAdapter mCommentAdapter;
    List<CommentModel> mList = new ArrayList();
    KJHttp mKJHttp;
    String mGoodsIds;
    /**
     * page counts from 1; page_size sets the size of each request and is also the threshold given
     * to openLoadMore.
     */
    int page = 1, page_size = 10;

    Bundle bundle = getArguments();
    private Context mContext;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.friends_fg, container, false);
    }

    @Override
    protected void initData() {
        super.initData();
        HomeChagreFragment.ctrl_message = 1;
        mGoodsIds = getArguments().getString("mGoodsId");
        mContext = getActivity();
        mKJHttp = new KJHttp();
        mCommentAdapter = new CommentAdapter(R.layout.item_goods_comment, mList, mContext, getActivity(), 1);
        // Opens load-more at the page size, and together with the listener set below this drives
        // onLoadMoreRequested.
        mCommentAdapter.openLoadMore(page_size, true);
        mCommentAdapter.setOnLoadMoreListener(this);
        mCommentAdapter.setOnRecyclerViewItemClickListener(this);

    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        ButterKnife.bind(this, parentView);
        // Inflated against the RecyclerView's parent for its layout params but not attached;
        // setEmptyView hands it to the adapter when the first page is empty.
        empty_data_view = getActivity().getLayoutInflater().inflate(R.layout.view_empty_data, (ViewGroup) mRecyclerView.getParent(), false);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mCommentAdapter);

        Common.refresh(mContext, mPtrFrameLayout, new OnRefreshBack() {
            @Override
            public void refresh() {
                // Resetting page before reloading points the request back at the first page, so
                // the empty-view case can apply again.
                page = 1;
                mCommentAdapter.getData().clear();
                mCommentAdapter.notifyDataSetChanged();
                _getData();
            }
        });
        _getData();

    }

    private void _getData() {
        HttpParams params = new HttpParams();
        params.put("auth_code", User.getAuthCode(mContext));
        params.put("user_id", User.getUserId(mContext));
        params.put("goods_id", mGoodsIds);
        params.put("page", page);
        params.put("size", page_size);
        params.put("versionCode", SystemUtils.getVersionCode(mContext));
        mKJHttp.get(LYF_API.getCommentListtype, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                ResultData resultData = JSON.parseObject(t, ResultData.class);
                if (resultData.getStatus() == 1) {
                    List<CommentModel> data = JSON.parseArray(resultData.getResult(), CommentModel.class);
                    // Cases: page 1 with no rows shows the empty view; page 3 with no rows tells
                    // the adapter there is nothing more to load; any non-empty page is appended
                    // with more loading still allowed.
                    if (page == 1 && data.size() <= 0) {
                        empty_data_view.setVisibility(View.VISIBLE);
                        mCommentAdapter.setEmptyView(empty_data_view);
                        mCommentAdapter.notifyDataSetChanged();
                    } else if (page > 1 && data.size() <= 0) {
                        mCommentAdapter.notifyDataChangedAfterLoadMore(false);
                    } else {
                        mCommentAdapter.notifyDataChangedAfterLoadMore(data, true);
                    }
                } else {
                    MyToast.show(mContext, "数据错误,请稍后再试");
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
                mPtrFrameLayout.refreshComplete();
            }
        });
    }

    @Override
    public void onItemClick(View view, int i) {
    }

    @Override
    public void onLoadMoreRequested() {
        // Increments page before fetching so the request asks for the next page; a failed request
        // does not roll page back.
        page++;
        _getData();
    }
}
