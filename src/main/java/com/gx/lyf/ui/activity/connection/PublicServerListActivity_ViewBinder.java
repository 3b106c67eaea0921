/*
 * Creates the PublicServerListActivity_ViewBinding for a target; the returned Unbinder later
 * clears the four bound views.
 */
package com.gx.lyf.ui.activity.connection;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PublicServerListActivity_ViewBinder implements ViewBinder<PublicServerListActivity> {
  @Override public Unbinder bind(Finder finder, PublicServerListActivity target, Object source) {
    return new PublicServerListActivity_ViewBinding<>(target, finder, source);
  }
}
