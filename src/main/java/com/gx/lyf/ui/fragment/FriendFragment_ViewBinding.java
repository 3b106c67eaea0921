/*
 * Looks up the fragment's bound views by id, assigns them to its fields and wires the login button
 * to go_login_btn; unbind undoes both. Every lookup is required, so a layout missing any of these
 * ids fails when binding, not later through a null field.
 */
package com.gx.lyf.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.gx.lyf.R;
import com.gx.lyf.ui.view.PinnedSectionListView;
import com.gx.lyf.ui.view.SideBar;
import com.kennyc.view.MultiStateView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class FriendFragment_ViewBinding<T extends FriendFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View goLoginBtnView;

  public FriendFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.stateView = finder.findRequiredViewAsType(source, R.id.multiStateView, "field 'stateView'", MultiStateView.class);
    target.refreshView = finder.findRequiredViewAsType(source, R.id.ptrFrameLayout, "field 'refreshView'", PtrFrameLayout.class);
    target.listview = finder.findRequiredViewAsType(source, R.id.PinnedSectionListView, "field 'listview'", PinnedSectionListView.class);
    target.sideBar = finder.findRequiredViewAsType(source, R.id.sidebar, "field 'sideBar'", SideBar.class);
    target.no_login_view = finder.findRequiredView(source, R.id.no_login_view, "field 'no_login_view'");
    View view;
    view = finder.findRequiredView(source, R.id.go_login_btn, "method 'go_login_btn'");
    goLoginBtnView = view;
    // The debouncing listener drops a click that comes too soon after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go_login_btn();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.stateView = null;
    target.refreshView = null;
    target.listview = null;
    target.sideBar = null;
    target.no_login_view = null;

    goLoginBtnView.setOnClickListener(null);
    goLoginBtnView = null;

    this.target = null;
  }
}
