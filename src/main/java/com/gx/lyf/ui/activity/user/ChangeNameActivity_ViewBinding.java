/*
 * Connects ChangeNameActivity's views through ButterKnife. The constructor looks up edit_input,
 * btn_input and rename_toolbar in source and attaches a debouncing click listener that calls
 * btn_input(). unbind clears those fields and the listener again.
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

public class ChangeNameActivity_ViewBinding<T extends ChangeNameActivity> implements Unbinder {

  protected T target;

  /**
   * The button view is kept here so that unbind can detach the listener from that exact view.
   */
  private View view2131626163;

  public ChangeNameActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.edit_input = finder.findRequiredViewAsType(source, R.id.edit_input, "field 'edit_input'", EditText.class);
    View view;
    // Looked up once as a plain View, so the same object is both cast into the field and given the
    // click listener.
    view = finder.findRequiredView(source, R.id.btn_input, "field 'btn_input' and method 'btn_input'");
    target.btn_input = finder.castView(view, R.id.btn_input, "field 'btn_input'", BootstrapButton.class);
    view2131626163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btn_input();
      }
    });
    target.rename_toolbar = finder.findRequiredViewAsType(source, R.id.rename_toolbar, "field 'rename_toolbar'", com.alirezaafkar.toolbar.Toolbar.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // target is cleared at the end of the first unbind, so a second call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edit_input = null;
    target.btn_input = null;
    target.rename_toolbar = null;

    view2131626163.setOnClickListener(null);
    view2131626163 = null;

    this.target = null;
  }
}
