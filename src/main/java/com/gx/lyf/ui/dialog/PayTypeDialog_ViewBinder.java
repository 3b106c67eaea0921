/*
 * Creates the PayTypeDialog_ViewBinding for a dialog, binding its views and returning the Unbinder
 * that releases them.
 */
package com.gx.lyf.ui.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PayTypeDialog_ViewBinder implements ViewBinder<PayTypeDialog> {
  @Override
  public Unbinder bind(Finder finder, PayTypeDialog target, Object source) {
    return new PayTypeDialog_ViewBinding<>(target, finder, source);
  }
}
