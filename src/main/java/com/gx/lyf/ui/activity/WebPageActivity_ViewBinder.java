/*
 * Butter Knife hook that binds a WebPageActivity by creating a WebPageActivity_ViewBinding for it.
 */
package com.gx.lyf.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WebPageActivity_ViewBinder implements ViewBinder<WebPageActivity> {
  @Override public Unbinder bind(Finder finder, WebPageActivity target, Object source) {
    return new WebPageActivity_ViewBinding<>(target, finder, source);
  }
}
