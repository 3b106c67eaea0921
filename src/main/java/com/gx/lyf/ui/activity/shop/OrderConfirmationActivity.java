/*
 * Shows an order checkout screen, places the order and starts payment. initData builds shared
 * request parameters from either cart item ids or a single-goods quick purchase, and _getData uses
 * them to fetch checkout data. That data fills the address block, goods rows, payment choices and
 * totals, and stores deal_id. The user picks or creates an address through activities started with
 * request code 1000, whose results arrive in onActivityResult, and picks one payment type, which
 * sets pay_code. account_btn submits the order and hands the returned info to WeChat Pay or
 * Alipay. Alipay results come back through mHandler and WeChat results through the "wx_pay_back"
 * broadcast; both paths can open the order detail for pay_order_sn and then close this page with
 * result code 112.
 */
package com.gx.lyf.ui.activity.shop;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import cn.trinea.android.common.util.JSONUtils;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.alirezaafkar.toolbar.Toolbar;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.bumptech.glide.Glide;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.gx.lyf.BaseActivity;
import com.gx.lyf.R;
import com.gx.lyf.common.GoodsUtils;
import com.gx.lyf.common.LYF_API;
import com.gx.lyf.common.Pop;
import com.gx.lyf.common.User;
import com.gx.lyf.model.AddressModel;
import com.gx.lyf.model.OrderCheckout;
import com.gx.lyf.model.PayMentModel;
import com.gx.lyf.model.ResultData;
import com.gx.lyf.model.WxPayReq;
import com.gx.lyf.ui.activity.user.PushAddressActivity;
import com.gx.lyf.ui.dialog.Load;
import com.gx.lyf.ui.view.MyToast;
import com.gx.lyf.utils.PayResult;
import com.gx.lyf.utils.SystemUtils;
import com.hanks.library.AnimateCheckBox;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.utils.KJLoger;

/**
 * 订单确认页面
 */
public class OrderConfirmationActivity extends BaseActivity {

    /**
     * The activity itself, used as the Context for requests, toasts, dialogs and inflated views.
     */
    Context mContext = this;
    /**
     * One HTTP client is reused for the checkout, order submission and address list requests.
     */
    KJHttp mKJHttp;
    /**
     * Parameters used only for the checkout request in _getData; the other requests build their
     * own HttpParams.
     */
    HttpParams mHttpParams;
    @BindView(R.id.progressBar)
    View mLoadView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.consignee)
    TextView mConsignee;
    @BindView(R.id.address)
    TextView mAddress;
    @BindView(R.id.mobile)
    TextView mMobile;
    @BindView(R.id.is_default)
    TextView mIsDefault;
    @BindView(R.id.goods_list)
    LinearLayout mGoodsListView;
    @BindView(R.id.type_list)
    TagFlowLayout mTypeList;
    @BindView(R.id.order_amount)
    TextView mOrderAmount;
    @BindView(R.id.postscript)
    EditText mPostscriptEdit;
    @BindView(R.id.select_address)
    TextView mSelectAddress;
    @BindView(R.id.shipping_fee)
    TextView mShippingFee;
    @BindView(R.id.goods_amount)
    TextView mGoodsAmount;
    @BindView(R.id.account_btn)
    BootstrapButton account_btn;
    /**
     * Totals block parsed from cartGoods.total in _getData.
     */
    OrderCheckout.total mTotal;

    @BindColor(R.color.success)
    int success_color;

    /**
     * Rows are appended on each successful checkout load, and _setGoodsList inflates one view per
     * entry.
     */
    List<OrderCheckout.goods_list> mGoodsLists = new ArrayList<OrderCheckout.goods_list>();//商品列表的对象
    AddressModel mAddressModel;
    /**
     * 列表
     */
    List<PayMentModel> mList;
    /**
     * Set either by PayMentAdapter for the payment marked as default or by the selection listener,
     * and reset to null when the selection is cleared. account_btn refuses to submit while it is
     * null, and its value ("wxpay" or "alipay") picks the payment path.
     */
    String pay_code;
    /**
     * Raw cartGoods JSON string kept from the checkout response.
     */
    String mOrderData;
    String ids;
    int number;
    String spec;
    String goods_id;
    List<OrderCheckout.consignee> mConsigneeList = new ArrayList<OrderCheckout.consignee>();
    /**
     * Address id taken from the user's address list after a new address is created (result code
     * 1002).
     */
    private String addressid;
    /**
     * Every payment tag view inflated by PayMentAdapter, in inflation order; the selection
     * listener indexes this list by tag position to tick one checkbox.
     */
    List<View> mViewList = new ArrayList<View>();

    /**
     * Checkout deal id from the server; account_btn will not submit without it.
     */
    String deal_id;

    /**
     * Set to true only when WeChat Pay is launched; the broadcast receiver opens the order detail
     * only when it is set.
     */
    boolean is_go = false;

    OrderPayBroadcast mBroadcast;

    /**
     * Order number returned by orderDone; used to open OrderInfoActivity after payment.
     */
    private String pay_order_sn;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_order_confirmation);
        super.setRootView();
    }

    @Override
    public void initCreateBack() {
        super.initCreateBack();
        // With swipe-back off, the exits handled here are the back key and toolbar navigation, and
        // both show the _closeTip confirmation.
        setSwipeBackEnable(false);
    }

    @Override
    public void initData() {
        super.initData();
        mKJHttp = new KJHttp();
        mHttpParams = new HttpParams();

        Intent intent = getIntent();
        // When ids is present, this is a cart checkout and the quick-buy extras are ignored.
        ids = intent.getStringExtra("ids");

        // Defaults to 1 when the extra is absent, so the quick-buy check below passes on quantity
        // alone.
        number = intent.getIntExtra("goods_num", 1);
        spec = intent.getStringExtra("spec");

        goods_id = intent.getStringExtra("goods_id");

        // Authentication fields are added before the mode-specific fields, so both checkout modes
        // send them.
        mHttpParams.put("auth_code", User.getAuthCode(mContext));
        mHttpParams.put("user_id", User.getUserId(mContext));
        if (ids != null) {
            mHttpParams.put("id", ids);
            _getData();
        } else {
            // Quick-buy needs a positive number plus spec and goods_id; for example, goods_num=2
            // with both strings set sends quick=1. If any is missing, only a toast is shown and no
            // request runs, so the progress view shown in initWidget is not hidden by _getData's
            // onFinish.
            if (number > 0 && spec != null && goods_id != null) {
                mHttpParams.put("quick", "1");
                mHttpParams.put("goods_id", goods_id);
                mHttpParams.put("number", number);
                mHttpParams.put("spec", spec);
                _getData();
            } else {
                MyToast.show(mContext, "订单处理失败");
            }

        }

    }


    @Override
    public void initWidget() {
        super.initWidget();


        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _closeTip();
            }
        });

        initToolbar(mToolbar);
        // The progress view stays up until _getData's onFinish hides it.
        mLoadView.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the checkout data and fills the page: payment list first, then address, then goods
     * rows and the three amount labels. A status other than 1 shows the server message and closes
     * the page.
     */
    private void _getData() {
        mKJHttp.get(LYF_API.OrderCheckout, mHttpParams, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    ResultData resultData = JSON.parseObject(t, ResultData.class);
                    if (resultData.getStatus() == 1) {

                        // The payment adapter is installed before the goods rows are built, so the
                        // default payment can set pay_code during layout.
                        mList = JSON.parseArray(JSONUtils.getString(resultData.getResult(), "payment_list", null), PayMentModel.class);
                        _setPayMent();
                        final String cartGoods = JSONUtils.getString(resultData.getResult(), "cartGoods", null);
                        mOrderData = cartGoods;
                        String goods_list = JSONUtils.getString(cartGoods, "goods_list", null);
                        String total = JSONUtils.getString(cartGoods, "total", null);
                        final String defaultAddress = JSONUtils.getString(resultData.getResult(), "defaultAddr", null);
                        // An address counts as present only if defaultAddr carries an address_id;
                        // otherwise the page shows the select-address prompt and mAddressModel
                        // stays null.
                        if (JSONUtils.getString(defaultAddress, "address_id", null) != null) {
                            mAddressModel = JSON.parseObject(defaultAddress, AddressModel.class);
                            _setAddress();
                        } else {
                            _noAddress();
                        }
                        final String consignee_list = JSONUtils.getString(resultData.getResult(), "consignee", null);
                        // Appends to the existing list rather than replacing it.
                        mGoodsLists.addAll(JSON.parseArray(goods_list, OrderCheckout.goods_list.class));
                        deal_id = JSONUtils.getString(resultData.getResult(), "deal_id", null);
                        mTotal = JSON.parseObject(total, OrderCheckout.total.class);
                        _setGoodsList();
                        // goods_amount comes from cartGoods.total, while shipping_fee and
                        // order_amount come from the top-level result. Missing keys fall back to
                        // 0, and each int is formatted by GoodsUtils.setPrice.
                        mGoodsAmount.setText(GoodsUtils.setPrice(JSONUtils.getInt(total, "goods_amount", 0)));
                        mShippingFee.setText("+ " + GoodsUtils.setPrice(JSONUtils.getInt(resultData.getResult(), "shipping_fee", 0)));
                        mOrderAmount.setText("实付款： " + GoodsUtils.setPrice(JSONUtils.getInt(resultData.getResult(), "order_amount", 0)));
                    } else {
                        MyToast.show(mContext, resultData.getMsg(), true);
                        finish();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure, so the progress view is hidden whenever the
                // request ends.
                mLoadView.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Binds the payment types to the tag layout and keeps pay_code, the submit button's enabled
     * state and the row checkboxes in step with the single selected tag.
     */
    private void _setPayMent() {
        // 流式布局
        mTypeList.setAdapter(new PayMentAdapter(mList, mContext, this));
        // Only one payment type can be selected at a time, so the selection set holds zero or one
        // positions.
        mTypeList.setMaxSelectCount(1);
        mTypeList.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // -1 matches no index, so when nothing is selected the loop below unchecks every
                // row.
                int key = -1;
                if (selectPosSet.size() <= 0) {
                    account_btn.setEnabled(false);
                    pay_code = null;

                } else {

                    Object[] pp = selectPosSet.toArray();
                    // The only element is the tapped position. For example, tapping the second tag
                    // gives key 1, so pay_code becomes mList.get(1).getPay_type().
                    key = (Integer) pp[0];
                    pay_code = mList.get(key).getPay_type();
                    account_btn.setEnabled(true);
                }

                // Every checkbox is cleared and then the one at the selected position is checked;
                // this relies on mViewList index b matching tag position b.
                for (int b = 0; b < mViewList.size(); b++) {
                    AnimateCheckBox is_check = (AnimateCheckBox) mViewList.get(b).findViewById(R.id.pay_is_check);
                    is_check.setChecked(false);

                    if (key == b) {
                        is_check.setChecked(true);
                    }
                }
            }
        });
    }

    /**
     * Hides the consignee fields and shows the prompt to choose an address.
     */
    private void _noAddress() {
        mConsignee.setVisibility(View.GONE);
        mMobile.setVisibility(View.GONE);
        mAddress.setVisibility(View.GONE);
        mIsDefault.setVisibility(View.GONE);
        mSelectAddress.setVisibility(View.VISIBLE);
    }

    private void _setAddress() {
        mConsignee.setText(mAddressModel.getConsignee());
        mMobile.setText(mAddressModel.getMobile());
        // The parts are joined with no separator, e.g. province + city + district + street as one
        // string.
        mAddress.setText(mAddressModel.getProvince() + mAddressModel.getCity() + mAddressModel.getDistrict() + mAddressModel.getAddress());
        // The default badge is shown only when is_default equals 1.
        if (mAddressModel.getIs_default() == 1) {
            mIsDefault.setVisibility(View.VISIBLE);
        } else {
            mIsDefault.setVisibility(View.GONE);
        }
        mConsignee.setVisibility(View.VISIBLE);
        mMobile.setVisibility(View.VISIBLE);
        mAddress.setVisibility(View.VISIBLE);
        mSelectAddress.setVisibility(View.GONE);
    }

    /**
     * 填充商品列表
     */
    private void _setGoodsList() {
        // One row is inflated and appended per goods entry; existing rows in mGoodsListView are
        // not removed first.
        if (mGoodsLists.size() > 0) {
            for (int i = 0; i < mGoodsLists.size(); i++) {
                OrderCheckout.goods_list goods = mGoodsLists.get(i);
                View view = View.inflate(mContext, R.layout.view_order_confrmation_item, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.goods_thumb);
                TextView goods_name = (TextView) view.findViewById(R.id.goods_name);
                TextView goods_attr = (TextView) view.findViewById(R.id.goods_attr);
                TextView goods_number = (TextView) view.findViewById(R.id.goods_number);
                TextView goods_price = (TextView) view.findViewById(R.id.goods_price);
                goods_name.setText(goods.getGoods_name());
                goods_attr.setText(goods.getGoods_attr());
                goods_number.setText("x" + goods.getGoods_number());
                // The price is formatted without a currency symbol and inserted into the
                // list_goods_price string resource, which is rendered as HTML.
                goods_price.setText(Html.fromHtml(mContext.getString(R.string.list_goods_price, GoodsUtils.setPriceNoSymbol(goods.getGoods_price()))));
                Glide.with(mContext).load(goods.getGoods_thumb()).fitCenter()
                        .into(imageView);
                mGoodsListView.addView(view);

            }
        }
    }

    /**
     * With an address, it opens the address picker with the current address_id as check_id;
     * without one, it opens the new-address form with is_frist=1. Both use request code 1000, and
     * onActivityResult tells them apart by result code 1001 or 1002.
     */
    @OnClick(R.id.address_btn)
    void address_btn() {
        if (mAddressModel != null) {

            Intent intent = new Intent(mContext, SelectAddressActivity.class);
            intent.putExtra("check_id", mAddressModel.getAddress_id());
            startActivityForResult(intent, 1000);

        } else if (mAddressModel == null) {

            Intent intent = new Intent(mContext, PushAddressActivity.class);
            intent.putExtra("is_frist", 1);
            startActivityForResult(intent, 1000);
        }


    }

    @OnClick(R.id.account_btn)
    void account_btn() {
        // Checks run in order: address, address id, payment type, deal id. Only the first failure
        // is reported. A newly created address has no id until the userAddress request in
        // onActivityResult returns, so submitting before then shows the address prompt.
        if (mAddressModel == null) {
            MyToast.show(mContext, "请选择收货地址");
        } else if (mAddressModel.getAddress_id() == null) {
            MyToast.show(mContext, "请选择收货地址");
        } else if (pay_code == null) {
            MyToast.show(mContext, "请选择支付方式");
        } else if (deal_id == null) {
            MyToast.show(mContext, "数据异常，请稍后再试");
        } else {

            // The loading dialog is dismissed in onFinish, after success or failure.
            Load load = Pop.showLoad(this);
            HttpParams params = new HttpParams();
            params.put("auth_code", User.getAuthCode(mContext));
            params.put("user_id", User.getUserId(mContext));
            params.put("address_id", mAddressModel.getAddress_id());
            params.put("postscript", mPostscriptEdit.getText().toString());
            params.put("deal_id", deal_id);
            params.put("pay_type", pay_code);
            params.put("versionCode", SystemUtils.getVersionCode(mContext));

            mKJHttp.get(LYF_API.orderDone, params, new HttpCallBack() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    ResultData resultData = JSON.parseObject(t, ResultData.class);
                    if (resultData.getStatus() == 1) {
                        String info = JSONUtils.getString(resultData.getResult(), "info", null);
                        pay_order_sn = JSONUtils.getString(resultData.getResult(), "order_sn", null);
                        // For "wxpay", info is parsed as a WxPayReq; for "alipay", info is passed
                        // on as the order string. Any other value starts no payment.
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
    }

    /**
     * Launches WeChat Pay with the server-provided fields. is_go is set first so the "wx_pay_back"
     * broadcast knows a payment was started from this page.
     */
    private void _wx_pay(WxPayReq wxPayReq) {

        is_go = true;
        IWXAPI wx_api;

        // The API instance is created with the app id from the server response, not a constant.
        wx_api = WXAPIFactory.createWXAPI(this, wxPayReq.getAppid());
        KJLoger.debug("wxPayReq:" + wxPayReq.toString());

        PayReq request = new PayReq();
        request.appId = wxPayReq.getAppid();
        request.partnerId = wxPayReq.getPartnerid();
        request.prepayId = wxPayReq.getPrepayid();
        // The response field packages maps to PayReq.packageValue.
        request.packageValue = wxPayReq.getPackages();
        request.nonceStr = wxPayReq.getNoncestr();
        request.timeStamp = wxPayReq.getTimestamp();
        request.sign = wxPayReq.getSign();
        request.extData = "app data"; // optional
        // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
        wx_api.sendReq(request);
    }

    /**
     * PayTask.pay blocks until the user finishes, so it runs on a new thread. The result string is
     * posted to mHandler so that toasts and activity starts run on the thread that created the
     * handler.
     */
    private void _alipay(final String orderInfo) {
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderConfirmationActivity.this);
                String result = alipay.pay(orderInfo, true);
                KJLoger.debug("result:" + result);

                Message msg = new Message();
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created with the activity during construction on the main thread. It handles the Alipay
     * result string: the status chooses the toast, and whatever the outcome, it opens the order
     * detail when an order number exists and then closes the page.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((String) msg.obj);
            // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
            String resultInfo = payResult.getResult();// 同步返回需要验证的信息
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
            if (TextUtils.equals(resultStatus, "9000")) {
                MyToast.showOk(mContext, "支付成功");
            } else {
                // 判断resultStatus 为非"9000"则代表可能支付失败
                // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                if (TextUtils.equals(resultStatus, "8000")) {
                    MyToast.show(mContext, "支付结果确认中");
                } else {
                    // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                    MyToast.show(mContext, "支付失败");

                }
            }
            // The order detail opens on success, pending and failure alike, as long as orderDone
            // returned an order_sn.
            if(pay_order_sn!=null){

                Intent intent = new Intent(OrderConfirmationActivity.this,OrderInfoActivity.class);
                intent.putExtra("order_sn",pay_order_sn);
                startActivity(intent);
            }

            // Returns result code 112 with status=true and finishes, whatever the payment status.
            _closePage();
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1001 returns a serialized AddressModel from the picker, including its id, so it can
        // be shown directly.
        if (requestCode == 1000 && resultCode == 1001) {
            mAddressModel = (AddressModel) data.getSerializableExtra("AddressModel");
            _setAddress();
        } else if (requestCode == 1000 && resultCode == 1002) {

            String Consignee = data.getStringExtra("consignee");
            String province = data.getStringExtra("province");
            String city = data.getStringExtra("city");
            String district = data.getStringExtra("district");
            String address = data.getStringExtra("address");
            String mobile = data.getStringExtra("mobile");
            // Defaults to 1, so a missing extra shows the default badge.
            int Default = data.getIntExtra("default", 1);

            mConsignee.setText(Consignee);
            mMobile.setText(mobile);
            mAddress.setText(province + city + district + address);
            if (Default == 1) {
                mIsDefault.setVisibility(View.VISIBLE);
            } else {
                mIsDefault.setVisibility(View.GONE);
            }
            mConsignee.setVisibility(View.VISIBLE);
            mMobile.setVisibility(View.VISIBLE);
            mAddress.setVisibility(View.VISIBLE);
            mSelectAddress.setVisibility(View.GONE);


            // A local model is built from the returned fields, and its address_id is filled in
            // later by the address list request.
            mAddressModel = new AddressModel();
            mAddressModel.setConsignee(Consignee);
            mAddressModel.setProvince(province);
            mAddressModel.setCity(city);
            mAddressModel.setDistrict(district);
            mAddressModel.setAddress(address);
            mAddressModel.setMobile(mobile);
            mAddressModel.setIs_default(Default);

            HttpParams params = new HttpParams();
            params.put("auth_code", User.getAuthCode(mContext));
            params.put("user_id", User.getUserId(mContext));
            params.put("versionCode", SystemUtils.getVersionCode(mContext));
            // Fetches the user's address list to find an id for the new address.
            mKJHttp.get(LYF_API.userAddress, params, new HttpCallBack() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    JSONArray list = JSONUtils.getJSONArray(t, "result", null);
                    int status = JSONUtils.getInt(t, "status", 0);
                    int i;
                    if (status == 1) {
                        try {
                            // Each iteration overwrites addressid, so the id of the last entry is
                            // used; for example, with three addresses, the third one's id is
                            // stored. With an empty list, addressid keeps its previous value. When
                            // status is not 1, nothing is set.
                            for (i = 0; i < list.length(); i++) {
                                JSONObject object = list.getJSONObject(i);
                                addressid = object.getString("address_id");
                            }
                            mAddressModel.setAddress_id(addressid);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

        }
    }

    /**
     * Asks before leaving. The left button only dismisses the dialog; the right button dismisses
     * it and finishes the activity.
     */
    private void _closeTip() {

        final NormalDialog dialog = new NormalDialog(mContext);
        dialog.content("便宜不等人，请三思而行~")//
                .isTitleShow(false)//
                .cornerRadius(5)//
                .contentGravity(Gravity.CENTER)//
                .btnText("我再想想", "去意已决")
                .btnTextColor(Color.parseColor("#999999"), success_color);
        dialog.show();
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        finish();
                    }
                });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the confirmation instead of leaving directly, and false is returned
        // for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            _closeTip();
        }
        return false;
    }


    /**
     * Listens for the "wx_pay_back" action; the receiver is unregistered in onDestroy.
     */
    @Override
    public void registerBroadcast() {
        super.registerBroadcast();
        mBroadcast = new OrderPayBroadcast();
        IntentFilter filter = new IntentFilter("wx_pay_back");
        registerReceiver(mBroadcast, filter);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBroadcast);
    }

    /**
     * Returns result code 112 with status=true to the caller, then finishes.
     */
    private void _closePage() {
        Intent intent = new Intent();
        intent.putExtra("status", true);
        setResult(112, intent);
        finish();
    }


    /**
     * 广播接收者
     */
    public class OrderPayBroadcast extends BroadcastReceiver {
        /**
         * Handles any "wx_pay_back" broadcast. It opens the order detail only if WeChat Pay was
         * launched from here and an order number exists, and it always closes the page.
         */
        @Override
        public void onReceive(Context context, Intent data) {
            if(is_go){
                if(pay_order_sn!=null){

                    Intent intent = new Intent(OrderConfirmationActivity.this,OrderInfoActivity.class);
                    intent.putExtra("order_sn",pay_order_sn);
                    startActivity(intent);
                }
            }

            _closePage();
        }
    }


    /**
     * 流式布局适配器
     */
    class PayMentAdapter extends TagAdapter<PayMentModel> {
        LayoutInflater mInflater;
        Context mContext;

        public PayMentAdapter(List<PayMentModel> datas, Context context, Activity activity) {
            super(datas);
            // The inflater comes from the activity passed in, while the stored context is used for
            // Glide.
            mInflater = LayoutInflater.from(activity);
            mContext = context;
        }

        @Override
        public View getView(FlowLayout parent, int position, PayMentModel payMentModel) {
            View view = mInflater.inflate(R.layout.item_pay_type,
                    parent, false);
            ImageView pay_thumb = (ImageView) view.findViewById(R.id.pay_thumb);
            TextView pay_name = (TextView) view.findViewById(R.id.pay_name);
            TextView pay_desc = (TextView) view.findViewById(R.id.pay_desc);
            AnimateCheckBox is_check = (AnimateCheckBox) view.findViewById(R.id.pay_is_check);
            // The checkbox is made non-clickable so taps reach the tag layout, whose selection
            // listener drives the checked state.
            is_check.setClickable(false);
            Glide.with(mContext).load(payMentModel.getPay_thumb()).centerCrop().into(pay_thumb);
            pay_name.setText(payMentModel.getPay_name());
            pay_desc.setText(payMentModel.getPay_desc());


            // The payment marked "1" sets pay_code and is shown checked, so a default payment can
            // be submitted without the selection listener ever firing.
            if (payMentModel.getIs_defualt().equals("1")) {
                pay_code = payMentModel.getPay_type();
                is_check.setChecked(true);
            } else {
                is_check.setChecked(false);
            }
            // The selection listener looks views up by position in this list.
            mViewList.add(view);
            return view;
        }
    }


}
