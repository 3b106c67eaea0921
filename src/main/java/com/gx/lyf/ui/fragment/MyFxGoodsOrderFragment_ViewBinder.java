/*
 * Connects ButterKnife to MyFxGoodsOrderFragment: bind creates a
 * MyFxGoodsOrderFragment_ViewBinding for the target and source and returns it as the Unbinder.
 */
package com.gx.lyf.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyFxGoodsOrderFragment_ViewBinder implements ViewBinder<MyFxGoodsOrderFragment> {
  @Override public Unbinder bind(Finder finder, MyFxGoodsOrderFragment target, Object source) {
    return new MyFxGoodsOrderFragment_ViewBinding(target, finder, source);
  }
}
