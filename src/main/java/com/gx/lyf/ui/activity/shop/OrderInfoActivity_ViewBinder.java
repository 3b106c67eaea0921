/*
 * Returns a new OrderInfoActivity_ViewBinding, which performs the view lookups for this activity.
 */
package com.gx.lyf.ui.activity.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderInfoActivity_ViewBinder implements ViewBinder<OrderInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, OrderInfoActivity target, Object source) {
    return new OrderInfoActivity_ViewBinding<>(target, finder, source);
  }
}
