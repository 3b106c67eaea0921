/*
 * Gives ButterKnife its entry point for SearchFriendActivity by creating a
 * SearchFriendActivity_ViewBinding for the target and its view source.
 */
package com.gx.lyf.ui.activity.connection;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchFriendActivity_ViewBinder implements ViewBinder<SearchFriendActivity> {
  @Override public Unbinder bind(Finder finder, SearchFriendActivity target, Object source) {
    return new SearchFriendActivity_ViewBinding<>(target, finder, source);
  }
}
