/*
 * Finds every settings view in the source by id and stores each in the activity's matching field.
 * It also attaches click listeners that forward taps on the logout button and three setting rows
 * to the activity's handlers. unbind clears the fields, detaches those four listeners and drops
 * the target. Because of that, it must be called at most once.
 */
package com.gx.lyf.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.alirezaafkar.toolbar.Toolbar;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.gx.lyf.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listeners from these four views.
   */
  private View loginOutBtnView;
  private View relayoutClearCacheView;
  private View relayoutFeedbackView;
  private View relayoutWhatNameView;

  public SettingActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    View view;
    // The lookup is split into findRequiredView and castView so the same view can both fill the
    // field and receive a listener. The message names both the field and the method for error
    // reports.
    view = finder.findRequiredView(source, R.id.login_out_btn, "field 'mLoginOutBtn' and method 'onClick'");
    target.mLoginOutBtn = finder.castView(view, R.id.login_out_btn, "field 'mLoginOutBtn'", BootstrapButton.class);
    loginOutBtnView = view;
    // The debouncing listener lets a burst of taps run the handler only once, so a double tap
    // cannot open two logout dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on, and the activity's onClick dispatches by its id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relayout_clear_cache, "field 'relayout_clear_cache' and method 'relayout_clear_cache'");
    target.relayout_clear_cache = finder.castView(view, R.id.relayout_clear_cache, "field 'relayout_clear_cache'", RelativeLayout.class);
    relayoutClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.relayout_clear_cache();
      }
    });
    // The clear-history row is bound as a field only; it gets no listener.
    target.relayout_clear_history = finder.findRequiredViewAsType(source, R.id.relayout_clear_history, "field 'relayout_clear_history'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.relayout_feedback, "field 'relayout_feedback' and method 'relayout_feedback'");
    target.relayout_feedback = finder.castView(view, R.id.relayout_feedback, "field 'relayout_feedback'", RelativeLayout.class);
    relayoutFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.relayout_feedback();
      }
    });
    view = finder.findRequiredView(source, R.id.relayout_what_name, "field 'relayout_what_name' and method 'relayout_what_name'");
    target.relayout_what_name = finder.castView(view, R.id.relayout_what_name, "field 'relayout_what_name'", RelativeLayout.class);
    relayoutWhatNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.relayout_what_name();
      }
    });
    // The remaining views are plain required lookups with type checks, and the same failure rule
    // as above applies.
    target.seting_totol_count = finder.findRequiredViewAsType(source, R.id.seting_totol_count, "field 'seting_totol_count'", TextView.class);
    target.swSound = finder.findRequiredViewAsType(source, R.id.switch_sound, "field 'swSound'", Switch.class);
    target.switch_show_trumpet = finder.findRequiredViewAsType(source, R.id.switch_show_trumpet, "field 'switch_show_trumpet'", Switch.class);
    target.switch_show_commission = finder.findRequiredViewAsType(source, R.id.switch_show_commission, "field 'switch_show_commission'", Switch.class);
    target.switch_show_addnewfriends = finder.findRequiredViewAsType(source, R.id.switch_show_addnewfriends, "field 'switch_show_addnewfriends'", Switch.class);
    target.swLock = finder.findRequiredViewAsType(source, R.id.switch_lock, "field 'swLock'", Switch.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null, so any later call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mLoginOutBtn = null;
    target.relayout_clear_cache = null;
    target.relayout_clear_history = null;
    target.relayout_feedback = null;
    target.relayout_what_name = null;
    target.seting_totol_count = null;
    target.swSound = null;
    target.switch_show_trumpet = null;
    target.switch_show_commission = null;
    target.switch_show_addnewfriends = null;
    target.swLock = null;

    // The anonymous listeners capture the target, so removing them stops the views from keeping
    // the activity reachable. The view references are then dropped.
    loginOutBtnView.setOnClickListener(null);
    loginOutBtnView = null;
    relayoutClearCacheView.setOnClickListener(null);
    relayoutClearCacheView = null;
    relayoutFeedbackView.setOnClickListener(null);
    relayoutFeedbackView = null;
    relayoutWhatNameView.setOnClickListener(null);
    relayoutWhatNameView = null;

    this.target = null;
  }
}
