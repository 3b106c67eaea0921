/*
 * ButterKnife binder for NumberAddandSubView; bind creates a binding that wires the view's fields
 * and click handlers and returns it as the Unbinder.
 */
package com.gx.lyf.ui.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("unchecked")
public final class NumberAddandSubView_ViewBinder implements ViewBinder<NumberAddandSubView> {
  @Override
  public Unbinder bind(Finder finder, NumberAddandSubView target, Object source) {
    return new NumberAddandSubView_ViewBinding<>(target, finder, source);
  }
}
