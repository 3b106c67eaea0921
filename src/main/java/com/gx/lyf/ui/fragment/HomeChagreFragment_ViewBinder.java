/*
 * Entry point ButterKnife uses for HomeChagreFragment. bind creates the binding, which looks up
 * the views immediately, and returns it as the Unbinder that releases them.
 */
package com.gx.lyf.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeChagreFragment_ViewBinder implements ViewBinder<HomeChagreFragment> {
  @Override
  public Unbinder bind(Finder finder, HomeChagreFragment target, Object source) {
    return new HomeChagreFragment_ViewBinding<>(target, finder, source);
  }
}
