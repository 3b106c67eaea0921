/*
 * Gives ButterKnife its entry point for SearchHaveFriendActivity by creating a
 * SearchHaveFriendActivity_ViewBinding for the target and its view source.
 */
package com.gx.lyf.ui.activity.connection;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchHaveFriendActivity_ViewBinder implements ViewBinder<SearchHaveFriendActivity> {
  @Override public Unbinder bind(Finder finder, SearchHaveFriendActivity target, Object source) {
    return new SearchHaveFriendActivity_ViewBinding<>(target, finder, source);
  }
}
