/*
 * Gives ButterKnife a CartFragment_ViewBinding for the fragment and source it is asked to bind.
 */
package com.gx.lyf.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CartFragment_ViewBinder implements ViewBinder<CartFragment> {
  @Override
  public Unbinder bind(Finder finder, CartFragment target, Object source) {
    return new CartFragment_ViewBinding<>(target, finder, source);
  }
}
