/*
 * ButterKnife binding for GoodsSpeDialog. The constructor finds each required view in the source,
 * assigns it to the dialog field, routes the three clickable views to onClick through debouncing
 * listeners, and resolves the four colors against the theme. unbind clears the fields and
 * listeners and can run only once per binding.
 */
package com.gx.lyf.ui.dialog;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.beardedhen.androidbootstrap.AwesomeTextView;
import com.gx.lyf.R;

public class GoodsSpeDialog_ViewBinding<T extends GoodsSpeDialog> implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Holds the goods_thumb view so unbind can detach its click listener.
   */
  private View view2131626266;

  /**
   * Holds the close_btn view so unbind can detach its click listener.
   */
  private View view2131626284;

  /**
   * Holds the ok_btn view so unbind can detach its click listener.
   */
  private View view2131626478;

  public GoodsSpeDialog_ViewBinding(final T target, Finder finder, Object source, Resources res, Resources.Theme theme) {
    this.target = target;

    View view;
    // findRequiredView fails if the layout lacks this id, and the description names the field and
    // method in the error.
    view = finder.findRequiredView(source, R.id.goods_thumb, "field 'mGoodsThumb' and method 'onClick'");
    target.mGoodsThumb = finder.castView(view, R.id.goods_thumb, "field 'mGoodsThumb'", ImageView.class);
    view2131626266 = view;
    // The debouncing listener ignores rapid repeat clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.close_btn, "field 'mCloseBtn' and method 'onClick'");
    target.mCloseBtn = finder.castView(view, R.id.close_btn, "field 'mCloseBtn'", AwesomeTextView.class);
    view2131626284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSpeList = finder.findRequiredViewAsType(source, R.id.spe_list, "field 'mSpeList'", LinearLayout.class);
    target.mGoodsNumberBox = finder.findRequiredViewAsType(source, R.id.goods_number_box, "field 'mGoodsNumberBox'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.ok_btn, "field 'mOkBtn' and method 'onClick'");
    target.mOkBtn = finder.castView(view, R.id.ok_btn, "field 'mOkBtn'", Button.class);
    view2131626478 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mGoodsPrice = finder.findRequiredViewAsType(source, R.id.goods_market_price, "field 'mGoodsPrice'", TextView.class);
    target.mGoodsNumber = finder.findRequiredViewAsType(source, R.id.goods_number, "field 'mGoodsNumber'", TextView.class);
    target.mGoodsSn = finder.findRequiredViewAsType(source, R.id.goods_sn, "field 'mGoodsSn'", TextView.class);

    // Colors are resolved with the theme so that themed color resources apply.
    target.dis_color = Utils.getColor(res, theme, R.color.dis_bg);
    target.dis_color_text = Utils.getColor(res, theme, R.color.dis_text);
    target.dis_success = Utils.getColor(res, theme, R.color.success);
    target.dis_success_text = Utils.getColor(res, theme, R.color.white);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGoodsThumb = null;
    target.mCloseBtn = null;
    target.mSpeList = null;
    target.mGoodsNumberBox = null;
    target.mOkBtn = null;
    target.mGoodsPrice = null;
    target.mGoodsNumber = null;
    target.mGoodsSn = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the dialog.
    view2131626266.setOnClickListener(null);
    view2131626266 = null;
    view2131626284.setOnClickListener(null);
    view2131626284 = null;
    view2131626478.setOnClickListener(null);
    view2131626478 = null;

    this.target = null;
  }
}
