/*
 * Returns a ChargeNameActivity_ViewBinding for the target, which binds its views and serves as the
 * Unbinder that clears them.
 */
package com.gx.lyf.ui.activity.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChargeNameActivity_ViewBinder implements ViewBinder<ChargeNameActivity> {
  @Override public Unbinder bind(Finder finder, ChargeNameActivity target, Object source) {
    return new ChargeNameActivity_ViewBinding<>(target, finder, source);
  }
}
