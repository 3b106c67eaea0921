/*
 * Fills each @BindView field of FriendDetailActivity with the view that has the matching id in
 * source, and clears those fields again in unbind. The constructor does all fourteen lookups at
 * once through findRequiredViewAsType, whose description string names the field being bound.
 * unbind sets the same fourteen fields and the stored target to null, so a second call throws
 * IllegalStateException.
 */
package com.gx.lyf.ui.activity.connection;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.gx.lyf.R;
import com.gx.lyf.ui.view.MyGridView;

public class FriendDetailActivity_ViewBinding<T extends FriendDetailActivity> implements Unbinder {
  /**
   * Kept only so that unbind can reach the fields; it is null after unbind.
   */
  protected T target;

  public FriendDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup needs a view with this id and this type in source, or binding fails for the
    // named field.
    target.ivConnectionName = finder.findRequiredViewAsType(source, R.id.iv_connection_name, "field 'ivConnectionName'", ImageView.class);
    target.tvConnectionName = finder.findRequiredViewAsType(source, R.id.tv_connection_name, "field 'tvConnectionName'", TextView.class);
    target.tvConnectionId = finder.findRequiredViewAsType(source, R.id.tv_connection_id, "field 'tvConnectionId'", TextView.class);
    target.tvConnectionPhone = finder.findRequiredViewAsType(source, R.id.tv_connection_phone, "field 'tvConnectionPhone'", TextView.class);
    target.tvConnectionRemark = finder.findRequiredViewAsType(source, R.id.tv_connection_remark, "field 'tvConnectionRemark'", TextView.class);
    target.rlConnectionRemark = finder.findRequiredViewAsType(source, R.id.rl_connection_remark, "field 'rlConnectionRemark'", RelativeLayout.class);
    target.tvConnectionOut = finder.findRequiredViewAsType(source, R.id.tv_connection_out, "field 'tvConnectionOut'", TextView.class);
    target.rlConnectionOut = finder.findRequiredViewAsType(source, R.id.rl_connection_out, "field 'rlConnectionOut'", RelativeLayout.class);
    target.btnSend = finder.findRequiredViewAsType(source, R.id.btn_connection_msg, "field 'btnSend'", Button.class);
    target.progressBar = finder.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.ivConnectionNo = finder.findRequiredViewAsType(source, R.id.iv_connection_no, "field 'ivConnectionNo'", ImageView.class);
    target.tvDq = finder.findRequiredViewAsType(source, R.id.tv_dq, "field 'tvDq'", TextView.class);
    target.gv = finder.findRequiredViewAsType(source, R.id.gv, "field 'gv'", MyGridView.class);
    // The field ll is bound to the R.id.ll_inserting view, the area the activity uses to open the
    // downline screen.
    target.ll = finder.findRequiredViewAsType(source, R.id.ll_inserting, "field 'll'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a repeated call fails here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivConnectionName = null;
    target.tvConnectionName = null;
    target.tvConnectionId = null;
    target.tvConnectionPhone = null;
    target.tvConnectionRemark = null;
    target.rlConnectionRemark = null;
    target.tvConnectionOut = null;
    target.rlConnectionOut = null;
    target.btnSend = null;
    target.progressBar = null;
    target.ivConnectionNo = null;
    target.tvDq = null;
    target.gv = null;
    target.ll = null;

    // Dropping the reference lets the guard above detect a second call.
    this.target = null;
  }
}
