/*
 * Creates the OfflineActivity_ViewBinding, whose construction binds the activity's views; the
 * Unbinder it returns clears them.
 */
package com.gx.lyf.ui.activity.connection;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OfflineActivity_ViewBinder implements ViewBinder<OfflineActivity> {
  @Override public Unbinder bind(Finder finder, OfflineActivity target, Object source) {
    return new OfflineActivity_ViewBinding<>(target, finder, source);
  }
}
