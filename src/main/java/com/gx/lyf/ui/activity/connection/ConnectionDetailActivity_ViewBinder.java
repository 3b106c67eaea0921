/*
 * Gives ButterKnife a binding for a ConnectionDetailActivity by building a
 * ConnectionDetailActivity_ViewBinding from the given finder and source.
 */
package com.gx.lyf.ui.activity.connection;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConnectionDetailActivity_ViewBinder implements ViewBinder<ConnectionDetailActivity> {
  @Override public Unbinder bind(Finder finder, ConnectionDetailActivity target, Object source) {
    return new ConnectionDetailActivity_ViewBinding<>(target, finder, source);
  }
}
