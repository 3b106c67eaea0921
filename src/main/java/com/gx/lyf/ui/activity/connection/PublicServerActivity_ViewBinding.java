/*
 * Looks up the state view, refresh layout, list and search box of a PublicServerActivity by id and
 * assigns them to its fields, which therefore cannot be private. Each lookup is required, so the
 * layout must be set first. unbind nulls the same four fields and then the target, and a second
 * call throws.
 */
package com.gx.lyf.ui.activity.connection;

import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.gx.lyf.R;
import com.kennyc.view.MultiStateView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class PublicServerActivity_ViewBinding<T extends PublicServerActivity> implements Unbinder {
  protected T target;

  public PublicServerActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.stateView = finder.findRequiredViewAsType(source, R.id.multiStateView, "field 'stateView'", MultiStateView.class);
    target.refreshView = finder.findRequiredViewAsType(source, R.id.ptrFrameLayout, "field 'refreshView'", PtrFrameLayout.class);
    target.listview = finder.findRequiredViewAsType(source, R.id.lv_new, "field 'listview'", ListView.class);
    target.edit = finder.findRequiredViewAsType(source, R.id.et_connection_search, "field 'edit'", EditText.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.stateView = null;
    target.refreshView = null;
    target.listview = null;
    target.edit = null;

    // Nulling target last is what makes the guard above fire on a repeated unbind.
    this.target = null;
  }
}
