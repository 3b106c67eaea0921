/*
 * Looks up each annotated view of CartFragment in the source, assigns it to the fragment's field
 * with a type check, and wires the three clickable views to the fragment's onClick through
 * debouncing listeners. The clickable views are also kept in fields of their own so that unbind
 * can detach their listeners as well as null the fragment's references. unbind may run once; a
 * second call throws.
 */
package com.gx.lyf.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.alirezaafkar.toolbar.Toolbar;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.gx.lyf.R;
import com.kennyc.view.MultiStateView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class CartFragment_ViewBinding<T extends CartFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener from the same view it was set on.
   */
  private View view2131626502;

  private View view2131626321;

  private View view2131626442;

  /**
   * Every lookup is required, so a layout missing any of these ids fails here instead of leaving a
   * null field.
   */
  public CartFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCartRecyclerView = finder.findRequiredViewAsType(source, R.id.cart_recycler_view, "field 'mCartRecyclerView'", RecyclerView.class);
    // Looked up as a plain View first because the same view is both cast into the field and given
    // a click listener.
    view = finder.findRequiredView(source, R.id.all_select_btn, "field 'mAllSelectBtn' and method 'onClick'");
    target.mAllSelectBtn = finder.castView(view, R.id.all_select_btn, "field 'mAllSelectBtn'", CheckBox.class);
    view2131626502 = view;
    // The debouncing listener drops a click that follows another too quickly, then hands the view
    // to the fragment's onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.account_btn, "field 'mAccountBtn' and method 'onClick'");
    target.mAccountBtn = finder.castView(view, R.id.account_btn, "field 'mAccountBtn'", BootstrapButton.class);
    view2131626321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mGoodsAmount = finder.findRequiredViewAsType(source, R.id.goods_amount, "field 'mGoodsAmount'", TextView.class);
    target.mPtrFrameLayout = finder.findRequiredViewAsType(source, R.id.store_house_ptr_frame, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
    target.mMultiStateView = finder.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    // no_login_view stays a plain View, so no type check is done.
    target.no_login_view = finder.findRequiredView(source, R.id.no_login_view, "field 'no_login_view'");
    target.cart_relayout = finder.findRequiredViewAsType(source, R.id.cart_relayout, "field 'cart_relayout'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.cart_btn_goto, "field 'cart_btn_goto' and method 'onClick'");
    target.cart_btn_goto = finder.castView(view, R.id.cart_btn_goto, "field 'cart_btn_goto'", TextView.class);
    view2131626442 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mCartRecyclerView = null;
    target.mAllSelectBtn = null;
    target.mAccountBtn = null;
    target.mGoodsAmount = null;
    target.mPtrFrameLayout = null;
    target.mMultiStateView = null;
    target.no_login_view = null;
    target.cart_relayout = null;
    target.cart_btn_goto = null;

    view2131626502.setOnClickListener(null);
    view2131626502 = null;
    view2131626321.setOnClickListener(null);
    view2131626321 = null;
    view2131626442.setOnClickListener(null);
    view2131626442 = null;

    this.target = null;
  }
}
