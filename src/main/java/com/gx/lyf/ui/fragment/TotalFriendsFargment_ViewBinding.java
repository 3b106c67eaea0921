/*
 * Binds the refresh frame, progress bar and list of TotalFriendsFargment by id, and nulls them in
 * unbind.
 */
package com.gx.lyf.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.gx.lyf.R;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class TotalFriendsFargment_ViewBinding<T extends TotalFriendsFargment> implements Unbinder {
  protected T target;

  public TotalFriendsFargment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view is not of the given class, so the
    // layout must hold all three views.
    target.mPtrFrameLayout = finder.findRequiredViewAsType(source, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: target is null once the first has finished.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPtrFrameLayout = null;
    target.mProgressBar = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
