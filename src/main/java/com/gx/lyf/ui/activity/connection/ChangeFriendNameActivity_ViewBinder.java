/*
 * Hands ButterKnife a new ChangeFriendNameActivity_ViewBinding, which does the view lookups and
 * later clears them.
 */
package com.gx.lyf.ui.activity.connection;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChangeFriendNameActivity_ViewBinder implements ViewBinder<ChangeFriendNameActivity> {
  @Override public Unbinder bind(Finder finder, ChangeFriendNameActivity target, Object source) {
    return new ChangeFriendNameActivity_ViewBinding<>(target, finder, source);
  }
}
