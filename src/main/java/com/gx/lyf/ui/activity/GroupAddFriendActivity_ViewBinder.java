/*
 * Butter Knife factory that returns a GroupAddFriendActivity_ViewBinding for the given activity,
 * connecting ButterKnife.bind to the field assignments.
 */
package com.gx.lyf.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GroupAddFriendActivity_ViewBinder implements ViewBinder<GroupAddFriendActivity> {
  @Override public Unbinder bind(Finder finder, GroupAddFriendActivity target, Object source) {
    return new GroupAddFriendActivity_ViewBinding<>(target, finder, source);
  }
}
