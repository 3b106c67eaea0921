/*
 * Binds the toolbar, the phone and password inputs and two buttons of a BindPhoneActivity. Both
 * buttons are stored on the target and send clicks to the same onClick(View), which gets the
 * tapped view so it can tell vf_btn from bind_btn. The binding also keeps private copies of both
 * buttons so that unbind, after nulling the target's fields, can still detach their listeners.
 */
package com.gx.lyf.ui.activity.user;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.alirezaafkar.toolbar.Toolbar;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.gx.lyf.R;

public class BindPhoneActivity_ViewBinding<T extends BindPhoneActivity> implements Unbinder {
  protected T target;

  private View vfBtnView;

  private View bindBtnView;

  public BindPhoneActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The phone_edit id fills the field named mobileEdit.
    target.mobileEdit = finder.findRequiredViewAsType(source, R.id.phone_edit, "field 'mobileEdit'", EditText.class);
    // The view is found once; castView then checks that it is a BootstrapButton for the field, and
    // the same view gets the listener.
    view = finder.findRequiredView(source, R.id.vf_btn, "field 'mVfBtn' and method 'onClick'");
    target.mVfBtn = finder.castView(view, R.id.vf_btn, "field 'mVfBtn'", BootstrapButton.class);
    vfBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, passed on unchanged, so one handler serves both buttons.
        target.onClick(p0);
      }
    });
    target.mPasswordEdit = finder.findRequiredViewAsType(source, R.id.password_edit, "field 'mPasswordEdit'", EditText.class);
    // Same pattern as vf_btn: one lookup fills mBindBtn, is kept for unbind and is given a
    // debouncing listener.
    view = finder.findRequiredView(source, R.id.bind_btn, "field 'mBindBtn' and method 'onClick'");
    target.mBindBtn = finder.castView(view, R.id.bind_btn, "field 'mBindBtn'", BootstrapButton.class);
    bindBtnView = view;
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
    target.mobileEdit = null;
    target.mVfBtn = null;
    target.mPasswordEdit = null;
    target.mBindBtn = null;

    // Listeners are removed through the private copies, because the target's button fields are
    // already null at this point.
    vfBtnView.setOnClickListener(null);
    vfBtnView = null;
    bindBtnView.setOnClickListener(null);
    bindBtnView = null;

    this.target = null;
  }
}
