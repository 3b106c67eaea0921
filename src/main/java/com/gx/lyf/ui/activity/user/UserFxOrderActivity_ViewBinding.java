/*
 * Binds the toolbar, a SlidingTabLayout and a ViewPager of a UserFxOrderActivity from its view
 * source. unbind nulls the three fields and then the target.
 */
package com.gx.lyf.ui.activity.user;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alirezaafkar.toolbar.Toolbar;
import com.flyco.tablayout.SlidingTabLayout;
import com.gx.lyf.R;

public class UserFxOrderActivity_ViewBinding<T extends UserFxOrderActivity> implements Unbinder {
  protected T target;

  public UserFxOrderActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The tab strip and the pager are bound separately; any link between them, if there is one, is
    // set up by the activity and not here.
    target.top_tab = finder.findRequiredViewAsType(source, R.id.top_tab, "field 'top_tab'", SlidingTabLayout.class);
    target.vp = finder.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.top_tab = null;
    target.vp = null;

    this.target = null;
  }
}
