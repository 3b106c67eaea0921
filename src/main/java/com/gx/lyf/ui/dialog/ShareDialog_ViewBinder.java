/*
 * ButterKnife view binder for ShareDialog: bind passes the target, finder and source to
 * ShareDialog_ViewBinding and returns it as the Unbinder.
 */
package com.gx.lyf.ui.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareDialog_ViewBinder implements ViewBinder<ShareDialog> {
  @Override
  public Unbinder bind(Finder finder, ShareDialog target, Object source) {
    return new ShareDialog_ViewBinding<>(target, finder, source);
  }
}
