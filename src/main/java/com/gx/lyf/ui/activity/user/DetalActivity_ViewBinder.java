/*
 * Lets ButterKnife bind DetalActivity by returning a new DetalActivity_ViewBinding built from the
 * target, finder and source.
 */
package com.gx.lyf.ui.activity.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DetalActivity_ViewBinder implements ViewBinder<DetalActivity> {
  @Override
  public Unbinder bind(Finder finder, DetalActivity target, Object source) {
    return new DetalActivity_ViewBinding<>(target, finder, source);
  }
}
