/*
 * Connects ButterKnife to TotalFriendsFargment: bind creates a TotalFriendsFargment_ViewBinding
 * for the target and source and returns it as the Unbinder.
 */
package com.gx.lyf.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TotalFriendsFargment_ViewBinder implements ViewBinder<TotalFriendsFargment> {
  @Override public Unbinder bind(Finder finder, TotalFriendsFargment target, Object source) {
    return new TotalFriendsFargment_ViewBinding(target, finder, source);
  }
}
