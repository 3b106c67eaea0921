/*
 * Fills the two @BindView fields of ChangeFriendNameActivity; the action bar views are not bound
 * here but found in setActionBar. Each lookup throws if the id is missing from source or has
 * another type.
 */
package com.gx.lyf.ui.activity.connection;

import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.gx.lyf.R;

public class ChangeFriendNameActivity_ViewBinding<T extends ChangeFriendNameActivity> implements Unbinder {
  protected T target;

  public ChangeFriendNameActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.etChangeFriend = finder.findRequiredViewAsType(source, R.id.et_change_friend, "field 'etChangeFriend'", EditText.class);
    target.ivConnectionDelete = finder.findRequiredViewAsType(source, R.id.iv_connection_delete, "field 'ivConnectionDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etChangeFriend = null;
    target.ivConnectionDelete = null;

    this.target = null;
  }
}
