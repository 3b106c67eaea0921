/*
 * Connects ButterKnife to MyFxCzOrderFragment: bind creates a MyFxCzOrderFragment_ViewBinding for
 * the target and source and returns it as the Unbinder.
 */
package com.gx.lyf.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyFxCzOrderFragment_ViewBinder implements ViewBinder<MyFxCzOrderFragment> {
  @Override public Unbinder bind(Finder finder, MyFxCzOrderFragment target, Object source) {
    return new MyFxCzOrderFragment_ViewBinding(target, finder, source);
  }
}
