/*
 * Binds fifteen views of DetalActivity's layout to its fields and releases them again. The
 * constructor looks each view up by id in source through the Butter Knife Finder and writes it
 * straight into the target's fields, so those fields must not be private. unbind nulls the same
 * fields and then drops the target reference. The binding is one-shot: unbind may be called only
 * once after construction.
 */
package com.gx.lyf.ui.activity.user;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alirezaafkar.toolbar.Toolbar;
import com.gx.lyf.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DetalActivity_ViewBinding<T extends DetalActivity> implements Unbinder {
  /**
   * Held until unbind; a null value here marks the bindings as cleared.
   */
  protected T target;

  /**
   * Every lookup is required, so a layout missing any of these ids, or holding a view of another
   * type, fails here, and the quoted field name appears in that error.
   */
  public DetalActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mIconGobark0 = finder.findRequiredViewAsType(source, R.id.icon_gobark0, "field 'mIconGobark0'", ImageView.class);
    target.mIconGobark1 = finder.findRequiredViewAsType(source, R.id.icon_gobark1, "field 'mIconGobark1'", ImageView.class);
    target.mIconPhone = finder.findRequiredViewAsType(source, R.id.icon_phone, "field 'mIconPhone'", ImageView.class);
    target.mPhoneText = finder.findRequiredViewAsType(source, R.id.phone_text, "field 'mPhoneText'", TextView.class);
    target.mIconWeixin = finder.findRequiredViewAsType(source, R.id.icon_weixin, "field 'mIconWeixin'", ImageView.class);
    target.mWeixinText = finder.findRequiredViewAsType(source, R.id.weixin_text, "field 'mWeixinText'", TextView.class);
    target.detal_toolbar = finder.findRequiredViewAsType(source, R.id.detal_toolbar, "field 'detal_toolbar'", Toolbar.class);
    target.user_avatar = finder.findRequiredViewAsType(source, R.id.user_avatar, "field 'user_avatar'", CircleImageView.class);
    target.username = finder.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.detal_relayout01 = finder.findRequiredViewAsType(source, R.id.detal_relayout01, "field 'detal_relayout01'", RelativeLayout.class);
    target.detal_relayout02 = finder.findRequiredViewAsType(source, R.id.detal_relayout02, "field 'detal_relayout02'", RelativeLayout.class);
    target.detal_relayout04 = finder.findRequiredViewAsType(source, R.id.detal_relayout04, "field 'detal_relayout04'", RelativeLayout.class);
    target.detal_relayout05 = finder.findRequiredViewAsType(source, R.id.detal_relayout05, "field 'detal_relayout05'", RelativeLayout.class);
    target.detal_relayout03 = finder.findRequiredViewAsType(source, R.id.detal_relayout03, "field 'detal_relayout03'", RelativeLayout.class);
    target.mIconGobark2 = finder.findRequiredViewAsType(source, R.id.icon_gobark2, "field 'mIconGobark2'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind call lands here and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIconGobark0 = null;
    target.mIconGobark1 = null;
    target.mIconPhone = null;
    target.mPhoneText = null;
    target.mIconWeixin = null;
    target.mWeixinText = null;
    target.detal_toolbar = null;
    target.user_avatar = null;
    target.username = null;
    target.detal_relayout01 = null;
    target.detal_relayout02 = null;
    target.detal_relayout04 = null;
    target.detal_relayout05 = null;
    target.detal_relayout03 = null;
    target.mIconGobark2 = null;

    // Clearing the reference lets the activity be collected and arms the guard above for any later
    // call.
    this.target = null;
  }
}
