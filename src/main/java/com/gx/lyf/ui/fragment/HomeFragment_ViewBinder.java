/*
 * Lets the view-binding lookup create a HomeFragment_ViewBinding for a fragment and hands it back
 * as the Unbinder that later releases those bindings.
 */
package com.gx.lyf.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeFragment_ViewBinder implements ViewBinder<HomeFragment> {
  @Override public Unbinder bind(Finder finder, HomeFragment target, Object source) {
    return new HomeFragment_ViewBinding<>(target, finder, source);
  }
}
