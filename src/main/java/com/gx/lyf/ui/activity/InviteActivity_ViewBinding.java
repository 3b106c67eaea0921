/*
 * Fills the invite screen's title, back image and web view fields, looking each one up as a
 * required view of the expected type, and nulls them again on unbind.
 */
package com.gx.lyf.ui.activity;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.gx.lyf.R;

public class InviteActivity_ViewBinding<T extends InviteActivity> implements Unbinder {
  protected T target;

  public InviteActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvTitle = finder.findRequiredViewAsType(source, R.id.txt1, "field 'tvTitle'", TextView.class);
    target.imgBack = finder.findRequiredViewAsType(source, R.id.img1, "field 'imgBack'", ImageView.class);
    target.webView = finder.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.imgBack = null;
    target.webView = null;

    // Clearing target last marks the binding as released, so a repeated unbind throws above.
    this.target = null;
  }
}
