/*
 * Lets ButterKnife bind FriendDetailActivity: bind creates a FriendDetailActivity_ViewBinding,
 * which fills the activity's view fields from source.
 */
package com.gx.lyf.ui.activity.connection;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * 生成代理类
 */
public final class FriendDetailActivity_ViewBinder implements ViewBinder<FriendDetailActivity> {
  @Override public Unbinder bind(Finder finder, FriendDetailActivity target, Object source) {
    return new FriendDetailActivity_ViewBinding<>(target, finder, source);
  }
}
