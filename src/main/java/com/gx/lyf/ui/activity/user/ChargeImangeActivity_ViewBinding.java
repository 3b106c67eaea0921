/*
 * Fills ChargeImangeActivity's toolbar and image fields from source through ButterKnife, failing
 * if either required id is absent. unbind nulls both fields and the target. No listeners are
 * attached here, so there is nothing else to release.
 */
package com.gx.lyf.ui.activity.user;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alirezaafkar.toolbar.Toolbar;
import com.gx.lyf.R;

public class ChargeImangeActivity_ViewBinding<T extends ChargeImangeActivity> implements Unbinder {

  protected T target;

  public ChargeImangeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.chargeimage_toolbar = finder.findRequiredViewAsType(source, R.id.chargeimage_toolbar, "field 'chargeimage_toolbar'", com.alirezaafkar.toolbar.Toolbar.class);
    target.charge_imageview = finder.findRequiredViewAsType(source, R.id.charge_imageview, "field 'charge_imageview'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // The first unbind clears target, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chargeimage_toolbar = null;
    target.charge_imageview = null;

    this.target = null;
  }
}
