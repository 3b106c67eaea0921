/*
 * Fills MainActivity's fields when constructed: two views looked up by id and two colours resolved
 * against the theme. unbind clears only the view fields; the colour ints keep their values.
 */
package com.gx.lyf.ui;

import android.content.res.Resources;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.gx.lyf.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  public MainActivity_ViewBinding(final T target, Finder finder, Object source, Resources res, Resources.Theme theme) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not of the given type, and
    // it names the field in its message.
    target.tabLayout = finder.findRequiredViewAsType(source, R.id.main_tab, "field 'tabLayout'", CommonTabLayout.class);
    target.mBonus_btn = finder.findRequiredViewAsType(source, R.id.bonus_btn, "field 'mBonus_btn'", ImageButton.class);
    target.colorPrimary = Utils.getColor(res, theme, R.color.colorPrimary);
    target.status_color = Utils.getColor(res, theme, R.color.c_dc);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.mBonus_btn = null;

    this.target = null;
  }
}
