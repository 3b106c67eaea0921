/*
 * Creates a FriendASKActivity_ViewBinding for the target and source and returns it as the Unbinder
 * that later clears the bindings.
 */
package com.gx.lyf.ui.activity.connection;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FriendASKActivity_ViewBinder implements ViewBinder<FriendASKActivity> {
  @Override public Unbinder bind(Finder finder, FriendASKActivity target, Object source) {
    return new FriendASKActivity_ViewBinding<>(target, finder, source);
  }
}
