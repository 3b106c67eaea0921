/*
 * Shows one product's detail screen. It reads the product id from the launch intent or from a view
 * link, fetches the product over HTTP and hands the result to a top fragment and a lower info
 * fragment, which loads its details when the user drags to the next page. Scrolling the top
 * fragment fades the toolbar in. The bottom buttons open a spec dialog whose confirmation either
 * adds the product to the cart or starts checkout. The fetched JSON kept in result_data is shared
 * state: the spec dialog opens only once a fetch has succeeded. A comment fragment slides in over
 * the page, and the back key or navigation icon slides it out before the screen itself closes.
 */
package com.gx.lyf.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnClick;

import cn.trinea.android.common.util.JSONUtils;
import cn.trinea.android.common.util.ListUtils;

import com.alibaba.fastjson.JSON;
import com.alirezaafkar.toolbar.Toolbar;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.bumptech.glide.Glide;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.gx.lyf.BaseActivity;
import com.gx.lyf.R;
import com.gx.lyf.common.Common;
import com.gx.lyf.common.LYF_API;
import com.gx.lyf.common.Pop;
import com.gx.lyf.common.User;
import com.gx.lyf.model.ResultData;
import com.gx.lyf.ui.activity.shop.OrderConfirmationActivity;
import com.gx.lyf.ui.dialog.GoodsSpeDialog;
import com.gx.lyf.ui.dialog.Load;
import com.gx.lyf.ui.fragment.CommentFragment;
import com.gx.lyf.ui.fragment.GoodsBaseFragment;
import com.gx.lyf.ui.fragment.GoodsInfoFragment;
import com.gx.lyf.ui.view.DragLayout;
import com.gx.lyf.ui.view.MyToast;
import com.gx.lyf.utils.ScreenUtils;
import com.gx.lyf.utils.SystemUtils;
import com.kennyc.view.MultiStateView;

import java.util.List;

import org.json.JSONObject;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.utils.KJLoger;

public class GoodsInfoActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    Context mContext = this;
    @BindView(R.id.multiStateView)
    com.kennyc.view.MultiStateView mMultiStateView;
    KJHttp mKJHttp;
    String mGoods_id;
    @BindView(R.id.dragLayout)
    DragLayout mDragLayout;
    /**
     * Last opacity computed from the scroll position as scrollY / 3; it is applied to the toolbar
     * only while it is within 0–255.
     */
    int toolbarAlpha;
    Drawable nav_icon;
    @BindDrawable(R.mipmap.ic_cart_w)
    Drawable top_cart_icon_a;
    @BindDrawable(R.mipmap.ic_cart_normal_dark)
    Drawable top_cart_icon_b;
    MenuItem top_cart_btn;
    GoodsBaseFragment mBaseFragment;
    GoodsInfoFragment mInfoFragment;
    CommentFragment commentFragment;
    FragmentManager fm;
    FragmentTransaction transaction;
    @BindView(R.id.comment_frameLayout)
    FrameLayout mFrameLayout;
    /**
     * True while the comment panel is on screen; _closeTip uses it to decide between hiding the
     * panel and finishing the activity.
     */
    boolean isOpenComment = false;
    @BindColor(R.color.colorPrimary)
    int colorPrimary;
    /**
     * The "result" object of the last successful product response, or null before one arrives; it
     * is passed whole to the base fragment and the spec dialog.
     */
    JSONObject result_data;
    @BindView(R.id.buy_btn)
    BootstrapButton mBuyBtn;
    @BindView(R.id.cart_btn)
    BootstrapButton mCartBtn;
    /**
     * Selection indexes returned by the last confirmed spec dialog, passed into the next dialog
     * that opens.
     */
    List<Integer> mCheckedKes;
    /**
     * 1 when the server reported the product as collected; after that it is flipped locally on
     * each successful collect request.
     */
    int is_collect = 0;
    @BindView(R.id.ic_2)
    ImageView ic_is_collect;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_goods_info);
        super.setRootView();
    }

    @Override
    public void initData() {
        super.initData();
        // The id falls back to "0" when no extra was passed. A VIEW intent with data then replaces
        // it with the link's goods_id query parameter, which is null if the link has none.
        mGoods_id = getIntent().getStringExtra("goods_id");
        if (mGoods_id == null) {
            mGoods_id = "0";
        }
        Intent i_get_value = getIntent();
        String action = i_get_value.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = i_get_value.getData();
            if (uri != null) {
                mGoods_id = uri.getQueryParameter("goods_id");
            }
        }

        // One client serves every request made by this screen.
        mKJHttp = new KJHttp();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _closeTip();
            }
        });
        mToolbar.setOnMenuItemClickListener(this);
        initToolbar(mToolbar);
        nav_icon = mToolbar.getNavigationIcon();
        // The first menu item's icon is swapped between the two cart drawables as the page
        // scrolls.
        top_cart_btn = mToolbar.getMenu().getItem(0);
        //初始化透明度
        mToolbar.setBackgroundColor(Color.argb(0, 21, 188, 127));
        mToolbar.setTitleTextColor(Color.argb(0, 255, 255, 255));
        nav_icon.setAlpha(255);
        top_cart_btn.getIcon().setAlpha(255);
        mToolbar.setNavigationIcon(R.mipmap.ic_header_back_dark);
        top_cart_btn.setIcon(top_cart_icon_b);
        mBaseFragment = new GoodsBaseFragment();
        mBaseFragment.setBaseItemClick(new baseClcik());
        mInfoFragment = new GoodsInfoFragment();
        // The reload button in the error view repeats the same product request.
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.reload_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _getData();
            }
        });
    }

    @Override
    public void initCreateBack() {
        super.initCreateBack();
        // Both fragments are attached before the first fetch, whose success callback calls into
        // each of them.
        changeFragment(R.id.base, mBaseFragment);
        changeFragment(R.id.info, mInfoFragment);

        mBaseFragment.setOnScrollListener(new GoodsBaseFragment.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // For example, scrollY 300 gives toolbar alpha 100 and icon alpha 155. At scrollY
                // 765 the toolbar is fully opaque and the dark icons are invisible.
                toolbarAlpha = scrollY / 3;
                if (scrollY >= 0 && toolbarAlpha <= 255) {
                    mToolbar.setBackgroundColor(Color.argb(toolbarAlpha, 21, 188, 127));
                    mToolbar.setTitleTextColor(Color.argb(toolbarAlpha, 255, 255, 255));
                    int iconAlpha = (255 - toolbarAlpha);
                    nav_icon.setAlpha(iconAlpha);
                    top_cart_btn.getIcon().setAlpha(iconAlpha);
                    mToolbar.setNavigationIcon(R.mipmap.ic_header_back_dark);
                    top_cart_btn.setIcon(top_cart_icon_b);
                }
                // From scrollY 768 on (768 / 3 = 256), the light back and cart icons replace the
                // dark ones at full opacity.
                if (toolbarAlpha > 255) {
                    mToolbar.setNavigationIcon(R.mipmap.ic_header_back);
                    top_cart_btn.setIcon(top_cart_icon_a);
                    top_cart_btn.getIcon().setAlpha(255);
                }
            }
        });
        _getData();
    }

    /**
     * Sends auth code, user id, goods id and app version. Status 1 fills the buttons, the
     * fragments and the content view; any other status shows the empty state; a request failure
     * shows the error state, whose reload button calls this method again.
     */
    public void _getData() {
        HttpParams params = new HttpParams();
        params.put("auth_code", User.getAuthCode(mContext));
        params.put("user_id", User.getUserId(mContext));
        params.put("goods_id", mGoods_id);
        params.put("versionCode", SystemUtils.getVersionCode(mContext));
        mKJHttp.get(LYF_API.getGoodsInfo, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                KJLoger.debug("data:" + t);
                ResultData resultData = JSON.parseObject(t, ResultData.class);
                if (resultData.getStatus() == 1) {
                    result_data = JSONUtils.getJSONObject(t, "result", null);
                    JSONObject goods = JSONUtils.getJSONObject(result_data, "goods", null);
                    // A missing field counts as 0, so the "not collected" icon is shown.
                    is_collect = JSONUtils.getInt(goods, "is_collect", 0);
                    if (is_collect == 1) {
                        Glide.with(mContext).load(R.mipmap.ic_shoucang_ok).into(ic_is_collect);
                    } else {
                        Glide.with(mContext).load(R.mipmap.ic_shoucang).into(ic_is_collect);
                    }

                    int is_delete = JSONUtils.getInt(goods, "is_delete", 0);
                    int is_on_sale = JSONUtils.getInt(goods, "is_on_sale", 0);
                    KJLoger.debug("is_delete->" + is_delete);
                    KJLoger.debug("is_on_sale->" + is_on_sale);
                    // Both a deleted product and one with is_on_sale 0 disable buy and cart and
                    // relabel only the buy button. A missing is_on_sale reads as 0, so it also
                    // disables them.
                    if (is_delete == 1) {
                        mBuyBtn.setEnabled(false);
                        mCartBtn.setEnabled(false);
                        mBuyBtn.setText("已下架");
                    } else {
                        if (is_on_sale == 0) {
                            mBuyBtn.setEnabled(false);
                            mCartBtn.setEnabled(false);
                            mBuyBtn.setText("已下架");
                        } else {
                            mBuyBtn.setText("立即购买");
                            mCartBtn.setEnabled(true);
                            mBuyBtn.setEnabled(true);
                        }
                    }
                    mBaseFragment.setResult(result_data);
                    // The toolbar height is read when the response arrives and passed to the info
                    // fragment together with the id.
                    int toolbarHeight = mToolbar.getHeight();
                    mInfoFragment.setData(mGoods_id, toolbarHeight);
                    // The drag listener is registered only after a successful load, so a drag to
                    // the next page before that does not reach initInfo from here.
                    _set_f();
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                } else {
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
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
            }
        });
    }

    /**
     * 设置拖动到下一页时加载详情的监听
     */
    private void _set_f() {
        DragLayout.ShowNextPageNotifier nextIntf = new DragLayout.ShowNextPageNotifier() {
            @Override
            public void onDragNext() {
                // Runs each time DragLayout reports a drag to the next page.
                mInfoFragment.initInfo();
            }
        };
        mDragLayout.setNextPageListener(nextIntf);
    }

    /**
     * Collect and customer service check login first. Cart and buy open the spec dialog and check
     * login only after a spec is confirmed. Each button passes its own number to User.CkLogin.
     */
    @OnClick({R.id.customer_btn, R.id.collect_btn, R.id.cart_btn, R.id.buy_btn})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.collect_btn:
                if (User.CkLogin(mContext, this, 51)) {
                    _collect();
                }
                break;
            case R.id.cart_btn:
                _openGoodaSpe(0);
                break;
            case R.id.buy_btn:
                _openGoodaSpe(1);
                break;
            case R.id.customer_btn:
                if (User.CkLogin(mContext, this, 50)) {
                    Common.openKf(mContext);
                }
                break;
        }
    }

    /**
     * type 0 adds to cart and type 1 buys. Any other value, such as 2 from the spec box, matches
     * no case, so confirming only records the selection and updates the button text. Nothing opens
     * until result_data is set.
     */
    private void _openGoodaSpe(int type) {
        if (result_data != null) {
            GoodsSpeDialog dialog = new GoodsSpeDialog(mContext, this, result_data, mCheckedKes);
            dialog.setOnSpuOk(new GoodsSpeDialog.onSpuOk() {
                @Override
                public void onOk(List<String> mChecked, List<String> mCheckedName, List<Integer> CheckedKes, int goods_num) {
                    // Kept so the next dialog is created with these indexes.
                    mCheckedKes = CheckedKes;
                    if (mBaseFragment != null) {
                        String txt = "";
                        // For example, names "Red" and "L" with goods_num 2 give the text "已选：Red
                        // L  2件".
                        for (int i = 0; i < mCheckedName.size(); i++) {
                            txt += mCheckedName.get(i) + "  ";
                        }
                        mBaseFragment.setSpuBtnText("已选：" + txt + goods_num + "件");
                    }
                    switch (type) {
                        case 0:
                            if (User.CkLogin(mContext, GoodsInfoActivity.this, 52)) {
                                _add_to_cart(goods_num, mChecked);
                            }
                            break;
                        case 1:
                            if (User.CkLogin(mContext, GoodsInfoActivity.this, 53)) {
                                _go_buy(goods_num, mChecked);
                            }
                            break;
                    }
                }
            });
            dialog.show();
        }
    }

    private void _go_buy(int goods_num, List<String> mChecked) {
        //进入下单界面
        Intent intent = new Intent(mContext, OrderConfirmationActivity.class);
        intent.putExtra("goods_num", goods_num);
        // Uses ListUtils.join's default separator, whereas _add_to_cart passes "," explicitly.
        intent.putExtra("spec", ListUtils.join(mChecked));
        intent.putExtra("goods_id", mGoods_id);
        startActivity(intent);
    }

    /**
     * Sends the toggle request. On status 1 it toasts the server's result text and flips
     * is_collect and the icon locally without re-reading the state; other statuses show nothing.
     */
    private void _collect() {
        HttpParams params = new HttpParams();
        params.put("auth_code", User.getAuthCode(mContext));
        params.put("user_id", User.getUserId(mContext));
        params.put("goods_id", mGoods_id);
        params.put("versionCode", SystemUtils.getVersionCode(mContext));
        // The loading dialog is dismissed in onFinish rather than in the success or failure
        // branch.
        final Load load =Pop.showLoad(this);
        mKJHttp.get(LYF_API.doCollect, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                ResultData resultData = JSON.parseObject(t, ResultData.class);
                if(resultData.getStatus()==1){
                    MyToast.show(mContext,resultData.getResult());
                    if(is_collect==1){
                        is_collect=0;
                        Glide.with(mContext).load(R.mipmap.ic_shoucang).into(ic_is_collect);
                    }else{
                        is_collect=1;
                        Glide.with(mContext).load(R.mipmap.ic_shoucang_ok).into(ic_is_collect);
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                MyToast.show(mContext,"系统错误，请稍后再试");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                load.dismiss();
            }
        });
    }

    private void _add_to_cart(int goods_num, List<String> mChecked) {
        HttpParams params = new HttpParams();
        params.put("auth_code", User.getAuthCode(mContext));
        params.put("user_id", User.getUserId(mContext));
        params.put("goods_id", mGoods_id);
        params.put("number", goods_num);
        // For example, spec ids ["12", "15"] are sent as "12,15".
        params.put("spec", ListUtils.join(mChecked, ","));
        params.put("versionCode", SystemUtils.getVersionCode(mContext));
        mKJHttp.get(LYF_API.add_to_cart, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                KJLoger.debug("t:" + t);
                // Reads status straight from the raw JSON. Failures toast the server's msg, or
                // "未知错误" when it is absent.
                int status = JSONUtils.getInt(t, "status", 0);
                if (status == 1) {
                    MyToast.showOk(mContext, "加入购物车成功");
                } else {
                    MyToast.show(mContext, JSONUtils.getString(t, "msg", "未知错误"));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with Common.addActivity in onMenuItemClick.
        Common.removeActivity(this);
        // Pauses requests on the application-wide Glide context, not only this activity's.
        Glide.with(getApplicationContext()).pauseRequests();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.top_cart_btn:
                // This activity is registered with Common before the cart screen opens.
                Common.addActivity(this);
                Common.openActivity(mContext, CartActivity.class);
                break;
        }
        return false;
    }

    /**
     * Receives the spec-box and comment-button taps from the top fragment.
     */
    class baseClcik implements GoodsBaseFragment.onBaseItemClick {
        @Override
        public void onSpuBtnClick() {
            //点击了规格框
            _openGoodaSpe(2);
        }

        @Override
        public void onCommentBtnClick() {
            //进入评论界面
            fm = getSupportFragmentManager();
            transaction = fm.beginTransaction();
            if (commentFragment == null) {
                commentFragment = new CommentFragment();
                commentFragment.setGoodsId(mGoods_id);
                mFrameLayout.setVisibility(View.VISIBLE);
                transaction.add(R.id.comment_frameLayout, commentFragment);
            } else {
                transaction.show(commentFragment);
            }
            transaction.commit();
            //显示评论
            isOpenComment = true;
            // Slides in from the right screen edge to 0 while fading in over 200 ms. The toolbar
            // switches to a solid primary background and the comment title.
            ViewAnimator
                    .animate(mFrameLayout)
                    .translationX(ScreenUtils.getScreenWidth(mContext), 0f)
                    .alpha(0, 1)
                    .duration(200)
                    .start();
            mToolbar.setBackgroundColor(colorPrimary);
            mToolbar.setTitle("商品评价");
        }
    }


    /**
     * With comments open, the panel slides right and fades out, and the fragment is hidden only
     * once the animation stops so it stays visible during the slide. Otherwise the activity
     * finishes.
     */
    private void _closeTip() {
        if (isOpenComment) {
            isOpenComment = false;
            mToolbar.setTitle("商品详情");
            ViewAnimator
                    .animate(mFrameLayout)
                    .translationX(0, ScreenUtils.getScreenWidth(mContext))
                    .alpha(1, 0)
                    .duration(200)
                    .onStop(new AnimationListener.Stop() {
                        @Override
                        public void onStop() {
                            fm = getSupportFragmentManager();
                            transaction = fm.beginTransaction();
                            if (commentFragment != null) {
                                transaction.hide(commentFragment);
                                transaction.commit();
                            }
                        }
                    })
                    .start();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through _closeTip; the method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            _closeTip();
        }
        return false;
    }
}
