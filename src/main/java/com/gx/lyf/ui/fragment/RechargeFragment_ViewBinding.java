/*
 * Binds the recharge fragment's toolbar, list, floating button and login placeholder, and routes
 * clicks on the message_load view to the fragment's onClick; unbind clears the fields and removes
 * that click listener.
 */
package com.gx.lyf.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.alirezaafkar.toolbar.Toolbar;
import com.gx.lyf.R;

public class RechargeFragment_ViewBinding<T extends RechargeFragment> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the listener set below.
   */
  private View messageLoadView;

  public RechargeFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The view with id recyclerView is stored in telephoneChargeList; the quoted name only labels
    // the error when the view is absent.
    target.telephoneChargeList = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'telephoneChargeList'", RecyclerView.class);
    target.float_btn = finder.findRequiredViewAsType(source, R.id.float_btn, "field 'float_btn'", ImageButton.class);
    target.no_login_view = finder.findRequiredViewAsType(source, R.id.no_login_view, "field 'no_login_view'", View.class);
    view = finder.findRequiredView(source, R.id.message_load, "method 'onClick'");
    messageLoadView = view;
    // DebouncingOnClickListener hands clicks to doClick while dropping rapid repeats.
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
    target.telephoneChargeList = null;
    target.float_btn = null;
    target.no_login_view = null;

    // Removing the listener stops later clicks reaching a fragment whose fields are already
    // cleared.
    messageLoadView.setOnClickListener(null);
    messageLoadView = null;

    this.target = null;
  }
}
