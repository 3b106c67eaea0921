/*
 * Binds GoodsInfoFragment's web view and root layout by id in the constructor. It throws if either
 * view is missing or of the wrong type. unbind nulls both fields and throws if called a second
 * time, since target is cleared on the first call.
 */
package com.gx.lyf.ui.fragment;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.gx.lyf.R;
import com.gx.lyf.ui.view.CustWebView;

public class GoodsInfoFragment_ViewBinding<T extends GoodsInfoFragment> implements Unbinder {
  protected T target;

  public GoodsInfoFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mWebView = finder.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", CustWebView.class);
    target.mRelativeLayout = finder.findRequiredViewAsType(source, R.id.root_view, "field 'mRelativeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mWebView = null;
    target.mRelativeLayout = null;

    this.target = null;
  }
}
