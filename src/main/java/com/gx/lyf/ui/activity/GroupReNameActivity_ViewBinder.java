/*
 * Butter Knife factory that returns a GroupReNameActivity_ViewBinding for the given activity,
 * connecting ButterKnife.bind to its field assignments.
 */
package com.gx.lyf.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GroupReNameActivity_ViewBinder implements ViewBinder<GroupReNameActivity> {
  @Override public Unbinder bind(Finder finder, GroupReNameActivity target, Object source) {
    return new GroupReNameActivity_ViewBinding<>(target, finder, source);
  }
}
