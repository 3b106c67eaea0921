/*
 * Lists the products of one order with their review state and lets the user rate the order as a
 * whole. initData reads the order_id extra and calls _getData, which refills mGoodsList from the
 * server and hands off to _setData to rebuild one row per product. A row whose product has no
 * review yet opens OrderGoodsCommentActivity with request code 1000, and a returned status of 1
 * triggers a reload. order_comment_sub sends the two SmileBar ratings and reloads on success, so
 * each change ends with a fresh fetch.
 */
package com.gx.lyf.ui.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.trinea.android.common.util.JSONUtils;

import com.alibaba.fastjson.JSON;
import com.alirezaafkar.toolbar.Toolbar;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapText;
import com.bumptech.glide.Glide;
import com.eugeneek.smilebar.SmileBar;
import com.gx.lyf.BaseActivity;
import com.gx.lyf.R;
import com.gx.lyf.common.Common;
import com.gx.lyf.common.LYF_API;
import com.gx.lyf.common.User;
import com.gx.lyf.model.OrderCommentGoods;
import com.gx.lyf.model.ResultData;
import com.gx.lyf.ui.dialog.Load;
import com.gx.lyf.ui.view.MyToast;
import com.gx.lyf.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.utils.KJLoger;

public class OrderCommentActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.progressBar)
    View mProgressBar;
    @BindView(R.id.goods_list)
    LinearLayout mGoodsListView;
    @BindView(R.id.t_name)
    TextView mTName;
    @BindView(R.id.f_name)
    TextView mFName;
    @BindView(R.id.line)
    View mLine;
    @BindView(R.id.bz_start)
    SmileBar mBzStart;
    @BindView(R.id.b1)
    RelativeLayout mB1;
    @BindView(R.id.wl_start)
    SmileBar mWlStart;
    @BindView(R.id.b2)
    RelativeLayout mB2;
    @BindView(R.id.line_2)
    View mLine2;
    @BindView(R.id.wx_box)
    RelativeLayout mWxBox;


    /**
     * Holds the activity itself and serves as the Context for request parameters, toasts, the
     * loading dialog and row inflation.
     */
    Context mContext = this;


    KJHttp mKJHttp;

    /**
     * Shared between the fetch callback, which fills it, and _setData, which turns it into rows.
     */
    List<OrderCommentGoods> mGoodsList = new ArrayList<>();

    /**
     * Read once from the launching Intent and reused by every request; it is null if the extra is
     * absent.
     */
    String mOrder_id;

    Load mLoad;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_order_comment);
        super.setRootView();
    }

    @Override
    public void initData() {
        super.initData();
        mKJHttp = new KJHttp();
        mLoad = new Load(mContext);
        mOrder_id = getIntent().getStringExtra("order_id");
        // The progress bar stays visible until the fetch's onFinish hides it.
        mProgressBar.setVisibility(View.VISIBLE);
        _getData();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _goBack();
            }
        });
        initToolbar(mToolbar);
    }


    /**
     * Runs on first load and again after a product review or the order rating succeeds, so the
     * rows and header follow the server's current state.
     */
    private void _getData() {
        HttpParams params = new HttpParams();
        params.put("auth_code", User.getAuthCode(mContext));
        params.put("user_id", User.getUserId(mContext));
        params.put("order_id", mOrder_id);
        params.put("versionCode", SystemUtils.getVersionCode(mContext));

        mKJHttp.get(LYF_API.orderCommentIndex, params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // Cleared before parsing so a reload replaces the rows instead of appending
                // duplicates.
                mGoodsList.clear();
                ResultData resultData = JSON.parseObject(t, ResultData.class);
                KJLoger.debug("resultData：" + resultData.getResult());

                // When the result has no "goods" key this yields null, the list stays empty and
                // _setData only clears the container.
                String goods = JSONUtils.getString(resultData.getResult(), "goods", null);
                KJLoger.debug("goods：" + goods);
                if (goods != null) {
                    mGoodsList.addAll(JSON.parseArray(goods,OrderCommentGoods.class));
                }

                // A missing is_comment reads as 0; only the value 1 hides mWxBox and changes
                // mFName, and nothing here restores them, so once hidden they stay hidden for this
                // activity.
                if (JSONUtils.getInt(resultData.getResult(),"is_comment",0) == 1) {
                    mWxBox.setVisibility(View.GONE);
                    mFName.setText("已完成");
                }

                // Called even when goods was missing, so rows from an earlier load are removed.
                _setData();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // A failed request keeps whatever rows and list were already shown.
                MyToast.show(mContext,"系统错误，请稍后再试！");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Rebuilds the container from scratch, removing old rows first and then inflating one view per
     * list entry in list order.
     */
    private void _setData() {
        mGoodsListView.removeAllViews();
        for (int i=0; i<mGoodsList.size(); i++) {
            OrderCommentGoods goods = mGoodsList.get(i);

            View view = View.inflate(mContext,R.layout.view_order_comment_goods,null);
            ImageView goods_thumb = (ImageView) view.findViewById(R.id.goods_thumb);
            TextView goods_name = (TextView) view.findViewById(R.id.goods_name);
            BootstrapButton button = (BootstrapButton)view.findViewById(R.id.go_goods_comment);

            Glide.with(this)
                    .load(goods.getGoods_thumb())
                    .centerCrop()
                    .into(goods_thumb);


            goods_name.setText(goods.getGoods_name());

            // Only is_comment 0 gives a clickable review button; any other value, for example 2,
            // is shown the same way as 1, with a disabled button.
            if (goods.getIs_comment() == 0) {
                BootstrapText.Builder bootstrapText = new BootstrapText.Builder(mContext);
                bootstrapText.addFontAwesomeIcon("fa_edit").addText(" 评价晒单");
                button.setBootstrapText(bootstrapText.build());
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        _go_goods_comment(goods);
                    }
                });
            } else {
                BootstrapText.Builder bootstrapText = new BootstrapText.Builder(mContext);
                bootstrapText.addFontAwesomeIcon("fa_check").addText(" 已完成");
                button.setBootstrapText(bootstrapText.build());
                button.setEnabled(false);
            }

            mGoodsListView.addView(view);
        }
    }

    private void _go_goods_comment(OrderCommentGoods goods) {
        Intent intent = new Intent(mContext,OrderGoodsCommentActivity.class);
        // putExtra compiles here only because OrderCommentGoods is Serializable or Parcelable; the
        // whole object goes to the review screen.
        intent.putExtra("goods",goods);
        startActivityForResult(intent,1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when request 1000 returns result code 1001 with a status extra of 1; status
        // defaults to 0, so a missing extra leaves the list as it is.
        if (requestCode == 1000) {
            if (resultCode == 1001) {
                int status = data.getIntExtra("status",0);
                if (status == 1) {
                    _getData();
                }
            }
        }
    }

    @OnClick(R.id.order_comment_sub)
    void order_comment_sub() {
        // Both ratings must be above zero before anything is sent; for example 4 and 0 shows the
        // prompt toast and no request is made.
        int service_rank = mBzStart.getRating();
        int deliver_rank = mWlStart.getRating();
        if (service_rank > 0 && deliver_rank > 0) {
            // The loading dialog blocks the screen until onFinish dismisses it, whatever the
            // outcome.
            mLoad.show();
            HttpParams params = new HttpParams();
            params.put("auth_code", User.getAuthCode(mContext));
            params.put("user_id", User.getUserId(mContext));
            params.put("order_id", mOrder_id);
            params.put("service_rank", service_rank);
            params.put("deliver_rank", deliver_rank);
            params.put("versionCode", SystemUtils.getVersionCode(mContext));

            mKJHttp.get(LYF_API.comment_commentOrder, params, new HttpCallBack() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);

                    ResultData re = JSON.parseObject(t,ResultData.class);
                    // Status 1 reloads the order so the header reflects the new is_comment value;
                    // any other status shows the server's own message.
                    if (re.getStatus() == 1) {
                        MyToast.showOk(mContext, "评分成功");
                        _getData();
                    } else {
                        MyToast.show(mContext,re.getMsg());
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
                    mLoad.dismiss();
                }
            });


        } else {
            MyToast.show(mContext,"请先评分哦！");
        }
    }

    @OnClick(R.id.comment_info)
    void comment_info(){
        // Hands the orderDoExplain address to Common.openWebUrl and does not depend on the order
        // data.
        Common.openWebUrl(this, LYF_API.orderDoExplain);
    }
}
