/*
 * Shows the user's orders in a tabbed, paged list and lets the user act on each order. Tab
 * changes, pull-to-refresh, resume and load-more all set the shared page and status fields and
 * then call _getData, which fetches one page from the order list endpoint and either replaces or
 * appends the adapter's rows. Row buttons lead to cancel, confirm, delete and pay requests: a
 * successful cancel or confirm edits the row in place, while a delete also refetches. Payment
 * stores the order serial and then hands off to the WeChat or Alipay SDK; the detail screen opens
 * from a broadcast receiver or from a handler once the payment result arrives.
 */
package com.gx.lyf.ui.activity.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindColor;
import butterknife.BindView;

import cn.qqtheme.framework.picker.OptionPicker;
import cn.trinea.android.common.util.JSONUtils;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.alirezaafkar.toolbar.Toolbar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gx.lyf.BaseActivity;
import com.gx.lyf.R;
import com.gx.lyf.adapter.MyOrderAdapter;
import com.gx.lyf.common.Common;
import com.gx.lyf.common.LYF_API;
import com.gx.lyf.common.Pop;
import com.gx.lyf.common.User;
import com.gx.lyf.entity.OnRefreshBack;
import com.gx.lyf.entity.TabEntity;
import com.gx.lyf.model.OrderListModel;
import com.gx.lyf.model.ResultData;
import com.gx.lyf.model.WxPayReq;
import com.gx.lyf.ui.activity.shop.OrderCommentActivity;
import com.gx.lyf.ui.activity.shop.OrderInfoActivity;
import com.gx.lyf.ui.dialog.Load;
import com.gx.lyf.ui.view.MyToast;
import com.gx.lyf.utils.PayResult;
import com.gx.lyf.utils.SystemUtils;
import com.kennyc.view.MultiStateView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.utils.KJLoger;

/**
 * Serves as the adapter's row-click, row-button-click and load-more listener, so the adapter calls
 * back into onItemClick, onItemChildClick and onLoadMoreRequested.
 */
public class MyOrderActivity extends BaseActivity implements BaseQuickAdapter.OnRecyclerViewItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnRecyclerViewItemChildClickListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;

    @BindView(R.id.store_house_ptr_frame)
    PtrFrameLayout mPtrFrameLayout;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.top_tab)
    CommonTabLayout mTopTab;

    MyOrderAdapter mMyOrderAdapter;

    /**
     * Holds this activity, which serves as the context for dialogs, toasts, pickers and request
     * parameters.
     */
    Context mContext = this;
    KJHttp mKJHttp;
    /**
     * Shared loading dialog created in initData and shown by the confirm, delete and cancel
     * requests; _pay_order uses its own local dialog instead.
     */
    Load load;
    View empty_data_view;
    /**
     * Last page of orders parsed by _getData, overwritten by each successful response.
     */
    List<OrderListModel> data;
    OrderPayBroadcast mBroadcast;
    /**
     * Cancel reasons from the latest order list response; null until a response arrives, and
     * _cancel_order_show opens no picker while it is null or empty.
     */
    JSONArray reason_list;

    /**
     * Tab titles; because onTabSelect assigns the tab position to status, each title's index is
     * also the status code sent to the server.
     */
    private String[] mTitles = {"全部", "待付款", "待发货", "待收货", "待评价"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Starting tab taken from the "index" intent extra, 0 when absent.
     */
    int index;

    /**
     * List handed to the adapter; onItemClick reads rows from it by position.
     */
    List<OrderListModel> mOrderListModelList = new ArrayList<>();

    @BindColor(R.color.baseColor)
    int baseColor;

    /**
     * Page counter. It starts at 1, only onLoadMoreRequested raises it and every fresh load of a
     * tab sets it back to 1. _getData requests this page and uses it to tell a first load from a
     * load-more.
     */
    int page = 1;
    /**
     * Status sent with every list request; after a tab change it equals the selected tab position.
     */
    int status = 0; //0为全部
    /**
     * Set once a WeChat payment request has been sent; the broadcast receiver opens the detail
     * screen only while it is true.
     */
    boolean is_go = false;
    /**
     * Serial of the order last passed to _pay_order; the Alipay handler and the WeChat receiver
     * both use it to open that order's detail screen.
     */
    private String pay_order_sn;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_my_order);
        super.setRootView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches the current tab each time the screen resumes, including the first start and the
        // return from detail, review or payment screens.
        page = 1;
        // Clearing here, and again in _getData because page is 1, keeps old rows off screen while
        // the request is in flight; it needs the adapter that initData creates.
        mMyOrderAdapter.getData().clear();
        mMyOrderAdapter.notifyDataSetChanged();
        _getData(status);
    }

    @Override
    public void initData() {
        super.initData();
        load = new Load(mContext);
        mKJHttp = new KJHttp();
        // Values 0 to 4 select the matching status; any other value leaves status at its initial
        // 0, while initWidget still uses index as the tab to highlight.
        index = getIntent().getIntExtra("index", 0);
        switch (index) {
            case 0:
                status = 0;
                break;
            case 1:
                status = 1;
                break;
            case 2:
                status = 2;
                break;
            case 3:
                status = 3;
                break;
            case 4:
                status = 4;
                break;
        }

        // One tab entity per title, in title order, so tab positions line up with the status
        // codes.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }

        // The adapter is backed by mOrderListModelList, which is why onItemClick can index that
        // list by row position.
        mMyOrderAdapter = new MyOrderAdapter(R.layout.item_my_order_list, mOrderListModelList, mContext, new MyOrderAdapter.OrderMsgListener() {
            @Override
            public void onCallback(int status) {
            }
        });

        mMyOrderAdapter.setOnRecyclerViewItemClickListener(this);
        mMyOrderAdapter.setOnRecyclerViewItemChildClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mMyOrderAdapter);

        mMyOrderAdapter.setOnLoadMoreListener(this);
        // Turns on load-more, which makes the adapter call onLoadMoreRequested when the list end
        // is reached.
        mMyOrderAdapter.openLoadMore(10, true);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _goBack();
            }
        });

        // Inflated with the RecyclerView's parent only for layout parameters and not attached;
        // _getData installs it as the adapter's empty view when a first page has no orders, and
        // onTabSelect hides it.
        empty_data_view = getLayoutInflater().inflate(R.layout.view_empty_data, (ViewGroup) mRecyclerView.getParent(), false);


        initToolbar(mToolbar);

        //设置tab
        mTopTab.setTabData(mTabEntities);
        // setTabData must run first so the tab at index exists.
        mTopTab.setCurrentTab(index);

        Common.refresh(mContext, mPtrFrameLayout, new OnRefreshBack() {
            @Override
            public void refresh() {
                // The pull loads the tab again from its first page, in place of the rows shown.
                page = 1;
                mMyOrderAdapter.getData().clear();
                mMyOrderAdapter.notifyDataSetChanged();
                _getData(status);
            }
        });

        //tab切换
        mTopTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                // The tab position becomes the status directly, for example tab 2 sends status 2.
                MyOrderActivity.this.status = position;
                page = 1;

                empty_data_view.setVisibility(View.GONE);

                mMyOrderAdapter.getData().clear();
                mMyOrderAdapter.notifyDataSetChanged();

                // Stays in the loading state until _getData's callback switches to content, empty
                // or error.
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);

                _getData(status);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Retries with the current page and status without resetting page, so a failed load-more
        // asks again for the same page.
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.reload_btn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                        _getData(status);
                    }
                });
    }

    /**
     * load data
     */
    private void _getData(int status) {
        HttpParams params = new HttpParams();
        // Each request in this class carries the stored auth code, user id and app version code.
        params.put("auth_code", User.getAuthCode(mContext));
        params.put("user_id", User.getUserId(mContext));
        // Every request asks for the current page with up to 100 orders for the given status.
        params.put("page", page);
        params.put("status", status);
        params.put("size", 100);
        params.put("versionCode", SystemUtils.getVersionCode(mContext));
        mKJHttp.get(LYF_API.orderList, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    ResultData resultData = JSON.parseObject(t, ResultData.class);
                    // Stored from every response, so the cancel picker always lists the reasons
                    // from the most recent fetch.
                    reason_list = JSONUtils.getJSONArray(resultData.getResult(), "reason_list", null);
                    String order_list = JSONUtils.getString(resultData.getResult(), "order_list", null);
                    data = JSON.parseArray(order_list, OrderListModel.class);
                    // With status 1: a first page replaces the rows shown, and no orders on it
                    // shows the empty view; no orders after a load-more ends paging. Otherwise
                    // the orders are appended and the content state is shown.
                    if (resultData.getStatus() == 1) {
                        if (page == 1) {
                            mMyOrderAdapter.getData().clear();
                        }
                        if (page == 1 && data.size() <= 0) {
                            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                            mMyOrderAdapter.setEmptyView(empty_data_view);
                            mMyOrderAdapter.notifyDataSetChanged();
                        } else if (page > 1 && data.size() <= 0) {
                            mMyOrderAdapter.notifyDataChangedAfterLoadMore(false);
                        } else {
                            // For example, a refresh returning 3 orders clears the rows, appends
                            // those 3 and shows content; a later page 2 with 0 orders takes the
                            // branch above and stops further load-more calls.
                            mMyOrderAdapter.notifyDataChangedAfterLoadMore(data, true);
                            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                        }
                    } else {
                        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                    }
                } catch (Exception e) {
                    // Any exception while parsing the response or reading data lands here and
                    // shows the error view with its reload button.
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure, ending the pull-to-refresh indicator whichever
                // path triggered the fetch.
                mPtrFrameLayout.refreshComplete();
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Raising page first makes _getData take its append branches instead of clearing the rows.
        page++;
        _getData(status);
    }

    @Override
    public void onItemClick(View view, int position) {
        OrderListModel item = mOrderListModelList.get(position);
        KJLoger.debug("order_sn:" + item.getOrder_sn());
        Intent intent = new Intent(this, OrderInfoActivity.class);
        intent.putExtra("order_sn", item.getOrder_sn());
        startActivity(intent);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, final View view, final int position) {
        // The clicked view's id picks the action; confirm and delete first ask through a dialog,
        // cancel first goes through the reason picker, and the position is passed on so the row
        // can be updated in place.
        final OrderListModel item = (OrderListModel) baseQuickAdapter.getItem(position);
        KJLoger.debug("item:" + item.getOrder_id());
        switch (view.getId()) {
            case R.id.cancel_order:
                _cancel_order_show(item, position);
                break;
            case R.id.pay_order:
                _pay_order(item.getOrder_sn());
                break;
            case R.id.kf_order:
                Common.openKf(mContext);
                break;
            case R.id.confirm_order:
                Common.normalDialog(mContext, "确定收货吗？", new Common.OnNormalDialogOkClick() {
                    @Override
                    public void okClick() {
                        _confirm_order(item, position);
                    }
                });
                break;
            case R.id.comment_order:
                // The review screen is keyed by order id, while the detail screen is keyed by
                // order serial.
                Intent intent = new Intent(mContext, OrderCommentActivity.class);
                intent.putExtra("order_id", item.getOrder_id());
                startActivity(intent);
                break;
            case R.id.del_order:
                Common.normalDialog(mContext, "你确定要删除此订单吗？", new Common.OnNormalDialogOkClick() {
                    @Override
                    public void okClick() {
                        _del_order(item, position);
                    }
                });
                break;
        }
    }

    /**
     * 去付款
     *
     * @param order_sn
     */
    private void _pay_order(String order_sn) {
        // Local dialog that hides the shared field for this request; onFinish dismisses it after
        // success or failure.
        final Load load = Pop.showLoad(this);
        // Stored before the request so the payment result paths know which order to show
        // afterwards.
        this.pay_order_sn = order_sn;
        HttpParams params = new HttpParams();
        params.put("auth_code", User.getAuthCode(mContext));
        params.put("user_id", User.getUserId(mContext));
        params.put("order_sn", order_sn);
        params.put("versionCode", SystemUtils.getVersionCode(mContext));
        mKJHttp.get(LYF_API.payOrder, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                final ResultData resultData = JSON.parseObject(t, ResultData.class);
                KJLoger.debug("resultData:" + resultData.getResult());
                if (resultData.getStatus() == 1) {
                    String info = JSONUtils.getString(resultData.getResult(), "info", null);
                    String pay_code = JSONUtils.getString(resultData.getResult(), "type", null);
                    // The response type selects the SDK: for wxpay, info is parsed into a
                    // WxPayReq; for alipay, info is passed on as the order string; any other type
                    // does nothing beyond dismissing the dialog.
                    switch (pay_code) {
                        case "wxpay":
                            WxPayReq wxPayReq = JSON.parseObject(info, WxPayReq.class);
                            _wx_pay(wxPayReq);
                            break;
                        case "alipay":
                            _alipay(info);
                            break;
                    }
                } else {
                    // A status other than 1 shows the server's message and starts no payment.
                    MyToast.show(mContext, resultData.getMsg());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                load.dismiss();
            }
        });
    }

    /**
     * 微信支付
     *
     * @param wxPayReq
     */
    private void _wx_pay(WxPayReq wxPayReq) {
        // Marks that a WeChat payment began here, so the "wx_pay_back" broadcast is acted upon.
        this.is_go = true;
        // The API and the PayReq are filled entirely from server values; sendReq hands the request
        // to WeChat, and the result is expected back through the "wx_pay_back" broadcast rather
        // than a return value.
        IWXAPI wx_api = WXAPIFactory.createWXAPI(this, wxPayReq.getAppid());
        KJLoger.debug("wxPayReq:" + wxPayReq.toString());
        PayReq request = new PayReq();
        request.appId = wxPayReq.getAppid();
        request.partnerId = wxPayReq.getPartnerid();
        request.prepayId = wxPayReq.getPrepayid();
        request.packageValue = wxPayReq.getPackages();
        request.nonceStr = wxPayReq.getNoncestr();
        request.timeStamp = wxPayReq.getTimestamp();
        request.sign = wxPayReq.getSign();
        request.extData = "app data";
        wx_api.sendReq(request);
    }

    /**
     * Created while the activity is constructed on the main thread, so results posted from the
     * Alipay thread are handled there, where toasts, list updates and startActivity run.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((String) msg.obj);
            payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                MyToast.showOk(mContext, "支付成功");
                // Setting page to 1 makes _getData clear the rows before refilling them with the
                // refreshed orders.
                page = 1;
                _getData(status);

            } else if (TextUtils.equals(resultStatus, "8000")) {

                MyToast.show(mContext, "支付结果确认中");
            } else {
                // 其他值判断为支付失败
                MyToast.show(mContext, "支付失败");
            }
            // Runs after whichever toast was shown, so the detail screen opens for every payment
            // outcome.
            if (pay_order_sn != null) {
                Intent intent = new Intent(MyOrderActivity.this, OrderInfoActivity.class);
                intent.putExtra("order_sn", pay_order_sn);
                startActivity(intent);
            }
        }
    };

    /**
     * 支付宝支付
     *
     * @param orderInfo
     */
    private void _alipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // The blocking pay call runs on this new thread; its result string travels to
                // mHandler as the message object.
                PayTask alipay = new PayTask(MyOrderActivity.this);
                String result = alipay.pay(orderInfo, true);
                KJLoger.debug("result:" + result);
                Message msg = new Message();
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * confirm_order
     *
     * @param order
     */
    private void _confirm_order(final OrderListModel order, final int key) {
        // Uses the shared dialog, dismissed in onFinish whether the request succeeds or fails.
        load.show();
        HttpParams params = new HttpParams();
        params.put("auth_code", User.getAuthCode(mContext));
        params.put("user_id", User.getUserId(mContext));
        params.put("order_id", order.getOrder_id());
        params.put("versionCode", SystemUtils.getVersionCode(mContext));
        mKJHttp.get(LYF_API.confirmOrder, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                ResultData resultData = JSON.parseObject(t, ResultData.class);
                if (resultData.getStatus() == 1) {
                    MyToast.showOk(mContext, "操作成功");
                    // Removing and re-adding the same object at key keeps its position: an order
                    // at row 2 stays at row 2, now with status 4 and its new label, even if the
                    // current tab filters by another status until the next fetch.
                    mMyOrderAdapter.getData().remove(key);
                    order.setStatus(4);
                    order.setStatus_explan("待评价");
                    mMyOrderAdapter.getData().add(key, order);
                    mMyOrderAdapter.notifyItemChanged(key);
                } else {
                    MyToast.show(mContext, resultData.getMsg());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                MyToast.show(mContext, "系统错误，请稍后再试");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                load.dismiss();
            }
        });
    }

    /**
     * del_order
     *
     * @param order
     */
    private void _del_order(final OrderListModel order, final int key) {
        load.show();
        HttpParams params = new HttpParams();
        params.put("auth_code", User.getAuthCode(mContext));
        params.put("user_id", User.getUserId(mContext));
        params.put("order_id", order.getOrder_id());
        params.put("versionCode", SystemUtils.getVersionCode(mContext));
        mKJHttp.get(LYF_API.delOrder, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                ResultData resultData = JSON.parseObject(t, ResultData.class);
                if (resultData.getStatus() == 1) {
                    MyToast.showOk(mContext, "删除成功");
                    // Drops the row at once, then refetches the current tab from its first page so
                    // the list matches the server.
                    mMyOrderAdapter.remove(key);
                    page = 1;
                    _getData(status);
                } else {
                    MyToast.show(mContext, resultData.getMsg());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                MyToast.show(mContext, "系统错误，请稍后再试");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                load.dismiss();
            }
        });
    }

    /**
     * cancel_order_show
     *
     * @param order
     */
    private void _cancel_order_show(final OrderListModel order, final int key) {
        // Needs a prior successful list fetch; otherwise there are no reasons to offer.
        if (reason_list != null && reason_list.length() > 0) {
            try {
                final List<String> ids = new ArrayList<>();
                final List<String> values = new ArrayList<>();
                // values and ids are filled in the same order, so a picker index maps to the
                // reason id at that index.
                for (int i = 0; i < reason_list.length(); i++) {
                    JSONObject object = reason_list.getJSONObject(i);
                    values.add(object.getString("reason"));
                    ids.add(object.getString("reason_id"));
                }
                //请选择取消原因
                OptionPicker picker = new OptionPicker(this, values.toArray(new String[values.size()]));
                picker.setTextSize(14);
                picker.setTextColor(baseColor);
                picker.setLineColor(Color.parseColor("#f7f7f7"));
                picker.setOffset(2);
                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int position, String option) {
                        // For example, with reasons [{reason "A", reason_id "3"}, {reason "B",
                        // reason_id "7"}], picking the second option sends reason_id "7".
                        _cancel_order(ids.get(position), order, key);
                    }
                });
                picker.show();

            } catch (Exception e) {
                // A reason entry missing "reason" or "reason_id" makes getString throw, ending
                // here with no picker shown.
                MyToast.show(mContext, "数据错误,请稍后再试");
            }
        } else {
            MyToast.show(mContext, "数据错误");
        }
    }

    /**
     * cancel_order
     *
     * @param reason_id
     * @param order
     * @param key
     */
    private void _cancel_order(String reason_id, final OrderListModel order, final int key) {
        // Only orders with status 1 are sent to the server; any other status gets a toast and no
        // request.
        if (order.getStatus() != 1) {
            MyToast.show(mContext, "订单无法取消");
            return;
        }
        load.show();
        HttpParams params = new HttpParams();
        params.put("auth_code", User.getAuthCode(mContext));
        params.put("user_id", User.getUserId(mContext));
        params.put("order_id", order.getOrder_id());
        params.put("reason_id", reason_id);
        params.put("versionCode", SystemUtils.getVersionCode(mContext));
        mKJHttp.get(LYF_API.cancelOrder, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                ResultData resultData = JSON.parseObject(t, ResultData.class);
                if (resultData.getStatus() == 1) {
                    MyToast.showOk(mContext, "取消成功");
                    // Same in-place replacement as confirm, leaving the row at key with status 6
                    // and the closed label.
                    mMyOrderAdapter.getData().remove(key);
                    order.setStatus(6);
                    order.setStatus_explan("订单关闭");
                    mMyOrderAdapter.getData().add(key, order);
                    mMyOrderAdapter.notifyItemChanged(key);
                } else {
                    MyToast.show(mContext, resultData.getMsg());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                MyToast.show(mContext, "系统错误，请稍后再试");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                load.dismiss();
            }

        });
    }

    //生命周期

    @Override
    public void registerBroadcast() {
        super.registerBroadcast();
        mBroadcast = new OrderPayBroadcast();
        // Listens only for the "wx_pay_back" action, which the WeChat payment path depends on.
        IntentFilter filter = new IntentFilter("wx_pay_back");
        registerReceiver(mBroadcast, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that registerBroadcast created; it relies on registerBroadcast
        // having run.
        unregisterReceiver(mBroadcast);
    }

    /**
     * An inner class so it can read is_go and pay_order_sn and start the detail screen from this
     * activity.
     */
    public class OrderPayBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent data) {
            if (is_go && pay_order_sn != null) {
                Intent intent = new Intent(MyOrderActivity.this, OrderInfoActivity.class);
                intent.putExtra("order_sn", pay_order_sn);
                startActivity(intent);
            }
        }
    }


}
