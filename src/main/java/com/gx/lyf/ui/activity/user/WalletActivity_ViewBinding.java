/*
 * Connects a WalletActivity to its layout and undoes that connection. The constructor looks up
 * each id in source, requires it to exist, casts it to the field's type and stores it into the
 * activity's field. For the fifteen clickable views, it also keeps its own reference and attaches
 * a DebouncingOnClickListener that calls the matching activity method. unbind reverses this: it
 * nulls the activity's fields, removes each listener through the kept references and drops the
 * target. A second call to unbind fails.
 */
package com.gx.lyf.ui.activity.user;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.alirezaafkar.toolbar.Toolbar;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.gx.lyf.R;
import com.kennyc.view.MultiStateView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class WalletActivity_ViewBinding<T extends com.gx.lyf.ui.activity.user.WalletActivity>
    implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields; it is set to null at the end of unbind, which
   * marks the bindings as cleared.
   */
  protected T target;

  /**
   * Each clickable view has its own field so unbind can still remove its listener after the
   * activity's field for that view has been nulled.
   */
  private View waitCommissionView;

  private View waitCommissionLbView;

  private View commissionCountView;

  private View commissionCountLbView;

  private View dayProfitView;

  private View dayProfitLbView;

  private View todayProfitView;

  private View todayProfitLbView;

  private View dayOrdcountView;

  private View dayOrdcountLbView;

  private View todayOrdcountView;

  private View todayOrdcountLbView;

  private View accountBtnView;

  private View withdrawLogBtnView;

  private View withdrawBtnView;

  /**
   * Every lookup is required: a missing id or a view of the wrong type makes findRequiredView or
   * castView throw, with the quoted field and method names in the message, so the layout must
   * contain all these ids.
   */
  public WalletActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable lookup: the view is found once, cast into the target field, saved
    // to the matching private field, then given its listener.
    View view;
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mPtrFrameLayout = finder.findRequiredViewAsType(source, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
    target.mMultiStateView = finder.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    target.mUserMoney = finder.findRequiredViewAsType(source, R.id.user_money, "field 'mUserMoney'", TextView.class);
    target.mUserMoneyLabel = finder.findRequiredViewAsType(source, R.id.user_money_label, "field 'mUserMoneyLabel'", TextView.class);
    target.mHistoryCommission = finder.findRequiredViewAsType(source, R.id.history_commission, "field 'mHistoryCommission'", TextView.class);
    target.mUserCommission = finder.findRequiredViewAsType(source, R.id.user_commission, "field 'mUserCommission'", TextView.class);
    target.mUserCommissionLabel = finder.findRequiredViewAsType(source, R.id.user_commission_label, "field 'mUserCommissionLabel'", TextView.class);
    target.mInviteMoney = finder.findRequiredViewAsType(source, R.id.invite_money, "field 'mInviteMoney'", TextView.class);
    // These plain View fields need only to exist; no cast or listener is applied to them.
    target.mDsLabel = finder.findRequiredView(source, R.id.ds_label, "field 'mDsLabel'");
    target.mDsLine = finder.findRequiredView(source, R.id.ds_line, "field 'mDsLine'");
    target.mDsLineH = finder.findRequiredView(source, R.id.ds_line_h, "field 'mDsLineH'");
    // The description names both the field and the handler because this one view fills
    // mWaitCommission and also triggers wait_commission.
    view = finder.findRequiredView(source, R.id.wait_commission, "field 'mWaitCommission' and method 'wait_commission'");
    target.mWaitCommission = finder.castView(view, R.id.wait_commission, "field 'mWaitCommission'", TextView.class);
    waitCommissionView = view;
    // DebouncingOnClickListener ignores further clicks until its reset is posted on the main
    // thread, so a quick double tap calls the handler once. The listener calls the final
    // constructor parameter target, not this.target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wait_commission();
      }
    });
    // The label view is wired to the same handler, so tapping either the figure or its label calls
    // wait_commission.
    view = finder.findRequiredView(source, R.id.wait_commission_lb, "field 'mWaitCommissionLb' and method 'wait_commission'");
    target.mWaitCommissionLb = finder.castView(view, R.id.wait_commission_lb, "field 'mWaitCommissionLb'", TextView.class);
    waitCommissionLbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wait_commission();
      }
    });
    // Same pairing for commission_count: the value and its label both call
    // target.commission_count().
    view = finder.findRequiredView(source, R.id.commission_count, "field 'mCommissionCount' and method 'commission_count'");
    target.mCommissionCount = finder.castView(view, R.id.commission_count, "field 'mCommissionCount'", TextView.class);
    commissionCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commission_count();
      }
    });
    view = finder.findRequiredView(source, R.id.commission_count_lb, "field 'mCommissionCountLb' and method 'commission_count'");
    target.mCommissionCountLb = finder.castView(view, R.id.commission_count_lb, "field 'mCommissionCountLb'", TextView.class);
    commissionCountLbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commission_count();
      }
    });
    // Another group of plain views, found but neither cast nor given listeners.
    target.mSyLabel = finder.findRequiredView(source, R.id.sy_label, "field 'mSyLabel'");
    target.mSyLine = finder.findRequiredView(source, R.id.sy_line, "field 'mSyLine'");
    target.mSyLineH = finder.findRequiredView(source, R.id.sy_line_h, "field 'mSyLineH'");
    // Profit figures follow the same pairing: day_profit and today_profit are each reachable from
    // the value view and its label.
    view = finder.findRequiredView(source, R.id.day_profit, "field 'mDayProfit' and method 'day_profit'");
    target.mDayProfit = finder.castView(view, R.id.day_profit, "field 'mDayProfit'", TextView.class);
    dayProfitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.day_profit();
      }
    });
    view = finder.findRequiredView(source, R.id.day_profit_lb, "field 'mDayProfitLb' and method 'day_profit'");
    target.mDayProfitLb = finder.castView(view, R.id.day_profit_lb, "field 'mDayProfitLb'", TextView.class);
    dayProfitLbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.day_profit();
      }
    });
    view = finder.findRequiredView(source, R.id.today_profit, "field 'mTodayProfit' and method 'today_profit'");
    target.mTodayProfit = finder.castView(view, R.id.today_profit, "field 'mTodayProfit'", TextView.class);
    todayProfitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.today_profit();
      }
    });
    view = finder.findRequiredView(source, R.id.today_profit_lb, "field 'mTodayProfitLb' and method 'today_profit'");
    target.mTodayProfitLb = finder.castView(view, R.id.today_profit_lb, "field 'mTodayProfitLb'", TextView.class);
    todayProfitLbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.today_profit();
      }
    });
    // Plain views again, then the two order-count pairs, each value and label calling the same
    // method.
    target.mDdLabel = finder.findRequiredView(source, R.id.dd_label, "field 'mDdLabel'");
    target.mDdLine = finder.findRequiredView(source, R.id.dd_line, "field 'mDdLine'");
    target.mDdLineH = finder.findRequiredView(source, R.id.dd_line_h, "field 'mDdLineH'");
    view = finder.findRequiredView(source, R.id.day_Ordcount, "field 'mDayOrdcount' and method 'day_Ordcount'");
    target.mDayOrdcount = finder.castView(view, R.id.day_Ordcount, "field 'mDayOrdcount'", TextView.class);
    dayOrdcountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.day_Ordcount();
      }
    });
    view = finder.findRequiredView(source, R.id.day_Ordcount_lb, "field 'mDayOrdcountLb' and method 'day_Ordcount'");
    target.mDayOrdcountLb = finder.castView(view, R.id.day_Ordcount_lb, "field 'mDayOrdcountLb'", TextView.class);
    dayOrdcountLbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.day_Ordcount();
      }
    });
    view = finder.findRequiredView(source, R.id.today_Ordcount, "field 'mTodayOrdcount' and method 'today_Ordcount'");
    target.mTodayOrdcount = finder.castView(view, R.id.today_Ordcount, "field 'mTodayOrdcount'", TextView.class);
    todayOrdcountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.today_Ordcount();
      }
    });
    view = finder.findRequiredView(source, R.id.today_Ordcount_lb, "field 'mTodayOrdcountLb' and method 'today_Ordcount'");
    target.mTodayOrdcountLb = finder.castView(view, R.id.today_Ordcount_lb, "field 'mTodayOrdcountLb'", TextView.class);
    todayOrdcountLbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.today_Ordcount();
      }
    });
    target.mTxzhLabel = finder.findRequiredView(source, R.id.txzh_label, "field 'mTxzhLabel'");
    // Both rows are cast to RelativeLayout and act as buttons for account_btn and
    // withdraw_log_btn.
    view = finder.findRequiredView(source, R.id.account_btn, "field 'mAccountBtn' and method 'account_btn'");
    target.mAccountBtn = finder.castView(view, R.id.account_btn, "field 'mAccountBtn'", RelativeLayout.class);
    accountBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.account_btn();
      }
    });
    target.mTxjlLabel = finder.findRequiredView(source, R.id.txjl_label, "field 'mTxjlLabel'");
    view = finder.findRequiredView(source, R.id.withdraw_log_btn, "field 'mWithdrawLogBtn' and method 'withdraw_log_btn'");
    target.mWithdrawLogBtn = finder.castView(view, R.id.withdraw_log_btn, "field 'mWithdrawLogBtn'", RelativeLayout.class);
    withdrawLogBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.withdraw_log_btn();
      }
    });
    // The withdraw button calls target.onClick(), the only handler here whose method name differs
    // from its view id.
    view = finder.findRequiredView(source, R.id.withdraw_btn, "field 'mWithdrawBtn' and method 'onClick'");
    target.mWithdrawBtn = finder.castView(view, R.id.withdraw_btn, "field 'mWithdrawBtn'", BootstrapButton.class);
    withdrawBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local first lets the check and the clearing use one reference; a second unbind
    // finds null and throws IllegalStateException.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field drops the activity's references to its views; code that reads
    // these fields after unbind sees null.
    target.mToolbar = null;
    target.mPtrFrameLayout = null;
    target.mMultiStateView = null;
    target.mUserMoney = null;
    target.mUserMoneyLabel = null;
    target.mHistoryCommission = null;
    target.mUserCommission = null;
    target.mUserCommissionLabel = null;
    target.mInviteMoney = null;
    target.mDsLabel = null;
    target.mDsLine = null;
    target.mDsLineH = null;
    target.mWaitCommission = null;
    target.mWaitCommissionLb = null;
    target.mCommissionCount = null;
    target.mCommissionCountLb = null;
    target.mSyLabel = null;
    target.mSyLine = null;
    target.mSyLineH = null;
    target.mDayProfit = null;
    target.mDayProfitLb = null;
    target.mTodayProfit = null;
    target.mTodayProfitLb = null;
    target.mDdLabel = null;
    target.mDdLine = null;
    target.mDdLineH = null;
    target.mDayOrdcount = null;
    target.mDayOrdcountLb = null;
    target.mTodayOrdcount = null;
    target.mTodayOrdcountLb = null;
    target.mTxzhLabel = null;
    target.mAccountBtn = null;
    target.mTxjlLabel = null;
    target.mWithdrawLogBtn = null;
    target.mWithdrawBtn = null;

    // Listeners are removed before each saved view is dropped, because each listener's closure
    // holds the activity and would otherwise keep it reachable from the view.
    waitCommissionView.setOnClickListener(null);
    waitCommissionView = null;
    waitCommissionLbView.setOnClickListener(null);
    waitCommissionLbView = null;
    commissionCountView.setOnClickListener(null);
    commissionCountView = null;
    commissionCountLbView.setOnClickListener(null);
    commissionCountLbView = null;
    dayProfitView.setOnClickListener(null);
    dayProfitView = null;
    dayProfitLbView.setOnClickListener(null);
    dayProfitLbView = null;
    todayProfitView.setOnClickListener(null);
    todayProfitView = null;
    todayProfitLbView.setOnClickListener(null);
    todayProfitLbView = null;
    dayOrdcountView.setOnClickListener(null);
    dayOrdcountView = null;
    dayOrdcountLbView.setOnClickListener(null);
    dayOrdcountLbView = null;
    todayOrdcountView.setOnClickListener(null);
    todayOrdcountView = null;
    todayOrdcountLbView.setOnClickListener(null);
    todayOrdcountLbView = null;
    accountBtnView.setOnClickListener(null);
    accountBtnView = null;
    withdrawLogBtnView.setOnClickListener(null);
    withdrawLogBtnView = null;
    withdrawBtnView.setOnClickListener(null);
    withdrawBtnView = null;

    // Cleared last so the check at the top of unbind rejects any later call.
    this.target = null;
  }
}
