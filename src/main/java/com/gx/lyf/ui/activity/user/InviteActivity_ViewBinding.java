/*
 * Binds the toolbar and a LyfWebView of an InviteActivity from its view source. unbind nulls both
 * fields and releases the target.
 */
package com.gx.lyf.ui.activity.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alirezaafkar.toolbar.Toolbar;
import com.gx.lyf.R;
import com.gx.lyf.ui.view.LyfWebView;

public class InviteActivity_ViewBinding<T extends InviteActivity> implements Unbinder {
  protected T target;

  public InviteActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The lowercase id webview fills mBridgeWebView, and it must resolve to a LyfWebView or
    // binding throws.
    target.mBridgeWebView = finder.findRequiredViewAsType(source, R.id.webview, "field 'mBridgeWebView'", LyfWebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mBridgeWebView = null;

    this.target = null;
  }
}
