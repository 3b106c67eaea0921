/*
 * Creates the view binding for a GoodsSpeDialog. The source's Context supplies Resources and a
 * Theme, which go with the target into the binding; the binding is returned as the Unbinder that
 * releases the dialog's views.
 */
package com.gx.lyf.ui.dialog;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GoodsSpeDialog_ViewBinder implements ViewBinder<GoodsSpeDialog> {
  @Override
  public Unbinder bind(Finder finder, GoodsSpeDialog target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new GoodsSpeDialog_ViewBinding<>(target, finder, source, res, theme);
  }
}
