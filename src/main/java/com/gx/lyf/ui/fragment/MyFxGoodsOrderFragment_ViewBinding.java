/*
 * Fills the goods-order fragment's refresh frame, state view and list fields from the views under
 * source, and empties them on unbind.
 */
package com.gx.lyf.ui.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.gx.lyf.R;
import com.kennyc.view.MultiStateView;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class MyFxGoodsOrderFragment_ViewBinding<T extends MyFxGoodsOrderFragment> implements Unbinder {
  protected T target;

  public MyFxGoodsOrderFragment_ViewBinding(final T target, Finder finder, Object source) {
    // Kept so unbind can reach the fragment; null afterwards means the bindings are gone.
    this.target = target;

    target.mPtrFrameLayout = finder.findRequiredViewAsType(source, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
    target.mMultiStateView = finder.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments the fragment holds none of the three views.
    target.mPtrFrameLayout = null;
    target.mMultiStateView = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
