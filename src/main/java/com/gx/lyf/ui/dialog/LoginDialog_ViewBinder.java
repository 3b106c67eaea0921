/*
 * Hands the LoginDialog, its finder and its source to LoginDialog_ViewBinding, which returns the
 * Unbinder that releases them.
 */
package com.gx.lyf.ui.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginDialog_ViewBinder implements ViewBinder<LoginDialog> {
  @Override
  public Unbinder bind(Finder finder, LoginDialog target, Object source) {
    return new LoginDialog_ViewBinding<>(target, finder, source);
  }
}
