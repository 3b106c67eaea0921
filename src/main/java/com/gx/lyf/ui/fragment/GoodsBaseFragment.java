/*
 * Fills a product detail screen from one server JSON result. initData stores the host activity as
 * mContext and initWidget binds the views, makes the banner square and sends banner taps to
 * onItemClick; setResult, which reads bound views and mContext, must come after both. setResult
 * reads the "goods", "pictures", "share_info", "comment" and "business" parts into the banner,
 * prices, commission rows, tags, comment list and a horizontal merchant price list. Clicks either
 * open pages or go to the onBaseItemClick callback, and scrolling goes to the OnScrollListener, so
 * the host must set both listeners before the user interacts.
 */
package com.gx.lyf.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.common.util.JSONUtils;

import com.alibaba.fastjson.JSON;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gx.lyf.R;
import com.gx.lyf.adapter.BuinessAdapter;
import com.gx.lyf.adapter.CommentAdapter;
import com.gx.lyf.adapter.NetworkImageHolderView;
import com.gx.lyf.common.LYF_API;
import com.gx.lyf.common.OpenPage;
import com.gx.lyf.common.User;
import com.gx.lyf.entity.SpaceItemDecoration;
import com.gx.lyf.model.BusinessModel;
import com.gx.lyf.model.CommentModel;
import com.gx.lyf.model.Share;
import com.gx.lyf.ui.BaseSupportFragment;
import com.gx.lyf.ui.activity.PictureAcitivity;
import com.gx.lyf.ui.activity.user.ShareActivity;
import com.gx.lyf.ui.dialog.ShareQrDialog;
import com.gx.lyf.ui.view.CustScrollView;
import com.gx.lyf.ui.view.MyToast;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.utils.DensityUtils;
import org.kymjs.kjframe.utils.KJLoger;
import org.kymjs.kjframe.utils.StringUtils;

/**
 * 商品信息
 */
public class GoodsBaseFragment extends BaseSupportFragment implements OnItemClickListener {

    /**
     * Receives the spec and comment button clicks once the login check passes; the host sets it
     * with setBaseItemClick, and those buttons call it without a null check.
     */
    onBaseItemClick mBaseItemClick;

    @BindView(R.id.goods_base_relayout)
    RelativeLayout goods_base_relayout;
    @BindView(R.id.goods_price)
    TextView goods_price;
    @BindView(R.id.nomral_one_tv_show)
    TextView nomral_one_tv_show;
    @BindView(R.id.nomral_two_tv_show)
    TextView nomral_two_tv_show;
    @BindView(R.id.nomral_three_tv_show)
    TextView nomral_three_tv_show;
    @BindView(R.id.distributor_one_tv_show)
    TextView distributor_one_tv_show;
    @BindView(R.id.distributor_two_tv_show)
    TextView distributor_two_tv_show;
    @BindView(R.id.nomral_money)
    TextView nomral_money;
    @BindView(R.id.distributor_one_money)
    TextView distributor_one_money;
    @BindView(R.id.distributor_two_money)
    TextView distributor_two_money;

    @BindView(R.id.comment_list_view)
    RecyclerView mCommentListView;

    @BindView(R.id.banner)
    ConvenientBanner mBanner;

    @BindView(R.id.goods_name)
    TextView mGoodsName;

    @BindView(R.id.goods_brief)
    TextView mGoodsBrief;

    @BindView(R.id.distribution_btn)
    Button mDistributionBtn;

    @BindView(R.id.spu_btn)
    TextView mSpuBtn;

    @BindView(R.id.shop_price)
    TextView shop_price;

    @BindView(R.id.goods_tags_view)
    TagFlowLayout mGoodsTagsView;

    @BindView(R.id.shipping_fee)
    TextView shipping_fee;

    @BindView(R.id.sales_count)
    TextView sales_count;

    @BindView(R.id.goods_agent)
    ImageView goods_agent;

    @BindView(R.id.custScrollView)
    CustScrollView mCustScrollView;

    @BindView(R.id.shop_price_twice)
    TextView shop_price_twice;

    @BindView(R.id.reduce_logo)
    ImageView reduce_logo;

    @BindView(R.id.reduce_text)
    TextView reduce_text;

    @BindView(R.id.reduce_layour)
    RelativeLayout reduce_layour;

    @BindView(R.id.category_business)
    RecyclerView category_business;

    @BindView(R.id.business_relayout)
    LinearLayout business_relayout;

    @BindView(R.id.buiness_line1)
    View buiness_line1;

    @BindView(R.id.buiness_line2)
    View buiness_line2;

    @BindView(R.id.distributor_two_tv_one_show)
    TextView distributor_two_tv_one_show;

    @BindView(R.id.distributor_two_tv_two_show)
    TextView distributor_two_tv_two_show;

    @BindView(R.id.distributor_two_tv_three_show)
    TextView distributor_two_tv_three_show;

    @BindView(R.id.fragment_goods_money)
    LinearLayout fragment_goods_money;

    @BindView(R.id.market_price)
    TextView market_price;

    BuinessAdapter buinessAdapter;

    @BindView(R.id.distributor_three_tv_show)
    TextView distributor_three_tv_show;


    Context mContext;

    List<BusinessModel> businessModelList;


    /**
     * Values cached from the "goods" object in setResult; goods_id is later sent to ShareActivity
     * by the share button.
     */
    private int is_reduce;
    private String reduce_str;
    private String logo;
    private String goods_id;
    private int goods_commission_status;

    //网络图片
    ArrayList<String> mBannerData = new ArrayList<>();
    /**
     * Root result passed to setResult; mGoods and mPictures are its "goods" object and "pictures"
     * array.
     */
    JSONObject mResult;
    JSONObject mGoods;
    JSONArray mPictures;
    /**
     * Parsed with fastjson from the "share_info" string and passed unchanged to ShareActivity as
     * the "mShare" extra.
     */
    Share mShare;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_goods_base, container, false);
    }

    /**
     * Rebuilds every product section from result; each section reads its own key and uses defaults
     * when keys are missing.
     */
    public void setResult(JSONObject result) {
        mResult = result;
        mGoods = JSONUtils.getJSONObject(mResult, "goods", null);
        mPictures = JSONUtils.getJSONArray(mResult, "pictures", null);
        mShare = JSON.parseObject(JSONUtils.getString(mResult, "share_info", null), Share.class);

        // Missing keys fall back to 0 or "", so a product without reduction data takes the hidden
        // branch below.
        is_reduce = JSONUtils.getInt(mGoods, "is_reduce", 0);
        reduce_str = JSONUtils.getString(mGoods, "reduce_str", "");
        logo = JSONUtils.getString(mGoods, "logo", "");
        goods_id = JSONUtils.getString(mGoods, "goods_id", "");//商品的id
        goods_commission_status = JSONUtils.getInt(mGoods, "goods_commission_status", 0);//商品是否开启佣金 1=开启 0=关闭

        // Only 1 shows the reduction row and 0 hides it; any other value leaves its visibility
        // unchanged.
        if (is_reduce == 1) {
            reduce_layour.setVisibility(View.VISIBLE);
            reduce_text.setText(reduce_str);
            Glide.with(getContext()).load(logo).centerCrop().error(R.mipmap.ic_avatar).into(reduce_logo);
        } else if (is_reduce == 0) {
            reduce_layour.setVisibility(View.GONE);
            reduce_logo.setVisibility(View.GONE);
            reduce_text.setVisibility(View.GONE);
        }

        // The banner uses each picture's "img_url". If one entry fails to parse, the URLs read
        // before it stay and a toast is shown. With no pictures, the single "goods_img" URL is
        // used.
        if (mPictures != null && mPictures.length() > 0) {
            try {
                mBannerData.clear();
                for (int i = 0; i < mPictures.length(); i++) {
                    JSONObject object = mPictures.getJSONObject(i);
                    mBannerData.add(object.getString("img_url"));
                }
            } catch (Exception e) {
                MyToast.show(mContext, "数据错误,请稍后再试！");
            }
        } else {
            mBannerData.add(JSONUtils.getString(mGoods, "goods_img", ""));
        }

        //网络图片
        mBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                // Each banner page holder gets the default product image resource.
                return new NetworkImageHolderView(R.mipmap.default_product_bg_nano);
            }
        }, mBannerData).setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        mGoodsName.setText(JSONUtils.getString(mGoods, "goods_name", ""));
        nomral_money.setText(JSONUtils.getString(mGoods, "goods_info_user", ""));//普通商品的价格
        distributor_one_money.setText(JSONUtils.getString(mGoods, "goods_info_user1", ""));//一级分销商的商品价格
        distributor_two_money.setText(JSONUtils.getString(mGoods, "goods_info_user2", ""));//二级分销商的商品价格
        //商品是否开启佣金 1=开启 0=关闭
        if (goods_commission_status == 0) {
            // Status 0 hides the commission panel and 1 shows it; other values keep its current
            // visibility.
            fragment_goods_money.setVisibility(View.GONE);
        } else if (goods_commission_status == 1) {
            fragment_goods_money.setVisibility(View.VISIBLE);
        }

        String str_nomral_one = JSONUtils.getString(mGoods, "commission_1", "");
        float nomral_one_f1 = (float) StringUtils.toDouble(str_nomral_one);
        nomral_one_tv_show.setText("￥" + nomral_one_f1);
        String str_nomral_two = JSONUtils.getString(mGoods, "commission_2", "");
        float nomral_two_f2 = (float) StringUtils.toDouble(str_nomral_two);
        nomral_two_tv_show.setText("￥" + nomral_two_f2);
        String str_nomral_three = JSONUtils.getString(mGoods, "commission_3", "");
        float nomral_three_f3 = (float) StringUtils.toDouble(str_nomral_three);
        nomral_three_tv_show.setText("￥" + nomral_three_f3);
        //一级分销商的佣金
        String str_distributor_one_01 = JSONUtils.getString(mGoods, "shop_price_commission_1", "");
        // The shop_price_commission_1..3 values fill distributor_one_tv_show,
        // distributor_two_tv_show and distributor_three_tv_show, in that order.
        float distributor_one_f1_one = (float) StringUtils.toDouble(str_distributor_one_01);
        distributor_one_tv_show.setText("￥" + distributor_one_f1_one);
        String str_distributor_one_02 = JSONUtils.getString(mGoods, "shop_price_commission_2", "");
        float distributor_one_f2_two = (float) StringUtils.toDouble(str_distributor_one_02);
        distributor_two_tv_show.setText("￥" + distributor_one_f2_two);
        String str_distributor_one_03 = JSONUtils.getString(mGoods, "shop_price_commission_3", "");
        float distributor_one_f3_three = (float) StringUtils.toDouble(str_distributor_one_03);
        distributor_three_tv_show.setText("￥" + distributor_one_f3_three);
        //二级分销商的佣金

        String str_distributor_two_01 = JSONUtils.getString(mGoods, "shop_price_twice_commission_1", "");
        // The shop_price_twice_commission_1..3 values fill the
        // distributor_two_tv_one/two/three_show views.
        float distributor_two_f1_one = (float) StringUtils.toDouble(str_distributor_two_01);
        distributor_two_tv_one_show.setText("￥" + distributor_two_f1_one);
        String str_distributor_two_02 = JSONUtils.getString(mGoods, "shop_price_twice_commission_2", "");
        float distributor_two_f2_two = (float) StringUtils.toDouble(str_distributor_two_02);
        distributor_two_tv_two_show.setText("￥" + distributor_two_f2_two);
        String str_distributor_two_03 = JSONUtils.getString(mGoods, "shop_price_twice_commission_3", "");
        float distributor_two_f3_three = (float) StringUtils.toDouble(str_distributor_two_03);
        distributor_two_tv_three_show.setText("￥" + distributor_two_f3_three);
        //设置分享

        mDistributionBtn.setText(JSONUtils.getString(mGoods, "goods_dis_explain", "") + JSONUtils.getString(mGoods, "commission", "") + "/单");

        // The brief is shown only when it is longer than three characters, e.g. "abc" hides the
        // view and "abcd" shows it.
        String goods_brief = JSONUtils.getString(mGoods, "goods_brief", "");
        if (goods_brief.length() > 3) {
            mGoodsBrief.setText(goods_brief);
            mGoodsBrief.setVisibility(View.VISIBLE);
        } else {
            mGoodsBrief.setVisibility(View.GONE);
        }
        // Each price line puts the raw server value into a string resource format and then renders
        // the result as HTML.
        shop_price.setText(Html.fromHtml(getString(R.string.goods_info_price, JSONUtils.getString(mGoods, "shop_price", ""))));//会员价

        goods_price.setText(Html.fromHtml(getString(R.string.goods_info_price, JSONUtils.getString(mGoods, "goods_price", ""))));//原价格

        shipping_fee.setText(Html.fromHtml(getString(R.string.shipping_fee, JSONUtils.getString(mGoods, "shipping_fee", ""))));//邮费

        sales_count.setText(Html.fromHtml(getString(R.string.sales_count, JSONUtils.getString(mGoods, "sales_count", ""))));//销量

        market_price.setText(Html.fromHtml(getString(R.string.goods_market_price, JSONUtils.getString(mGoods, "market_price", ""))));//市场价
        //为了删除线字体的变化
        market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        //市场价区的开关
        if (JSONUtils.getInt(mGoods, "is_market_price_zone", 0) == 1) {
            // A product in the market price zone (flag 1) hides the struck-through market price;
            // any other value shows it.
            market_price.setVisibility(View.GONE);
        } else {
            market_price.setVisibility(View.VISIBLE);
        }

        // Shows one of two agent icons: the yes icon when "goods_agent" is 1, otherwise the no
        // icon.
        if (JSONUtils.getInt(mGoods, "goods_agent", 0) == 1) {
            goods_agent.setImageResource(R.mipmap.ic_fxs_yes);
        } else {
            goods_agent.setImageResource(R.mipmap.ic_fxs_no);
        }

        shop_price_twice.setText(Html.fromHtml(getString(R.string.goods_info_price, JSONUtils.getString(mGoods, "shop_price_twice", ""))));//二级分销商的会员价

        mSpuBtn.setText(Html.fromHtml(getString(R.string.goods_spu_btn, JSONUtils.getString(mGoods, "spe_name", ""))));

        // A missing "tags" key gives an empty array, so the tag layout shows no tags.
        String[] goods_tags = JSONUtils.getStringArray(mGoods, "tags", new String[0]);

        mGoodsTagsView.setAdapter(new TagAdapter<String>(goods_tags) {
            @Override
            public View getView(FlowLayout parent, int position, String name) {
                // Each tag is a separate TextView inflated from view_goods_tag.
                TextView tagView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.view_goods_tag, parent, false);
                tagView.setText(name);
                return tagView;
            }
        });

        // A missing "comment" array or a missing key in any entry ends this block; the error is
        // only logged, and the list is left without this adapter.
        try {
            List<CommentModel> commentModelList = new ArrayList<>();
            JSONArray comment_array = JSONUtils.getJSONArray(mResult, "comment", null);
            for (int i = 0; i < comment_array.length(); i++) {
                CommentModel item = new CommentModel();
                JSONObject object = comment_array.getJSONObject(i);
                // Every field is read with getString, so each comment entry must have all seven
                // keys.
                item.setAdd_time(object.getString("add_time"));
                item.setAvatar(object.getString("avatar"));
                item.setComment_rank(object.getString("comment_rank"));
                item.setContents(object.getString("contents"));
                item.setGoods_attr(object.getString("goods_attr"));
                item.setNickname(object.getString("nickname"));
                item.setZan_count(object.getString("zan_count"));
                commentModelList.add(item);
            }

            mCommentListView.setLayoutManager(new LinearLayoutManager(mContext));
            CommentAdapter commentAdapter = new CommentAdapter(R.layout.item_goods_index_comment, commentModelList, mContext, getActivity(), 0);
            mCommentListView.setAdapter(commentAdapter);

            // With no comments, the adapter shows a grey left-aligned "暂无评论" text with 10dp
            // padding on every side.
            if (commentModelList.size() <= 0) {
                TextView empty_comment_view = new TextView(mContext);
                empty_comment_view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                empty_comment_view.setText("暂无评论");
                int dp = DensityUtils.dip2px(mContext, 10);
                empty_comment_view.setTextColor(Color.parseColor("#999999"));
                empty_comment_view.setPadding(dp, dp, dp, dp);
                empty_comment_view.setGravity(Gravity.LEFT);
                commentAdapter.setEmptyView(empty_comment_view);
            }
        } catch (Exception e) {
            KJLoger.debug("商品评论解析失败");
        }
        // Each scroll offset is forwarded to the listener given to setOnScrollListener, which must
        // be set before the first scroll.
        mCustScrollView.setOnScrollListener(new CustScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                onScrollListener.onScroll(scrollY);
            }
        });

        // Defaults to an empty array, so a missing "business" key hides the comparison section and
        // both separator lines.
        JSONArray business = JSONUtils.getJSONArray(mResult, "business", new JSONArray());
        if (business.length() == 0) {  //判断长度是否为0
            business_relayout.setVisibility(View.GONE);
            buiness_line1.setVisibility(View.GONE);
            buiness_line2.setVisibility(View.GONE);
        } else if (business.length() >= 1) {
            business_relayout.setVisibility(View.VISIBLE);
            buiness_line1.setVisibility(View.VISIBLE);
            buiness_line2.setVisibility(View.VISIBLE);
            // A new list is built on each call. If a JSONException stops parsing, the merchants
            // read so far are still shown by initbuinessData.
            businessModelList = new ArrayList<BusinessModel>();

            try {
                for (int i = 0; i < business.length(); i++) {
                    BusinessModel businessModel = new BusinessModel();
                    JSONObject object = business.getJSONObject(i);
                    businessModel.setBusiness_logo(object.getString("business_logo"));
                    businessModel.setBusiness_name(object.getString("business_name"));
                    businessModel.setBusiness_price(object.getString("business_price"));
                    businessModel.setBusinesslink(object.getString("businesslink"));
                    businessModelList.add(businessModel);
                }
            } catch (JSONException e) {
                KJLoger.debug("没有货价对比，解析失败");
            }
            //放入适配器，进行循环显示在recycleview上
            initbuinessData();
        }

    }

    //初始化recycleview数据
    private void initbuinessData() {
        // Shows businessModelList in a horizontal list with a SpaceItemDecoration of 22. The click
        // handler looks up each merchant by position.
        buinessAdapter = new BuinessAdapter(R.layout.item_goods_buiness, businessModelList, mContext);
        int spacingInPixels = 22;
        category_business.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//布局设置为水平循环排列
        category_business.setLayoutManager(linearLayoutManager);
        category_business.setAdapter(buinessAdapter);
        buinessAdapter.notifyDataSetChanged();

        buinessAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // Only the four merchant names listed open their link in a web page; any other
                // name does nothing on tap.
                BusinessModel item = buinessAdapter.getItem(i);
                String name = item.getBusiness_name();
                switch (name) {
                    case "京东":
                        OpenPage.openWebUrl(getActivity(), item.getBusinesslink());
                        break;
                    case "淘宝":
                        OpenPage.openWebUrl(getActivity(), item.getBusinesslink());
                        break;
                    case "天猫":
                        OpenPage.openWebUrl(getActivity(), item.getBusinesslink());
                        break;
                    case "苏宁易购":
                        OpenPage.openWebUrl(getActivity(), item.getBusinesslink());
                        break;
                    default:
                        break;
                }

            }
        });
    }


    @Override
    protected void initData() {
        super.initData();
        // initWidget and setResult read mContext, so it must be set before either one runs.
        mContext = getActivity();
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        // Binding must happen before any @BindView field is touched, including the banner sizing
        // below.
        ButterKnife.bind(this, parentView);

        //设置图片轮播高度
        DensityUtils.px2dip(mContext, DensityUtils.getScreenW(mContext));
        // The banner height is set to the screen width in pixels, making it square, e.g. a 1080px
        // wide screen gives a 1080px tall banner.
        ViewGroup.LayoutParams layoutParams = mBanner.getLayoutParams();
        layoutParams.height = DensityUtils.getScreenW(mContext);
        mBanner.setLayoutParams(layoutParams);

        // Banner page taps arrive at onItemClick(int).
        mBanner.setOnItemClickListener(this);
    }


    /**
     * Replaces the HTML-formatted spec text from setResult with plain text.
     */
    public void setSpuBtnText(String txt) {
        mSpuBtn.setText(txt);
    }

    public void setBaseItemClick(onBaseItemClick baseItemClick) {
        this.mBaseItemClick = baseItemClick;
    }

    @Override
    @OnClick({R.id.spu_btn, R.id.distribution_btn, R.id.goods_base_relayout, R.id.goods_comment})
    public void onClick(View v) {
        // The spec, share and comment buttons first call User.CkLogin with their own request
        // number and act only if it returns true. The info row opens the distribution explanation
        // page without a login check.
        switch (v.getId()) {
            case R.id.spu_btn:
                if (User.CkLogin(mContext, getActivity(), 79)) {
                    mBaseItemClick.onSpuBtnClick();
                }
                break;
            case R.id.goods_base_relayout:
                //打开分销说明页面
                OpenPage.openWebUrl(getActivity(), LYF_API.DistributionExplain);
                break;
            //分享按钮
            case R.id.distribution_btn:
                if (User.CkLogin(mContext, getActivity(), 78)) {
                    // The request code 0 here is not checked in onActivityResult; only the result
                    // code there decides whether the QR dialog appears.
                    Intent intent = new Intent(getActivity(), ShareActivity.class);
                    intent.putExtra("goods_id", goods_id);
                    intent.putExtra("mShare", mShare);
                    startActivityForResult(intent, 0);
                }
                break;
            case R.id.goods_comment:
                if (User.CkLogin(mContext, getActivity(), 80)) {
                    mBaseItemClick.onCommentBtnClick();
                }
                break;
        }

    }

    @Override
    public void onItemClick(int position) {
        // The tapped position is only logged; PictureAcitivity always receives the full URL list.
        Log.d("BNNNER", "onItemClick: " + position);
        Intent intent = new Intent();
        intent.putStringArrayListExtra("mBannerData", mBannerData);
        intent.setClass(getActivity(), PictureAcitivity.class);
        startActivity(intent);

    }

    /**
     * Implemented by the host and passed in with setBaseItemClick; onClick calls it only after a
     * successful login check.
     */
    public interface onBaseItemClick {
        void onSpuBtnClick();

        void onCommentBtnClick();
    }

    /**
     * Lets the host follow the vertical scroll offset of CustScrollView.
     */
    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    private OnScrollListener onScrollListener;


    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    //获取用户分享推广二维码返回结果并且进行处理
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child activity that returns RESULT_OK opens the share QR dialog, since requestCode
        // is not checked.
        switch (resultCode) {
            case Activity.RESULT_OK:
                ShareQrDialog shareQrDialog = new ShareQrDialog(mContext, getActivity());
                shareQrDialog.show();
                break;

        }
    }

}
