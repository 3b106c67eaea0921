/*
 * Hands ButterKnife a new AddNewFriendActivity_ViewBinding, which performs the actual view lookups
 * for the given target and source.
 */
package com.gx.lyf.ui.activity.connection;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddNewFriendActivity_ViewBinder implements ViewBinder<AddNewFriendActivity> {
  @Override public Unbinder bind(Finder finder, AddNewFriendActivity target, Object source) {
    return new AddNewFriendActivity_ViewBinding<>(target, finder, source);
  }
}
