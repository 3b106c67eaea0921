/*
 * Shows the user's wallet figures and links each figure or button to a web page. initWidget needs
 * the views that ButterKnife.bind in onCreate has already bound. It wires the toolbar back button
 * and pull-to-refresh, then calls _getData. _getData fetches the wallet info with KJHttp, writes
 * ten result fields into TextViews and switches MultiStateView between content and error. The
 * shared mKJHttp must be created in initData before _getData runs. Every click handler builds a
 * URL carrying the same auth_code and user_id query parameters and hands it to Common.openWebUrl,
 * and the figure views share handlers with their labels.
 */
package com.gx.lyf.ui.activity.user;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.common.util.JSONUtils;

import com.alibaba.fastjson.JSON;
import com.alirezaafkar.toolbar.Toolbar;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.gx.lyf.BaseActivity;
import com.gx.lyf.R;
import com.gx.lyf.common.Common;
import com.gx.lyf.common.LYF_API;
import com.gx.lyf.common.User;
import com.gx.lyf.entity.OnRefreshBack;
import com.gx.lyf.model.ResultData;
import com.gx.lyf.utils.SystemUtils;
import com.kennyc.view.MultiStateView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.utils.KJLoger;

public class WalletActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.ptrFrameLayout)
    PtrFrameLayout mPtrFrameLayout;
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @BindView(R.id.user_money)
    TextView mUserMoney;
    @BindView(R.id.user_money_label)
    TextView mUserMoneyLabel;
    @BindView(R.id.history_commission)
    TextView mHistoryCommission;
    @BindView(R.id.user_commission)
    TextView mUserCommission;
    @BindView(R.id.user_commission_label)
    TextView mUserCommissionLabel;
    @BindView(R.id.invite_money)
    TextView mInviteMoney;
    @BindView(R.id.ds_label)
    View mDsLabel;
    @BindView(R.id.ds_line)
    View mDsLine;
    @BindView(R.id.ds_line_h)
    View mDsLineH;
    @BindView(R.id.wait_commission)
    TextView mWaitCommission;
    @BindView(R.id.wait_commission_lb)
    TextView mWaitCommissionLb;
    @BindView(R.id.commission_count)
    TextView mCommissionCount;
    @BindView(R.id.commission_count_lb)
    TextView mCommissionCountLb;
    @BindView(R.id.sy_label)
    View mSyLabel;
    @BindView(R.id.sy_line)
    View mSyLine;
    @BindView(R.id.sy_line_h)
    View mSyLineH;
    @BindView(R.id.day_profit)
    TextView mDayProfit;
    @BindView(R.id.day_profit_lb)
    TextView mDayProfitLb;
    @BindView(R.id.today_profit)
    TextView mTodayProfit;
    @BindView(R.id.today_profit_lb)
    TextView mTodayProfitLb;
    @BindView(R.id.dd_label)
    View mDdLabel;
    @BindView(R.id.dd_line)
    View mDdLine;
    @BindView(R.id.dd_line_h)
    View mDdLineH;
    @BindView(R.id.day_Ordcount)
    TextView mDayOrdcount;
    @BindView(R.id.day_Ordcount_lb)
    TextView mDayOrdcountLb;
    @BindView(R.id.today_Ordcount)
    TextView mTodayOrdcount;
    @BindView(R.id.today_Ordcount_lb)
    TextView mTodayOrdcountLb;
    @BindView(R.id.txzh_label)
    View mTxzhLabel;
    @BindView(R.id.account_btn)
    RelativeLayout mAccountBtn;
    @BindView(R.id.txjl_label)
    View mTxjlLabel;
    @BindView(R.id.withdraw_log_btn)
    RelativeLayout mWithdrawLogBtn;
    @BindView(R.id.withdraw_btn)
    BootstrapButton mWithdrawBtn;

    /**
     * Created in initData and reused for every wallet request; it is null until then, so _getData
     * must not run earlier.
     */
    KJHttp mKJHttp;
    /**
     * Points at the activity itself, assigned during construction, and is the Context passed to
     * the User, SystemUtils and Common calls below.
     */
    Context mContext = this;

    @Override
    public void setRootView() {
        // The wallet layout is set first, so the base implementation of setRootView runs with
        // activity_wallet_new already in place.
        setContentView(R.layout.activity_wallet_new);
        super.setRootView();
    }

    @Override
    public void initData() {
        super.initData();
        // One client per activity; _getData reuses it for both the first load and each pull
        // refresh.
        mKJHttp = new KJHttp();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // The toolbar's navigation icon hands back navigation to _goBack from the base class.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _goBack();
            }
        });
        initToolbar(mToolbar);
        /* 刷新 */
        Common.refresh(mContext, mPtrFrameLayout, new OnRefreshBack() {
            @Override
            public void refresh() {
                _getData();
            }
        });//刷新
        //获取数据
        _getData();
    }

    /* 获取数据 */
    private void _getData() {
        // The request sends three parameters: the stored auth_code, the stored user_id and the
        // app's version code.
        HttpParams params = new HttpParams();
        params.put("auth_code", User.getAuthCode(mContext));
        params.put("user_id", User.getUserId(mContext));
        params.put("versionCode", SystemUtils.getVersionCode(mContext));

        // The GET is asynchronous; onSuccess or onFailure handles the outcome, and onFinish runs
        // afterwards in both cases.
        mKJHttp.get(LYF_API.doWalletInfo, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                ResultData mData = JSON.parseObject(t, ResultData.class);
                // Only status 1 counts as success; any other status shows the error state and
                // leaves the texts as they were.
                if (mData.getStatus() == 1) {
                    // Each figure is read as a string from the result, and "0" is shown when its
                    // key is missing, so a partial response still fills every view. For example, a
                    // result of {"user_commission":"12.50"} sets this view to 12.50 and the other
                    // nine to 0.
                    mUserCommission.setText(JSONUtils.getString(mData.getResult(), "user_commission", "0"));//提成余额
                    mHistoryCommission.setText(JSONUtils.getString(mData.getResult(), "history_commission", "0"));//累计提成
                    mDayProfit.setText(JSONUtils.getString(mData.getResult(), "day_profit", "0"));//累计收益
                    mTodayProfit.setText(JSONUtils.getString(mData.getResult(), "today_profit", "0"));//今日收益
                    mWaitCommission.setText(JSONUtils.getString(mData.getResult(), "wait_commission", "0"));//待处理提成
                    mUserMoney.setText(JSONUtils.getString(mData.getResult(), "user_money", "0"));//订单余额
                    mTodayOrdcount.setText(JSONUtils.getString(mData.getResult(), "today_Ordcount", "0"));//今日订单数
                    mDayOrdcount.setText(JSONUtils.getString(mData.getResult(), "day_Ordcount", "0"));//累计订单数
                    mInviteMoney.setText(JSONUtils.getString(mData.getResult(), "invite_money", "0"));//邀请余额
                    mCommissionCount.setText(JSONUtils.getString(mData.getResult(), "commission_count", "0"));//提成总数
                    // Content is revealed only after all ten texts are written.
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                } else {
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // Network or HTTP failures also land on the error state; the error code and
                // message go only to the base callback.
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stopping the refresh indicator here covers success, a non-1 status and failure
                // alike, so the pull header does not keep spinning after any outcome.
                mPtrFrameLayout.refreshComplete();
            }
        });
    }

    /**
     * 申请提现
     */
    @OnClick(R.id.withdraw_btn)
    public void onClick() {
        // The URL is the endpoint plus two query parameters inserted as they are. For example,
        // auth_code abc and user_id 42 give doWithdrawals?auth_code=abc&user_id=42, so both values
        // must already be URL-safe.
        String url = LYF_API.doWithdrawals + "?auth_code=" + User.getAuthCode(mContext) + "&user_id=" + User.getUserId(mContext);
        // Only the endpoint is logged; the query holding auth_code is left out of the log line.
        KJLoger.debug("url:" + LYF_API.doWithdrawals);
        Common.openWebUrl(this, url);
    }

    /** 提现账户
     *
     */
    @OnClick(R.id.account_btn)
    void account_btn() {
        // Same URL pattern as the withdraw button, pointed at the binList endpoint.
        String url = LYF_API.binList + "?auth_code=" + User.getAuthCode(mContext) + "&user_id=" + User.getUserId(mContext);
        KJLoger.debug("url:" + LYF_API.binList);
        Common.openWebUrl(this, url);
    }

    /** 提现记录
     *
     */
    @OnClick(R.id.withdraw_log_btn)
    void withdraw_log_btn() {
        // Same URL pattern, pointed at the drawRecode endpoint.
        String url = LYF_API.drawRecode + "?auth_code=" + User.getAuthCode(mContext) + "&user_id=" + User.getUserId(mContext);
        KJLoger.debug("url:" + LYF_API.drawRecode);
        Common.openWebUrl(this, url);
    }

    /** 今日盈利
     *
     */
    @OnClick({R.id.today_profit, R.id.today_profit_lb})
    void today_profit() {
        // The four profit and order handlers share one page, MyTypeOrderList, and differ only in
        // the type value. That value matches the JSON key of the figure tapped, here today_profit,
        // and the same handler fires from the figure or its label.
        String url = LYF_API.BASE + "/app/User/MyTypeOrderList?type=today_profit&auth_code=" + User.getAuthCode(mContext) + "&user_id=" + User.getUserId(mContext);
        KJLoger.debug("url:" + LYF_API.BASE + "/app/User/MyTypeOrderList?type=today_profit");
        Common.openWebUrl(this, url);
    }

    /** 今日订单
     *
     */
    @OnClick({R.id.today_Ordcount, R.id.today_Ordcount_lb})
    void today_Ordcount() {
        // type=today_Ordcount, the key that fills mTodayOrdcount.
        String url = LYF_API.BASE + "/app/User/MyTypeOrderList?type=today_Ordcount&auth_code=" + User.getAuthCode(mContext) + "&user_id=" + User.getUserId(mContext);
        KJLoger.debug("url:" + LYF_API.BASE + "/app/User/MyTypeOrderList?type=today_Ordcount");
        Common.openWebUrl(this, url);
    }

    /** 累计盈利
     *
     */
    @OnClick({R.id.day_profit, R.id.day_profit_lb})
    void day_profit() {
        // type=day_profit, the key that fills mDayProfit.
        String url = LYF_API.BASE + "/app/User/MyTypeOrderList?type=day_profit&auth_code=" + User.getAuthCode(mContext) + "&user_id=" + User.getUserId(mContext);
        KJLoger.debug("url:" + LYF_API.BASE + "/app/User/MyTypeOrderList?type=day_profit");
        Common.openWebUrl(this, url);
    }

    /** 累计订单
     *
     */
    @OnClick({R.id.day_Ordcount, R.id.day_Ordcount_lb})
    void day_Ordcount() {
        // type=day_Ordcount, the key that fills mDayOrdcount.
        String url = LYF_API.BASE + "/app/User/MyTypeOrderList?type=day_Ordcount&auth_code=" + User.getAuthCode(mContext) + "&user_id=" + User.getUserId(mContext);
        KJLoger.debug("url:" + LYF_API.BASE + "/app/User/MyTypeOrderList?type=day_Ordcount");
        Common.openWebUrl(this, url);
    }

    /** 待处理提成
     *
     */
    @OnClick({R.id.wait_commission, R.id.wait_commission_lb})
    void wait_commission() {
        // Opens WaitCommission with type=1; commission_count below opens the same page without a
        // type parameter, and that is the only difference between the two URLs.
        String url = LYF_API.BASE + "/app/User/WaitCommission?type=1&auth_code=" + User.getAuthCode(mContext) + "&user_id=" + User.getUserId(mContext);
        KJLoger.debug("url:" + LYF_API.BASE + "/app/User/WaitCommission?type=1");
        Common.openWebUrl(this, url);
    }

    /** 提成总数
     *
     */
    @OnClick({R.id.commission_count, R.id.commission_count_lb})
    void commission_count() {
        String url = LYF_API.BASE + "/app/User/WaitCommission?auth_code=" + User.getAuthCode(mContext) + "&user_id=" + User.getUserId(mContext);
        KJLoger.debug("url:" + LYF_API.BASE + "/app/User/WaitCommission");
        Common.openWebUrl(this, url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound only after super.onCreate returns, so the layout must already be set by
        // then, and any bound field read before this point is null.
        ButterKnife.bind(this);
    }
}
