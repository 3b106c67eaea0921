/*
 * Connects a TitleSetDialog to its inflated layout. The constructor fills the edit button, the
 * keyboard panel layout and the text field on the target, and sends edit-button clicks, through a
 * debouncing listener, to the target's edit_btn method. unbind clears those fields, detaches the
 * listener and drops the target.
 */
package com.gx.lyf.ui.activity.shop;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelRelativeLayout;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapEditText;
import com.gx.lyf.R;

public class GoodsPicShareActivity$TitleSetDialog_ViewBinding<T extends GoodsPicShareActivity.TitleSetDialog> implements Unbinder {
  protected T target;

  private View view2131626470;

  public GoodsPicShareActivity$TitleSetDialog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The edit button view is used twice: a checked cast to BootstrapButton fills the field, and
    // the raw view is kept so unbind can detach its click listener.
    View view = finder.findRequiredView(source, R.id.edit_btn, "field 'mEditBtn' and method 'edit_btn'");
    target.mEditBtn = finder.castView(view, R.id.edit_btn, "field 'mEditBtn'", BootstrapButton.class);
    view2131626470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit_btn();
      }
    });
    target.mPanelLayout = finder.findRequiredViewAsType(source, R.id.PanelLayout, "field 'mPanelLayout'", KPSwitchPanelRelativeLayout.class);
    target.mUserTextEdit = finder.findRequiredViewAsType(source, R.id.user_text_edit, "field 'mUserTextEdit'", BootstrapEditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEditBtn = null;
    target.mPanelLayout = null;
    target.mUserTextEdit = null;

    view2131626470.setOnClickListener(null);
    view2131626470 = null;

    this.target = null;
  }
}
