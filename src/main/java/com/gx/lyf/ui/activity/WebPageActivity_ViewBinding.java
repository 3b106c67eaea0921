/*
 * Butter Knife binding for WebPageActivity. The constructor looks up the toolbar, web view and
 * error view, failing if any is absent or of the wrong type. It also wires the reload button to
 * reload_btn through a debouncing listener. unbind clears those fields and the listener, and may
 * run only once.
 */
package com.gx.lyf.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.alirezaafkar.toolbar.Toolbar;
import com.gx.lyf.R;
import com.gx.lyf.ui.view.LyfWebView;

public class WebPageActivity_ViewBinding<T extends WebPageActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View reloadBtnView;

  public WebPageActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mWebView = finder.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", LyfWebView.class);
    target.error_view = finder.findRequiredView(source, R.id.error_view, "field 'error_view'");
    View view;
    view = finder.findRequiredView(source, R.id.reload_btn, "method 'reload_btn'");
    reloadBtnView = view;
    // The debouncing listener drops clicks that arrive too close together, so a quick double tap
    // triggers one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload_btn();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null after the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mWebView = null;
    target.error_view = null;

    reloadBtnView.setOnClickListener(null);
    reloadBtnView = null;

    this.target = null;
  }
}
