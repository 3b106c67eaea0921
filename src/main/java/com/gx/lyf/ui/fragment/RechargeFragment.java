/*
 * Runs a mobile top-up screen: a banner and header bound to a server profile, a grid of
 * call-credit and data packages for the entered number, and payment through WeChat or Alipay.
 * getconvendata loads the banner, the bound number and its credit limit (prcie). Setting that
 * number into mobileEdit lets MobileTextWatcher format it, and once it reaches 13 characters
 * getData loads the packages into mRechargeSectionList. Tapping a package checks login and credit,
 * then goes through _selectPayMent and _buy to _wx_pay or _alipay. The payment result returns
 * through onActivityResult or mHandler, and both read the order_id that _buy stored. Login changes
 * arrive as NoLoginBean events and re-run _ckLogin.
 */
package com.gx.lyf.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.common.util.JSONUtils;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.alirezaafkar.toolbar.Toolbar;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gx.lyf.R;
import com.gx.lyf.adapter.NetworkImageHolderView;
import com.gx.lyf.adapter.PhoneChargeAdapter;
import com.gx.lyf.common.Common;
import com.gx.lyf.common.LYF_API;
import com.gx.lyf.common.OpenPage;
import com.gx.lyf.common.Pop;
import com.gx.lyf.common.User;
import com.gx.lyf.event.GetRecBean;
import com.gx.lyf.event.NoLoginBean;
import com.gx.lyf.model.PayMentModel;
import com.gx.lyf.model.PhoneChargeModel;
import com.gx.lyf.model.RechargeSection;
import com.gx.lyf.model.ResultData;
import com.gx.lyf.model.WxPayReq;
import com.gx.lyf.ui.BaseSupportFragment;
import com.gx.lyf.ui.activity.RechargeActivity;
import com.gx.lyf.ui.activity.user.BindPhoneActivity;
import com.gx.lyf.ui.dialog.Load;
import com.gx.lyf.ui.dialog.PayTypeDialog;
import com.gx.lyf.ui.view.MyToast;
import com.gx.lyf.utils.PayResult;
import com.gx.lyf.utils.SpUtils;
import com.gx.lyf.utils.WindowUtils;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.DensityUtils;
import org.kymjs.kjframe.utils.KJLoger;
import org.kymjs.kjframe.utils.SystemTool;

/**
 * Also serves as the adapter's row-click listener; onItemClick receives taps on package rows.
 */
public class RechargeFragment extends BaseSupportFragment
        implements BaseQuickAdapter.OnRecyclerViewItemClickListener {


    /**
     * Labels for the placeholder call-credit rows that _initProduct shows while no phone number is
     * bound.
     */
    private String[] telephone_name_arr = {
            "10元", "20元", "30元", "50元", "100元", "200元"
    };

    private String[] flow_name_arr = {
            "30M", "100M", "300M", "500M", "1G", "2G"
    };
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.recyclerView)
    RecyclerView telephoneChargeList;
    @BindView(R.id.float_btn)
    ImageButton float_btn;

    View top_view;
    private View root_view;

    EditText mobileEdit;
    TextView mobileDesc;

    ImageButton addressBook;
    ImageButton addressBookClear;

    private TextView setting_feedback;

    private TextView rechage_detal_number;

    private TextView rechage_detal;

    private TextView remark_btn;

    private Button recharge_btn;

    private TextView log_btn;

    private Button btn_import;

    @BindView(R.id.no_login_view)
    View no_login_view;

    BootstrapButton mGoLoginBtn;


    KJHttp kjHttp;
    JSONObject object;

    /**
     * Link for the import button, built in getconvendata from recharge_url plus the user's
     * auth_code, user_id and id query parameters.
     */
    String importUrl;

    /**
     * Phone number shared across steps: getconvendata sets it from the server, MobileTextWatcher
     * overwrites it with the formatted input, and getData and _buy send it.
     */
    private String mobile;
    private int status;
    private String province;
    private String city;
    private String areacode;
    private String zip;
    private String company;
    private String card;
    /**
     * Credit limit as text from the server; onItemClick parses it and compares it with each
     * package price.
     */
    private String prcie;
    private String recharge_label;
    private String recharge_label_2;
    private String recharge_lebel_3;
    /**
     * Stays null unless a successful getconvendata supplies it, because that call reads it with a
     * null default.
     */
    private String recharge_url;

    private String recharge_dolimit_url;

    private ConvenientBanner mConvenientBanner;


    /**
     * Backing list of the package grid, shared by reference with phoneChargeAdapter. It is cleared
     * and refilled in place by getData and _initProduct.
     */
    List<RechargeSection> mRechargeSectionList = new ArrayList<>();
    /**
     * Payment options from the last getData response, handed to PayTypeDialog when a package is
     * chosen.
     */
    List<PayMentModel> mPayMentModelList = new ArrayList<PayMentModel>();


    private static final String TAG = "99999";

    Context mContext;

    PhoneChargeAdapter phoneChargeAdapter;

    private IWXAPI wx_api;

    /**
     * Payment method picked in the dialog. _buy sends it and switches on it.
     */
    String pay_type;

    /**
     * Order id from the last successful _buy. Both payment-result paths append it to the
     * order-info URL.
     */
    private String order_id;


    private ImageView cancel_action;
    private ImageView ads_ImageView;
    private String ad_id;
    private String ad_link;
    private String ad_thumb;


    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers for EventBus before the view is built, so onEvent(NoLoginBean) can be called.
        // onDestroy undoes this.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.fragment_recharge_mian, container, false);
    }

    @Override
    protected void initData() {
        super.initData();

        // initWidget, the HTTP callbacks and the popup all read mContext, so initWidget relies on
        // initData having set it first.
        mContext = getActivity();
        kjHttp = new KJHttp();
        //初始化微信
        Log.d("lyf", "RechargeFragment ischeck: " + SpUtils.getBoolean(mContext, "message"));
        // The WeChat API client that _wx_pay later uses to send the payment request.
        wx_api = WXAPIFactory.createWXAPI(getActivity(), LYF_API.WEI_XIN_APP_ID);

        // Asks for the phone-state, storage and location permissions at once. The listener only
        // records the outcome in read_phone_state.
        Acp.getInstance(mContext)
                .request(new AcpOptions.Builder()
                                .setPermissions(
                                        Manifest.permission.READ_PHONE_STATE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.ACCESS_COARSE_LOCATION,
                                        Manifest.permission.ACCESS_FINE_LOCATION
                                )
                                .build(),
                        new AcpListener() {
                            @Override
                            public void onGranted() {

                                read_phone_state = true;
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                                read_phone_state = false;
                            }
                        }
                );

    }


    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        // Binds the @BindView fields and the @OnClick handler. mToolbar, float_btn and
        // no_login_view are null until this runs.
        ButterKnife.bind(this, parentView);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return false;
            }
        });
        initToolbar(mToolbar);
        initRefresh();

        // The login button sits inside no_login_view and is wired by hand to this fragment's
        // onClick.
        mGoLoginBtn = (BootstrapButton) no_login_view.findViewById(R.id.go_login_btn);
        mGoLoginBtn.setOnClickListener(this);


        // The header view is inflated on its own and later added to the adapter, so its children
        // are looked up on top_view.
        top_view = View.inflate(mContext, R.layout.view_recharge_top, null);

        mobileEdit = (EditText) top_view.findViewById(R.id.mobile_edit);
        mobileDesc = (TextView) top_view.findViewById(R.id.mobile_desc);
        addressBook = (ImageButton) top_view.findViewById(R.id.address_book);
        addressBookClear = (ImageButton) top_view.findViewById(R.id.address_book_clear);

        rechage_detal_number = (TextView) top_view.findViewById(R.id.rechage_detal_number);
        rechage_detal = (TextView) top_view.findViewById(R.id.rechage_detal);

        recharge_btn = (Button) top_view.findViewById(R.id.recharge_btn);

        setting_feedback = (TextView) top_view.findViewById(R.id.setting_feedback);
        float_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Common.openKf(mContext);
            }
        });


        //绑定手机
        recharge_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the phone-binding screen for a result with request code 98.
                Intent intent = new Intent(mContext, BindPhoneActivity.class);
                startActivityForResult(intent, 98);
            }
        });

        //充值记录
        rechage_detal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses whatever recharge_url holds at tap time, which is null until getconvendata
                // succeeds.
                OpenPage.openWebUrl(getActivity(), recharge_url);

            }
        });

        //导入
        btn_import = (Button) top_view.findViewById(R.id.btn_import);


        //初始化广告
        mConvenientBanner = (ConvenientBanner) top_view.findViewById(R.id.convenientBanner);
        ViewGroup.LayoutParams para = mConvenientBanner.getLayoutParams();
        int w = DensityUtils.getScreenW(mContext);
        // Sets the banner height to 21% of the screen width. For example, a 1080 px wide screen
        // gives (int)(226.8), which is 226 px.
        para.height = (int) (w * 0.21);
        mConvenientBanner.setLayoutParams(para);

        //获取banner图url
        getconvendata();


        // The banner is given mBannerList itself. getconvendata refills that same list and then
        // calls notifyDataSetChanged, so the page set updates without another setPages call.
        mConvenientBanner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView(R.mipmap.default_product_bg_big_banner);
                    }
                }, mBannerList)
                .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

        mConvenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {


            // mBannerListUrl is filled in step with mBannerList, so the page position also indexes
            // its link.
            postUrl = mBannerListUrl.get(position);
                // 只有本站的页面带上登录信息
                if (postUrl.startsWith(LYF_API.BASE + "/")) {
                    // For example, a link of LYF_API.BASE + "/a" becomes
                    // ".../a?&auth_code=X&user_id=U&id=U". Links to other hosts are opened
                    // unchanged.
                    postUrl += "?&auth_code=" + User.getAuthCode(mContext) + "&user_id=" + User.getUserId(mContext)
                            + "&id=" + User.getUserId(mContext);
                }
                Log.d("url", "onItemClick: " + mBannerListUrl.get(position));
                Common.openWebUrl(getActivity(), postUrl);

            }
        });


        root_view = View.inflate(mContext, R.layout.view_recharge_root, null);
        remark_btn = (TextView) root_view.findViewById(R.id.text_remark);
        log_btn = (TextView) root_view.findViewById(R.id.text_log);

        // The adapter gets the item layout, the section-title layout and the shared
        // mRechargeSectionList.
        phoneChargeAdapter = new PhoneChargeAdapter(R.layout.item_recharge, R.layout.view_recharge_title, mRechargeSectionList,
                getActivity());

        // Shows the packages in three vertical columns.
        telephoneChargeList.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        telephoneChargeList.setAdapter(phoneChargeAdapter);

        // The header (number entry and banner) and the footer (notes and log links) scroll with
        // the grid.
        phoneChargeAdapter.addHeaderView(top_view);
        phoneChargeAdapter.addFooterView(root_view);

        // Formats the number as it is typed and triggers the package lookup once it is complete.
        mobileEdit.addTextChangedListener(new MobileTextWatcher());

        phoneChargeAdapter.setOnRecyclerViewItemClickListener(this);

        //充值说明
        remark_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenPage.openWebUrl(getActivity(), LYF_API.BASE + "/app/index/doRechrgeExplain");
            }
        });
        //充值记录
        log_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens RechargeActivity only if User.CkLogin returns true for code 35.
                if (User.CkLogin(getActivity(), getActivity(), 35))
                    Common.openActivity(getActivity(), RechargeActivity.class);
            }
        });


        mobileDesc.setText("");

        addressBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 添加隐式意图，打开系统的联系人应用

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);
                intent.setType("vnd.android.cursor.dir/phone_v2");
                // Picks one phone-number row from the contacts. onActivityResult handles the
                // result under request code 88.
                startActivityForResult(intent, 88);
            }
        });


    }

    /**
     * Shows the focusable ad popup, 300 dp wide and centred, and dims the activity behind it. The
     * ad image is filled in asynchronously by initview.
     */
    private void initPopWindow() {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_view, null, false);
        ads_ImageView = (ImageView) view.findViewById(R.id.ads_imageView);
        cancel_action = (ImageView) view.findViewById(R.id.cancel_action);


        final PopupWindow popWindow = new PopupWindow(view,
                WindowUtils.dip2px(mContext, 300), ViewGroup.LayoutParams.WRAP_CONTENT,
                true);

        // Dims the whole activity window to half opacity while the popup is open. The dismiss
        // listener sets it back to 1.
        backgroundAlpha((float) 0.5);


        // Starts loading the ad content. It is called before the popup is shown, so the image
        // fills in when the response arrives.
        initview();


        popWindow.setTouchable(true);
        popWindow.setAnimationStyle(R.style.popwin_anim_style);

        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        // Returning false lets every touch reach the popup's normal handling.
        popWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                backgroundAlpha((float) 1);
            }
        });


        // A transparent background drawable. Touches outside the popup are then handled by
        // PopupWindow in the usual way for a focusable popup.
        popWindow.setBackgroundDrawable(new ColorDrawable(0));


        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        popWindow.showAtLocation(view, Gravity.CENTER_HORIZONTAL, 0, 0);

        cancel_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });


        // Opens ad_link in the web view. ad_link is empty until initview has loaded it.
        ads_ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"".equals(ad_link) && "2".equals(ad_id)) {
                    Common.openWebUrl(getActivity(), ad_link);
                } else
                    Common.openWebUrl(getActivity(), ad_link);
            }
        });
    }

    /**
     * Requests the popup ad. On success it fills ad_link, ad_thumb and ad_id, loads the thumb into
     * ads_ImageView with Glide, and clears the is_first flag.
     */
    private void initview() {

        int type = 1;
        HttpParams params = new HttpParams();
        params.put("auth_code", User.getAuthCode(mContext));
        params.put("user_id", User.getUserId(mContext));
        // The request always sends type 1.
        params.put("type", type);


        kjHttp.post(LYF_API.getRechargeAds, params, new HttpCallBack() {


            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    ResultData resultData = JSON.parseObject(t, ResultData.class);
                    if (resultData.getStatus() == 1) {
                        JSONObject result = JSONUtils.getJSONObject(t, "result", null);
                        ad_link = JSONUtils.getString(result, "ad_link", "");
                        ad_thumb = JSONUtils.getString(result, "ad_thumb", "");
                        ad_id = JSONUtils.getString(result, "ad_id", "");

                        Glide.with(getActivity())
                                .load(ad_thumb)
                                .placeholder(R.mipmap.default_product_bg_nano)
                                .into(ads_ImageView);
                        // Setting is_first to 0 stops _ckLogin from showing the popup again. Until
                        // an ad loads successfully, each logged-in _ckLogin still shows it.
                        SpUtils.putInt(mContext, "is_first", 0);

                    }
                } catch (Exception e) {
                    // Any parse or loading error is only logged, so the popup stays with its
                    // placeholder image.
                    KJLoger.debug("解析失败");
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        });
    }

    private void initRefresh() {

        // Applies the current login state to the layout.
        _ckLogin();


    }

    /**
     * 设置添加屏幕的背景透明度
     */

    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the host activity's window, so it affects everything beneath the
        // popup.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }


    /**
     * Logged out: shows the login prompt and hides the support button. Logged in: hides the
     * prompt, shows the popup while is_first is not 0, and reloads the banner and profile data.
     */
    private void _ckLogin() {
        if (!User.IsLogin(mContext)) {
            no_login_view.setVisibility(View.VISIBLE);
            float_btn.setVisibility(View.INVISIBLE);
        } else if (User.IsLogin(mContext)) {
            no_login_view.setVisibility(View.GONE);
            float_btn.setVisibility(View.VISIBLE);

            // The flag is 0 once initview has shown an ad successfully. Any other value means the
            // popup is still due.
            int is_first = SpUtils.getInt(mContext, "is_first");
            if (is_first != 0) {
                initPopWindow();
            }

            // This request sends auth_code and user_id, so it is repeated after login to get the
            // user's own data.
            getconvendata();//用户登录之后才获取banner图
        }
    }


    /**
     * 退出或者登录
     */
    public void onEvent(NoLoginBean bean) {

        // Both branches re-run _ckLogin. The second branch also asks for the banner data again.
        if (bean.isOutLogin) {
            _ckLogin();
        } else {

            _ckLogin();
            getconvendata();
        }
    }


    /**
     * These two lists are kept parallel: entry i of mBannerListUrl is the link for image i of
     * mBannerList.
     */
    List<String> mBannerList = new ArrayList<>();
    List<String> mBannerListUrl = new ArrayList<>();
    String postUrl;


    /**
     * Loads the banner images and the bound phone profile, then updates the header. An empty bound
     * number switches to the bind button and the placeholder products. A bound number is written
     * into mobileEdit, and its watcher goes on to load the real packages.
     */
    public void getconvendata() {

        HttpParams params = new HttpParams();
        params.put("auth_code", User.getAuthCode(mContext));
        params.put("user_id", User.getUserId(mContext));
        params.put("id", User.getUserId(mContext));
        kjHttp.post(LYF_API.getConData, params, new HttpCallBack() {


            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    ResultData resultData = JSON.parseObject(t, ResultData.class);
                    if (resultData.getStatus() == 1) {

                        // Cleared only when the response status is 1, so a failed call keeps the
                        // previous banner pages.
                        mBannerList.clear();
                        mBannerListUrl.clear();

                        JSONObject result = JSONUtils.getJSONObject(t, "result", null);
                        JSONArray rec_ad = JSONUtils.getJSONArray(result, "rec_ad", null);
                        // Each rec_ad entry adds one image and its link at the same index.
                        for (int i = 0; i < rec_ad.length(); i++) {
                            JSONObject object = rec_ad.getJSONObject(i);
                            mBannerList.add(object.getString("ad_thumb"));
                            mBannerListUrl.add(object.getString("ad_link"));
                        }


                        // The profile fields below keep their previous values if the status is not
                        // 1.
                        JSONObject mobile_phone = JSONUtils.getJSONObject(result, "mobile", null);
                        mobile = JSONUtils.getString(mobile_phone, "mobile_p", "");

                        status = JSONUtils.getInt(mobile_phone, "status", null);

                        JSONObject mobile_info = JSONUtils.getJSONObject(mobile_phone, "mobile_info", null);
                        province = JSONUtils.getString(mobile_info, "province", "");
                        city = JSONUtils.getString(mobile_info, "city", "");
                        areacode = JSONUtils.getString(mobile_info, "areacode", "");
                        zip = JSONUtils.getString(mobile_info, "zip", "");
                        company = JSONUtils.getString(mobile_info, "company", "");
                        card = JSONUtils.getString(mobile_info, "card", "");
                        prcie = JSONUtils.getString(mobile_phone, "prcie", "");
                        recharge_label = JSONUtils.getString(mobile_phone, "recharge_label", "");
                        recharge_label_2 = JSONUtils.getString(mobile_phone, "recharge_label_2", "");
                        recharge_lebel_3 = JSONUtils.getString(mobile_phone, "recharge_lebel_3", "");
                        // Both URLs default to null when absent, unlike the other fields, which
                        // default to an empty string.
                        recharge_url = JSONUtils.getString(mobile_phone, "recharge_url", null);
                        recharge_dolimit_url = JSONUtils.getString(mobile_phone, "recharge_dolimit_url", null);


                    }
                    // This runs even when the status is not 1, showing whatever the fields already
                    // hold.
                    rechage_detal_number.setText(prcie);
                    setting_feedback.setText(recharge_label);
                    rechage_detal.setText(recharge_label_2);
                    btn_import.setText(recharge_lebel_3);

                    mobileEdit.setText(mobile);


                    // If recharge_url is null, string concatenation puts the text "null" at the
                    // start of the link.
                    importUrl = recharge_url + "?&auth_code=" + User.getAuthCode(mContext) + "&user_id=" + User.getUserId(mContext)
                            + "&id=" + User.getUserId(mContext);

                    Log.d(TAG, "onSuccess() returned: " + recharge_url);
                    Log.d(TAG, "onSuccess() returned: " + recharge_dolimit_url);
                    // An empty number shows the bind button in place of the input and fills the
                    // grid with placeholders. Any other non-null number shows the input.
                    if ("".equals(mobile)) {
                        recharge_btn.setVisibility(View.VISIBLE);
                        mobileEdit.setVisibility(View.INVISIBLE);
                        _initProduct();

                    } else if (mobile != null) {

                        recharge_btn.setVisibility(View.INVISIBLE);
                        mobileEdit.setVisibility(View.VISIBLE);

                    }
                    // The import click listener is attached only for a logged-in user.
                    if (User.IsLogin(mContext)) {
                        btn_import.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                OpenPage.openWebUrl(getActivity(), importUrl);
                            }
                        });
                    }


                } catch (Exception e) {
                    KJLoger.debug("解析失败");
                }
                // Runs after the try block, so the banner refreshes even when parsing failed part
                // way.
                mConvenientBanner.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        });


    }


    /**
     * ButterKnife binds this to message_load. go_login_btn reaches it through the listener set in
     * initWidget.
     */
    @OnClick(R.id.message_load)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go_login_btn:
                if (User.CkLogin(mContext, getActivity(), 89)) {
                    float_btn.setVisibility(View.VISIBLE);
                    _ckLogin();
                }
                break;
            case R.id.message_load:
                // Posts a GetRecBean with value 1 on the EventBus for other subscribers to handle.
                EventBus.getDefault().post(new GetRecBean(1));
                break;

            default:
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        KJLoger.debug("requestCode:" + requestCode);
        KJLoger.debug("resultCode:" + resultCode);

        // Handles the contact pick started with request code 88.
        if (data != null && requestCode == 88) {
            try {

                // 得到联系人的Uri
                Uri uri = data.getData();
                String num = null;
                // 查询该联系人的电话号码
                Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null,
                        null);

                // Keeps the number of the last row the cursor returns. If there are no rows, num
                // stays null and replaceAll throws, which leads to the toast.
                while (cursor.moveToNext()) {
                    num = cursor
                            .getString(cursor
                                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
                cursor.close();
                // Strips dashes. Setting the text then passes through MobileTextWatcher, which
                // adds its own spaces and can trigger getData.
                num = num.replaceAll("-", "");
                mobileEdit.setText(num);
            } catch (Exception e) {
                MyToast.show(mContext, "获取通讯录失败，请检查权限");
            }
        }

        // Handles request code 10000 with result code 10001. The status extra is -2 when missing,
        // so that case is treated like a cancel.
        if (requestCode == 10000 && resultCode == 10001) {

            int pay_state = data.getIntExtra("status", -2);
            switch (pay_state) {
                case -2: //取消
                    KJLoger.debug("取消支付");
                    break;
                case -1: //支付失败
                    MyToast.show(mContext, "支付失败");
                    break;
                case 0: //支付成功
                    // is_go is set only by _wx_pay and cleared here, so a success opens the order
                    // page at most once per WeChat payment.
                    if (is_go) {
                        is_go = false;
                        MyToast.showOk(mContext, "支付成功");
                        String url = LYF_API.getRechargeProductOrderInfo + "?&auth_code=" + User.getAuthCode(mContext) + "&user_id=" + User.getUserId(mContext)
                                + "&order_id=" + order_id;
                        Common.openWebUrl(getActivity(), url);

                    }
                    break;
                default:

                    break;
            }
        }

    }

    /**
     * Gets the Alipay result string from the payment thread, so the toasts and page opening run on
     * this handler's thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Wraps the raw result string sent by _alipay. Its status code decides the outcome
            // below.
            PayResult payResult = new PayResult((String) msg.obj);
            // 支付宝返回此次支付结果及加签
            payResult.getResult();

            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                MyToast.showOk(mContext, "支付成功");
                String url = LYF_API.getRechargeProductOrderInfo + "?&auth_code=" + User.getAuthCode(mContext) + "&user_id=" + User.getUserId(mContext)
                        + "&order_id=" + order_id;
                Common.openWebUrl(getActivity(), url);
            } else {
                // “8000”代表支付结果确认中
                if (TextUtils.equals(resultStatus, "8000")) {
                    MyToast.show(mContext, "支付结果确认中");
                } else {
                    // 其他值判断为支付失败
                    MyToast.show(mContext, "支付失败");
                }
            }
        }
    };


    @Override
    public void onResume() {
        super.onResume();
        //开始自动翻页
        mConvenientBanner.startTurning(8000);
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止翻页
        mConvenientBanner.stopTurning();
    }


    /**
     * Groups digits as 3-4-4 with spaces while typing. Once the text reaches 13 characters it
     * stores it in mobile and requests the packages.
     */
    class MobileTextWatcher implements TextWatcher {

        private int editStart;
        private int editEnd;

        public boolean isTel = true;


        /**
         * The separator put between digit groups. The formatted text is 11 digits plus two
         * separators, which gives the length of 13 checked in afterTextChanged.
         */
        private String addString = " ";
        private CharSequence temp;

        /**
         * Re-entry guard: setText inside onTextChanged fires onTextChanged again, and this flag
         * makes that nested call clear itself and return instead of reformatting forever.
         */
        private boolean isRun = false;


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


            // The call after a reformat only resets the flag. The next real edit is formatted
            // again.
            if (isRun) {
                isRun = false;
                return;
            }
            isRun = true;

            if (isTel) {

                String finalString = "";
                // Removes old separators first, so existing spaces never stack up.
                String telString = s.toString().replace(" ", "");
                int index = 0;

                // The first group of three is split off only when there are more than 3 digits.
                // For example, "1381" becomes "138 1", but "138" stays as it is.
                if (3 < telString.length()) {
                    finalString += telString.substring(index, 3);
                    finalString += addString;
                    index += 3;
                }

                // Adds full groups of four only while more digits follow. For "13812345678", this
                // adds "1234 " at index 3 and stops at index 7.
                while (index + 4 < telString.length()) {
                    finalString += telString.substring(index, index + 4);
                    finalString += addString;
                    index += 4;
                }

                // Appends the rest. For "13812345678", that is "5678", giving "138 1234 5678".
                finalString += telString.substring(index, telString.length());
                temp = finalString;
                mobileEdit.setText(finalString);
                // Moves the cursor to the end, because setText would otherwise reset it.
                mobileEdit.setSelection(finalString.length());


            }



        }

        @Override
        public void afterTextChanged(Editable editable) {


            editStart = mobileEdit.getSelectionStart();
            editEnd = mobileEdit.getSelectionEnd();


            // 13 characters is a complete 11-digit number in 3-4-4 form. The number is stored with
            // its spaces and sent as the mobile parameter.
            if (temp.length() == 13) {
                mobile = temp.toString();
                getData();
                try {
                    SystemTool.hideKeyBoard(getActivity());
                } catch (Exception e) {
                }
            }

        }


    }

    boolean read_phone_state = true;
    /**
     * Set by _wx_pay and consumed by the success case in onActivityResult.
     */
    boolean is_go = false;


    /**
     * Set while a package request is in flight, so repeated calls from the watcher are ignored
     * until onFinish clears it.
     */
    boolean isLoad = false;

    /**
     * Posts the current number and, when the status is 1, rebuilds the grid: a call-credit title,
     * its items, a data title (blank when there are none) and the data items. Status 0 shows the
     * server message instead.
     */
    private void getData() {
        if (!isLoad) {


            HttpParams params = new HttpParams();
            params.put("auth_code", User.getAuthCode(mContext));
            params.put("user_id", User.getUserId(mContext));
            params.put("mobile", mobile);
            // Set before the post and cleared in onFinish, which covers both success and failure.
            isLoad = true;
            final Load load = Pop.showLoad(getActivity());
            kjHttp.post(LYF_API.RechargeProduct, params, new HttpCallBack() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    int status = JSONUtils.getInt(t, "status", 0);
                    if (status == 1) {
                        try {
                            JSONObject jo = JSONUtils.getJSONObject(t, "result", null);

                            // Replaces the whole payment-option list with the one for this number.
                            mPayMentModelList = JSON.parseArray(JSONUtils.getString(jo, "payment_list", null),
                                    PayMentModel.class);
                            String areaName = JSONUtils.getString(jo, "areaName", "");
                            String providerName = JSONUtils.getString(jo, "providerName", "");
                            String mobile_info = areaName + providerName;
                            mobileDesc.setText(mobile_info);

                            // The list is shared with the adapter, so it is emptied and refilled
                            // in place, then the adapter is notified.
                            mRechargeSectionList.clear();

                            JSONArray telephone = JSONUtils.getJSONArray(jo, "telephone", null);
                            // Title row for the call-credit section. Item rows follow, each built
                            // from a PhoneChargeModel.
                            mRechargeSectionList.add(new RechargeSection(true, "充话费", true));
                            for (int i = 0; i < telephone.length(); i++) {
                                PhoneChargeModel data = new PhoneChargeModel();
                                JSONObject obj = telephone.getJSONObject(i);
                                data.setSkuId(obj.getString("sku_id"));
                                data.setName(obj.getString("name"));
                                data.setStatus(true);
                                // The integer price is divided by 100 in onItemClick before it is
                                // compared with the credit limit.
                                data.setPrice(obj.getInt("price"));
                                // Type 1 marks call-credit items. The flow loop uses type 2 for
                                // data items.
                                data.setType(1);
                                mRechargeSectionList.add(new RechargeSection(data));
                            }

                            JSONArray flow = JSONUtils.getJSONArray(jo, "flow", null);

                            // A title row is always added after the call-credit items. With no
                            // data items its text is empty.
                            if (flow.length() > 0) {
                                mRechargeSectionList.add(new RechargeSection(true, "充流量", true));
                            } else {

                                mRechargeSectionList.add(new RechargeSection(true, "", true));
                            }

                            for (int i = 0; i < flow.length(); i++) {
                                PhoneChargeModel data = new PhoneChargeModel();
                                JSONObject obj = flow.getJSONObject(i);
                                data.setSkuId(obj.getString("sku_id"));
                                data.setName(obj.getString("name"));
                                data.setStatus(true);
                                data.setPrice(obj.getInt("price"));
                                data.setType(2);
                                mRechargeSectionList.add(new RechargeSection(data));
                            }


                            phoneChargeAdapter.notifyDataSetChanged();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (JSONUtils.getInt(t, "status", 0) == 0) {
                        // A response whose status is neither 1 nor 0 changes nothing and shows
                        // nothing.
                        ViewInject.toast(getActivity(), JSONUtils.getString(t, "msg", "未知错误"));
                    }


                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    ViewInject.toast(getActivity(), "请求失败");
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Clears the in-flight flag and closes the loading dialog whatever the outcome
                    // was.
                    isLoad = false;
                    load.dismiss();


                }
            });
        }
    }


    /**
     * Fills the grid with six disabled call-credit placeholders (sku "0", price 0) built from
     * telephone_name_arr, and clears the carrier description.
     */
    private void _initProduct() {
        mRechargeSectionList.clear();
        mobileDesc.setText("");
        mRechargeSectionList.add(new RechargeSection(true, "充话费", true));
        for (int i = 0; i < telephone_name_arr.length; i++) {
            PhoneChargeModel phoneData = new PhoneChargeModel();
            phoneData.setSkuId("0");
            phoneData.setName(telephone_name_arr[i]);
            // Status false makes onItemClick ignore taps on these placeholder items.
            phoneData.setStatus(false);
            phoneData.setPrice(0);
            phoneData.setType(1);
            mRechargeSectionList.add(new RechargeSection(phoneData));
        }

    }

    @Override
    public void onItemClick(View view, int i) {
        // The position is used directly as an index into mRechargeSectionList. Rows whose model is
        // null are ignored, since only item rows are built with a PhoneChargeModel.
        final RechargeSection rechargeSection = mRechargeSectionList.get(i);

        final PhoneChargeModel model = rechargeSection.t;
        if (model != null) {

            // Disabled items, such as the placeholders from _initProduct, return here before any
            // login check.
            if (!model.isStatus())
                return;
            final String sku_id = model.getSkuId();
            int item_price = model.getPrice();

            // For example, a price of 1000 becomes 10.0, which is compared with prcie parsed as a
            // float.
            float item_aver_price = item_price / 100f;

            // An empty limit counts as 0, so every item with a positive price is refused.
            float compare_item = TextUtils.isEmpty(prcie) ? 0 : Float.parseFloat(prcie);

            //判断登录
            if (User.CkLogin(mContext, getActivity(), 36)) {

                // If the limit is below the price, the buyer sees a toast. Otherwise the payment
                // dialog opens, but only after User.CkLogin with code 36 returns true.
                if (compare_item < item_aver_price) {
                    Toast.makeText(mContext, "您的可用额度不足...", Toast.LENGTH_SHORT).show();
                } else if (compare_item >= item_aver_price) {

                    _selectPayMent(sku_id);

                }

            }


        }

    }


    /**
     * Shows the payment dialog with the options from the last getData. A chosen type is stored in
     * pay_type before _buy places the order for this sku.
     */
    private void _selectPayMent(final String sku_id) {
        final PayTypeDialog dialog = new PayTypeDialog(mContext, mPayMentModelList, getActivity());

        dialog.setPayMentOk(new PayTypeDialog.PayMentOk() {
            @Override
            public void select(String type) {
                KJLoger.debug("type:" + type);
                // A null selection leaves pay_type unchanged and places no order.
                if (type != null) {
                    pay_type = type;
                    _buy(sku_id);
                }

            }
        });
        dialog.show();
    }

    /**
     * Places the order with the number, the sku and the payment type. The response's info payload
     * is then handed to the WeChat or Alipay flow, and order_id is stored for the result pages.
     */
    private void _buy(String sku_id) {
        final Load load = Pop.showLoad(getActivity());

        HttpParams params = new HttpParams();
        params.put("auth_code", User.getAuthCode(mContext));
        params.put("user_id", User.getUserId(mContext));
        params.put("mobile", mobile);
        params.put("sku_id", sku_id);
        params.put("pay_type", pay_type);
        // The loading dialog is already shown at this point. In the null case nothing dismisses
        // it, because only the request's onFinish calls dismiss.
        if (pay_type == null) {
            MyToast.show(mContext, "支付错误");
        } else {
            // The order is submitted as a GET with these parameters. onFinish dismisses the
            // loading dialog in every outcome.
            kjHttp.get(LYF_API.submitCastOrder, params, new HttpCallBack() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    ResultData resultData = JSON.parseObject(t, ResultData.class);
                    KJLoger.debug("resultData:" + resultData.getResult());
                    if (resultData.getStatus() == 1) {
                        JSONObject result = JSONUtils.getJSONObject(t, "result", null);
                        String info = JSONUtils.getString(result, "info", null);
                        // Stored before the payment starts, so the result handlers can build the
                        // order-info URL.
                        order_id = JSONUtils.getString(result, "order_id", null);
                        // Only "wxpay" and "alipay" start a payment. Any other type does nothing
                        // after the order is created.
                        switch (pay_type) {
                            case "wxpay":
                                WxPayReq wxPayReq = JSON.parseObject(info, WxPayReq.class);

                                _wx_pay(wxPayReq);
                                break;
                            case "alipay":
                                _alipay(info);
                                break;

                        }

                    } else {
                        MyToast.show(mContext, JSONUtils.getString(t, "msg", "未知错误"));
                    }

                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    MyToast.show(mContext, "系统错误，请稍后再试！");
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
     * Runs the Alipay PayTask on a new thread, because pay() blocks until the user finishes. The
     * raw result then goes to mHandler.
     */
    private void _alipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                // The false argument passed to pay() is the SDK's flag controlling whether it
                // shows its own loading indicator.
                String result = alipay.pay(orderInfo, false);

                Message msg = new Message();
                msg.obj = result;
                // Passes the result string to mHandler, whose handleMessage parses it.
                mHandler.sendMessage(msg);

            }
        };

        // 在子线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Copies the server's WeChat fields into a PayReq and sends it through wx_api. is_go is set
     * first so that a later success in onActivityResult opens the order page.
     */
    private void _wx_pay(WxPayReq wxPayReq) {
        is_go = true;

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
        // sendReq only hands the request to WeChat. The outcome comes back separately.
        wx_api.sendReq(request);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checked first, so the fragment is unregistered only if it was registered in
        // inflaterView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
