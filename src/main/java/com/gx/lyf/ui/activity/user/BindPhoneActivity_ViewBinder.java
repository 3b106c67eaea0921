/*
 * Hands ButterKnife's bind call for BindPhoneActivity to BindPhoneActivity_ViewBinding and returns
 * that binding as the Unbinder.
 */
package com.gx.lyf.ui.activity.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BindPhoneActivity_ViewBinder implements ViewBinder<BindPhoneActivity> {

  @Override public Unbinder bind(Finder finder, BindPhoneActivity target, Object source) {
    return new BindPhoneActivity_ViewBinding<>(target, finder, source);
  }
}
