/*
 * Entry point ButterKnife uses for GoodsInfoFragment. bind creates the binding, which looks up the
 * views immediately, and returns it as the Unbinder that releases them.
 */
package com.gx.lyf.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GoodsInfoFragment_ViewBinder implements ViewBinder<GoodsInfoFragment> {
  @Override
  public Unbinder bind(Finder finder, GoodsInfoFragment target, Object source) {
    return new GoodsInfoFragment_ViewBinding<>(target, finder, source);
  }
}
