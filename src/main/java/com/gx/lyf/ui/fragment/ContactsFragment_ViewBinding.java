/*
 * Binds views from a ContactsFragment layout onto its fields, and routes taps on the login button
 * to the fragment's go_login_btn method. The constructor looks up each required view in source by
 * id through Finder and assigns it to the target. unbind reverses that work: it clears every
 * field, detaches the button listener and drops the target. unbind can run once after
 * construction, and a second call throws.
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

public class ContactsFragment_ViewBinding<T extends ContactsFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener without looking the button up again.
   */
  private View goLoginBtnView;

  public ContactsFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mPtrFrameLayout = finder.findRequiredViewAsType(source, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
    target.listview = finder.findRequiredViewAsType(source, R.id.PinnedSectionListView, "field 'listview'", PinnedSectionListView.class);
    target.sideBar = finder.findRequiredViewAsType(source, R.id.sidebar, "field 'sideBar'", SideBar.class);
    target.mMultiStateView = finder.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    target.no_login_view = finder.findRequiredView(source, R.id.no_login_view, "field 'no_login_view'");
    View view = finder.findRequiredView(source, R.id.go_login_btn, "method 'go_login_btn'");
    goLoginBtnView = view;
    // Taps reach the fragment only through this Butter Knife debouncing listener, which doClick
    // forwards to go_login_btn.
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
    // this.target is nulled at the end of unbind, so a repeated call fails here instead of
    // touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPtrFrameLayout = null;
    target.listview = null;
    target.sideBar = null;
    target.mMultiStateView = null;
    target.no_login_view = null;

    goLoginBtnView.setOnClickListener(null);
    goLoginBtnView = null;

    this.target = null;
  }
}
