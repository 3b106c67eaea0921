/*
 * Lets ButterKnife create a FriendFragment_ViewBinding for a FriendFragment from the given finder
 * and source.
 */
package com.gx.lyf.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FriendFragment_ViewBinder implements ViewBinder<FriendFragment> {
  @Override public Unbinder bind(Finder finder, FriendFragment target, Object source) {
    return new FriendFragment_ViewBinding<>(target, finder, source);
  }
}
