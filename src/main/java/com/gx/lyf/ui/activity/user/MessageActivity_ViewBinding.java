/*
 * Fills the toolbar, list, multi-state view and pull-to-refresh layout of a MessageActivity from
 * its view source. unbind nulls the four fields and then the target, and a second call throws.
 */
package com.gx.lyf.ui.activity.user;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alirezaafkar.toolbar.Toolbar;
import com.gx.lyf.R;
import com.kennyc.view.MultiStateView;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class MessageActivity_ViewBinding<T extends MessageActivity> implements Unbinder {
  protected T target;

  public MessageActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Every lookup is required: a missing id or wrong view type throws with the quoted field
    // description, so no field is left null after a successful bind.
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mMultiStateView = finder.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    target.mPtrFrameLayout = finder.findRequiredViewAsType(source, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a repeat call because the first unbind has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mMultiStateView = null;
    target.mPtrFrameLayout = null;

    this.target = null;
  }
}
