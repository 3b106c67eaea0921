/*
 * Lists the comments for one goods item, whose id comes from the fragment arguments under the key
 * mGoodsId, paging through the getCommentList endpoint with CommentAdapter. initData must run
 * before initWidget: it reads the id and builds the adapter that initWidget attaches and the
 * refresh callback uses. Pull-to-refresh resets page to 1 and clears the list, load-more
 * increments page, and each response appends rows, shows an empty-data view on an empty first
 * page, or ends paging. Once any request finishes, the progress bar is hidden and the refresh
 * indicator stopped.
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

//商品评论列表
public class TotalFriendsFargment extends BaseSupportFragment implements BaseQuickAdapter.OnRecyclerViewItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {


    private Context mContext;
    @BindView(R.id.ptrFrameLayout)
    PtrFrameLayout mPtrFrameLayout;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    CommentAdapter mCommentAdapter;
    KJHttp mKJHttp;
    /**
     * Placeholder shown by the adapter when the first page has no comments.
     */
    View empty_data_view;
    List<CommentModel> mList = new ArrayList<>();
    /**
     * page_size is sent to the server as size and also given to openLoadMore, so both use the same
     * page length.
     */
    int page = 1, page_size = 10;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    Bundle bundle = getArguments();
    /**
     * Goods id for the comment query, set in initData.
     */
    String mGoodsIds;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.total_friends_fg, container, false);
    }

    @Override
    protected void initData() {
        super.initData();
        // The fragment must be created with arguments; without them getArguments() returns null
        // and this line throws.
        mGoodsIds = getArguments().getString("mGoodsId");
        mContext = getActivity();
        mKJHttp = new KJHttp();
        mCommentAdapter = new CommentAdapter(R.layout.item_goods_comment, mList, mContext,getActivity(),1);
        mCommentAdapter.openLoadMore(page_size, true);
        mCommentAdapter.setOnLoadMoreListener(this);
        mCommentAdapter.setOnRecyclerViewItemClickListener(this);
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        ButterKnife.bind(this, root);
        // Inflated with the RecyclerView's parent only for layout params and not attached; it
        // appears only after setEmptyView on an empty first page.
        empty_data_view = getActivity().getLayoutInflater().inflate(R.layout.view_empty_data, (ViewGroup) mRecyclerView.getParent(), false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mCommentAdapter);

        Common.refresh(mContext, mPtrFrameLayout, new OnRefreshBack() {
            @Override
            public void refresh() {
                // page is reset before the request; notifyDataSetChanged makes the cleared list
                // visible at once instead of waiting for the response.
                page = 1;
                mCommentAdapter.getData().clear();
                mCommentAdapter.notifyDataSetChanged();
                _getData();
            }
        });

        _getData();

    }

    /**
     * Requests the current page of comments for mGoodsIds, with credentials, page size and app
     * version code.
     */
    private void _getData() {
        HttpParams params = new HttpParams();
        params.put("auth_code", User.getAuthCode(mContext));
        params.put("user_id", User.getUserId(mContext));
        params.put("goods_id", mGoodsIds);
        params.put("page", page);
        params.put("size", page_size);
        params.put("versionCode", SystemUtils.getVersionCode(mContext));

        mKJHttp.get(LYF_API.getCommentList, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                ResultData resultData = JSON.parseObject(t, ResultData.class);
                // Rows are read only when status is 1; any other status shows a toast and leaves
                // the list unchanged.
                if (resultData.getStatus() == 1) {
                    List<CommentModel> data = JSON.parseArray(resultData.getResult(), CommentModel.class);
                    // An empty page 1 shows empty_data_view; an empty page 2 or later turns
                    // load-more off. Example: page 2 returns nothing after a full page 1, so no
                    // more requests follow.
                    if (page == 1 && data.size() <= 0) {
                        empty_data_view.setVisibility(View.VISIBLE);
                        mCommentAdapter.setEmptyView(empty_data_view);
                        mCommentAdapter.notifyDataSetChanged();
                    } else if (page > 1 && data.size() <= 0) {
                        mCommentAdapter.notifyDataChangedAfterLoadMore(false);
                    } else {

                        // Appends this page's comments and keeps load-more enabled.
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
                // Hides the progress bar and stops the refresh indicator after success and failure
                // alike.
                mProgressBar.setVisibility(View.GONE);
                mPtrFrameLayout.refreshComplete();
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    /**
     * Advances to the next page and fetches it; the response is appended by
     * notifyDataChangedAfterLoadMore.
     */
    @Override
    public void onLoadMoreRequested() {
        page++;
        _getData();
    }

}
