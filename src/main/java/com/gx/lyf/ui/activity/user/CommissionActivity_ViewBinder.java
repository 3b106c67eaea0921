/*
 * Creates a CommissionActivity_ViewBinding for the given activity, finder and source, and returns
 * it as the Unbinder that later clears those bindings.
 */
package com.gx.lyf.ui.activity.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommissionActivity_ViewBinder implements ViewBinder<CommissionActivity> {
  @Override public Unbinder bind(Finder finder, CommissionActivity target, Object source) {
    return new CommissionActivity_ViewBinding<>(target, finder, source);
  }
}
