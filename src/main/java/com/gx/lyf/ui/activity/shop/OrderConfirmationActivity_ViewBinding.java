/*
 * Connects the order confirmation screen's layout to the fields of an OrderConfirmationActivity,
 * attaches click handling for the account and address buttons, and resolves a theme colour into
 * the target. The constructor does all the lookups at once, and unbind later reverses them. The
 * two listener-bearing views are kept in fields of this object so unbind can detach their
 * listeners. A binding can be cleared only once.
 */
package com.gx.lyf.ui.activity.shop;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.alirezaafkar.toolbar.Toolbar;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.gx.lyf.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class OrderConfirmationActivity_ViewBinding<T extends OrderConfirmationActivity> implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View accountBtnView;

  private View addressBtnView;

  /**
   * Each required lookup fails with an exception if the id is absent from source or the view is
   * not of the requested type, so the layout must contain every id used here.
   */
  public OrderConfirmationActivity_ViewBinding(final T target, Finder finder, Object source,
      Resources res, Resources.Theme theme) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mGoodsListView = finder.findRequiredViewAsType(source, R.id.goods_list, "field 'mGoodsListView'", LinearLayout.class);
    target.mGoodsAmount = finder.findRequiredViewAsType(source, R.id.goods_amount, "field 'mGoodsAmount'", TextView.class);
    target.mOrderAmount = finder.findRequiredViewAsType(source, R.id.order_amount, "field 'mOrderAmount'", TextView.class);
    target.mShippingFee = finder.findRequiredViewAsType(source, R.id.shipping_fee, "field 'mShippingFee'", TextView.class);
    target.mLoadView = finder.findRequiredView(source, R.id.progressBar, "field 'mLoadView'");
    target.mPostscriptEdit = finder.findRequiredViewAsType(source, R.id.postscript, "field 'mPostscriptEdit'", EditText.class);
    View view;
    // The description names both the field and the method, so an error for a missing view mentions
    // both uses.
    view = finder.findRequiredView(source, R.id.account_btn, "field 'account_btn' and method 'account_btn'");
    target.account_btn = finder.castView(view, R.id.account_btn, "field 'account_btn'", com.beardedhen.androidbootstrap.BootstrapButton.class);
    accountBtnView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
    // calls account_btn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.account_btn();
      }
    });
    target.mConsignee = finder.findRequiredViewAsType(source, R.id.consignee, "field 'mConsignee'", TextView.class);
    target.mMobile = finder.findRequiredViewAsType(source, R.id.mobile, "field 'mMobile'", TextView.class);
    target.mAddress = finder.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
    target.mIsDefault = finder.findRequiredViewAsType(source, R.id.is_default, "field 'mIsDefault'", TextView.class);
    target.mSelectAddress = finder.findRequiredViewAsType(source, R.id.select_address, "field 'mSelectAddress'", TextView.class);
    target.mTypeList = finder.findRequiredViewAsType(source, R.id.type_list, "field 'mTypeList'", TagFlowLayout.class);
    // This view is wired for its click only and is not stored in any field of the target.
    view = finder.findRequiredView(source, R.id.address_btn, "method 'address_btn'");
    addressBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.address_btn();
      }
    });

    // Resolved through both resources and theme so a themed colour value is honoured.
    target.success_color = Utils.getColor(res, theme, R.color.success);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mGoodsListView = null;
    target.mGoodsAmount = null;
    target.mOrderAmount = null;
    target.mShippingFee = null;
    target.mLoadView = null;
    target.mPostscriptEdit = null;
    target.account_btn = null;
    target.mConsignee = null;
    target.mMobile = null;
    target.mAddress = null;
    target.mIsDefault = null;
    target.mSelectAddress = null;
    target.mTypeList = null;

    // Listeners are removed so the views no longer reference the anonymous classes that hold the
    // target.
    accountBtnView.setOnClickListener(null);
    accountBtnView = null;
    addressBtnView.setOnClickListener(null);
    addressBtnView = null;

    this.target = null;
  }
}
