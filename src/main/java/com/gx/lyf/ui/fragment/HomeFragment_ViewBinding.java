/*
 * Binds HomeFragment's annotated fields to views found in the given source and wires the message
 * button to message_btn(); unbind() reverses all of it. The constructor fills five fields by id,
 * each lookup requiring the view to exist with the stated type, and keeps the button so that
 * unbind can remove its listener.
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
import com.kennyc.view.MultiStateView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  private View messageBtnView;

  public HomeFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mPtrFrameLayout = finder.findRequiredViewAsType(source, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.multiStateView = finder.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
    target.mSearch_input = finder.findRequiredViewAsType(source, R.id.search_input, "field 'mSearch_input'", EditText.class);
    View view = finder.findRequiredView(source, R.id.message_btn, "method 'message_btn'");
    messageBtnView = view;
    // The debouncing listener forwards clicks to the fragment's message_btn and skips rapid repeat
    // clicks.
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
    // Unbinding twice throws, because target is cleared at the end of the first call; afterwards
    // the fragment's bound view fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mPtrFrameLayout = null;
    target.mRecyclerView = null;
    target.multiStateView = null;
    target.mSearch_input = null;

    messageBtnView.setOnClickListener(null);
    messageBtnView = null;

    this.target = null;
  }
}
