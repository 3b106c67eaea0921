/*
 * Returns a CircleActivity_ViewBinding for the target, which binds its views and serves as the
 * Unbinder that clears them.
 */
package com.gx.lyf.ui.activity.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CircleActivity_ViewBinder implements ViewBinder<CircleActivity> {
  @Override public Unbinder bind(Finder finder, CircleActivity target, Object source) {
    return new CircleActivity_ViewBinding<>(target, finder, source);
  }
}
