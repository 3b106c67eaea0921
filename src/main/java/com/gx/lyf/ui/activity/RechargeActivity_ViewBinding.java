/*
 * Finds the recharge screen's toolbar, tab bar, list, pull-to-refresh frame and multi-state view
 * in the given source and stores each in the matching activity field. unbind then clears those
 * fields so the activity no longer holds the views.
 */
package com.gx.lyf.ui.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alirezaafkar.toolbar.Toolbar;
import com.flyco.tablayout.CommonTabLayout;
import com.gx.lyf.R;
import com.kennyc.view.MultiStateView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class RechargeActivity_ViewBinding<T extends RechargeActivity> implements Unbinder {
  protected T target;

  public RechargeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: if the id is absent or the view is not of the given class, binding
    // fails and the quoted field name is used in the error.
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.header_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTopTab = finder.findRequiredViewAsType(source, R.id.top_tab, "field 'mTopTab'", CommonTabLayout.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mPtrFrameLayout = finder.findRequiredViewAsType(source, R.id.store_house_ptr_frame, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
    target.mMultiStateView = finder.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding works only once: the first call sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mTopTab = null;
    target.mRecyclerView = null;
    target.mPtrFrameLayout = null;
    target.mMultiStateView = null;

    this.target = null;
  }
}
