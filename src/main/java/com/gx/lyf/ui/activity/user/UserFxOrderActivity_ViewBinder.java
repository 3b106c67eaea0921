/*
 * ButterKnife entry for UserFxOrderActivity; bind wraps the target, finder and source in a
 * UserFxOrderActivity_ViewBinding, which it returns as the Unbinder.
 */
package com.gx.lyf.ui.activity.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserFxOrderActivity_ViewBinder implements ViewBinder<UserFxOrderActivity> {
  @Override public Unbinder bind(Finder finder, UserFxOrderActivity target, Object source) {
    return new UserFxOrderActivity_ViewBinding<>(target, finder, source);
  }
}
