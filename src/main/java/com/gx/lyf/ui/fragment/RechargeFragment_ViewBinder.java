/*
 * Connects ButterKnife to RechargeFragment: bind creates a RechargeFragment_ViewBinding for the
 * target and source and returns it as the Unbinder.
 */
package com.gx.lyf.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RechargeFragment_ViewBinder implements ViewBinder<RechargeFragment> {
  @Override public Unbinder bind(Finder finder, RechargeFragment target, Object source) {
    return new RechargeFragment_ViewBinding(target, finder, source);
  }
}
