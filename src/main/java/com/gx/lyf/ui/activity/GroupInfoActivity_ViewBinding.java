/*
 * The constructor looks up each @BindView view of GroupInfoActivity by id and stores it in the
 * matching field, and unbind sets those fields back to null. findRequiredViewAsType fails, naming
 * the field in its message, when a view id is missing or has the wrong type. The footer views are
 * not handled here, because the activity finds them itself. unbind can run only once.
 */
package com.gx.lyf.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.gx.lyf.R;
import com.gx.lyf.ui.view.GridViewWithHeaderAndFooter;
import com.kennyc.view.MultiStateView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class GroupInfoActivity_ViewBinding<T extends GroupInfoActivity> implements Unbinder {
  protected T target;

  public GroupInfoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvTitle = finder.findRequiredViewAsType(source, R.id.txt1, "field 'tvTitle'", TextView.class);
    target.tvRight = finder.findRequiredViewAsType(source, R.id.tv_actionbar_right, "field 'tvRight'", TextView.class);
    target.imgBack = finder.findRequiredViewAsType(source, R.id.img1, "field 'imgBack'", ImageView.class);
    target.gridView = finder.findRequiredViewAsType(source, R.id.gridview, "field 'gridView'", GridViewWithHeaderAndFooter.class);
    target.stateView = finder.findRequiredViewAsType(source, R.id.multiStateView, "field 'stateView'", MultiStateView.class);
    target.refreshView = finder.findRequiredViewAsType(source, R.id.ptrFrameLayout, "field 'refreshView'", PtrFrameLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvRight = null;
    target.imgBack = null;
    target.gridView = null;
    target.stateView = null;
    target.refreshView = null;

    this.target = null;
  }
}
