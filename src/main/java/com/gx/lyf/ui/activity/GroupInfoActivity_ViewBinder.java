/*
 * Butter Knife factory that returns a GroupInfoActivity_ViewBinding for the given activity,
 * connecting ButterKnife.bind to the field assignments.
 */
package com.gx.lyf.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GroupInfoActivity_ViewBinder implements ViewBinder<GroupInfoActivity> {
  @Override public Unbinder bind(Finder finder, GroupInfoActivity target, Object source) {
    return new GroupInfoActivity_ViewBinding<>(target, finder, source);
  }
}
