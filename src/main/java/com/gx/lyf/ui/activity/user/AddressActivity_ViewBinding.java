/*
 * Binds the toolbar, list and progress bar of an AddressActivity and sends taps on the add button
 * to addClick through a debouncing listener. The add button has no target field, so the binding
 * keeps it privately. unbind nulls the fields first and then detaches that listener.
 */
package com.gx.lyf.ui.activity.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.alirezaafkar.toolbar.Toolbar;
import com.gx.lyf.R;

public class AddressActivity_ViewBinding<T extends AddressActivity> implements Unbinder {
  protected T target;

  private View addBtnView;

  public AddressActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    // The add button is needed only for its click, so the description names the method addClick
    // and not a field.
    view = finder.findRequiredView(source, R.id.addBtn, "method 'addClick'");
    addBtnView = view;
    // The debounce drops a repeat tap that comes before clicks are re-enabled on the main thread,
    // so addClick runs once per quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mProgressBar = null;

    // Clearing the listener drops the anonymous class's reference to the activity, so the view
    // cannot call into it after unbind.
    addBtnView.setOnClickListener(null);
    addBtnView = null;

    this.target = null;
  }
}
