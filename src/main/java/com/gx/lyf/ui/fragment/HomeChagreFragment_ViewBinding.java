/*
 * Binds HomeChagreFragment's toolbar, pull-to-refresh frame, list, multi-state view, search box
 * and back-to-top button by id. It routes debounced clicks on message_btn to the target's
 * message_btn method. Every lookup is required, so a missing id or a wrong view type aborts the
 * constructor. unbind nulls the six view fields, detaches the click listener and clears the
 * target.
 */
package com.gx.lyf.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.alirezaafkar.toolbar.Toolbar;
import com.gx.lyf.R;
import com.gx.lyf.ui.view.BackToTopView;
import com.kennyc.view.MultiStateView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class HomeChagreFragment_ViewBinding<T extends HomeChagreFragment> implements Unbinder {
  protected T target;

  private View messageBtnView;

  public HomeChagreFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mPtrFrameLayout = finder.findRequiredViewAsType(source, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.multiStateView = finder.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
    target.mSearch_input = finder.findRequiredViewAsType(source, R.id.search_input, "field 'mSearch_input'", EditText.class);
    target.btn_top = finder.findRequiredViewAsType(source, R.id.btn_top, "field 'btn_top'", BackToTopView.class);
    // message_btn has no field on the target. messageBtnView is kept only so unbind can remove the
    // listener, which captures target and would otherwise keep calling it.
    View view = finder.findRequiredView(source, R.id.message_btn, "method 'message_btn'");
    messageBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.message_btn();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind, so a repeat call throws rather than touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mToolbar = null;
    target.mPtrFrameLayout = null;
    target.mRecyclerView = null;
    target.multiStateView = null;
    target.mSearch_input = null;
    target.btn_top = null;

    messageBtnView.setOnClickListener(null);
    messageBtnView = null;

    this.target = null;
  }
}
