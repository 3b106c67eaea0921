/*
 * Creates the view binding for the activity by passing the target, finder and source to a new
 * binding, which it returns.
 */
package com.gx.lyf.ui.activity.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GoodsPicShareActivity_ViewBinder implements ViewBinder<GoodsPicShareActivity> {
  @Override
  public Unbinder bind(Finder finder, GoodsPicShareActivity target, Object source) {
    return new GoodsPicShareActivity_ViewBinding<>(target, finder, source);
  }
}
