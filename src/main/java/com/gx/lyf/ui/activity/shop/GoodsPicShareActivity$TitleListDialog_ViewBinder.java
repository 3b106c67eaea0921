/*
 * Creates the view binding for a TitleListDialog: bind passes the target, finder and source to a
 * new binding object and returns it as the Unbinder.
 */
package com.gx.lyf.ui.activity.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GoodsPicShareActivity$TitleListDialog_ViewBinder implements ViewBinder<GoodsPicShareActivity.TitleListDialog> {
  @Override
  public Unbinder bind(Finder finder, GoodsPicShareActivity.TitleListDialog target, Object source) {
    return new GoodsPicShareActivity$TitleListDialog_ViewBinding<>(target, finder, source);
  }
}
