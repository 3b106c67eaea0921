/*
 * Connects a GoodsPicShareActivity to its layout. The constructor looks up every bound view,
 * failing on any that is missing or of the wrong type, and stores each one on the activity.
 * Through debouncing listeners, it sends clicks on the title list button to onClick and clicks on
 * the push view to push. unbind clears the fields and listeners and may run only once.
 */
package com.gx.lyf.ui.activity.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.alirezaafkar.toolbar.Toolbar;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.gx.lyf.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class GoodsPicShareActivity_ViewBinding<T extends GoodsPicShareActivity> implements Unbinder {
  protected T target;

  private View view2131626270;

  private View view2131627015;

  public GoodsPicShareActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAvatar = finder.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", CircleImageView.class);
    target.mHLine = finder.findRequiredView(source, R.id.h_line, "field 'mHLine'");
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mGoodsThumb = finder.findRequiredViewAsType(source, R.id.goods_thumb, "field 'mGoodsThumb'", ImageView.class);
    target.mDesc = finder.findRequiredViewAsType(source, R.id.desc, "field 'mDesc'", TextView.class);
    target.mBox1 = finder.findRequiredViewAsType(source, R.id.box1, "field 'mBox1'", RelativeLayout.class);
    target.mCLine = finder.findRequiredView(source, R.id.c_line, "field 'mCLine'");
    target.mEwm = finder.findRequiredViewAsType(source, R.id.ewm, "field 'mEwm'", ImageView.class);
    target.mMain_view = finder.findRequiredView(source, R.id.main_view, "field 'mMain_view'");
    // The title list button view both fills mTitleListBtn, after a checked cast to
    // BootstrapButton, and receives the click listener, and it is kept for unbind.
    View view = finder.findRequiredView(source, R.id.title_list_btn, "field 'mTitleListBtn' and method 'onClick'");
    target.mTitleListBtn = finder.castView(view, R.id.title_list_btn, "field 'mTitleListBtn'", BootstrapButton.class);
    view2131626270 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // The push view has no field on the activity, so this private reference is the only handle
    // unbind has for detaching its listener.
    view = finder.findRequiredView(source, R.id.push, "method 'push'");
    view2131627015 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.push();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mAvatar = null;
    target.mHLine = null;
    target.mTitle = null;
    target.mGoodsThumb = null;
    target.mDesc = null;
    target.mBox1 = null;
    target.mCLine = null;
    target.mEwm = null;
    target.mMain_view = null;
    target.mTitleListBtn = null;

    view2131626270.setOnClickListener(null);
    view2131626270 = null;
    view2131627015.setOnClickListener(null);
    view2131627015 = null;

    this.target = null;
  }
}
