/*
 * Lists goods from the search endpoint for a category id or search key taken from the launching
 * Intent, with pull-to-refresh and a retry button on the error view. initData reads the extras,
 * derives the title and creates the HTTP client. initWidget then wires the toolbar, row clicks and
 * refresh, and sends the first request. Each response rebuilds the adapter over a freshly parsed
 * list, and a MultiStateView shows content, empty or error. Tapping a row opens goods details for
 * that row's goods id.
 */
package com.gx.lyf.ui.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alirezaafkar.toolbar.Toolbar;
import com.gx.lyf.BaseActivity;
import com.gx.lyf.R;
import com.gx.lyf.adapter.ListGoodsAdapter1;
import com.gx.lyf.common.Common;
import com.gx.lyf.common.GoodsUtils;
import com.gx.lyf.common.LYF_API;
import com.gx.lyf.common.User;
import com.gx.lyf.entity.OnRefreshBack;
import com.gx.lyf.model.ListGoodsModel;
import com.gx.lyf.model.ResultData;
import com.gx.lyf.ui.activity.GoodsInfoActivity;
import com.gx.lyf.ui.view.MyToast;
import com.gx.lyf.utils.SystemUtils;
import com.kennyc.view.MultiStateView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.utils.StringUtils;

public class GoodsListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    Context mContext = this;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @BindView(R.id.ptrFrameLayout)
    PtrFrameLayout  mPtrFrameLayout;
    KJHttp mKJHttp;

    ListView listview;
    ListGoodsAdapter1 myAdapter;

    /**
     * Sent as "page". Refresh sets it back to 1, and onSuccess uses it to separate an empty first
     * page from an empty later one.
     */
    int page =1;
    /**
     * Sent as "size", asking for 10 goods per request.
     */
    int page_size =10;
    /**
     * Filled from the "cate_id", "title" and "key" extras. Either mCate_id or key must be
     * non-empty, and each filter is added to the query only when it is non-empty.
     */
    String mCate_id,title,key;
    @Override
    public void setRootView() {
        setContentView(R.layout.activity_goos_list);
        super.setRootView();
    }


    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        mCate_id = intent.getStringExtra("cate_id");
        title = intent.getStringExtra("title");
        key = intent.getStringExtra("key");
        // With neither filter present the screen is closed. finish() does not return from this
        // method, so the lines below still execute.
        if(StringUtils.isEmpty(mCate_id) && StringUtils.isEmpty(key)){
            MyToast.show(mContext,"数据异常");
            this.finish();
        }
        // Only null is tested here, so an empty key still overrides the "title" extra with just
        // the prefix.
        if(key!=null){
            title = "搜索:"+key;
        }
        mKJHttp = new KJHttp();

    }

    /**
     * Backing rows for the adapter. Each successful response assigns a new list object to this
     * field.
     */
    List<ListGoodsModel> mGoodsList= new ArrayList<>();
    @Override
    public void initWidget() {
        super.initWidget();

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _goBack();
            }
        });
        mToolbar.setTitle(title);
        initToolbar(mToolbar);

        listview = (ListView) findViewById(R.id.listView);
        listview.setOnItemClickListener(this);

        mPtrFrameLayout.disableWhenHorizontalMove(true);
        Common.refresh(mContext, mPtrFrameLayout, new OnRefreshBack() {
            @Override
            public void refresh() {
                // Goes back to page 1 and clears the shown rows before requesting again.
                page = 1;
                mGoodsList.clear();
                myAdapter.notifyDataSetChanged();
                _getData();
            }
        });
        // view state 1: error page with reload button
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.reload_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _getData();
            }
        });
        // Issued before myAdapter is created on the next line. The success callback constructs and
        // binds its own adapter regardless.
        _getData();

        myAdapter = new ListGoodsAdapter1(this, this,mGoodsList);

    }

    /**
     * Collects the user's auth code and id, the optional c_id and key, the paging values and the
     * version code, then GETs the search endpoint asynchronously.
     */
    private void _getData() {
        HttpParams params = new HttpParams();
        params.put("auth_code",User.getAuthCode(mContext));
        params.put("user_id",User.getUserId(mContext));
        if(!StringUtils.isEmpty(mCate_id)){
            params.put("c_id",mCate_id);
        }
        if(!StringUtils.isEmpty(key)){
            params.put("key",key);
        }
        params.put("page",page);
        params.put("size",page_size);
        params.put("versionCode", SystemUtils.getVersionCode(this));
        mKJHttp.get(LYF_API.getSearch, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    // The response's result field is parsed as the goods array. Any parse or
                    // binding exception drops into the catch and shows the error view.
                    ResultData resultData = JSON.parseObject(t,ResultData.class);
                    mGoodsList = JSON.parseArray(resultData.getResult(),ListGoodsModel.class);
                    // Every response gets a brand-new adapter over just that response's rows, so
                    // earlier pages are not kept.
                    myAdapter = new ListGoodsAdapter1(GoodsListActivity.this, GoodsListActivity.this,mGoodsList);
                    listview.setAdapter(myAdapter);
                    // Example: page 1 with 0 goods shows the empty view. A later page with 0 goods
                    // hits a branch that changes nothing. Otherwise the content view appears, and
                    // setAdapter above has already bound the new rows.
                    if(page == 1 && mGoodsList.size()<=0){
                        //没有数据
                        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    }else if(page>1 && mGoodsList.size()<=0){
                        //底部没有更多数据
                    }else{
                        //显示数据
                        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    }

                }catch (Exception e){
                    //页面加载错误
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                //页面错误
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Called when the request ends, after either outcome, so the pull-to-refresh
                // header is released.
                mPtrFrameLayout.refreshComplete();
            }
        });

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the row at position from the current adapter and opens GoodsInfoActivity with its
        // goods id.
        ListGoodsModel goodsModel =(ListGoodsModel) myAdapter.getItem(position);
        GoodsUtils.goGoodsInfo(mContext,GoodsInfoActivity.class,goodsModel.getGoods_id());

    }
}
