/*
 * Connects ChargeNameActivity's three view fields and its submit handler to the inflated layout,
 * and undoes all of it on unbind.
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

public class ChargeNameActivity_ViewBinding<T extends ChargeNameActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach the click listener.
   */
  private View btnInputView;

  public ChargeNameActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.edit_input = finder.findRequiredViewAsType(source, R.id.edit_input, "field 'edit_input'", EditText.class);
    // A single lookup serves both the btn_input field and the btn_input click method. If the id is
    // missing from the layout, the description string names both in the failure.
    view = finder.findRequiredView(source, R.id.btn_input, "field 'btn_input' and method 'btn_input'");
    target.btn_input = finder.castView(view, R.id.btn_input, "field 'btn_input'", BootstrapButton.class);
    btnInputView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, so a fast double tap submits only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_input();
      }
    });
    target.rename_toolbar = finder.findRequiredViewAsType(source, R.id.rename_toolbar, "field 'rename_toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edit_input = null;
    target.btn_input = null;
    target.rename_toolbar = null;

    // Detaching the listener drops the anonymous listener's hold on target.
    btnInputView.setOnClickListener(null);
    btnInputView = null;

    this.target = null;
  }
}
