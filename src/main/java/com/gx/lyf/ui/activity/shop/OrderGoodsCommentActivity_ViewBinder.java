/*
 * Returns a new OrderGoodsCommentActivity_ViewBinding, which does the lookups for the given
 * activity and source.
 */
package com.gx.lyf.ui.activity.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderGoodsCommentActivity_ViewBinder implements ViewBinder<OrderGoodsCommentActivity> {
  @Override
  public Unbinder bind(Finder finder, OrderGoodsCommentActivity target, Object source) {
    return new OrderGoodsCommentActivity_ViewBinding<>(target, finder, source);
  }
}
