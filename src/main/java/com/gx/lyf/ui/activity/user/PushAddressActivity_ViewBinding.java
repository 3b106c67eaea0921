/*
 * Binds the address form of a PushAddressActivity: toolbar, consignee, mobile and address inputs,
 * a city TextView and a default Switch. Taps on the city field, address_book and push_btn all go
 * to one onClick(View) through debouncing listeners, so the handler tells them apart by the view
 * it gets. It also sets baseColor from a themed colour resource. unbind nulls the form fields and
 * then detaches the three listeners through private copies of the views.
 */
package com.gx.lyf.ui.activity.user;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.alirezaafkar.toolbar.Toolbar;
import com.gx.lyf.R;

public class PushAddressActivity_ViewBinding<T extends PushAddressActivity> implements Unbinder {
  protected T target;

  /**
   * These three views are kept only so unbind can detach their listeners; only city_input is also
   * stored on the target.
   */
  private View cityInputView;

  private View addressBookView;

  private View pushBtnView;

  public PushAddressActivity_ViewBinding(final T target, Finder finder, Object source, Resources res, Resources.Theme theme) {
    this.target = target;

    View view;
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mConsigneeInput = finder.findRequiredViewAsType(source, R.id.consignee_input, "field 'mConsigneeInput'", EditText.class);
    target.mMobileInput = finder.findRequiredViewAsType(source, R.id.mobile_input, "field 'mMobileInput'", EditText.class);
    // The city field is found once, checked as a TextView for mCityInput, and given a click
    // listener as well.
    view = finder.findRequiredView(source, R.id.city_input, "field 'mCityInput' and method 'onClick'");
    target.mCityInput = finder.castView(view, R.id.city_input, "field 'mCityInput'", TextView.class);
    cityInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view through, so one onClick serves the city field, address_book and
        // push_btn.
        target.onClick(p0);
      }
    });
    target.mAddressInput = finder.findRequiredViewAsType(source, R.id.address_input, "field 'mAddressInput'", EditText.class);
    target.mIsDefault = finder.findRequiredViewAsType(source, R.id.is_default, "field 'mIsDefault'", Switch.class);
    // address_book and push_btn have no target field; only their clicks are bound.
    view = finder.findRequiredView(source, R.id.address_book, "method 'onClick'");
    addressBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.push_btn, "method 'onClick'");
    pushBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // baseColor is read after all views are bound, using the Resources and Theme from the
    // ViewBinder; unbind does not reset it.
    target.baseColor = Utils.getColor(res, theme, R.color.baseColor);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mConsigneeInput = null;
    target.mMobileInput = null;
    target.mCityInput = null;
    target.mAddressInput = null;
    target.mIsDefault = null;

    // Listeners are removed through the private copies, because mCityInput on the target is
    // already null and the other two views were never stored there.
    cityInputView.setOnClickListener(null);
    cityInputView = null;
    addressBookView.setOnClickListener(null);
    addressBookView = null;
    pushBtnView.setOnClickListener(null);
    pushBtnView = null;

    this.target = null;
  }
}
