/*
 * Binds five views of a MyOrderActivity, including a CommonTabLayout tab strip. It also sets
 * baseColor from the colour resource, resolved with the Resources and Theme that
 * MyOrderActivity_ViewBinder passes in. unbind nulls the five view fields but leaves baseColor, an
 * int, as it is.
 */
package com.gx.lyf.ui.activity.user;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.alirezaafkar.toolbar.Toolbar;
import com.flyco.tablayout.CommonTabLayout;
import com.gx.lyf.R;
import com.kennyc.view.MultiStateView;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class MyOrderActivity_ViewBinding<T extends MyOrderActivity> implements Unbinder {
  protected T target;

  public MyOrderActivity_ViewBinding(final T target, Finder finder, Object source, Resources res, Resources.Theme theme) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mMultiStateView = finder.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    // The pull-to-refresh layout comes from store_house_ptr_frame, not from the ptrFrameLayout id
    // the other screens here use.
    target.mPtrFrameLayout = finder.findRequiredViewAsType(source, R.id.store_house_ptr_frame, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTopTab = finder.findRequiredViewAsType(source, R.id.top_tab, "field 'mTopTab'", CommonTabLayout.class);
    // Utils.getColor applies the theme where the platform supports themed colours and uses plain
    // resources otherwise, giving a packed ARGB int.
    target.baseColor = Utils.getColor(res, theme, R.color.baseColor);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mMultiStateView = null;
    target.mPtrFrameLayout = null;
    target.mRecyclerView = null;
    target.mTopTab = null;

    this.target = null;
  }
}
