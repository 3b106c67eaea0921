/*
 * Links CommissionActivity's view fields and its time-button click to the views found in a source,
 * and undoes both in unbind. The constructor sets everything up. unbind clears target, so a second
 * call throws IllegalStateException.
 */
package com.gx.lyf.ui.activity.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.alirezaafkar.toolbar.Toolbar;
import com.gx.lyf.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class CommissionActivity_ViewBinding<T extends CommissionActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can still remove the click listener after target.mTimeBtn has been
   * cleared.
   */
  private View timeBtnView;

  public CommissionActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mPtrFrameLayout = finder.findRequiredViewAsType(source, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.emptyView = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.mTimeText = finder.findRequiredViewAsType(source, R.id.time_text, "field 'mTimeText'", TextView.class);
    // time_btn is looked up once as a plain View, then cast to FrameLayout for the field and
    // reused for the listener, so a missing or wrongly typed view fails here.
    View view = finder.findRequiredView(source, R.id.time_btn, "field 'mTimeBtn' and method 'onClick'");
    target.mTimeBtn = finder.castView(view, R.id.time_btn, "field 'mTimeBtn'", FrameLayout.class);
    timeBtnView = view;
    // The debouncing listener drops rapid repeated taps before calling target.onClick, which opens
    // the date picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mPtrFrameLayout = null;
    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.emptyView = null;
    target.mTimeText = null;
    target.mTimeBtn = null;

    // The listener is removed here because it holds target, and nulling the fields alone would
    // leave that reference on the view.
    timeBtnView.setOnClickListener(null);
    timeBtnView = null;

    this.target = null;
  }
}
