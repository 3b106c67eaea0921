/*
 * Builds the account tab: a list of menu entries topped by a profile header and followed by a
 * footer view, with login-gated navigation to order, wallet, commission and web pages. initData
 * fills mMenuSections with two titled groups and broadcasts "setOffMessage". initWidget binds the
 * views, builds the adapter around that list, wires every header click and starts the summary
 * request. onStart redraws the login state and reloads the pending-order badges on each start. The
 * summary response also stores three settings strings that the toolbar's settings button later
 * passes on to SettingActivity.
 */
package com.gx.lyf.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.trinea.android.common.util.JSONUtils;
import cn.trinea.android.common.util.RandomUtils;

import com.alibaba.fastjson.JSON;
import com.alirezaafkar.toolbar.Toolbar;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gx.lyf.R;
import com.gx.lyf.adapter.MyMenuAdapter;
import com.gx.lyf.common.Common;
import com.gx.lyf.common.LYF_API;
import com.gx.lyf.common.OpenPage;
import com.gx.lyf.common.User;
import com.gx.lyf.model.MyMenu;
import com.gx.lyf.model.MyMenuSection;
import com.gx.lyf.model.OrderListModel;
import com.gx.lyf.model.ResultData;
import com.gx.lyf.ui.BaseSupportFragment;
import com.gx.lyf.ui.activity.RechargeActivity;
import com.gx.lyf.ui.activity.SettingActivity;
import com.gx.lyf.ui.activity.user.AddressActivity;
import com.gx.lyf.ui.activity.user.CollectActivity;
import com.gx.lyf.ui.activity.user.CommissionActivity;
import com.gx.lyf.ui.activity.user.DetalActivity;
import com.gx.lyf.ui.activity.user.MyOrderActivity;
import com.gx.lyf.ui.activity.user.UserFxGoodsActivity;
import com.gx.lyf.ui.activity.user.UserFxOrderActivity;
import com.gx.lyf.ui.activity.user.WalletActivity;
import com.gx.lyf.ui.view.MyToast;
import com.gx.lyf.utils.SpUtils;
import com.gx.lyf.utils.SystemUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.utils.KJLoger;

/**
 * Acts as both the menu list's item click listener and the toolbar's menu click listener, so
 * clicks on list rows and on the settings action arrive in this class.
 */
public class MyFragment extends BaseSupportFragment implements BaseQuickAdapter.OnRecyclerViewItemClickListener, Toolbar.OnMenuItemClickListener {
    Context mContext;
    KJHttp mKJHttp;
    MyMenuAdapter mMenuAdapter;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Backing list for mMenuAdapter; _setMenu rebuilds it in place, so the adapter keeps the same
     * list instance.
     */
    List<MyMenuSection> mMenuSections = new ArrayList<>();
    View header_view;
    /**
     * no_login_view and mNoLoginView are found by the same id, so both refer to one view inside
     * header_view.
     */
    View no_login_view, mLoginOkView, mNoLoginView;

    CircleImageView mAvatar;
    TextView mNickname, mJrsy, myjye, mZhye, user_order;
    private RelativeLayout relayout_user_order;
    private RelativeLayout relayout_my_yj;
    private RelativeLayout relayout_my_ye;
    View box_show;
    View progress;

    View my_order_all_btn;
    View dfk_btn, dfh_btn, dsh_btn, dpj_btn;
    View sh_btn;
    TextView dfk_count, dfh_count, dsh_count, dpj_count;

    TextView wallet_btn;
    /**
     * These three hold raw strings from the getsy response; they stay null until that request
     * succeeds and are forwarded unchanged to SettingActivity.
     */
    String news_prompt;
    String can_read;
    String add_friend;

    /**
     * Icons and names are paired by index, so both arrays must keep the same length and order.
     */
    private int[] menu_icons_1 = {R.mipmap.ic_my_menu_fx, R.mipmap.ic_my_menu_fx_order, R.mipmap.ic_my_menu_yjmx,
            R.mipmap.ic_my_menu_yq, R.mipmap.ic_my_menu_school, R.mipmap.ic_my_menu_ban};
    private String[] menu_names_1 = {"我的分润", "推广订单", "账户明细", "收徒邀请", "新手学堂", "排行榜"};

    /**
     * Same pairing as the first group; the ids and click positions of these entries follow the
     * first group's length.
     */
    private int[] menu_icons_2 = {R.mipmap.ic_my_menu_order, R.mipmap.ic_my_menu_cz_list, R.mipmap.ic_my_menu_sc
            , R.mipmap.ic_my_menu_address};
    private String[] menu_names_2 = {"我的订单", "充值记录", "我的收藏", "收货地址"};
    private View myfrg_root;


    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_my_mian, container, false);
    }

    /**
     * Builds the menu data and tells listeners through the "setOffMessage" broadcast, the same
     * action onHiddenChanged sends when the tab becomes visible.
     */
    @Override
    protected void initData() {
        super.initData();

        mContext = getActivity();
        mKJHttp = new KJHttp();

        Log.d("lyf", "MyFragment ischeck: " + SpUtils.getBoolean(getActivity(), "message"));
        _setMenu();
        Intent intent = new Intent();
        intent.setAction("setOffMessage");
        getActivity().sendBroadcast(intent);
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        ButterKnife.bind(this, parentView);
        // The navigation icon opens the user's QR-code page with auth_code and user_id in the
        // query; when nobody is logged in the tap does nothing.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (User.IsLogin(mContext)) {
                    String url = LYF_API.getMyQRCode + "?auth_code=" + User.getAuthCode(mContext) + "&user_id=" + User.getUserId(mContext);
                    KJLoger.debug("url:" + LYF_API.getMyQRCode);
                    Common.openWebUrl(getActivity(), url);
                }

            }
        });
        initToolbar(mToolbar);
        HomeChagreFragment.ctrl_message = 1;
        OrderMsg = SpUtils.getInt(getActivity(), "OrderMsg");
        mToolbar.setOnMenuItemClickListener(this);
        // OrderMsg is read from SpUtils just before this, and the adapter receives that int at
        // construction.
        mMenuAdapter = new MyMenuAdapter(R.layout.item_my_menu, R.layout.view_my_menu_header, mMenuSections, mContext, OrderMsg);
        // Inflated against the list's parent so it gets layout params, but not attached, because
        // addHeaderView below places it in the list.
        header_view = getActivity().getLayoutInflater().inflate(R.layout.view_my_top, (ViewGroup) mRecyclerView.getParent(), false);
        no_login_view = header_view.findViewById(R.id.no_login_view);

        mLoginOkView = header_view.findViewById(R.id.login_ok_view);
        mNoLoginView = header_view.findViewById(R.id.no_login_view);

        mNickname = (TextView) header_view.findViewById(R.id.user_nickname);
        mAvatar = (CircleImageView) header_view.findViewById(R.id.user_avatar);

        mJrsy = (TextView) header_view.findViewById(R.id.user_today_income);
        myjye = (TextView) header_view.findViewById(R.id.my_yj);
        mZhye = (TextView) header_view.findViewById(R.id.my_ye);
        user_order = (TextView) header_view.findViewById(R.id.user_order);
        box_show = header_view.findViewById(R.id.box_show);
        progress = header_view.findViewById(R.id.progress);

        my_order_all_btn = header_view.findViewById(R.id.my_order_all_btn);
        dfk_btn = header_view.findViewById(R.id.dfk_btn);
        dfh_btn = header_view.findViewById(R.id.dfh_btn);
        dsh_btn = header_view.findViewById(R.id.dsh_btn);
        dpj_btn = header_view.findViewById(R.id.dpj_btn);
        sh_btn = header_view.findViewById(R.id.sh_btn);
        dfk_count = (TextView) header_view.findViewById(R.id.dfk_count);
        dfh_count = (TextView) header_view.findViewById(R.id.dfh_count);
        dsh_count = (TextView) header_view.findViewById(R.id.dsh_count);
        dpj_count = (TextView) header_view.findViewById(R.id.dpj_count);

        wallet_btn = (TextView) header_view.findViewById(R.id.wallet_btn);
        relayout_my_ye = (RelativeLayout) header_view.findViewById(R.id.relayout_my_ye);
        relayout_my_yj = (RelativeLayout) header_view.findViewById(R.id.relayout_my_yj);
        relayout_user_order = (RelativeLayout) header_view.findViewById(R.id.relayout_user_order);
        _topViewClick();
        // The header is added before the adapter is set, so it is the first row when the list
        // first lays out.
        mMenuAdapter.addHeaderView(header_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mMenuAdapter);
        mMenuAdapter.setOnRecyclerViewItemClickListener(this);

        // Inflated the same way as the header and added as the list's footer row.
        myfrg_root = getActivity().getLayoutInflater().inflate(R.layout.myfrg_root, (ViewGroup) mRecyclerView.getParent(), false);
        mMenuAdapter.addFooterView(myfrg_root);


        // Runs only after every header view field above is assigned, since the request callbacks
        // write into those views.
        _getData();
    }

    int OrderMsg;

    /**
     * Re-reads the stored "OrderMsg" count into the field only; mMenuAdapter got its own int at
     * construction and is not updated here.
     */
    public void getOrderMsg() {
        OrderMsg = SpUtils.getInt(getActivity(), "OrderMsg");
    }

    /**
     * Clearing first means a repeated call rebuilds the list instead of appending a second copy.
     * The result is a title, six entries, a title and four entries, eleven items in all.
     */
    private void _setMenu() {
        mMenuSections.clear();
        mMenuSections.add(new MyMenuSection(true, "分润", false));

        for (int i = 0; i < menu_icons_1.length; i++) {
            MyMenu menu = new MyMenu();
            menu.setIcon(menu_icons_1[i]);
            menu.setId(i + 1);
            menu.setName(menu_names_1[i]);
            mMenuSections.add(new MyMenuSection(menu));
        }

        mMenuSections.add(new MyMenuSection(true, "商城", false));

        for (int i = 0; i < menu_icons_2.length; i++) {
            MyMenu menu = new MyMenu();
            menu.setIcon(menu_icons_2[i]);
            // Ids continue after the first group: with six first-group icons, the four shop
            // entries get ids 7 to 10.
            menu.setId(menu_icons_1.length + i + 1);
            menu.setName(menu_names_2[i]);
            mMenuSections.add(new MyMenuSection(menu));
        }
    }

    /**
     * The switch uses the click position, not the menu id. The cases match indices in
     * mMenuSections: 0 and 7 are the group titles, 1 to 6 the first group and 8 to 11 the shop
     * group, so "我的订单" has id 7 but is handled as case 8. Inserting or removing an entry shifts
     * these cases. Each gated entry opens its page only when User.CkLogin returns true.
     */
    @Override
    public void onItemClick(View view, int i) {
        KJLoger.debug("i:" + i);
        switch (i) {
            case 1://我的分润
                if (User.CkLogin(mContext, getActivity(), 20))
                    Common.openActivity(mContext, UserFxGoodsActivity.class);
                break;
            case 2:// 推广订单
                if (User.CkLogin(mContext, getActivity(), 21))
                    Common.openActivity(mContext, UserFxOrderActivity.class);
                break;
            case 3://账户明细
                if (User.CkLogin(mContext, getActivity(), 22))
                    Common.openActivity(mContext, CommissionActivity.class);
                break;
            case 4://收徒邀请
                if (User.CkLogin(mContext, getActivity(), 24)) {
                    // RandomUtils.getRandom(5) puts a random five-character value in "t", so each
                    // request URL differs, followed by the user's auth_code and user_id.
                    OpenPage.openWebUrl(getActivity(), LYF_API.inviteWay + "?t=" + RandomUtils.getRandom(5) + "&auth_code=" + User.getAuthCode(mContext) + "&user_id=" + User.getUserId(mContext));
                }
                break;
            case 5://新手学堂
                // The help page opens without a login check.
                OpenPage.openWebUrl(getActivity(), LYF_API.BASE + "/help.html");
                break;
            case 6://排行榜
                if (User.CkLogin(mContext, getActivity(), 24))
                    OpenPage.openWebUrl(getActivity(), LYF_API.doRanking_Html + "?t=" + RandomUtils.getRandom(5) + "&auth_code=" + User.getAuthCode(mContext) + "&user_id=" + User.getUserId(mContext));
                break;
            case 8://我的订单
                if (User.CkLogin(mContext, getActivity(), 25))
                    Common.openActivity(mContext, MyOrderActivity.class);


                break;

            case 9://充值记录
                if (User.CkLogin(mContext, getActivity(), 26))
                    Common.openActivity(mContext, RechargeActivity.class);
                break;
            case 10: //我的收藏
                if (User.CkLogin(mContext, getActivity(), 26))
                    Common.openActivity(mContext, CollectActivity.class);

                break;
            case 11:
                if (User.CkLogin(mContext, getActivity(), 26))
                    Common.openActivity(mContext, AddressActivity.class);

                break;
            default:
                break;

        }
    }

    /**
     * Only the settings action is handled, and it forwards the three strings from the last
     * successful getsy response.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.setting_btn:
                Intent intent = new Intent(mContext, SettingActivity.class);
                intent.putExtra("news_prompt", news_prompt);
                intent.putExtra("can_read", can_read);
                intent.putExtra("add_friend", add_friend);
                startActivity(intent);
                break;
        }

        // Returns false on every path, including after the settings screen is started.
        return false;
    }

    /**
     * Refreshes the header's login state and the order badges each time the fragment starts, so
     * they update after returning from a login or order screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        _setTopView();
        _getUntreat();
    }


    /**
     * Shows exactly one of the logged-in and logged-out panels. Glide falls back to ic_avatar when
     * the avatar fails to load.
     */
    private void _setTopView() {
        if (User.IsLogin(mContext)) {
            mNickname.setText(User.getUserNickname(mContext));

            Glide.with(mContext).load(User.getUserAvatar(mContext)).centerCrop()
                    .error(R.mipmap.ic_avatar).into(mAvatar);

            mLoginOkView.setVisibility(View.VISIBLE);
            mNoLoginView.setVisibility(View.GONE);
        } else {
            mNoLoginView.setVisibility(View.VISIBLE);
            mLoginOkView.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws the header, then requests the profit, commission, balance and order figures with the
     * user's credentials and app version code.
     */
    public void _getData() {
        _setTopView();
        HttpParams params = new HttpParams();
        params.put("auth_code", User.getAuthCode(mContext));
        params.put("user_id", User.getUserId(mContext));
        params.put("versionCode", SystemUtils.getVersionCode(mContext));

        mKJHttp.get(LYF_API.getsy, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // With no "result" object, each field keeps its default: "0" for the figures shown
                // and an empty string for the settings flags.
                JSONObject user = JSONUtils.getJSONObject(t, "result", null);
                mJrsy.setText(JSONUtils.getString(user, "user_profit", "0"));
                myjye.setText(JSONUtils.getString(user, "user_commission", "0"));

                mZhye.setText(JSONUtils.getString(user, "user_money", "0"));
                user_order.setText(JSONUtils.getString(user, "user_order", "0"));

                // Kept for onMenuItemClick rather than shown on screen.
                can_read = JSONUtils.getString(user, "can_read", "");
                news_prompt = JSONUtils.getString(user, "news_prompt", "");
                add_friend = JSONUtils.getString(user, "add_friend", "");

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                MyToast.show(mContext, "加载失败");
            }

            // Runs after both success and failure, so the spinner is always replaced by the
            // figures box, which still shows whatever text it had before if the request failed.
            @Override
            public void onFinish() {
                super.onFinish();
                box_show.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Buttons 0 to 4 map to the order-list tab index passed to _go_my_order: 0 all, then the four
     * status buttons in order. The wallet, balance and commission areas all open WalletActivity
     * behind a login check.
     */
    private void _topViewClick() {
        my_order_all_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _go_my_order(0);
            }
        });

        dfk_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _go_my_order(1);
            }
        });
        dfh_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _go_my_order(2);
            }
        });
        dsh_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _go_my_order(3);
            }
        });
        dpj_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _go_my_order(4);
            }
        });
        sh_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Common.openKf(mContext);
            }
        });
        wallet_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (User.CkLogin(mContext, getActivity(), 27))
                    Common.openActivity(mContext, WalletActivity.class);

            }
        });
        mAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Common.openActivity(mContext, DetalActivity.class);
            }
        });
        // Tapping the logged-out panel only starts the login check; nothing opens afterwards from
        // here.
        no_login_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                User.CkLogin(mContext, getActivity(), 100);
            }
        });
        relayout_my_ye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (User.CkLogin(mContext, getActivity(), 29)) {
                    Common.openActivity(mContext, WalletActivity.class);
                }
            }
        });
        relayout_my_yj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (User.CkLogin(mContext, getActivity(), 30)) {
                    Common.openActivity(mContext, WalletActivity.class);
                }
            }
        });
        relayout_user_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (User.CkLogin(mContext, getActivity(), 31)) {
                    Common.openActivity(mContext, UserFxOrderActivity.class);
                }
            }
        });
    }

    /**
     * The index becomes the "index" extra of MyOrderActivity, and nothing starts unless
     * User.CkLogin returns true.
     */
    private void _go_my_order(int index) {
        if (User.CkLogin(mContext, getActivity(), 28)) {
            Intent intent = new Intent(mContext, MyOrderActivity.class);
            intent.putExtra("index", index);
            startActivity(intent);
        }
    }

    /**
     * Loads the pending counts for the four order-status buttons; a failed request leaves the
     * badges as they were.
     */
    private void _getUntreat() {
        HttpParams params = new HttpParams();
        params.put("auth_code", User.getAuthCode(mContext));
        params.put("user_id", User.getUserId(mContext));
        params.put("versionCode", SystemUtils.getVersionCode(mContext));

        mKJHttp.get(LYF_API.order_untreat, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                ResultData resultData = JSON.parseObject(t, ResultData.class);
                // Badges change only when status is 1; missing counts default to 0.
                if (resultData.getStatus() == 1) {
                    int dfk = JSONUtils.getInt(resultData.getResult(), "dfk", 0);
                    int dfh = JSONUtils.getInt(resultData.getResult(), "dfh", 0);
                    int dsh = JSONUtils.getInt(resultData.getResult(), "dsh", 0);
                    int dpj = JSONUtils.getInt(resultData.getResult(), "dpj", 0);

                    // A count above zero is shown as text, and zero or less hides the badge; for
                    // example dfk 3 shows "3", and dfk 0 hides dfk_count.
                    if (dfk > 0) {
                        dfk_count.setText("" + dfk);
                        dfk_count.setVisibility(View.VISIBLE);
                    } else
                        dfk_count.setVisibility(View.GONE);

                    if (dfh > 0) {
                        dfh_count.setText("" + dfh);
                        dfh_count.setVisibility(View.VISIBLE);
                    } else
                        dfh_count.setVisibility(View.GONE);

                    if (dsh > 0) {
                        dsh_count.setText("" + dsh);
                        dsh_count.setVisibility(View.VISIBLE);
                    } else
                        dsh_count.setVisibility(View.GONE);

                    if (dpj > 0) {
                        dpj_count.setText("" + dpj);
                        dpj_count.setVisibility(View.VISIBLE);
                    } else
                        dpj_count.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Sends "setOnMessage" when this tab is hidden and "setOffMessage" when it is shown again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Intent intent = new Intent();
        if (hidden) {
            Log.d("Test", "setOnMessage : " + hidden);
            intent.setAction("setOnMessage");
            getActivity().sendBroadcast(intent);
        } else {
            Log.d("Test", "setOffMessage: false " + hidden);
            intent.setAction("setOffMessage");
            getActivity().sendBroadcast(intent);
        }
    }

    JSONArray reason_list;
    int msgSize;
    int msgSize1;
    int msgSize2;
    int msgSize3;
    int msgSize4;
    List<OrderListModel> data = new ArrayList<>();

    /**
     * Requests page 1 of up to 100 orders with the given status and keeps the response's
     * reason_list and parsed order list in fields.
     */
    public void getMsg(int status) {

        HttpParams params = new HttpParams();

        params.put("auth_code", User.getAuthCode(mContext));
        params.put("user_id", User.getUserId(mContext));
        params.put("page", 1);
        params.put("size", 100);
        params.put("status", status);
        params.put("versionCode", SystemUtils.getVersionCode(mContext));


        mKJHttp.get(LYF_API.orderList, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // Any parse error is caught and ignored, which leaves reason_list and data at
                // whatever values they held before.
                try {
                    ResultData resultData = JSON.parseObject(t, ResultData.class);
                    reason_list = JSONUtils.getJSONArray(resultData.getResult(), "reason_list", null);
                    String order_list = JSONUtils.getString(resultData.getResult(), "order_list", null);
                    data = JSON.parseArray(order_list, OrderListModel.class);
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
            }
        });
    }
}
