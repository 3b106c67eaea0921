/*
 * Builds the binding for a MainActivity. It takes the Context from the Finder's source and pulls
 * its resources and theme so colours can be resolved. It then hands all of them to
 * MainActivity_ViewBinding, which does the lookups.
 */
package com.gx.lyf.ui;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainActivity_ViewBinder implements ViewBinder<MainActivity> {
  @Override
  public Unbinder bind(Finder finder, MainActivity target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new MainActivity_ViewBinding<>(target, finder, source, res, theme);
  }
}
