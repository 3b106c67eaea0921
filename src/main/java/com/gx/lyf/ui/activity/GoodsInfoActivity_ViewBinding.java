/*
 * Binds GoodsInfoActivity's annotated views, drawables, color and click handler through a Finder.
 * The constructor looks up each required view and casts it to its field type. For the four buttons
 * it installs a debounced listener that forwards to target.onClick. unbind clears the fields and
 * listeners and may run only once.
 */
package com.gx.lyf.ui.activity;

import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.alirezaafkar.toolbar.Toolbar;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.gx.lyf.R;
import com.gx.lyf.ui.view.DragLayout;
import com.kennyc.view.MultiStateView;

public class GoodsInfoActivity_ViewBinding<T extends GoodsInfoActivity> implements Unbinder {
  protected T target;

  private View buyBtnView;

  private View cartBtnView;

  private View customerBtnView;

  private View collectBtnView;

  /**
   * Each findRequired call fails with the given description when the id is missing from the layout
   * or has the wrong type.
   */
  public GoodsInfoActivity_ViewBinding(final T target, Finder finder, Object source, Resources res, Resources.Theme theme) {
    this.target = target;

    View view;
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mMultiStateView = finder.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    target.mDragLayout = finder.findRequiredViewAsType(source, R.id.dragLayout, "field 'mDragLayout'", DragLayout.class);
    target.mFrameLayout = finder.findRequiredViewAsType(source, R.id.comment_frameLayout, "field 'mFrameLayout'", FrameLayout.class);
    // Buy and cart are both fields and click targets, so each view is looked up once, cast, and
    // its reference kept for unbind.
    view = finder.findRequiredView(source, R.id.buy_btn, "field 'mBuyBtn' and method 'onClick'");
    target.mBuyBtn = finder.castView(view, R.id.buy_btn, "field 'mBuyBtn'", BootstrapButton.class);
    buyBtnView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession before
    // passing the view on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cart_btn, "field 'mCartBtn' and method 'onClick'");
    target.mCartBtn = finder.castView(view, R.id.cart_btn, "field 'mCartBtn'", BootstrapButton.class);
    cartBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ic_is_collect = finder.findRequiredViewAsType(source, R.id.ic_2, "field 'ic_is_collect'", ImageView.class);
    // Customer service and collect have click handlers but no field, so only the listener and the
    // view reference are kept.
    view = finder.findRequiredView(source, R.id.customer_btn, "method 'onClick'");
    customerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.collect_btn, "method 'onClick'");
    collectBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Drawables and the color are resolved against the given theme.
    target.top_cart_icon_a = Utils.getDrawable(res, theme, R.mipmap.ic_cart_w);
    target.top_cart_icon_b = Utils.getDrawable(res, theme, R.mipmap.ic_cart_normal_dark);
    target.colorPrimary = Utils.getColor(res, theme, R.color.colorPrimary);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mMultiStateView = null;
    target.mDragLayout = null;
    target.mFrameLayout = null;
    target.mBuyBtn = null;
    target.mCartBtn = null;
    target.ic_is_collect = null;

    // The listeners are removed through the views kept here, which also covers the two buttons the
    // activity holds no field for.
    buyBtnView.setOnClickListener(null);
    buyBtnView = null;
    cartBtnView.setOnClickListener(null);
    cartBtnView = null;
    customerBtnView.setOnClickListener(null);
    customerBtnView = null;
    collectBtnView.setOnClickListener(null);
    collectBtnView = null;

    this.target = null;
  }
}
