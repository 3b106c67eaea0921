/*
 * Fills the six @BindView fields of AddNewFriendActivity from source and clears them again on
 * unbind.
 */
package com.gx.lyf.ui.activity.connection;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.gx.lyf.R;
import com.kennyc.view.MultiStateView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class AddNewFriendActivity_ViewBinding<T extends AddNewFriendActivity> implements Unbinder {
  protected T target;

  public AddNewFriendActivity_ViewBinding(T target, Finder finder, Object source) {
    // target is kept so that unbind can reach the same activity later.
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given type, and
    // the quoted field name goes into that error.
    target.etConnectionSearch = finder.findRequiredViewAsType(source, R.id.et_connection_search, "field 'etConnectionSearch'", EditText.class);
    target.lvNew = finder.findRequiredViewAsType(source, R.id.lv_new, "field 'lvNew'", ListView.class);
    target.ivNo = finder.findRequiredViewAsType(source, R.id.iv_no, "field 'ivNo'", ImageView.class);
    target.stateView = finder.findRequiredViewAsType(source, R.id.multiStateView, "field 'stateView'", MultiStateView.class);
    target.search_btn_recall = finder.findRequiredViewAsType(source, R.id.search_btn_recall, "field 'search_btn_recall'", Button.class);
    target.refreshView = finder.findRequiredViewAsType(source, R.id.ptrFrameLayout, "field 'refreshView'", PtrFrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works once: it nulls every bound field and then target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etConnectionSearch = null;
    target.lvNew = null;
    target.ivNo = null;
    target.stateView = null;
    target.search_btn_recall = null;
    target.refreshView = null;

    this.target = null;
  }
}
