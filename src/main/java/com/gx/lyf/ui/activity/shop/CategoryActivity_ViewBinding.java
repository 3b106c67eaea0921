/*
 * Binds CategoryActivity's toolbar, vertical tab layout, right-hand RecyclerView and progress
 * overlay by id. It also resolves the two color resources against the given Resources and Theme
 * into the activity's int fields. unbind sets the four view fields and its own target to null and
 * leaves the color ints unchanged. A second unbind throws IllegalStateException because target is
 * already null.
 */
package com.gx.lyf.ui.activity.shop;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.alirezaafkar.toolbar.Toolbar;
import com.gx.lyf.R;

import q.rorbin.verticaltablayout.VerticalTabLayout;

public class CategoryActivity_ViewBinding<T extends CategoryActivity> implements Unbinder {
  protected T target;

  public CategoryActivity_ViewBinding(T target, Finder finder, Object source, Resources res, Resources.Theme theme) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", VerticalTabLayout.class);
    target.mRecyclerViewRight = finder.findRequiredViewAsType(source, R.id.recyclerView_right, "field 'mRecyclerViewRight'", RecyclerView.class);
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", RelativeLayout.class);
    // Colors are resolved once at bind time, so the tab titles built later use these stored
    // values.
    target.text_color = Utils.getColor(res, theme, R.color.text_color);
    target.success = Utils.getColor(res, theme, R.color.success);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mTabLayout = null;
    target.mRecyclerViewRight = null;
    target.mProgressBar = null;

    this.target = null;
  }
}
