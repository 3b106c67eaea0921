/*
 * Hands ButterKnife's bind call for ChargeImangeActivity to ChargeImangeActivity_ViewBinding and
 * returns that binding as the Unbinder.
 */
package com.gx.lyf.ui.activity.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChargeImangeActivity_ViewBinder implements ViewBinder<ChargeImangeActivity> {

  @Override public Unbinder bind(Finder finder, ChargeImangeActivity target, Object source) {
    return new ChargeImangeActivity_ViewBinding<>(target, finder, source);
  }
}
