/*
 * Shows the signed-in user's shopping cart. It fetches the cart from the server, fills a list
 * adapter with one row per cart record, keeps the record ids for checkout, and switches the page
 * between loading, content, empty and error states. initData builds the adapter, HTTP client and
 * loading dialog; initWidget attaches that adapter and then runs the login check, so initData has
 * to run first. _ckLogin is the gate for most reloads: signed out shows the no-login panel, signed
 * in calls _getData. Quantity changes and deletions from adapter rows go to the server and, when
 * accepted, reload the whole cart rather than patching one row; a login started from checkout
 * resumes checkout after the next load.
 */
package com.gx.lyf.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.common.util.JSONUtils;
import cn.trinea.android.common.util.ListUtils;

import com.alibaba.fastjson.JSON;
import com.alirezaafkar.toolbar.Toolbar;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gx.lyf.R;
import com.gx.lyf.adapter.CartGoodsListAdapter;
import com.gx.lyf.common.Common;
import com.gx.lyf.common.GoodsUtils;
import com.gx.lyf.common.LYF_API;
import com.gx.lyf.common.Pop;
import com.gx.lyf.common.User;
import com.gx.lyf.entity.CartUpdate;
import com.gx.lyf.entity.OnRefreshBack;
import com.gx.lyf.event.CartBean;
import com.gx.lyf.event.NoLoginBean;
import com.gx.lyf.model.CartGoodsListModel;
import com.gx.lyf.model.ResultData;
import com.gx.lyf.ui.BaseSupportFragment;
import com.gx.lyf.ui.activity.GoodsInfoActivity;
import com.gx.lyf.ui.activity.shop.OrderConfirmationActivity;
import com.gx.lyf.ui.dialog.Load;
import com.gx.lyf.ui.view.MyToast;
import com.gx.lyf.ui.view.NumberAddandSubView;
import com.gx.lyf.utils.SpUtils;
import com.gx.lyf.utils.SystemUtils;
import com.kennyc.view.MultiStateView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.utils.KJLoger;

/**
 * Acts as its own row-click listener, which opens goods detail, and as the adapter's
 * GoodsNumberChange callback, which reports quantity edits and deletions by cart record id.
 */
public class CartFragment extends BaseSupportFragment implements BaseQuickAdapter.OnRecyclerViewItemClickListener, CartGoodsListAdapter.GoodsNumberChange {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.cart_recycler_view)
    RecyclerView mCartRecyclerView;
    @BindView(R.id.all_select_btn)
    CheckBox mAllSelectBtn;
    @BindView(R.id.account_btn)
    BootstrapButton mAccountBtn;

    @BindView(R.id.goods_amount)
    TextView mGoodsAmount;

    @BindView(R.id.store_house_ptr_frame)
    PtrFrameLayout mPtrFrameLayout;

    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;

    @BindView(R.id.cart_relayout)
    RelativeLayout cart_relayout;


    Context mContext;
    KJHttp mKJHttp;
    CartGoodsListAdapter mCartGoodsListAdapter;

    @BindView(R.id.no_login_view)
    View no_login_view;
    BootstrapButton mGoLoginBtn;

    Load mLoad;
    /**
     * Set only through getInstance. When true, the toolbar gets a back arrow that finishes the
     * host activity, and the go-shopping button calls Common.finishAll instead of posting
     * CartBean(1).
     */
    boolean mShowIcon;


    @BindView(R.id.cart_btn_goto)
    TextView cart_btn_goto;
    /**
     * Optional listener called in onFinish of every cart load, whether the load succeeded or
     * failed; if it is null, nothing is called.
     */
    CartUpdate mCartUpdate;

    public void setCartUpdate(CartUpdate cartUpdate){
        this.mCartUpdate=cartUpdate;
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The check is needed because the view can be inflated again while the fragment is still
        // registered, since unregistering only happens in onDestroy.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.fragment_cart_mian, container, false);
    }

    /**
     * The only place mShowIcon is set; a plain new CartFragment() leaves it false.
     */
    public static CartFragment getInstance(boolean show_navIcon) {
        CartFragment cartFragment = new CartFragment();
        cartFragment.mShowIcon = show_navIcon;
        return cartFragment;
    }



    View empty_data_view;

    @Override
    protected void initData() {
        super.initData();
        Log.d("lyf", "CartFragment ischeck: "+ SpUtils.getBoolean(getActivity(),"message"));
        HomeChagreFragment.ctrl_message=1;

        mContext = getActivity();
        mKJHttp = new KJHttp();
        // The list given to the adapter here is mGoodsListModels, the same field that _getData
        // appends new rows to.
        mCartGoodsListAdapter = new CartGoodsListAdapter(R.layout.item_cart_goods_list, mGoodsListModels, mContext);
        mCartGoodsListAdapter.setOnRecyclerViewItemClickListener(this);
        mCartGoodsListAdapter.setGoodsNumberChange(this);

        // The dialog is created and hidden at once so that mLoad is non-null by the time onChange
        // or onDel shows it or any request's onFinish dismisses it.
        mLoad = Pop.showLoad(getActivity());
        mLoad.dismiss();
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        ButterKnife.bind(this, parentView);
        initToolbar(mToolbar);
        if (mShowIcon)
            setBackIcon();
        // The login button sits inside no_login_view and has no binding annotation, so its click
        // is wired by hand to this fragment's onClick, which has a go_login_btn case.
        mGoLoginBtn = (BootstrapButton) no_login_view.findViewById(R.id.go_login_btn);
        mGoLoginBtn.setOnClickListener(this);
        mCartRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mCartRecyclerView.setAdapter(mCartGoodsListAdapter);

        // Pull-to-refresh calls _getData directly and skips the login check that initRefresh goes
        // through.
        Common.refresh(mContext, mPtrFrameLayout, new OnRefreshBack() {
            @Override
            public void refresh() {
                _getData();
            }
        });
        initRefresh();
        // The error state's reload button shows the loading state first, then refetches; _getData
        // moves the view to content, empty or error when the response arrives.
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.reload_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                _getData();
            }
        });
    }

    /**
     * Public so other code can ask for a fresh login check and, when signed in, a reload.
     */
    public void initRefresh(){
        _ckLogin();
    }

    /**
     * Received for both login and logout; either way the login check runs again, which either
     * shows the no-login panel or reloads the cart.
     */
    public void onEvent(NoLoginBean noLoginBean) {
        if (noLoginBean.isOutLogin) {
            _ckLogin();
        } else {
            _ckLogin();
        }
    }

    /**
     * The back arrow finishes the whole host activity rather than popping a fragment.
     */
    private void setBackIcon() {
        mToolbar.setNavigationIcon(R.mipmap.ic_header_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    /**
     * When signed out, the state is forced to content so that the no-login panel is what shows,
     * and no request is sent; when signed in, the panel is hidden before the fetch.
     */
    private void _ckLogin() {
        if (!User.IsLogin(mContext)) {
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            no_login_view.setVisibility(View.VISIBLE);
        } else {
            no_login_view.setVisibility(View.GONE);
            _getData();
        }
    }

    List<CartGoodsListModel> mGoodsListModels = new ArrayList<>();
    /**
     * Cart record ids of the loaded rows, in server order. Each successful response clears and
     * rebuilds the list, and it is joined into one string for the order confirmation screen; an
     * empty list blocks checkout.
     */
    List<String> ids = new ArrayList<>();
    /**
     * Set when the login that checkout asked for returns. The next cart load, the first of that
     * account, goes on to checkout.
     */
    boolean mCheckoutAfterLoad;

    /**
     * Receives clicks from the three annotated views and from go_login_btn, whose listener is set
     * in initWidget.
     */
    @OnClick({R.id.all_select_btn, R.id.account_btn, R.id.cart_btn_goto})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_btn:
                // Checkout goes ahead only when CkLogin returns true. Request code 88 is matched
                // in onActivityResult, where result 9999 sets mCheckoutAfterLoad so that _getData
                // comes back to this branch.
                if (User.CkLogin(mContext, getActivity(), 88)) {
                    if (ids.size() <= 0) {
                        MyToast.show(mContext, "购物车无商品");
                    } else {
                        Intent it = new Intent(mContext, OrderConfirmationActivity.class);
                        it.putExtra("ids", ListUtils.join(ids));
                        // Request 111 pairs with result 112 in onActivityResult, which reloads the
                        // cart when the confirmation screen reports back.
                        startActivityForResult(it, 111);
                    }
                }
                break;
            case R.id.go_login_btn:
                if (User.CkLogin(mContext, getActivity(), 89)) {
                    _ckLogin();
                }
                break;
            case R.id.cart_btn_goto:
                if (mShowIcon){
                    Common.finishAll();
                }else {
                    EventBus.getDefault().post(new CartBean(1));
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KJLoger.debug("f_requestCode:" + requestCode);
        KJLoger.debug("f_resultCode:" + resultCode);
        // Each accepted return reloads through _ckLogin; only request 88 also sets the checkout
        // flag, which _getData uses after its next response.
        if (requestCode == 88 && resultCode == 9999) {
            mCheckoutAfterLoad = true;
            _ckLogin();
        }
        if (requestCode == 89 && resultCode == 9999) {
            _ckLogin();
        }
        if (requestCode == 111 && resultCode == 112) {
            _ckLogin();
        }
    }

    /**
     * Starts the pull-to-refresh header from code 100 ms later, posted through the layout so it
     * runs on the UI thread.
     */
    private void _b_getData() {
        mPtrFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrameLayout.autoRefresh(false);
            }
        }, 100);
    }

    /**
     * Sends the auth code, user id and app version code, then rebuilds the adapter rows, ids,
     * total and view state from the response.
     */
    private void _getData() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("auth_code", User.getAuthCode(mContext));
        httpParams.put("user_id", User.getUserId(mContext));
        httpParams.put("versionCode", SystemUtils.getVersionCode(mContext));
        mKJHttp.post(LYF_API.getCartGoods, httpParams, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // Both lists are emptied before parsing so that each response replaces the cart
                // rather than appending to it.
                mCartGoodsListAdapter.getData().clear();
                ids.clear();
                try {
                    ResultData data = JSON.parseObject(t, ResultData.class);
                    // Status 1 hides the no-login panel; any other status falls through and the
                    // response is still parsed.
                    if (data.getStatus() == 1) {
                        no_login_view.setVisibility(View.GONE);
                    }
                    // When result or goods_list is missing, these lookups return null, so the
                    // length check below throws and the catch shows the error state.
                    JSONObject jsonObject = JSONUtils.getJSONObject(t, "result", null);
                    JSONArray goods_list = JSONUtils.getJSONArray(jsonObject, "goods_list", null);
                    // An empty list shows the empty state and cart_relayout, and leaves the total
                    // text as it was.
                    if (goods_list.length() <= 0) {
                        cart_relayout.setVisibility(View.VISIBLE);
                        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    } else {
                        for (int i = 0; i < goods_list.length(); i++) {
                            JSONObject object = goods_list.getJSONObject(i);
                            CartGoodsListModel model = new CartGoodsListModel();
                            model.setRec_id(object.getString("rec_id"));
                            model.setUser_id(object.getString("user_id"));
                            model.setGoods_id(object.getString("goods_id"));
                            model.setGoods_sn(object.getString("goods_sn"));
                            model.setProduct_id(object.getString("product_id"));
                            model.setGoods_name(object.getString("goods_name"));
                            model.setGoods_img(object.getString("goods_img"));
                            model.setGoods_attr(object.getString("goods_attr"));
                            model.setGoods_number(object.getString("goods_number"));
                            model.setGoods_thumb(object.getString("goods_thumb"));
                            // Price is read as an int, while every other field is read as a
                            // string.
                            model.setGoods_price(object.getInt("goods_price"));
                            mGoodsListModels.add(model);
                            ids.add(object.getString("rec_id"));
                        }
                        // The adapter is notified once, after every row has been added.
                        mCartGoodsListAdapter.notifyDataSetChanged();

                        cart_relayout.setVisibility(View.GONE);

                        JSONObject total = JSONUtils.getJSONObject(jsonObject, "total", null);
                        // goods_amount comes from the response's total object and defaults to 0
                        // when missing; GoodsUtils.setPrice formats it for display.
                        mGoodsAmount.setText(GoodsUtils.setPrice(JSONUtils.getInt(total, "goods_amount", 0)));
                        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    }
                    // The flag is reset before checkout resumes, so only this one load acts on it;
                    // on an empty cart, onClick shows the no-goods toast instead.
                    if (mCheckoutAfterLoad) {
                        mCheckoutAfterLoad = false;
                        onClick(mAccountBtn);
                    }
                } catch (Exception e) {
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
                mLoad.dismiss();
                mPtrFrameLayout.refreshComplete();
                //由于这里每次更改购物车后都会主动调用去刷新购物车数量。
                if(mCartUpdate!=null){
                    mCartUpdate.onUpdate();
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only goods_id is passed to the detail screen, under the key goods_id.
        CartGoodsListModel cartGoodsListModel = mCartGoodsListAdapter.getItem(position);
        Intent it = new Intent(mContext, GoodsInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("goods_id", cartGoodsListModel.getGoods_id());
        it.putExtras(bundle);
        getActivity().startActivity(it);
    }

    @Override
    public void onChange(final int goods_number, String rec_id, final NumberAddandSubView shoppingView) {
        KJLoger.debug("log:" + goods_number);
        HttpParams params = new HttpParams();
        params.put("auth_code", User.getAuthCode(mContext));
        params.put("user_id", User.getUserId(mContext));
        params.put("goods_number", goods_number);
        params.put("rec_id", rec_id);
        params.put("versionCode", SystemUtils.getVersionCode(mContext));
        mLoad.show();
        mKJHttp.get(LYF_API.updateCart, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                int status = JSONUtils.getInt(t, "status", 0);
                // On rejection, the stepper is reset to 1 and the server's msg is shown, with a
                // fixed unknown-error text when msg is missing.
                if (status == 1) {
                    _getData();
                } else {
                    shoppingView.setNum(1);
                    MyToast.show(mContext, JSONUtils.getString(t, "msg", "未知错误"));
                    // the row shows again the number the cart still holds
                    _getData();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mLoad.dismiss();
            }
        });
    }

    @Override
    public void onDel(String rec_id) {
        HttpParams params = new HttpParams();
        params.put("auth_code", User.getAuthCode(mContext));
        params.put("user_id", User.getUserId(mContext));
        params.put("id", rec_id);
        params.put("versionCode", SystemUtils.getVersionCode(mContext));
        mLoad.show();
        mKJHttp.get(LYF_API.delCart, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                int status = JSONUtils.getInt(t, "status", 0);
                if (status == 1) {
                    _getData();
                } else {
                    MyToast.show(mContext, JSONUtils.getString(t, "msg", "未知错误"));
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mLoad.dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
