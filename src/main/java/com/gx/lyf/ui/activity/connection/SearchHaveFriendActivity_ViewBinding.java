/*
 * Looks up SearchHaveFriendActivity's four bound views by id in the source and assigns them to the
 * activity's fields; unbind sets each field and its own target to null. The search box id
 * et_connection_search is assigned to the field editText here. A second unbind throws
 * IllegalStateException because target is already null.
 */
package com.gx.lyf.ui.activity.connection;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.gx.lyf.R;
import com.kennyc.view.MultiStateView;

public class SearchHaveFriendActivity_ViewBinding<T extends SearchHaveFriendActivity> implements Unbinder {
  protected T target;

  public SearchHaveFriendActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A missing view, or one of another type, makes this lookup throw with the quoted field name
    // in the message.
    target.editText = finder.findRequiredViewAsType(source, R.id.et_connection_search, "field 'editText'", EditText.class);
    target.lvNew = finder.findRequiredViewAsType(source, R.id.lv_new, "field 'lvNew'", ListView.class);
    target.ivNo = finder.findRequiredViewAsType(source, R.id.iv_no, "field 'ivNo'", ImageView.class);
    target.stateView = finder.findRequiredViewAsType(source, R.id.multiStateView, "field 'stateView'", MultiStateView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editText = null;
    target.lvNew = null;
    target.ivNo = null;
    target.stateView = null;

    this.target = null;
  }
}
