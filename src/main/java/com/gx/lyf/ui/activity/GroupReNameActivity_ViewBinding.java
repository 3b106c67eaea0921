/*
 * Binds the rename screen's title, back image, right-hand action text and name input from the view
 * source into the activity's fields, and clears them again on unbind. The constructor does all the
 * lookups, and unbind may run at most once after that.
 */
package com.gx.lyf.ui.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.gx.lyf.R;

public class GroupReNameActivity_ViewBinding<T extends GroupReNameActivity> implements Unbinder {
  protected T target;

  public GroupReNameActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvTitle = finder.findRequiredViewAsType(source, R.id.txt1, "field 'tvTitle'", TextView.class);
    target.imgBack = finder.findRequiredViewAsType(source, R.id.img1, "field 'imgBack'", ImageView.class);
    target.tvRight = finder.findRequiredViewAsType(source, R.id.tv_actionbar_right, "field 'tvRight'", TextView.class);
    target.editName = finder.findRequiredViewAsType(source, R.id.edit_group_re, "field 'editName'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.imgBack = null;
    target.tvRight = null;
    target.editName = null;

    this.target = null;
  }
}
