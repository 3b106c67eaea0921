/*
 * Creates the PublicServerActivity_ViewBinding for a target; the returned Unbinder is what later
 * clears the bound views.
 */
package com.gx.lyf.ui.activity.connection;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PublicServerActivity_ViewBinder implements ViewBinder<PublicServerActivity> {
  @Override public Unbinder bind(Finder finder, PublicServerActivity target, Object source) {
    return new PublicServerActivity_ViewBinding<>(target, finder, source);
  }
}
