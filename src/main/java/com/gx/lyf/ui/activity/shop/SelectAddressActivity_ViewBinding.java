/*
 * Fills five view fields of a SelectAddressActivity and sends taps on the add button to its
 * add_btn method through a debouncing listener. The activity has no field for the button, so the
 * binding keeps that view itself and unbind can detach the listener after nulling the activity's
 * fields.
 */
package com.gx.lyf.ui.activity.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.alirezaafkar.toolbar.Toolbar;
import com.gx.lyf.R;

public class SelectAddressActivity_ViewBinding<T extends SelectAddressActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener; it is null after unbind.
   */
  private View addBtnView;

  public SelectAddressActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLine = finder.findRequiredViewAsType(source, R.id.line, "field 'mLine'", View.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mBottomView = finder.findRequiredViewAsType(source, R.id.bottom_view, "field 'mBottomView'", RelativeLayout.class);
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    // The add button is looked up only for its click, so the description names the method and not
    // a field.
    view = finder.findRequiredView(source, R.id.add_btn, "method 'add_btn'");
    addBtnView = view;
    // The debouncing listener drops a second tap that comes before the main thread re-enables
    // clicks, so a quick double tap calls add_btn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add_btn();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mLine = null;
    target.mRecyclerView = null;
    target.mBottomView = null;
    target.mProgressBar = null;

    // Removing the listener drops the anonymous class's hold on the target, so later taps cannot
    // reach an unbound activity.
    addBtnView.setOnClickListener(null);
    addBtnView = null;

    this.target = null;
  }
}
