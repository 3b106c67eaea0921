/*
 * Hands ButterKnife's bind call for ChangeNameActivity to ChangeNameActivity_ViewBinding and
 * returns that binding as the Unbinder.
 */
package com.gx.lyf.ui.activity.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChangeNameActivity_ViewBinder implements ViewBinder<ChangeNameActivity> {

  @Override public Unbinder bind(Finder finder, ChangeNameActivity target, Object source) {
    return new ChangeNameActivity_ViewBinding<>(target, finder, source);
  }
}
