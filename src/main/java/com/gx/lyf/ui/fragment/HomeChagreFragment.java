/*
 * Builds the shop home screen: a pull-to-refresh list of goods whose header holds an auto-turning
 * banner, a five-column category grid and five fixed recommendation slots. _getData requests one
 * page of home data from LYF_API.getHomeData. When page is 1 it also rebuilds the banner lists and
 * the category list and fills the header; on every page it turns the goods array into Goods items
 * for the list adapter. Pull-to-refresh and refreshdata reset page to 1 and clear the adapter
 * before fetching, while load-more increments page first, so page is the one cursor all three
 * share. Taps on banners, categories, slots and goods open goods, category, web or Common.openKf
 * pages, chosen by a type code that comes with the server data.
 */
package com.gx.lyf.ui.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.common.util.JSONUtils;
import cn.trinea.android.common.util.PreferencesUtils;

import com.alibaba.fastjson.JSON;
import com.alirezaafkar.toolbar.Toolbar;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gx.lyf.R;
import com.gx.lyf.adapter.HomeCategoryAdapter;
import com.gx.lyf.adapter.HomeGoodsAdapter;
import com.gx.lyf.adapter.NetworkImageHolderView;
import com.gx.lyf.common.Common;
import com.gx.lyf.common.GoodsUtils;
import com.gx.lyf.common.LYF_API;
import com.gx.lyf.common.OpenPage;
import com.gx.lyf.common.User;
import com.gx.lyf.entity.OnRefreshBack;
import com.gx.lyf.event.GetMessageBean;
import com.gx.lyf.model.CategoryModel;
import com.gx.lyf.model.Goods;
import com.gx.lyf.model.HotRecommendModel;
import com.gx.lyf.model.ResultData;
import com.gx.lyf.model.Share;
import com.gx.lyf.ui.BaseSupportFragment;
import com.gx.lyf.ui.activity.GoodsInfoActivity;
import com.gx.lyf.ui.activity.shop.CategoryActivity;
import com.gx.lyf.ui.activity.shop.CategoryItemActivity1;
import com.gx.lyf.ui.activity.shop.GoodsListActivity;
import com.gx.lyf.ui.activity.user.TestScanActivity;
import com.gx.lyf.ui.dialog.ShareQrDialog;
import com.gx.lyf.ui.view.BackToTopView;
import com.gx.lyf.ui.view.MyToast;
import com.gx.lyf.utils.SpUtils;
import com.gx.lyf.utils.SystemUtils;
import com.kennyc.view.MultiStateView;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.utils.DensityUtils;
import org.kymjs.kjframe.utils.KJLoger;

/**
 * 功    能: 首页
 */

public class HomeChagreFragment extends BaseSupportFragment implements BaseQuickAdapter.OnRecyclerViewItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    int time;
    /**
     * Goods layout code from the last home response; it is copied onto every Goods as its item
     * type and also saved to preferences under "display_type".
     */
    private int display_type;
    /**
     * Last value of index_ad_display from the server; only 1 makes home_linearlayout visible, and
     * any other value hides it.
     */
    private int index_ad_display;
    /* 首页底部广告 */
    private LinearLayout home_linearlayout;
    @BindView(R.id.btn_top)
    BackToTopView btn_top;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.ptrFrameLayout)
    PtrFrameLayout mPtrFrameLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;
    public static int ctrl_message = 0;
    String avatar;
    String info;
    Share mShare;
    View header_view;
    ConvenientBanner mConvenientBanner;
    RecyclerView category;
    /**
     * The five recommendation slot containers in the header; _init_hot_recommend_data attaches
     * their click listeners, and each one pairs with the title, desc and img field of the same
     * number.
     */
    View hot_recommend_1, hot_recommend_2, hot_recommend_3, hot_recommend_4, hot_recommend_5;
    TextView title_1, title_2, title_3, title_4, title_5;
    TextView desc_1, desc_2, desc_3, desc_4, desc_5;
    ImageView img_1, img_2, img_3, img_4, img_5;
    Context mContext;
    KJHttp mKJHttp;
    HomeGoodsAdapter mGoodsAdapter;
    /**
     * Holds the adapter's starting list; _getData later points this field at a new list for each
     * fetched page, which is only used to pass that page to the adapter.
     */
    List<Goods> mGoodsList = new ArrayList<>();
    HomeCategoryAdapter mCategoryAdapter;
    /**
     * Banner image URLs, shared by reference with the ConvenientBanner pages; entry i lines up
     * with entry i of mBannerListUrl and mBannerListType, and all three are cleared and refilled
     * together.
     */
    List<String> mBannerList = new ArrayList<>();

    List<String> mBannerListUrl = new ArrayList<>();//用于获取Banner的URL
    List<String> mBannerListType = new ArrayList<>();//用于获取Banner的Type

    List<HotRecommendModel> mHotRecommendList = new ArrayList<>();
    List<CategoryModel> mCategoryList = new ArrayList<>();
    private final int SCANER_CODE = 1;//扫描

    /**
     * One-based page cursor for the home feed; page 1 also rebuilds the header, and later pages
     * only append goods.
     */
    int page = 1;
    int page_size = 10;

    @BindView(R.id.search_input)
    EditText mSearch_input;

    /**
     * Last keyword read from the search box; getSerach sends it and then passes it on to
     * GoodsListActivity.
     */
    String key;
    public HomeChagreFragment() {
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The layout is inflated without attaching it to the container, so the fragment framework
        // can add the returned view itself.
        return inflater.inflate(R.layout.fragment_home_mian, container, false);
    }

    @Override
    protected void initData()
    {
        super.initData();

        mContext = getActivity();
        // A single KJHttp instance carries both the home feed and the search requests.
        mKJHttp = new KJHttp();
        // The first page request starts here, before the list adapter exists; its results arrive
        // later through the HttpCallBack.
        _getData();
        // The adapter is built on mGoodsList, the same list instance that is in that field at this
        // moment.
        mGoodsAdapter = new HomeGoodsAdapter(getActivity(), mContext, mGoodsList);
        Log.d("lyf", "HomeChagreFragment ischeck: "+SpUtils.getBoolean(mContext,"message"));

    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        ButterKnife.bind(this, parentView);
        // Registered on the activity context and removed again in onDestroyView, so each
        // registration has exactly one unregistration; a "share_sussce" broadcast shows the share
        // QR dialog.
        mContext.registerReceiver(broadcastReceiver1,new IntentFilter("share_sussce"));

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // The scanner opens only after both camera and external-storage permissions are
                // granted; a denial does nothing.
                Acp.getInstance(mContext).request(new AcpOptions.Builder().setPermissions(
                        Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).build(), new AcpListener()
                {


                    @Override
                    public void onGranted()
                    {
                        startActivity(new Intent(getActivity(), TestScanActivity.class));
                    }

                    @Override
                    public void onDenied(List<String> permissions)
                    {
                    }
                });

            }


        });

        initToolbar(mToolbar);

        // The header is inflated with parentView only as layout parent (attach false), because the
        // goods adapter inserts it as its header view.
        header_view = getActivity().getLayoutInflater().inflate(R.layout.view_home_head, (ViewGroup) parentView, false);

        // The header child views must be looked up before they are used, both here for the banner
        // and later when the data arrives.
        _init_hot_recommend_view();
        mConvenientBanner = (ConvenientBanner) header_view.findViewById(R.id.convenientBanner);

        //动态设置高度
        ViewGroup.LayoutParams para;
        para = mConvenientBanner.getLayoutParams();
        int w = DensityUtils.getScreenW(mContext);
        // Keeps the banner at 31% of screen width, for example 1080 px wide gives 1080 * 0.31 =
        // 334.8, cast to 334 px tall.
        para.height = (int) (w * 0.31);
        mConvenientBanner.setLayoutParams(para);

        // The banner pages read mBannerList by reference, so _getData refills that list and then
        // calls mConvenientBanner.notifyDataSetChanged instead of setting new pages.
        mConvenientBanner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView(R.mipmap.default_product_bg_big_banner);
                    }
                }, mBannerList)
                        //设置指示器的方向
                .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

        //设置点击监听
        mConvenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes the parallel URL and type lists, which _getData fills in the
                // same order as the banner images.
                String url =mBannerListUrl.get(position);
                KJLoger.debug("data--->"+url);
                String type=mBannerListType.get(position);
                // 0:url链接，1:商品详情，2:分类，3:客服，4:url链接
                if("0".equals(type)){
                    Common.openWebUrl(getActivity(),url);

                    Log.d("1111", "onItemClick() returned: " + ""+url);
                }else if("1".equals(type)){

                    GoodsUtils.goGoodsInfo(mContext,GoodsInfoActivity.class,url);
                }else if("2".equals(type)){

                    // For type 2 the link holds an id and a name split by a comma, for example
                    // "12,Shoes" gives id "12" and name "Shoes"; with no comma the [1] lookup
                    // throws.
                    String[] sourceStrArray = url.split(",");
                    GoodsUtils.goGoodsList(mContext,CategoryItemActivity1.class,sourceStrArray[0],sourceStrArray[1]);
                }else if("3".equals(type)){

                    Common.openKf(mContext);
                }else if("4".equals(type)){

                    Common.openWebUrl(getActivity(),url);
                }


            }

        });

        // Load-more is opened with page_size 10, and onLoadMoreRequested fetches the next page
        // through this fragment.
        mGoodsAdapter.openLoadMore(page_size, true);
        mGoodsAdapter.setOnLoadMoreListener(this);
        // The banner, category grid and recommendation slots scroll as the list header above the
        // goods.
        mGoodsAdapter.addHeaderView(header_view);
        mGoodsAdapter.setOnRecyclerViewItemClickListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mGoodsAdapter);

        // Stops the pull-to-refresh frame from reacting to horizontal swipes, such as swiping
        // through the banner pages.
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        Common.refresh(mContext, mPtrFrameLayout, new OnRefreshBack() {
            @Override
            public void refresh() {
                // Refresh starts over at page 1 and empties the adapter first, so the new first
                // page is not appended after the old goods.
                page = 1;

                mGoodsAdapter.getData().clear();
                mGoodsAdapter.notifyDataSetChanged();
                _getData();

            }
        });

        //软键盘搜索键触发搜索
        mSearch_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the IME search action is handled; the key is read and the search request is
                // sent before the empty-key check runs.
                if(i== EditorInfo.IME_ACTION_SEARCH){
                    key = mSearch_input.getText().toString();
                    getSerach();
                    // An empty key shows a toast and consumes the event by returning true; every
                    // other case returns false.
                    if(key.length()<=0){
                        MyToast.show(mContext,"请输入搜索关键字");
                        return true;
                    }
                }
                return false;
            }
        });

        // Hands the list to the back-to-top button so it can track and scroll this RecyclerView.
        btn_top.setRecyclerView(mRecyclerView, 6);
    }

    //刷新首页数据
    public void refreshdata()
    {
        page = 1;
        mGoodsAdapter.getData().clear();
        mGoodsAdapter.notifyDataSetChanged();
        _getData();
    }

    /**
     * Posts the keyword with the current page and the app version code; GoodsListActivity opens
     * only when the response status is 1, and any other status or a failure leaves the screen as
     * it is.
     */
    private void getSerach() {
        HttpParams params = new HttpParams();
        // The feed's shared page cursor is sent as the search page, so after some load-more calls
        // this value is above 1.
        params.put("key", key);
        params.put("page", page);
        params.put("versionCode", SystemUtils.getVersionCode(getActivity()));
        mKJHttp.post(LYF_API.getSearch, params, new HttpCallBack() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                ResultData resultData = JSON.parseObject(t, ResultData.class);
                if (resultData.getStatus() == 1) {
                    Intent intent = new Intent(mContext, GoodsListActivity.class);
                    intent.putExtra("key", key);
                    startActivity(intent);

                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }

            @Override
            public void onFinish() {

                super.onFinish();

            }

        });

    }

    /**
     * Looks up every header child once, right after header_view is inflated, so the fields are set
     * before _getData's first page reaches _init_hot_recommend_data.
     */
    private void _init_hot_recommend_view() {
        category = (RecyclerView) header_view.findViewById(R.id.category);

        hot_recommend_1 = header_view.findViewById(R.id.hot_recommend_1);
        hot_recommend_2 = header_view.findViewById(R.id.hot_recommend_2);
        hot_recommend_3 = header_view.findViewById(R.id.hot_recommend_3);
        hot_recommend_4 = header_view.findViewById(R.id.hot_recommend_4);
        hot_recommend_5 = header_view.findViewById(R.id.hot_recommend_5);

        title_1 = (TextView) header_view.findViewById(R.id.title_1);
        title_2 = (TextView) header_view.findViewById(R.id.title_2);
        title_3 = (TextView) header_view.findViewById(R.id.title_3);
        title_4 = (TextView) header_view.findViewById(R.id.title_4);
        title_5 = (TextView) header_view.findViewById(R.id.title_5);

        desc_1 = (TextView) header_view.findViewById(R.id.desc_1);
        desc_2 = (TextView) header_view.findViewById(R.id.desc_2);
        desc_3 = (TextView) header_view.findViewById(R.id.desc_3);
        desc_4 = (TextView) header_view.findViewById(R.id.desc_4);
        desc_5 = (TextView) header_view.findViewById(R.id.desc_5);

        img_1 = (ImageView) header_view.findViewById(R.id.img_1);
        img_2 = (ImageView) header_view.findViewById(R.id.img_2);
        img_3 = (ImageView) header_view.findViewById(R.id.img_3);
        img_4 = (ImageView) header_view.findViewById(R.id.img_4);
        img_5 = (ImageView) header_view.findViewById(R.id.img_5);

        home_linearlayout = (LinearLayout) header_view.findViewById(R.id.home_linearlayout);

    }


    /**
     * Fetches one page for the current page value with the user's auth code and id; the callback
     * updates the header only on page 1, appends goods on every page, and onFinish always ends the
     * pull-to-refresh animation.
     */
    public void _getData() {
        HttpParams params = new HttpParams();
        params.put("auth_code", User.getAuthCode(mContext));
        params.put("user_id", User.getUserId(mContext));
        params.put("page", page);
        params.put("versionCode", SystemUtils.getVersionCode(mContext));
        mKJHttp.get(LYF_API.getHomeData, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t)
            {
                super.onSuccess(t);

                // All parsing runs inside this try, so a missing key, a null array or too few
                // recommendation slots ends in the error view and not in a crash.
                try {
                    ResultData resultData = JSON.parseObject(t, ResultData.class);

                    if (resultData.getStatus() == 1) {

                        JSONObject result = JSONUtils.getJSONObject(t, "result", null);
                        display_type = JSONUtils.getInt(result, "display_type", 0);//商品展现形式
                        index_ad_display = JSONUtils.getInt(result, "index_ad_display", 0);//首页底部广告 1：显示
                        // The display type is also written to preferences, so it can be read
                        // outside this fragment.
                        PreferencesUtils.putInt(mContext, "display_type", display_type);

                        // Banners and categories are rebuilt only for the first page; later pages
                        // keep the header as it is.
                        if (page == 1) {
                            mBannerListUrl.clear();
                            mBannerListType.clear();

                            // The three banner lists are cleared and refilled in the same loop,
                            // which keeps their indexes aligned for the banner click handler.
                            JSONArray banner = JSONUtils.getJSONArray(resultData.getResult(), "banner", null);
                            mBannerList.clear();
                            for (int i = 0; i < banner.length(); i++) {
                                JSONObject object = banner.getJSONObject(i);

                                mBannerList.add(object.getString("ad_thumb"));
                                mBannerListUrl.add(object.getString("ad_link"));
                                mBannerListType.add(object.getString("ad_type"));
                            }

                            mCategoryList = JSON.parseArray(JSONUtils.getString(resultData.getResult(), "category", null), CategoryModel.class);
                        }

                        // The recommendation list is parsed again on every page, but it only
                        // reaches the header when page is 1.
                        mHotRecommendList = JSON.parseArray(JSONUtils.getString(resultData.getResult(), "hot_recommend", null), HotRecommendModel.class);

                        JSONArray goods = JSONUtils.getJSONArray(resultData.getResult(), "goods", null);

                        // A new list is built for each page so that only this page's goods are
                        // handed to the adapter.
                        mGoodsList = new ArrayList<Goods>();
                        for (int i = 0; i < goods.length(); i++) {
                            JSONObject object = goods.getJSONObject(i);

                            Goods item = new Goods();

                            // Each Goods takes the response's display_type as its item type;
                            // org.json getString and getInt throw on a missing key, which the
                            // catch below turns into the error view.
                            item.setItemType(display_type);
                            item.setGoods_id(object.getString("goods_id"));//商品ID
                            item.setGoods_thumb(object.getString("goods_thumb"));//商品缩略图
                            item.setGoods_h_img(object.getString("goods_h_img"));
                            item.setGoods_name(object.getString("goods_name"));//商品名称
                            item.setMarket_price(object.getString("market_price"));//原价
                            item.setShop_price(object.getString("shop_price"));//店铺价
                            item.setGoods_price(object.getString("goods_price"));
                            item.setShop_price_twice(object.getString("shop_price_twice"));
                            item.setCommission(object.getString("commission"));//佣金数
                            item.setSales_count(object.getString("sales_count"));//销售量
                            item.setGoods_agent(object.getInt("goods_agent"));//是否有代理
                            item.setIs_hot(object.getInt("is_hot"));//是否热销
                            item.setIs_new(object.getInt("is_new"));//是否新品

                            item.setDiscount(object.getString("discount"));//折扣

                            item.setComment_count(object.getString("comment_count"));//评论数量
                            item.setClick_count(object.getString("click_count"));//人气数量
                            item.setShare_info(object.getString("share_info"));
                            item.setCollect_count(object.getString("collect_count"));

                            mGoodsList.add(item);
                        }
                        //首页底部广告显示
                        if (index_ad_display == 1) {
                            home_linearlayout.setVisibility(View.VISIBLE);
                        } else {
                            home_linearlayout.setVisibility(View.GONE);
                        }

                        // An empty first page shows the empty state, an empty later page tells the
                        // adapter there is no more to load, and a non-empty page is appended with
                        // load-more left open.
                        if (mGoodsList.size() <= 0 && page == 1) {
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);

                        } else if (mGoodsList.size() <= 0 && page > 1) {
                            mGoodsAdapter.notifyDataChangedAfterLoadMore(false);

                        } else {
                            mGoodsAdapter.notifyDataChangedAfterLoadMore(mGoodsList, true);
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                        }

                        // The header widgets are filled only after the page-1 lists are in place;
                        // the banner reads mBannerList, which was refilled above.
                        if (page == 1) {
                            _init_hot_recommend_data();

                            mConvenientBanner.notifyDataSetChanged();
                        }

                        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    } else {
                        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                    }
                } catch (Exception e) {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                }

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                MyToast.show(mContext, "加载失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mPtrFrameLayout.refreshComplete();
            }

        });
    }

    /**
     * Binds the page-1 header: sets up the category grid with a new adapter, then fills the five
     * recommendation slots from indices 0 to 4 and gives each slot a click action by its ad_type.
     */
    private void _init_hot_recommend_data()
    {


        mCategoryAdapter = new HomeCategoryAdapter(R.layout.item_home_category, mCategoryList, mContext);
        // The category grid shows five columns, for example ten categories fill two rows.
        category.setLayoutManager(new GridLayoutManager(mContext, 5));
        category.setAdapter(mCategoryAdapter);
        mCategoryAdapter.notifyDataSetChanged();
        mCategoryAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i)
            {

                CategoryModel item = mCategoryAdapter.getItem(i);

                String cate_id = item.getCat_id();
                int ad_type = item.getAd_type();
                String url_name = item.getUrl_name();

                // A category id of "0" marks a special entry: ad_type 1 opens CategoryActivity,
                // ad_type 2 opens url_name as a web page, and every other item opens the goods
                // list for its own id and name.
                if("0".equals(cate_id) && ad_type==1)
                {
                    Common.openActivity(mContext, CategoryActivity.class);
                }
                else if("0".equals(cate_id) && ad_type==2)
                {
                    Common.openWebUrl(getActivity(),url_name);
                }else{
                    GoodsUtils.goGoodsList(mContext,CategoryItemActivity1.class,cate_id,item.getCat_name());
                }
            }
        });
        // The slots read indices 0 through 4, so the list needs at least five entries; with fewer,
        // get throws and the catch in _getData shows the error view.
        HotRecommendModel hotRecommend_1 = mHotRecommendList.get(0);
        if(hotRecommend_1!=null) {
            title_1.setText(hotRecommend_1.getAd_name());
            desc_1.setText(hotRecommend_1.getDesc());
            Glide.with(mContext).load(hotRecommend_1.getAd_thumb()).into(img_1);
        }

        HotRecommendModel hotRecommend_2 = mHotRecommendList.get(1);
        if(hotRecommend_2!=null) {
            title_2.setText(hotRecommend_2.getAd_name());
            desc_2.setText(hotRecommend_2.getDesc());
            Glide.with(mContext).load(hotRecommend_2.getAd_thumb()).into(img_2);

        }

        HotRecommendModel hotRecommend_3 = mHotRecommendList.get(2);
        if(hotRecommend_3!=null) {
            title_3.setText(hotRecommend_3.getAd_name());
            desc_3.setText(hotRecommend_3.getDesc());
            Glide.with(mContext).load(hotRecommend_3.getAd_thumb()).into(img_3);

        }

        HotRecommendModel hotRecommend_4 = mHotRecommendList.get(3);
        if(hotRecommend_4!=null) {
            title_4.setText(hotRecommend_4.getAd_name());
            desc_4.setText(hotRecommend_4.getDesc());
            Glide.with(mContext).load(hotRecommend_4.getAd_thumb()).into(img_4);

        }

        HotRecommendModel hotRecommend_5 = mHotRecommendList.get(4);
        if(hotRecommend_5!=null) {
            title_5.setText(hotRecommend_5.getAd_name());
            desc_5.setText(hotRecommend_5.getDesc());
            Glide.with(mContext).load(hotRecommend_5.getAd_thumb()).into(img_5);

        }

        // Slot click actions by ad_type: "0" opens ad_link as a web page, "1" treats it as a goods
        // id, "2" as "id,name" for a goods list, and "3" calls Common.openKf; any other value
        // attaches no listener.
        String ad_type1 = hotRecommend_1.getAd_type();
        if ("0".equals(ad_type1)) {
            hot_recommend_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The anonymous listener captures the local hotRecommend_1, so the link is
                    // read when the slot is clicked.
                    OpenPage.openWebUrl(getActivity(), hotRecommend_1.getAd_link());
                }
            });
        } else if ("1".equals(ad_type1)) {
            hot_recommend_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoodsUtils.goGoodsInfo(mContext, GoodsInfoActivity.class, hotRecommend_1.getAd_link());
                }
            });
        } else if ("2".equals(ad_type1)) {
            hot_recommend_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Same "id,name" format as the banner's type 2, for example "7,Toys" opens the
                    // list for id "7" named "Toys".
                    String[] sourceStrArray = hotRecommend_1.getAd_link().split(",");
                    GoodsUtils.goGoodsList(mContext, CategoryItemActivity1.class, sourceStrArray[0], sourceStrArray[1]);
                }
            });

        }else if ("3".equals(ad_type1)){
            hot_recommend_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Common.openKf(mContext);

                }
            });

        }

        // Slot 2 uses the same ad_type mapping as slot 1.
        String ad_type2 = hotRecommend_2.getAd_type();
        if ("0".equals(ad_type2)) {
            hot_recommend_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OpenPage.openWebUrl(getActivity(), hotRecommend_2.getAd_link());
                }
            });
        } else if ("1".equals(ad_type2)) {
            hot_recommend_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoodsUtils.goGoodsInfo(mContext, GoodsInfoActivity.class, hotRecommend_2.getAd_link());
                }
            });
        } else if ("2".equals(ad_type2)) {
            hot_recommend_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String[] sourceStrArray = hotRecommend_2.getAd_link().split(",");
                    GoodsUtils.goGoodsList(mContext, CategoryItemActivity1.class, sourceStrArray[0], sourceStrArray[1]);
                }
            });

        }else if ("3".equals(ad_type2)){
            hot_recommend_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Common.openKf(mContext);

                }
            });

        }

        // Slot 3 uses the same ad_type mapping as slot 1.
        String ad_type3 = hotRecommend_3.getAd_type();
        if ("0".equals(ad_type3)) {
            hot_recommend_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OpenPage.openWebUrl(getActivity(), hotRecommend_3.getAd_link());
                }
            });
        } else if ("1".equals(ad_type3)) {
            hot_recommend_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoodsUtils.goGoodsInfo(mContext, GoodsInfoActivity.class, hotRecommend_3.getAd_link());
                }
            });
        } else if ("2".equals(ad_type3)) {
            hot_recommend_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String[] sourceStrArray = hotRecommend_3.getAd_link().split(",");
                    GoodsUtils.goGoodsList(mContext, CategoryItemActivity1.class, sourceStrArray[0], sourceStrArray[1]);
                }
            });

        }else if ("3".equals(ad_type3)){
            hot_recommend_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Common.openKf(mContext);

                }
            });

        }

        // Slot 4 uses the same ad_type mapping as slot 1.
        String ad_type4 = hotRecommend_4.getAd_type();
        if ("0".equals(ad_type4)) {
            hot_recommend_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OpenPage.openWebUrl(getActivity(), hotRecommend_4.getAd_link());
                }
            });
        } else if ("1".equals(ad_type4)) {
            hot_recommend_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoodsUtils.goGoodsInfo(mContext, GoodsInfoActivity.class, hotRecommend_4.getAd_link());
                }
            });
        } else if ("2".equals(ad_type4)) {
            hot_recommend_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String[] sourceStrArray = hotRecommend_4.getAd_link().split(",");
                    GoodsUtils.goGoodsList(mContext, CategoryItemActivity1.class, sourceStrArray[0], sourceStrArray[1]);
                }
            });

        }else if ("3".equals(ad_type4)){
            hot_recommend_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Common.openKf(mContext);

                }
            });

        }

        // Slot 5 uses the same ad_type mapping as slot 1.
        String ad_type5 = hotRecommend_5.getAd_type();
        if ("0".equals(ad_type5)) {
            hot_recommend_5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OpenPage.openWebUrl(getActivity(), hotRecommend_5.getAd_link());
                }
            });
        } else if ("1".equals(ad_type5)) {
            hot_recommend_5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoodsUtils.goGoodsInfo(mContext, GoodsInfoActivity.class, hotRecommend_5.getAd_link());
                }
            });
        } else if ("2".equals(ad_type5)) {
            hot_recommend_5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String[] sourceStrArray = hotRecommend_5.getAd_link().split(",");
                    GoodsUtils.goGoodsList(mContext, CategoryItemActivity1.class, sourceStrArray[0], sourceStrArray[1]);
                }
            });

        }else if ("3".equals(ad_type5)){
            hot_recommend_5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Common.openKf(mContext);

                }
            });

        }



    }

    @Override
    public void onResume() {
        super.onResume();
        //开始自动翻页
        mConvenientBanner.startTurning(8000L);
        System.out.println("xlb Thread....");




    }

    @Override
    public void onPause() {
        super.onPause();
        //停止翻页
        mConvenientBanner.stopTurning();

    }

    @Override
    public void onItemClick(View view, int i) {
        // The clicked position is looked up in the adapter's live data list, which holds every
        // page loaded since the last reset.
        Goods goods = mGoodsAdapter.getData().get(i);

        KJLoger.debug("log:" + goods.toString());
        Intent intent = new Intent(mContext, GoodsInfoActivity.class);
        Bundle bundle = new Bundle();
        // GoodsInfoActivity gets the goods id as the "goods_id" extra inside a Bundle.
        bundle.putString("goods_id", goods.getGoods_id());
        intent.putExtras(bundle);
        getActivity().startActivity(intent);

    }

    /**
     * Opens the share QR dialog on each "share_sussce" broadcast while the fragment's view exists,
     * between initWidget and onDestroyView.
     */
    BroadcastReceiver broadcastReceiver1 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent)
        {

            ShareQrDialog shareQrDialog = new ShareQrDialog(mContext, getActivity());
            shareQrDialog.show();

        }
    };

    /**
     * 消息提醒
     */
    @OnClick(R.id.getmessage)
    void message_btn()
    {
        // Posts GetMessageBean(1) on the default EventBus; the fragment does not handle the result
        // itself.
        EventBus.getDefault().post(new GetMessageBean(1));
    }

    /**
     * Load-more callback: the cursor moves forward first, so _getData asks for the next page and
     * skips the header rebuild because page is now above 1.
     */
    @Override
    public void onLoadMoreRequested() {
        page++;
        _getData();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Unregisters on the same context used in initWidget, which keeps the registration paired
        // with the view's lifecycle.
        mContext.unregisterReceiver(broadcastReceiver1);
    }
}
