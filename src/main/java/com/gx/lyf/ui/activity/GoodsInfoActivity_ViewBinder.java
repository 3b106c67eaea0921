/*
 * Creates a GoodsInfoActivity_ViewBinding for a GoodsInfoActivity from the Finder's source
 * context. It passes the context's resources and theme along so the binding can resolve resource
 * values.
 */
package com.gx.lyf.ui.activity;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GoodsInfoActivity_ViewBinder implements ViewBinder<GoodsInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, GoodsInfoActivity target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new GoodsInfoActivity_ViewBinding<>(target, finder, source, res, theme);
  }
}
