/*
 * Binds PayTypeDialog's list and OK button fields from a source view and routes OK clicks to
 * ok_btn; unbind clears the fields and the click listener.
 */
package com.gx.lyf.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.gx.lyf.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class PayTypeDialog_ViewBinding<T extends PayTypeDialog> implements Unbinder {
  protected T target;

  /**
   * Holds the OK button so unbind can remove its listener.
   */
  private View view2131626478;

  public PayTypeDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTypeList = finder.findRequiredViewAsType(source, R.id.type_list, "field 'mTypeList'", TagFlowLayout.class);
    view = finder.findRequiredView(source, R.id.ok_btn, "field 'mOkBtn' and method 'ok_btn'");
    target.mOkBtn = finder.castView(view, R.id.ok_btn, "field 'mOkBtn'", BootstrapButton.class);
    view2131626478 = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before calling ok_btn.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ok_btn();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice fails, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTypeList = null;
    target.mOkBtn = null;

    view2131626478.setOnClickListener(null);
    view2131626478 = null;

    this.target = null;
  }
}
