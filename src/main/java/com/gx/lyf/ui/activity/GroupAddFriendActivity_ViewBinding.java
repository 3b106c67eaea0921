/*
 * The constructor looks up each @BindView view of GroupAddFriendActivity by id and stores it in
 * the matching field, and unbind sets those fields back to null. findRequiredViewAsType fails,
 * naming the field in its message, when a view id is missing or has the wrong type. unbind can run
 * only once, because it clears target at the end.
 */
package com.gx.lyf.ui.activity;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.gx.lyf.R;
import com.kennyc.view.MultiStateView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class GroupAddFriendActivity_ViewBinding<T extends GroupAddFriendActivity> implements Unbinder {
  protected T target;

  public GroupAddFriendActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.stateView = finder.findRequiredViewAsType(source, R.id.multiStateView, "field 'stateView'", MultiStateView.class);
    target.refreshView = finder.findRequiredViewAsType(source, R.id.ptrFrameLayout, "field 'refreshView'", PtrFrameLayout.class);
    target.listView = finder.findRequiredViewAsType(source, R.id.lv_gruop_add, "field 'listView'", ListView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.txt1, "field 'tvTitle'", TextView.class);
    target.tvRight = finder.findRequiredViewAsType(source, R.id.tv_actionbar_right, "field 'tvRight'", TextView.class);
    target.imgBack = finder.findRequiredViewAsType(source, R.id.img1, "field 'imgBack'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.stateView = null;
    target.refreshView = null;
    target.listView = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.imgBack = null;

    this.target = null;
  }
}
