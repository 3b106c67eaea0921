/*
 * Connects the comment screen's layout to the fields of an OrderGoodsCommentActivity and sends
 * debounced taps on the submit button to its onClick method. All lookups happen in the
 * constructor. unbind clears the fields and the button listener, and may be called only once.
 */
package com.gx.lyf.ui.activity.shop;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.alirezaafkar.toolbar.Toolbar;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.eugeneek.smilebar.SmileBar;
import com.gx.lyf.R;

public class OrderGoodsCommentActivity_ViewBinding<T extends OrderGoodsCommentActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener from the submit button.
   */
  private View subBtnView;

  public OrderGoodsCommentActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mGoodsThumb = finder.findRequiredViewAsType(source, R.id.goods_thumb, "field 'mGoodsThumb'", ImageView.class);
    target.mGoodsStart = finder.findRequiredViewAsType(source, R.id.goods_start, "field 'mGoodsStart'", SmileBar.class);
    target.mIsGuest = finder.findRequiredViewAsType(source, R.id.is_guest, "field 'mIsGuest'", CheckBox.class);
    View view;
    // The submit view is both stored as mSubBtn and given the click handler, hence the combined
    // description used in error messages.
    view = finder.findRequiredView(source, R.id.sub_btn, "field 'mSubBtn' and method 'onClick'");
    target.mSubBtn = finder.castView(view, R.id.sub_btn, "field 'mSubBtn'", com.beardedhen.androidbootstrap.BootstrapButton.class);
    subBtnView = view;
    // Rapid repeated taps are suppressed, and the clicked view is passed through to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mContent = finder.findRequiredViewAsType(source, R.id.content, "field 'mContent'", EditText.class);
    target.text_count = finder.findRequiredViewAsType(source, R.id.text_count, "field 'text_count'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mGoodsThumb = null;
    target.mGoodsStart = null;
    target.mIsGuest = null;
    target.mSubBtn = null;
    target.mContent = null;
    target.text_count = null;

    // Removing the listener drops the view's reference to the target activity.
    subBtnView.setOnClickListener(null);
    subBtnView = null;

    this.target = null;
  }
}
