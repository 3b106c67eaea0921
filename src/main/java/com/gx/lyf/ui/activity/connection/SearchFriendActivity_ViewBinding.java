/*
 * Looks up SearchFriendActivity's four bound views by id in the given source and assigns them to
 * the activity's fields. unbind clears those fields again. Once unbind has run, this binding
 * cannot be used again.
 */
package com.gx.lyf.ui.activity.connection;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.gx.lyf.R;
import com.kennyc.view.MultiStateView;

public class SearchFriendActivity_ViewBinding<T extends SearchFriendActivity> implements Unbinder {
  protected T target;

  public SearchFriendActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field when the id is
    // missing or the view has another type. This makes a layout mismatch show up at bind time.
    target.etConnectionSearch = finder.findRequiredViewAsType(source, R.id.et_connection_search, "field 'etConnectionSearch'", EditText.class);
    target.lvNew = finder.findRequiredViewAsType(source, R.id.lv_new, "field 'lvNew'", ListView.class);
    target.ivNo = finder.findRequiredViewAsType(source, R.id.iv_no, "field 'ivNo'", ImageView.class);
    target.stateView = finder.findRequiredViewAsType(source, R.id.multiStateView, "field 'stateView'", MultiStateView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call throws here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etConnectionSearch = null;
    target.lvNew = null;
    target.ivNo = null;
    target.stateView = null;

    this.target = null;
  }
}
