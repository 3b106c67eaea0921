/*
 * Gives ButterKnife a CommentFragment_ViewBinding for the fragment and source it is asked to bind.
 */
package com.gx.lyf.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommentFragment_ViewBinder implements ViewBinder<CommentFragment> {
  @Override
  public Unbinder bind(Finder finder, CommentFragment target, Object source) {
    return new CommentFragment_ViewBinding<>(target, finder, source);
  }
}
