/*
 * Creates the SettingActivity binding for the given source and returns it as the Unbinder that
 * later undoes it.
 */
package com.gx.lyf.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettingActivity_ViewBinder implements ViewBinder<SettingActivity> {
  @Override public Unbinder bind(Finder finder, SettingActivity target, Object source) {
    return new SettingActivity_ViewBinding<>(target, finder, source);
  }
}
