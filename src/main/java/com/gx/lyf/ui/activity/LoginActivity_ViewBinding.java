/*
 * Looks up the login screen's toolbar, buttons and text views into the activity's fields and
 * attaches click handlers. The close text calls close, while the WeChat, phone and agreement
 * buttons all call onClick with the clicked view, which branches on its id. Each clickable view is
 * also kept in a private field, so unbind can detach its listener after nulling the activity's
 * fields.
 */
package com.gx.lyf.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.alirezaafkar.toolbar.Toolbar;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.gx.lyf.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can remove the listener; the four fields follow the order close,
   * WeChat, phone, agreement.
   */
  private View view2131626284;

  private View view2131626285;

  private View view2131626286;

  private View view2131626287;

  public LoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable view: the view is found once, cast to the field's type, stored,
    // and then given a listener.
    View view;
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = finder.findRequiredView(source, R.id.close_btn, "field 'mCloseBtn' and method 'close'");
    target.mCloseBtn = finder.castView(view, R.id.close_btn, "field 'mCloseBtn'", TextView.class);
    view2131626284 = view;
    // The debouncing listener drops a repeated click that arrives before it re-enables, so a quick
    // double tap does not fire the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.wx_login_btn, "field 'mWxLoginBtn' and method 'onClick'");
    target.mWxLoginBtn = finder.castView(view, R.id.wx_login_btn, "field 'mWxLoginBtn'", BootstrapButton.class);
    view2131626285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mDesc = finder.findRequiredViewAsType(source, R.id.desc, "field 'mDesc'", TextView.class);
    view = finder.findRequiredView(source, R.id.phone_login, "field 'phone_login' and method 'onClick'");
    target.phone_login = finder.castView(view, R.id.phone_login, "field 'phone_login'", Button.class);
    view2131626286 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_read, "field 'mUserRead' and method 'onClick'");
    target.mUserRead = finder.castView(view, R.id.user_read, "field 'mUserRead'", Button.class);
    view2131626287 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mCloseBtn = null;
    target.mTitle = null;
    target.mWxLoginBtn = null;
    target.mDesc = null;
    target.phone_login = null;
    target.mUserRead = null;

    // Listeners are cleared so the views no longer hold references back to the activity through
    // the click callbacks.
    view2131626284.setOnClickListener(null);
    view2131626284 = null;
    view2131626285.setOnClickListener(null);
    view2131626285 = null;
    view2131626286.setOnClickListener(null);
    view2131626286 = null;
    view2131626287.setOnClickListener(null);
    view2131626287 = null;

    this.target = null;
  }
}
