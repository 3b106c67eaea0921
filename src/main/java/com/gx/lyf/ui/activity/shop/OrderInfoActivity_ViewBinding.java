/*
 * Binds the toolbar and the LyfWebView of an OrderInfoActivity from its view source. unbind clears
 * both fields, and after that the binding holds no target.
 */
package com.gx.lyf.ui.activity.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alirezaafkar.toolbar.Toolbar;
import com.gx.lyf.R;
import com.gx.lyf.ui.view.LyfWebView;

public class OrderInfoActivity_ViewBinding<T extends OrderInfoActivity> implements Unbinder {
  protected T target;

  public OrderInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The webView id must resolve to a LyfWebView, or binding throws with the quoted field
    // description.
    target.mWebView = finder.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", LyfWebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mWebView = null;

    this.target = null;
  }
}
