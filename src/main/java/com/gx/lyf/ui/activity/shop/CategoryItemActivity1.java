/*
 * Shows a pull-to-refresh list of goods fetched from the goods-list endpoint for a category id or
 * a search key passed in the launching Intent. initData reads the extras and builds the title and
 * HTTP client. initWidget then wires the toolbar, row clicks, refresh and reload handlers, and
 * sends the first request. Each response replaces mGoodsList and the adapter wholesale, and a
 * MultiStateView switches between content, empty and error views. Tapping a row opens the goods
 * detail screen for that row's goods id.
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

public class CategoryItemActivity1 extends BaseActivity implements AdapterView.OnItemClickListener {
    Context mContext = this;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @BindView(R.id.ptrFrameLayout)
    PtrFrameLayout  mPtrFrameLayout;
    KJHttp mKJHttp;

    ListView listview;
    ListGoodsAdapter1 myadapter;
    /**
     * Page number sent as the "page" parameter. Refresh resets it to 1, and onSuccess compares it
     * with 1 to tell an empty first page from an empty later page.
     */
    int page =1;
    /**
     * Sent as "size", so each request asks the server for 10 goods per page.
     */
    int page_size =10;
    /**
     * mCate_id and key come from the "cate_id" and "key" extras. At least one must be non-empty or
     * initData closes the screen, and each is sent to the server only when non-empty.
     */
    String mCate_id,title,key;
    @Override
    public void setRootView() {
        setContentView(R.layout.activity_category_item);
        super.setRootView();
    }


    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        mCate_id = intent.getStringExtra("cate_id");
        title = intent.getStringExtra("title");
        key = intent.getStringExtra("key");
        // finish() does not leave this method, so the title and KJHttp setup below still run even
        // when the screen is closing.
        if(StringUtils.isEmpty(mCate_id) && StringUtils.isEmpty(key)){
            MyToast.show(mContext,"数据异常");
            this.finish();
        }
        // The check is for null, not emptiness: an empty "key" extra still replaces the title,
        // leaving only the prefix. Any non-null key wins over the "title" extra.
        if(key!=null){
            title = "搜索:"+key;
        }
        mKJHttp = new KJHttp();

    }

    /**
     * Holds the rows for the adapter. onSuccess swaps in a new list object, so the refresh handler
     * clears whichever list the latest response produced.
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
                // Restarts from the first page and clears the current rows, notifying the adapter
                // before refetching.
                page = 1;
                mGoodsList.clear();
                myadapter.notifyDataSetChanged();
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
        // The first request goes out before myadapter is assigned below. onSuccess builds and
        // binds its own adapter in any case.
        _getData();

        myadapter = new ListGoodsAdapter1(this, this,mGoodsList);

    }

    /**
     * Builds the query from the stored user's auth code and id, the optional c_id and key filters,
     * the paging values and the app version code. It then sends an asynchronous GET, whose outcome
     * arrives in the callbacks below.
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
        mKJHttp.get(LYF_API.getGoodsList, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    // The body is wrapped in ResultData, and its result field is parsed as the
                    // goods array. Any exception from parsing or binding falls to the catch and
                    // shows the error view.
                    ResultData resultData = JSON.parseObject(t,ResultData.class);
                    mGoodsList = JSON.parseArray(resultData.getResult(),ListGoodsModel.class);
                    ListGoodsModel itemTypeModel = new ListGoodsModel();
                    itemTypeModel.setItemType(1);
                    // A fresh adapter over the new list replaces the old one on every response, so
                    // pages do not accumulate: a page 2 response would show only page 2's rows.
                    myadapter = new ListGoodsAdapter1(CategoryItemActivity1.this, CategoryItemActivity1.this,mGoodsList);
                    listview.setAdapter(myadapter);
                    // Example: page 1 with 0 goods shows the empty view. Page 2 with 0 goods
                    // leaves the view state unchanged. Any non-empty page shows the content view.
                    if(page == 1 && mGoodsList.size()<=0){
                        //没有数据
                        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    }else if(page>1 && mGoodsList.size()<=0){
                        //底部没有更多数据
                        myadapter.notifyDataSetChanged();
                    }else{
                        //显示数据
                        myadapter.notifyDataSetChanged();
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
                // Runs once the request ends, after success or failure, releasing the
                // pull-to-refresh header.
                mPtrFrameLayout.refreshComplete();
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter's current list, and that row's goods id is handed to
        // GoodsUtils to open GoodsInfoActivity.
        ListGoodsModel goodsModel =(ListGoodsModel) myadapter.getItem(position);
        GoodsUtils.goGoodsInfo(mContext,GoodsInfoActivity.class,goodsModel.getGoods_id());

    }
}
