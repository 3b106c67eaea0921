/*
 * Creates the view binding for a CategoryActivity. It gets the source's Context, takes that
 * context's Resources and Theme, and passes them with the target to the binding; the returned
 * Unbinder later releases the bound views.
 */
package com.gx.lyf.ui.activity.shop;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CategoryActivity_ViewBinder implements ViewBinder<CategoryActivity> {
  @Override
  public Unbinder bind(Finder finder, CategoryActivity target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new CategoryActivity_ViewBinding<>(target, finder, source, res, theme);
  }
}
