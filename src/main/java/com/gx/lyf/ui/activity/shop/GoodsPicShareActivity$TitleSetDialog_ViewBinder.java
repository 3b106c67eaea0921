/*
 * Creates the view binding for a TitleSetDialog: bind passes the target, finder and source to a
 * new binding object and returns it as the Unbinder.
 */
package com.gx.lyf.ui.activity.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GoodsPicShareActivity$TitleSetDialog_ViewBinder implements ViewBinder<GoodsPicShareActivity.TitleSetDialog> {
  @Override
  public Unbinder bind(Finder finder, GoodsPicShareActivity.TitleSetDialog target, Object source) {
    return new GoodsPicShareActivity$TitleSetDialog_ViewBinding<>(target, finder, source);
  }
}
