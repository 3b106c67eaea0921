/*
 * Wires a NumberAddandSubView to its layout: the constructor finds the add button, number field
 * and subtract button in source, stores them in the target's fields and routes both buttons'
 * debounced clicks to target.onClick. unbind reverses this by nulling the fields and detaching the
 * listeners, and can run only once.
 */
package com.gx.lyf.ui.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.gx.lyf.R;

public class NumberAddandSubView_ViewBinding<T extends NumberAddandSubView> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener after the target's field is cleared.
   */
  private View addBtnView;

  private View subBtnView;

  public NumberAddandSubView_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.add_btn, "field 'mAddBtn' and method 'onClick'");
    target.mAddBtn = finder.castView(view, R.id.add_btn, "field 'mAddBtn'", TextView.class);
    addBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The number field gets no listener, so it has no saved view to clean up.
    target.mNumber = finder.findRequiredViewAsType(source, R.id.number, "field 'mNumber'", EditText.class);
    view = finder.findRequiredView(source, R.id.sub_btn, "field 'mSubBtn' and method 'onClick'");
    target.mSubBtn = finder.castView(view, R.id.sub_btn, "field 'mSubBtn'", TextView.class);
    subBtnView = view;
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
    // A null target means unbind already ran; a second call throws rather than silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAddBtn = null;
    target.mNumber = null;
    target.mSubBtn = null;

    addBtnView.setOnClickListener(null);
    addBtnView = null;
    subBtnView.setOnClickListener(null);
    subBtnView = null;

    // Clearing target last marks this binding as spent for the check above.
    this.target = null;
  }
}
