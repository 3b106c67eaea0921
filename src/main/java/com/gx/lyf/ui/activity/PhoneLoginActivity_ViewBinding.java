/*
 * Connects the views of PhoneLoginActivity's layout to its fields and click handlers, and
 * disconnects them again. The constructor looks up each view by id and casts it to the field's
 * type. It attaches debounced click listeners that call onClick for the two buttons and user_read
 * for the agreement text. It also keeps those three views so unbind can remove their listeners.
 * unbind nulls every bound field and works only once per binding.
 */
package com.gx.lyf.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.alirezaafkar.toolbar.Toolbar;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.gx.lyf.R;

public class PhoneLoginActivity_ViewBinding<T extends PhoneLoginActivity> implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  protected T target;

  /**
   * This and the next two view fields are kept only so unbind can detach their click listeners.
   */
  private View vfBtnView;

  private View loginBtnView;

  private View userReadView;

  public PhoneLoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // The description string names the field in ButterKnife's error when the id is missing or the
    // view has another type.
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mobileEdit = finder.findRequiredViewAsType(source, R.id.phone_edit, "field 'mobileEdit'", EditText.class);
    target.mPasswordEdit = finder.findRequiredViewAsType(source, R.id.password_edit, "field 'mPasswordEdit'", EditText.class);
    // vf_btn is both a bound field and a click source, so it is looked up once and then cast.
    View view = finder.findRequiredView(source, R.id.vf_btn, "field 'mVfBtn' and method 'onClick'");
    target.mVfBtn = finder.castView(view, R.id.vf_btn, "field 'mVfBtn'", BootstrapButton.class);
    vfBtnView = view;
    // ButterKnife's debouncing listener drops clicks arriving in quick succession and forwards the
    // rest to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_btn, "field 'mLoginBtn' and method 'onClick'");
    target.mLoginBtn = finder.castView(view, R.id.login_btn, "field 'mLoginBtn'", BootstrapButton.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mUserReadCk = finder.findRequiredViewAsType(source, R.id.user_read_ck, "field 'mUserReadCk'", CheckBox.class);
    view = finder.findRequiredView(source, R.id.user_read, "field 'mUserRead' and method 'user_read'");
    target.mUserRead = finder.castView(view, R.id.user_read, "field 'mUserRead'", TextView.class);
    userReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.user_read();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the activity from holding views after unbinding.
    target.mToolbar = null;
    target.mobileEdit = null;
    target.mPasswordEdit = null;
    target.mVfBtn = null;
    target.mLoginBtn = null;
    target.mUserReadCk = null;
    target.mUserRead = null;

    // Detaching the listeners stops the views from keeping references to the activity.
    vfBtnView.setOnClickListener(null);
    vfBtnView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    userReadView.setOnClickListener(null);
    userReadView = null;

    this.target = null;
  }
}
