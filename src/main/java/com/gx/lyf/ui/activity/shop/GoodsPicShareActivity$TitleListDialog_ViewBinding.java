/*
 * Connects a TitleListDialog to its inflated layout. The constructor looks up the tag flow layout,
 * the scroll view and the set-text view, and stores each one on the target. It also sends clicks
 * on the set-text view, through a debouncing listener, to the target's set_text method. unbind
 * reverses all of this and may run only once.
 */
package com.gx.lyf.ui.activity.shop;

import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.gx.lyf.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class GoodsPicShareActivity$TitleListDialog_ViewBinding<T extends GoodsPicShareActivity.TitleListDialog> implements Unbinder {
  protected T target;

  private View view2131626466;

  public GoodsPicShareActivity$TitleListDialog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTagFlowLayout = finder.findRequiredViewAsType(source, R.id.tagFlowLayout, "field 'mTagFlowLayout'", TagFlowLayout.class);
    target.mScrollView = finder.findRequiredViewAsType(source, R.id.s_box, "field 'mScrollView'", ScrollView.class);
    // The set-text view is both a field and a click target, so the same view fills the field and
    // is also kept privately for unbind.
    View view = finder.findRequiredView(source, R.id.set_text, "field 'set_text' and method 'set_text'");
    target.set_text = view;
    view2131626466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.set_text();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTagFlowLayout = null;
    target.mScrollView = null;
    target.set_text = null;

    view2131626466.setOnClickListener(null);
    view2131626466 = null;

    this.target = null;
  }
}
