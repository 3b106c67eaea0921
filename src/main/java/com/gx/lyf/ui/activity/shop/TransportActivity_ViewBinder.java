/*
 * Binds a TransportActivity by returning a new TransportActivity_ViewBinding built from the
 * target, the finder and the source.
 */
package com.gx.lyf.ui.activity.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TransportActivity_ViewBinder implements ViewBinder<TransportActivity> {
  @Override public Unbinder bind(Finder finder, TransportActivity target, Object source) {
    return new TransportActivity_ViewBinding<>(target, finder, source);
  }
}
