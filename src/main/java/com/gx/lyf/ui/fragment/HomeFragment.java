/*
 * Builds the home screen: a pull-to-refresh list of goods whose header holds a rotating ad banner,
 * a category grid and five hot-recommendation slots, plus a search box and a message button.
 * initData creates the HTTP client and goods adapter, then initWidget binds the views, wires the
 * banner, header and list, and starts the first load. _getData fetches the home payload. On
 * success it refills the parallel banner lists and the goods list in place, replaces the category
 * and recommendation lists, and then fills the header sections; a bad status, a parse error or a
 * network failure switches the state view to its error state. Clicks on banners, categories,
 * recommendations, goods and search each open another screen with ids or text taken from the
 * loaded data.
 */
package com.gx.lyf.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.common.util.JSONUtils;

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
import com.gx.lyf.model.CategoryModel;
import com.gx.lyf.model.Goods;
import com.gx.lyf.model.HotRecommendModel;
import com.gx.lyf.model.ResultData;
import com.gx.lyf.ui.BaseSupportFragment;
import com.gx.lyf.ui.activity.GoodsInfoActivity;
import com.gx.lyf.ui.activity.shop.CategoryActivity;
import com.gx.lyf.ui.activity.shop.GoodsListActivity;
import com.gx.lyf.ui.activity.user.MessageActivity;
import com.gx.lyf.ui.view.MyToast;
import com.kennyc.view.MultiStateView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.utils.KJLoger;

/*
首页
 */
@SuppressWarnings("unchecked")
public class HomeFragment extends BaseSupportFragment implements BaseQuickAdapter.OnRecyclerViewItemClickListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.ptrFrameLayout)
    PtrFrameLayout mPtrFrameLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;
    @BindView(R.id.search_input)
    EditText mSearch_input;
    //head view
    View header_view;

    Context mContext;
    KJHttp mKJHttp;
    HomeGoodsAdapter mGoodsAdapter;
    HomeCategoryAdapter mCategoryAdapter;
    /**
     * Grid inside the header that shows mCategoryList; _init_cate_data gives it a new adapter on
     * every successful load.
     */
    RecyclerView category;
    ConvenientBanner mConvenientBanner;
    /**
     * Text and image targets for the five hot-recommendation slots, filled in order from entries 0
     * to 4 of mHotRecommendList.
     */
    TextView title_1;
    TextView title_2;
    TextView title_3;
    TextView title_4;
    TextView title_5;

    TextView desc_1;
    TextView desc_2;
    TextView desc_3;
    TextView desc_4;
    TextView desc_5;

    ImageView img_1;
    ImageView img_2;
    ImageView img_3;
    ImageView img_4;
    ImageView img_5;


    /**
     * Backing list handed to the goods adapter when it is built; parsed goods are appended here
     * after each successful load.
     */
    List<Goods> mGoodsList = new ArrayList<>();
    /**
     * Banner image addresses, passed by reference to the banner's pages, so loads clear and refill
     * this same list rather than replacing it. mBannerListUrl and mBannerListType are filled in
     * step at the same index, giving each slide's link and ad type.
     */
    List<String> mBannerList = new ArrayList<>();
    List<String> mBannerListUrl = new ArrayList<>();
    List<String> mBannerListType = new ArrayList<>();

    //热门推荐列表
    List<HotRecommendModel> mHotRecommendList = new ArrayList<>();

    View hot_recommend_5;
    View hot_recommend_4;
    View hot_recommend_3;
    View hot_recommend_2;
    View hot_recommend_1;

    //分类列表
    List<CategoryModel> mCategoryList = new ArrayList<>();


    @OnClick(R.id.message_btn)
    void message_btn() {
        Common.openActivity(mContext, MessageActivity.class);
    }


    public HomeFragment() {

    }


    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_mian, container, false);
    }

    /**
     * Sets up mContext, the HTTP client and the goods adapter over mGoodsList; initWidget uses all
     * three, so this has to run before it.
     */
    @Override
    protected void initData() {
        super.initData();
        mContext = getActivity();
        mKJHttp = new KJHttp();
        mGoodsAdapter = new HomeGoodsAdapter(getActivity(), mContext, mGoodsList);
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        ButterKnife.bind(this, parentView);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        initToolbar(mToolbar);

        // The header is inflated with parentView only for layout parameters and is not attached;
        // it joins the list later as the goods adapter's header, so every header widget must be
        // looked up from header_view.
        header_view = getActivity().getLayoutInflater().inflate(R.layout.view_home_head, (ViewGroup) parentView, false);
        _init_hot_recommend_view();
        // The banner keeps the mBannerList object itself, so an in-place refill followed by
        // notifyDataSetChanged updates the slides; each page holder is built with the big default
        // banner drawable.
        mConvenientBanner = (ConvenientBanner) header_view.findViewById(R.id.convenientBanner);

        //封面图
        mConvenientBanner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView(R.mipmap.default_product_bg_big_banner);
                    }
                }, mBannerList)
                .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
        ;
        // The clicked position indexes all three parallel banner lists, which _getData always
        // fills together.
        mConvenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String url = mBannerListUrl.get(position);
                KJLoger.debug("data--->" + url);
                String type = mBannerListType.get(position);
                // ad_type "0" opens ad_link as a web page, "1" treats it as a goods id, and "2"
                // splits it on commas into the category id and name for the goods list.
                if (type.equals("0")) {
                    //URL
                    Common.openWebUrl(getActivity(), url);

                } else if (type.equals("1")) {
                    //传入的商品ID
                    GoodsUtils.goGoodsInfo(mContext, GoodsInfoActivity.class, url);
                } else if (type.equals("2")) {
                    //cat_id
                    String[] sourceStrArray = url.split(",");
                    // For type 2, ad_link needs at least one comma: for example "12,Shoes" splits
                    // into id "12" and name "Shoes".
                    GoodsUtils.goGoodsList(mContext, GoodsListActivity.class, sourceStrArray[0], sourceStrArray[1]);
                }
            }
        });

        // The header becomes part of the goods adapter, so the banner, categories and
        // recommendations scroll together with the goods rows.
        mGoodsAdapter.addHeaderView(header_view);
        mGoodsAdapter.setOnRecyclerViewItemClickListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mGoodsAdapter);

        // Horizontal drags go to the banner instead of starting a pull; each completed pull
        // reloads everything through _getData.
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        Common.refresh(mContext, mPtrFrameLayout, new OnRefreshBack() {
            @Override
            public void refresh() {
                _getData();
            }
        });

        // First load, started only after the adapter, the header and the refresh hook are in
        // place, because its callback fills all of them.
        _getData();
        //搜索框
        mSearch_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Empty input shows a toast and returns true to
                // consume the action; every other case returns false so default editor handling
                // still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key_str = mSearch_input.getText().toString();
                    //校验是否为空
                    if (key_str.length() > 0) {
                        // Only zero-length input is rejected, so text of just spaces is still
                        // sent; the query reaches GoodsListActivity as the "key" extra.
                        Intent intent = new Intent(mContext, GoodsListActivity.class);
                        intent.putExtra("key", key_str);
                        startActivity(intent);
                    } else {
                        MyToast.show(mContext, "请输入搜索关键字");
                        return true;
                    }
                }
                return false;
            }
        });

    }


    /**
     * Pages turn every 8000 ms while the fragment is visible; onPause stops the turning so it does
     * not run in the background.
     */
    @Override
    public void onResume() {
        super.onResume();
        //开始自动翻页
        mConvenientBanner.startTurning(8000);
    }


    @Override
    public void onPause() {
        super.onPause();
        //停止翻页
        mConvenientBanner.stopTurning();

    }

    /**
     * Requests the home payload with the stored auth code and user id. The reply is parsed as
     * ResultData, and only status 1 counts as success.
     */
    private void _getData() {
        HttpParams params = new HttpParams();
        params.put("auth_code", User.getAuthCode(mContext));
        params.put("user_id", User.getUserId(mContext));

        mKJHttp.get(LYF_API.getHomeData, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                ResultData resultData = JSON.parseObject(t, ResultData.class);
                KJLoger.debug("resultData:" + resultData);
                try {
                    if (resultData.getStatus() == 1) {
                        //数据列表数据清0
                        mGoodsAdapter.getData().clear();
                        mBannerList.clear();
                        JSONArray banner = JSONUtils.getJSONArray(resultData.getResult(), "banner", null);
                        //轮播列表数据清0
                        mBannerList.clear();
                        mBannerListUrl.clear();
                        mBannerListType.clear();
                        // If the payload has no banner array, banner stays null and length()
                        // throws, which the catch turns into the error state; a missing ad_thumb,
                        // ad_link or ad_type makes getString throw the same way.
                        for (int i = 0; i < banner.length(); i++) {
                            JSONObject item = banner.getJSONObject(i);
                            mBannerList.add(item.getString("ad_thumb"));
                            mBannerListUrl.add(item.getString("ad_link"));
                            mBannerListType.add(item.getString("ad_type"));
                        }

                        //分类列表
                        mCategoryList = JSON.parseArray(JSONUtils.getString(resultData.getResult(), "category", null), CategoryModel.class);

                        //热门推荐
                        mHotRecommendList = JSON.parseArray(JSONUtils.getString(resultData.getResult(), "hot_recommend", null), HotRecommendModel.class);

                        JSONArray goods = JSONUtils.getJSONArray(resultData.getResult(), "goods", null);
                        // Every goods entry gets item type 1. goods_agent, is_hot and is_new are
                        // read as ints, so a missing or non-numeric value throws and ends in the
                        // error state.
                        for (int i = 0; i < goods.length(); i++) {
                            JSONObject item = goods.getJSONObject(i);
                            Goods model = new Goods();
                            model.setItemType(1);
                            model.setGoods_id(item.getString("goods_id"));
                            model.setGoods_thumb(item.getString("goods_thumb"));
                            model.setGoods_name(item.getString("goods_name"));
                            model.setMarket_price(item.getString("market_price"));
                            model.setShop_price(item.getString("shop_price"));
                            model.setGoods_price(item.getString("goods_price"));
                            model.setShop_price_twice(item.getString("shop_price_twice"));
                            model.setCommission(item.getString("commission"));
                            model.setSales_count(item.getString("sales_count"));
                            model.setGoods_agent(item.getInt("goods_agent"));
                            model.setIs_hot(item.getInt("is_hot"));
                            model.setIs_new(item.getInt("is_new"));
                            model.setDiscount(item.getString("discount"));
                            model.setComment_count(item.getString("comment_count"));
                            model.setClick_count(item.getString("click_count"));
                            mGoodsList.add(model);
                        }
                        // Header sections are filled after the goods refresh.
                        // _init_hot_recommend_data reads entries 0 to 4, so fewer than five
                        // recommendations throw into the catch, and the error state appears even
                        // though goods and banners were already updated.
                        mGoodsAdapter.notifyDataSetChanged();


                        //初始化
                        _init_cate_data();
                        //热门推荐数据
                        _init_hot_recommend_data();

                        mConvenientBanner.notifyDataSetChanged();
                        KJLoger.debug("xxxxxxxxxxxxxxxxxxxx");
                        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);

                    } else {
                        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                    }
                } catch (Exception e) {
                    // Any exception raised while parsing or filling the header ends here, as a
                    // non-1 status does.
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                }


            }


            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the pull-to-refresh indicator once the request ends, whatever its
                // outcome.
                mPtrFrameLayout.refreshComplete();
            }
        });

    }


    /**
     * position goes straight to getData(), and the selected goods' goods_id is the only value
     * passed to GoodsInfoActivity.
     */
    @Override
    public void onItemClick(View view, int position) {
        Goods goods = mGoodsAdapter.getData().get(position);
        KJLoger.debug("log:" + goods.toString());
        Intent intent = new Intent(mContext, GoodsInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("goods_id", goods.getGoods_id());
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }


    //热门推荐view
    private void _init_hot_recommend_view() {

    }

    /**
     * Builds a new adapter over the current mCategoryList and shows it in a five-column grid. A
     * cat_id of "0" opens the full category screen; any other id opens the goods list for that
     * category, with its name as the second argument.
     */
    private void _init_cate_data() {
        mCategoryAdapter = new HomeCategoryAdapter(R.layout.item_home_category, mCategoryList, mContext);
        category.setLayoutManager(new GridLayoutManager(mContext, 5));
        category.setAdapter(mCategoryAdapter);
        mCategoryAdapter.notifyDataSetChanged();

        mCategoryAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(android.view.View view, int i) {
                CategoryModel item = mCategoryAdapter.getItem(i);
                String cate_id = item.getCat_id();
                if (cate_id.equals("0")) {
                    Common.openActivity(mContext, CategoryActivity.class);
                } else {
                    GoodsUtils.goGoodsList(mContext, GoodsListActivity.class, cate_id, item.getCat_name());
                }

            }
        });
    }


    //热门推荐列表数据
    private void _init_hot_recommend_data() {
        // Fills slots 1 to 5 from list positions 0 to 4. The null checks only skip null entries,
        // so the list must hold at least five items.
        final HotRecommendModel hotRecommend_1 = mHotRecommendList.get(0);
        if (hotRecommend_1 != null) {
            title_1.setText(hotRecommend_1.getAd_name());
            desc_1.setText(hotRecommend_1.getDesc());
            Glide.with(mContext).load(hotRecommend_1.getAd_thumb()).into(img_1);

        }


        final HotRecommendModel hotRecommend_2 = mHotRecommendList.get(1);
        if (hotRecommend_2 != null) {
            title_2.setText(hotRecommend_2.getAd_name());
            desc_2.setText(hotRecommend_2.getDesc());
            Glide.with(mContext).load(hotRecommend_2.getAd_thumb()).into(img_2);

        }


        final HotRecommendModel hotRecommend_3 = mHotRecommendList.get(2);
        if (hotRecommend_3 != null) {
            title_3.setText(hotRecommend_3.getAd_name());
            desc_3.setText(hotRecommend_3.getDesc());
            Glide.with(mContext).load(hotRecommend_3.getAd_thumb()).into(img_3);

        }


        final HotRecommendModel hotRecommend_4 = mHotRecommendList.get(3);
        if (hotRecommend_4 != null) {
            title_4.setText(hotRecommend_4.getAd_name());
            desc_4.setText(hotRecommend_4.getDesc());
            Glide.with(mContext).load(hotRecommend_4.getAd_thumb()).into(img_4);

        }


        final HotRecommendModel hotRecommend_5 = mHotRecommendList.get(4);
        if (hotRecommend_5 != null) {
            title_5.setText(hotRecommend_5.getAd_name());
            desc_5.setText(hotRecommend_5.getDesc());
            Glide.with(mContext).load(hotRecommend_5.getAd_thumb()).into(img_5);

        }

        // Each listener captures its slot's final local entry, so a click opens the ad_link from
        // the most recent load as a web page through OpenPage; every load sets the listeners
        // again.
        hot_recommend_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                OpenPage.openWebUrl(getActivity(), hotRecommend_1.getAd_link());
            }
        });

        hot_recommend_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                OpenPage.openWebUrl(getActivity(), hotRecommend_2.getAd_link());
            }
        });
        hot_recommend_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                OpenPage.openWebUrl(getActivity(), hotRecommend_3.getAd_link());
            }
        });
        hot_recommend_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                OpenPage.openWebUrl(getActivity(), hotRecommend_4.getAd_link());
            }
        });
        hot_recommend_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                OpenPage.openWebUrl(getActivity(), hotRecommend_5.getAd_link());
            }
        });


    }


}
