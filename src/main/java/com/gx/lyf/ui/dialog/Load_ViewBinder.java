/*
 * Creates a Load_ViewBinding for the given Load target and returns it as the Unbinder.
 */
package com.gx.lyf.ui.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Load_ViewBinder implements ViewBinder<Load> {
  @Override
  public Unbinder bind(Finder finder, Load target, Object source) {
    return new Load_ViewBinding<>(target, finder, source);
  }
}
