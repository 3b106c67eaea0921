/*
 * Binds a LoginDialog's toolbar, phone and password inputs and five clickable views: the login
 * button, the weibo, wx and qq buttons, and forget_password. All five send taps to the dialog's
 * onClick(View), which gets the tapped view to tell them apart. Four of the clickable views are
 * also stored on the target; forget_password is not. unbind nulls the target's fields first and
 * then detaches all five listeners through the binding's own private copies of the views.
 */
package com.gx.lyf.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.alirezaafkar.toolbar.Toolbar;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.gx.lyf.R;

public class LoginDialog_ViewBinding<T extends LoginDialog> implements Unbinder {
  protected T target;

  /**
   * Private copies of the five clickable views, kept so unbind can still reach them after the
   * target's fields are nulled.
   */
  private View loginBtnView;

  private View weiboBtnView;

  private View wxBtnView;

  private View qqBtnView;

  private View forgetPasswordView;

  public LoginDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mPhoneEdit = finder.findRequiredViewAsType(source, R.id.phone_edit, "field 'mPhoneEdit'", EditText.class);
    target.mPasswordEdit = finder.findRequiredViewAsType(source, R.id.password_edit, "field 'mPasswordEdit'", EditText.class);
    // The login view is found once, then castView checks that it is a BootstrapButton for
    // mLoginBtn; the same instance is kept and given the listener.
    view = finder.findRequiredView(source, R.id.login_btn, "field 'mLoginBtn' and method 'onClick'");
    target.mLoginBtn = finder.castView(view, R.id.login_btn, "field 'mLoginBtn'", BootstrapButton.class);
    loginBtnView = view;
    // The debounce state is shared by all these listeners, so a second tap on any of the five
    // views before the main thread re-enables clicks is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.weibo_btn, "field 'mWeiboBtn' and method 'onClick'");
    // The weibo, wx and qq views are bound as TextViews, not BootstrapButtons, and follow the same
    // find, cast, keep and listen steps.
    target.mWeiboBtn = finder.castView(view, R.id.weibo_btn, "field 'mWeiboBtn'", TextView.class);
    weiboBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wx_btn, "field 'mWxBtn' and method 'onClick'");
    target.mWxBtn = finder.castView(view, R.id.wx_btn, "field 'mWxBtn'", TextView.class);
    wxBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.qq_btn, "field 'mQqBtn' and method 'onClick'");
    target.mQqBtn = finder.castView(view, R.id.qq_btn, "field 'mQqBtn'", TextView.class);
    qqBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // forget_password is needed only for its click, so no target field receives it and the
    // description names just the method.
    view = finder.findRequiredView(source, R.id.forget_password, "method 'onClick'");
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind target is null, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mPhoneEdit = null;
    target.mPasswordEdit = null;
    target.mLoginBtn = null;
    target.mWeiboBtn = null;
    target.mWxBtn = null;
    target.mQqBtn = null;

    // Every listener is cleared so none of the anonymous classes keeps the dialog reachable
    // through its views after unbind.
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    weiboBtnView.setOnClickListener(null);
    weiboBtnView = null;
    wxBtnView.setOnClickListener(null);
    wxBtnView = null;
    qqBtnView.setOnClickListener(null);
    qqBtnView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;

    this.target = null;
  }
}
