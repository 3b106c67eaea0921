/*
 * Creates the FriendSearchDetalActivity_ViewBinding, whose constructor looks up the views; the
 * Unbinder it returns clears them.
 */
package com.gx.lyf.ui.activity.connection;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FriendSearchDetalActivity_ViewBinder implements ViewBinder<FriendSearchDetalActivity> {
  @Override public Unbinder bind(Finder finder, FriendSearchDetalActivity target, Object source) {
    return new FriendSearchDetalActivity_ViewBinding<>(target, finder, source);
  }
}
