/*
 * Creates the view binding for a MyOrderActivity. It takes Resources and the Theme from the
 * source's Context and passes them, with the target and source, to the binding, which uses them to
 * resolve the colour resource.
 */
package com.gx.lyf.ui.activity.user;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyOrderActivity_ViewBinder implements ViewBinder<MyOrderActivity> {
  @Override
  public Unbinder bind(Finder finder, MyOrderActivity target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new MyOrderActivity_ViewBinding<>(target, finder, source, res, theme);
  }
}
