/*
 * ButterKnife entry for UserCzOrderActivity; bind wraps the target, finder and source in a
 * UserCzOrderActivity_ViewBinding, which it returns as the Unbinder.
 */
package com.gx.lyf.ui.activity.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserCzOrderActivity_ViewBinder implements ViewBinder<UserCzOrderActivity> {
  @Override public Unbinder bind(Finder finder, UserCzOrderActivity target, Object source) {
    return new UserCzOrderActivity_ViewBinding<>(target, finder, source);
  }
}
