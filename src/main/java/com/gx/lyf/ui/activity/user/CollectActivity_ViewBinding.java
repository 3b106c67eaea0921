/*
 * Binds the toolbar, list, pull-to-refresh layout, progress indicator and empty placeholder of a
 * CollectActivity. mProgressBar and emptyView are plain Views, so any widget with those ids fits.
 * unbind nulls all five fields and the target and cannot be called twice.
 */
package com.gx.lyf.ui.activity.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alirezaafkar.toolbar.Toolbar;
import com.gx.lyf.R;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class CollectActivity_ViewBinding<T extends CollectActivity> implements Unbinder {
  protected T target;

  public CollectActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws with the quoted field description if its id is missing or has the wrong
    // type.
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mPtrFrameLayout = finder.findRequiredViewAsType(source, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
    // The progress indicator is bound as a plain View, so the activity can only change its
    // visibility and not its progress.
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", View.class);
    target.emptyView = finder.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", View.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind leaves target null, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mPtrFrameLayout = null;
    target.mProgressBar = null;
    target.emptyView = null;

    this.target = null;
  }
}
