/*
 * Shows the shipping progress of one ordered item. initData reads the item id from the "rec_id"
 * extra and closes the screen when it is absent. initWidget sets up the toolbar, a header for the
 * carrier details and the list, then fetches. _getData sends the user's auth code, user id, item
 * id and app version to LYF_API.getTransport. It fills the header from the result's "tran" object
 * and appends the "tranInfo" entries to the adapter. initWidget uses the adapter built in
 * initData, so initData has to run first; a pull-to-refresh empties the list and repeats the same
 * fetch.
 */
package com.gx.lyf.ui.activity.shop;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.trinea.android.common.util.JSONUtils;

import com.alibaba.fastjson.JSON;
import com.alirezaafkar.toolbar.Toolbar;
import com.bumptech.glide.Glide;
import com.gx.lyf.BaseActivity;
import com.gx.lyf.R;
import com.gx.lyf.adapter.TransportAdapter;
import com.gx.lyf.common.Common;
import com.gx.lyf.common.LYF_API;
import com.gx.lyf.common.User;
import com.gx.lyf.entity.OnRefreshBack;
import com.gx.lyf.model.ResultData;
import com.gx.lyf.model.TranInfoModel;
import com.gx.lyf.ui.view.MyToast;
import com.gx.lyf.utils.SystemUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class TransportActivity extends BaseActivity {

    @BindView(R.id.emptyView)
    View emptyView;

    @BindView(R.id.progressBar)
    View mProgressBar;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.ptrFrameLayout)
    PtrFrameLayout mPtrFrameLayout;

    /**
     * The activity itself, used as the Context for the adapter, the request parameters, Glide and
     * toasts.
     */
    Context mContext = this;

    TransportAdapter mAdapter;

    KJHttp mKJHttp;
    /**
     * Backing list handed to the adapter in initData.
     */
    List<TranInfoModel> mList = new ArrayList<>();

    View header_view;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_transport);
        super.setRootView();
    }

    @Override
    public void initData() {
        super.initData();

        mAdapter = new TransportAdapter(R.layout.item_transport, mList, mContext);

        mKJHttp = new KJHttp();

        // Id of the ordered item, sent as order_goods_id; without it there is nothing to look up,
        // so the activity finishes.
        rec_id = getIntent().getStringExtra("rec_id");
        if (rec_id == null)
            finish();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _goBack();
            }
        });
        initToolbar(mToolbar);

        // Inflated against the RecyclerView's parent so its layout params resolve, but not
        // attached, because the adapter adds it as a header row.
        header_view = getLayoutInflater().inflate(R.layout.view_transport_top, (ViewGroup) mRecyclerView.getParent(), false);
        // Must run before any fetch, since onSuccess writes into these header views.
        _init_top_view();
        mAdapter.addHeaderView(header_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);


        // On pull-down the adapter's data is emptied and redrawn before refetching, so the fresh
        // entries replace the old ones instead of following them.
        Common.refresh(mContext, mPtrFrameLayout, new OnRefreshBack() {
            @Override
            public void refresh() {
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
                _getData();
            }
        });
        // First load; later loads come only from pull-to-refresh.
        _getData();
    }

    private void _init_top_view() {
        t_logo = (ImageView) header_view.findViewById(R.id.t_logo);
        t_name = (TextView) header_view.findViewById(R.id.t_name);
        t_code = (TextView) header_view.findViewById(R.id.t_code);
        t_tel = (TextView) header_view.findViewById(R.id.t_tel);
    }


    ImageView t_logo;
    TextView t_name, t_code, t_tel;


    String rec_id;

    private void _getData() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("auth_code", User.getAuthCode(mContext));
        httpParams.put("user_id", User.getUserId(mContext));
        httpParams.put("order_goods_id", rec_id);
        httpParams.put("versionCode", SystemUtils.getVersionCode(mContext));
        mKJHttp.get(LYF_API.getTransport, httpParams, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    // Parses the response, then the "tranInfo" string from its result into
                    // entries; any exception in this block, including while filling the header,
                    // ends in the generic error toast.
                    ResultData resultData = com.alibaba.fastjson.JSON.parseObject(t, ResultData.class);
                    String tranInfo = JSONUtils.getString(resultData.getResult(), "tranInfo", null);
                    List<TranInfoModel> list = com.alibaba.fastjson.JSON.parseArray(tranInfo, TranInfoModel.class);
                    // An empty list only reveals emptyView; the header keeps whatever it showed
                    // before.
                    if (list.size() <= 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        String tran = JSONUtils.getString(resultData.getResult(), "tran", null);
                        Glide.with(mContext).load(JSONUtils.getString(tran, "logo", null)).into(t_logo);
                        t_name.setText("物流公司："+JSONUtils.getString(tran, "tranName", ""));
                        t_code.setText("快递单号："+JSONUtils.getString(tran, "order_sn", ""));
                        emptyView.setVisibility(View.GONE);
                        // Appends the entries after the header row; false is passed as the
                        // load-more flag.
                        mAdapter.notifyDataChangedAfterLoadMore(list, false);
                    }
                } catch (Exception e) {
                    MyToast.show(mContext, "系统错误，请稍后再试!");
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after the response is handled, so both the first-load spinner and the
                // pull-to-refresh indicator stop.
                mProgressBar.setVisibility(View.GONE);
                mPtrFrameLayout.refreshComplete();
            }
        });
    }
}
