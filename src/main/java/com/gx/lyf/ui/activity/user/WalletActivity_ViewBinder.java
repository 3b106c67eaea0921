/*
 * Factory for a WalletActivity: bind returns a new WalletActivity_ViewBinding that looks up its
 * views through the given finder and source and wires its clicks.
 */
package com.gx.lyf.ui.activity.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WalletActivity_ViewBinder implements ViewBinder<com.gx.lyf.ui.activity.user.WalletActivity> {
  @Override
  public Unbinder bind(Finder finder, com.gx.lyf.ui.activity.user.WalletActivity target,
      Object source) {
    return new com.gx.lyf.ui.activity.user.WalletActivity_ViewBinding<>(target, finder, source);
  }
}
