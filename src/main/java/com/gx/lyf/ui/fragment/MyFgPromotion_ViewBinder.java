/*
 * Creates the view binding for a MyFgPromotion target, so that ButterKnife.bind can fill its
 * @BindView fields from the given source.
 */
package com.gx.lyf.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyFgPromotion_ViewBinder implements ViewBinder<MyFgPromotion> {
  @Override public Unbinder bind(Finder finder, MyFgPromotion target, Object source) {
    return new MyFgPromotion_ViewBinding<>(target, finder, source);
  }
}
