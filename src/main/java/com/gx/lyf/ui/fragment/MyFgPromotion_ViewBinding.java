/*
 * Fills the five @BindView fields of a MyFgPromotion from a source view and clears them again on
 * unbind. Each lookup is required, so a layout missing any of these ids makes binding fail with
 * the field's name in the message. unbind may run only once, as a second call throws
 * IllegalStateException.
 */
package com.gx.lyf.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.gx.lyf.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MyFgPromotion_ViewBinding<T extends MyFgPromotion> implements Unbinder {
  protected T target;

  public MyFgPromotion_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mPtrFrameLayout = finder.findRequiredViewAsType(source, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.emptyView = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPtrFrameLayout = null;
    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.emptyView = null;
    target.toolbar = null;

    // Dropping the target marks the binding as cleared, which is the state the null check above
    // detects.
    this.target = null;
  }
}
