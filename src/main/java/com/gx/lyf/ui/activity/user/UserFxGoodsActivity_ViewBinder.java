/*
 * ButterKnife entry for UserFxGoodsActivity; bind wraps the target, finder and source in a
 * UserFxGoodsActivity_ViewBinding, which it returns as the Unbinder.
 */
package com.gx.lyf.ui.activity.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserFxGoodsActivity_ViewBinder implements ViewBinder<UserFxGoodsActivity> {
  @Override public Unbinder bind(Finder finder, UserFxGoodsActivity target, Object source) {
    return new UserFxGoodsActivity_ViewBinding<>(target, finder, source);
  }
}
