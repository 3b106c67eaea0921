/*
 * Wires a GoodsBaseFragment to its layout with ButterKnife. The constructor looks up each view by
 * resource id, stores it in a field of the target, and attaches debounced click listeners that
 * forward clicks from four views to the target's single onClick. Every lookup is required, so a
 * layout lacking any of these ids, or holding a view of another type, fails at construction.
 * unbind reverses the work: it nulls the target's view fields, detaches those listeners and drops
 * the target. It can run only once per binding.
 */
package com.gx.lyf.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.gx.lyf.R;
import com.gx.lyf.ui.view.CustScrollView;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * T may be GoodsBaseFragment or any subclass. The target stays referenced until unbind clears it,
 * and a null target means the binding has already been released.
 */
public class GoodsBaseFragment_ViewBinding<T extends GoodsBaseFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the spu_btn view only so unbind can remove its click listener. The three view fields
   * below serve the same purpose for their own views.
   */
  private View spuBtnView;

  private View goodsBaseRelayoutView;

  private View distributionBtnView;

  private View goodsCommentView;

  /**
   * Lookups run eagerly in the order written. The first missing or mistyped view throws an
   * exception whose message quotes the description string, and any target fields set before it
   * stay set. target is final because the anonymous listeners capture it.
   */
  public GoodsBaseFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mCustScrollView = finder.findRequiredViewAsType(source, R.id.custScrollView, "field 'mCustScrollView'", CustScrollView.class);
    target.mBanner = finder.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", ConvenientBanner.class);
    target.mGoodsName = finder.findRequiredViewAsType(source, R.id.goods_name, "field 'mGoodsName'", TextView.class);
    target.mGoodsBrief = finder.findRequiredViewAsType(source, R.id.goods_brief, "field 'mGoodsBrief'", TextView.class);
    target.shop_price = finder.findRequiredViewAsType(source, R.id.shop_price, "field 'shop_price'", TextView.class);
    target.goods_price = finder.findRequiredViewAsType(source, R.id.goods_price, "field 'goods_price'", TextView.class);
    target.market_price = finder.findRequiredViewAsType(source, R.id.market_price, "field 'market_price'", TextView.class);
    target.goods_agent = finder.findRequiredViewAsType(source, R.id.goods_agent, "field 'goods_agent'", ImageView.class);
    target.shop_price_twice = finder.findRequiredViewAsType(source, R.id.shop_price_twice, "field 'shop_price_twice'", TextView.class);
    target.shipping_fee = finder.findRequiredViewAsType(source, R.id.shipping_fee, "field 'shipping_fee'", TextView.class);
    target.sales_count = finder.findRequiredViewAsType(source, R.id.sales_count, "field 'sales_count'", TextView.class);
    target.mGoodsTagsView = finder.findRequiredViewAsType(source, R.id.goods_tags_view, "field 'mGoodsTagsView'", TagFlowLayout.class);
    target.mCommentListView = finder.findRequiredViewAsType(source, R.id.comment_list_view, "field 'mCommentListView'", RecyclerView.class);
    // spu_btn is both a field and a click source. It is found untyped first and kept as a View so
    // its listener can be removed later. It is then cast to TextView for the target field, and
    // castView throws if the view is not a TextView.
    View view = finder.findRequiredView(source, R.id.spu_btn, "field 'mSpuBtn' and method 'onClick'");
    target.mSpuBtn = finder.castView(view, R.id.spu_btn, "field 'mSpuBtn'", TextView.class);
    spuBtnView = view;
    // The debouncing listener ignores further clicks until a runnable it posts to the view
    // re-enables them, so a quick double tap calls onClick once. onClick receives the tapped view
    // and must tell the four sources apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Follows the same pattern as spu_btn, with the field typed as RelativeLayout. A click on this
    // layout itself reaches the same onClick.
    view = finder.findRequiredView(source, R.id.goods_base_relayout, "field 'goods_base_relayout' and method 'onClick'");
    target.goods_base_relayout = finder.castView(view, R.id.goods_base_relayout, "field 'goods_base_relayout'", RelativeLayout.class);
    goodsBaseRelayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // distribution_btn follows the same pattern and is cast to Button.
    view = finder.findRequiredView(source, R.id.distribution_btn, "field 'mDistributionBtn' and method 'onClick'");
    target.mDistributionBtn = finder.castView(view, R.id.distribution_btn, "field 'mDistributionBtn'", Button.class);
    distributionBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nomral_money = finder.findRequiredViewAsType(source, R.id.nomral_money, "field 'nomral_money'", TextView.class);
    target.distributor_one_money = finder.findRequiredViewAsType(source, R.id.distributor_one_money, "field 'distributor_one_money'", TextView.class);
    target.distributor_two_money = finder.findRequiredViewAsType(source, R.id.distributor_two_money, "field 'distributor_two_money'", TextView.class);
    target.nomral_one_tv_show = finder.findRequiredViewAsType(source, R.id.nomral_one_tv_show, "field 'nomral_one_tv_show'", TextView.class);
    target.nomral_two_tv_show = finder.findRequiredViewAsType(source, R.id.nomral_two_tv_show, "field 'nomral_two_tv_show'", TextView.class);
    target.nomral_three_tv_show = finder.findRequiredViewAsType(source, R.id.nomral_three_tv_show, "field 'nomral_three_tv_show'", TextView.class);
    target.distributor_one_tv_show = finder.findRequiredViewAsType(source, R.id.distributor_one_tv_show, "field 'distributor_one_tv_show'", TextView.class);
    target.distributor_two_tv_show = finder.findRequiredViewAsType(source, R.id.distributor_two_tv_show, "field 'distributor_two_tv_show'", TextView.class);
    target.distributor_three_tv_show = finder.findRequiredViewAsType(source, R.id.distributor_three_tv_show, "field 'distributor_three_tv_show'", TextView.class);
    target.distributor_two_tv_one_show = finder.findRequiredViewAsType(source, R.id.distributor_two_tv_one_show, "field 'distributor_two_tv_one_show'", TextView.class);
    target.distributor_two_tv_two_show = finder.findRequiredViewAsType(source, R.id.distributor_two_tv_two_show, "field 'distributor_two_tv_two_show'", TextView.class);
    target.distributor_two_tv_three_show = finder.findRequiredViewAsType(source, R.id.distributor_two_tv_three_show, "field 'distributor_two_tv_three_show'", TextView.class);
    target.business_relayout = finder.findRequiredViewAsType(source, R.id.business_relayout, "field 'business_relayout'", LinearLayout.class);
    target.category_business = finder.findRequiredViewAsType(source, R.id.category_business, "field 'category_business'", RecyclerView.class);
    // These two lines are stored as plain Views with no cast, so a view of any type under these
    // ids is accepted.
    target.buiness_line2 = finder.findRequiredView(source, R.id.buiness_line2, "field 'buiness_line2'");
    target.buiness_line1 = finder.findRequiredView(source, R.id.buiness_line1, "field 'buiness_line1'");
    target.reduce_layour = finder.findRequiredViewAsType(source, R.id.reduce_layour, "field 'reduce_layour'", RelativeLayout.class);
    target.reduce_logo = finder.findRequiredViewAsType(source, R.id.reduce_logo, "field 'reduce_logo'", ImageView.class);
    target.reduce_text = finder.findRequiredViewAsType(source, R.id.reduce_text, "field 'reduce_text'", TextView.class);
    target.fragment_goods_money = finder.findRequiredViewAsType(source, R.id.fragment_goods_money, "field 'fragment_goods_money'", LinearLayout.class);
    // goods_comment is wired for clicks only and no target field receives it. goodsCommentView is
    // therefore the only reference unbind can use to detach its listener.
    view = finder.findRequiredView(source, R.id.goods_comment, "method 'onClick'");
    goodsCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a repeat call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mCustScrollView = null;
    target.mBanner = null;
    target.mGoodsName = null;
    target.mGoodsBrief = null;
    target.shop_price = null;
    target.goods_price = null;
    target.market_price = null;
    target.goods_agent = null;
    target.shop_price_twice = null;
    target.shipping_fee = null;
    target.sales_count = null;
    target.mGoodsTagsView = null;
    target.mCommentListView = null;
    target.mSpuBtn = null;
    target.goods_base_relayout = null;
    target.mDistributionBtn = null;
    target.nomral_money = null;
    target.distributor_one_money = null;
    target.distributor_two_money = null;
    target.nomral_one_tv_show = null;
    target.nomral_two_tv_show = null;
    target.nomral_three_tv_show = null;
    target.distributor_one_tv_show = null;
    target.distributor_two_tv_show = null;
    target.distributor_three_tv_show = null;
    target.distributor_two_tv_one_show = null;
    target.distributor_two_tv_two_show = null;
    target.distributor_two_tv_three_show = null;
    target.business_relayout = null;
    target.category_business = null;
    target.buiness_line2 = null;
    target.buiness_line1 = null;
    target.reduce_layour = null;
    target.reduce_logo = null;
    target.reduce_text = null;
    target.fragment_goods_money = null;

    // Each anonymous listener captures target. Views left holding a listener would keep the
    // fragment reachable and keep sending clicks to it after unbind.
    spuBtnView.setOnClickListener(null);
    spuBtnView = null;
    goodsBaseRelayoutView.setOnClickListener(null);
    goodsBaseRelayoutView = null;
    distributionBtnView.setOnClickListener(null);
    distributionBtnView = null;
    goodsCommentView.setOnClickListener(null);
    goodsCommentView = null;

    // Clearing target last is what makes the null check above reject a second unbind.
    this.target = null;
  }
}
