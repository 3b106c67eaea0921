/*
 * Assigns CircleActivity's seven annotated view fields from the layout in the constructor and sets
 * them all to null on unbind. No click listener is wired here; the activity sets up the list, side
 * bar and toolbar listeners itself.
 */
package com.gx.lyf.ui.activity.user;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alirezaafkar.toolbar.Toolbar;
import com.gx.lyf.R;
import com.gx.lyf.ui.view.PinnedSectionListView;
import com.gx.lyf.ui.view.SideBar;

import de.hdodenhof.circleimageview.CircleImageView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class CircleActivity_ViewBinding<T extends CircleActivity> implements Unbinder {
  protected T target;

  public CircleActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mPtrFrameLayout = finder.findRequiredViewAsType(source, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
    // Fetched as a plain View with no cast, because the field is declared as View.
    target.mProgressBar = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.listview = finder.findRequiredViewAsType(source, R.id.PinnedSectionListView, "field 'listview'", PinnedSectionListView.class);
    target.sideBar = finder.findRequiredViewAsType(source, R.id.sidebar, "field 'sideBar'", SideBar.class);
    target.mCircleImageView = finder.findRequiredViewAsType(source, R.id.avatar, "field 'mCircleImageView'", CircleImageView.class);
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mPtrFrameLayout = null;
    target.mProgressBar = null;
    target.listview = null;
    target.sideBar = null;
    target.mCircleImageView = null;
    target.title = null;

    // Clearing target is what lets the check above detect a repeated call.
    this.target = null;
  }
}
