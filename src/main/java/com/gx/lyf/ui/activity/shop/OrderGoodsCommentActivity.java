/*
 * Lets the user rate and review one purchased item and submit the review to the server. The item
 * arrives as a serializable "goods" extra and is read in initData. initCreateBack then loads its
 * thumbnail. A text watcher keeps the submit button enabled only for 1 to 500 characters. Clicking
 * submit posts the rating, text and anonymity flag together with the user's credentials. On a
 * status of 1 the screen finishes with result code 1001; otherwise the server message is shown.
 */
package com.gx.lyf.ui.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alirezaafkar.toolbar.Toolbar;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.bumptech.glide.Glide;
import com.eugeneek.smilebar.SmileBar;
import com.gx.lyf.BaseActivity;
import com.gx.lyf.R;
import com.gx.lyf.common.LYF_API;
import com.gx.lyf.common.User;
import com.gx.lyf.model.OrderCommentGoods;
import com.gx.lyf.model.ResultData;
import com.gx.lyf.ui.dialog.Load;
import com.gx.lyf.ui.view.MyToast;
import com.gx.lyf.utils.SystemUtils;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 订单产品评论
 */
public class OrderGoodsCommentActivity extends BaseActivity {

    /**
     * These fields are filled by OrderGoodsCommentActivity_ViewBinding when the layout is bound.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.goods_thumb)
    ImageView mGoodsThumb;
    @BindView(R.id.is_guest)
    CheckBox mIsGuest;
    @BindView(R.id.sub_btn)
    BootstrapButton mSubBtn;
    @BindView(R.id.content)
    EditText mContent;
    @BindView(R.id.goods_start)
    SmileBar mGoodsStart;
    @BindView(R.id.text_count)
    TextView text_count;
    Context mContext = this;
    /**
     * Supplies the order, goods and record ids sent with the comment and the thumbnail url.
     */
    OrderCommentGoods mCommentGoods;
    KJHttp mKJHttp;
    /**
     * Shown when a submit starts and dismissed in onFinish, whatever the outcome of the request.
     */
    Load load;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_order_goods_comment);
        super.setRootView();
    }

    @Override
    public void initData() {
        super.initData();
        mKJHttp = new KJHttp();
        // The caller must put an OrderCommentGoods under the "goods" key.
        mCommentGoods = (OrderCommentGoods) getIntent().getSerializableExtra("goods");
        // finish() only schedules closing, so the remaining statements of this method still run.
        if (mCommentGoods == null) {
            MyToast.show(mContext, "数据错误！");
            finish();
        }
        load = new Load(mContext);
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
        initToolbar(mToolbar);
        // Starts disabled because the content box is empty; only the text watcher enables it.
        mSubBtn.setEnabled(false);
        mContent.addTextChangedListener(new TextWatcher() {
            // Holds the latest text from onTextChanged so afterTextChanged can measure it.
            private CharSequence temp;//当前输入的文本
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                temp = charSequence;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Allowed length is 1 to 500: 0 characters or 501 characters disable submit. The
                // counter is updated only inside that range, so at 501 it still reads 500/500.
                if (temp.length() > 0 && temp.length() <= 500) {
                    mSubBtn.setEnabled(true);
                    text_count.setText(temp.length()+"/500");
                }else {
                    mSubBtn.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void initCreateBack() {
        super.initCreateBack();
        // Glide loads the goods thumbnail url asynchronously and centre-crops it into the image
        // view.
        Glide.with(mContext).load(mCommentGoods.getGoods_thumb()).centerCrop().into(mGoodsThumb);
        setSwipeBackEnable(false);
    }

    /**
     * Bound by the binder's debounced listener on sub_btn, so rapid taps do not post twice.
     */
    @OnClick(R.id.sub_btn)
    @Override
    public void onClick(View view) {
        load.show();
        // The SmileBar rating is sent as comment_rank.
        final int comment_rank = mGoodsStart.getRating();
        String contents = mContent.getText().toString();
        HttpParams httpParams = new HttpParams();
        httpParams.put("auth_code", User.getAuthCode(mContext));
        httpParams.put("user_id", User.getUserId(mContext));
        httpParams.put("order_id", mCommentGoods.getOrder_id());
        httpParams.put("goods_id", mCommentGoods.getGoods_id());
        httpParams.put("order_goods_id", mCommentGoods.getRec_id());
        // The checkbox is sent as 1 when checked and 0 otherwise.
        httpParams.put("is_guest", (mIsGuest.isChecked()) ? 1 : 0);
        httpParams.put("comment_rank", comment_rank);
        httpParams.put("contents", contents);
        httpParams.put("versionCode", SystemUtils.getVersionCode(mContext));
        // The POST is asynchronous; the callbacks below decide the screen's outcome.
        mKJHttp.post(LYF_API.comment_commentGoods, httpParams, new HttpCallBack() {
            @Override
            public void onSuccess(String resultString) {
                super.onSuccess(resultString);
                ResultData resultData = JSON.parseObject(resultString, ResultData.class);
                // Status 1 means success; any other status shows the message returned by the
                // server.
                if (resultData.getStatus() == 1) {
                    MyToast.show(mContext, "评论成功");
                    Intent intent = new Intent();
                    intent.putExtra("status", 1);
                    // Result code 1001 with status 1 tells the calling screen that the comment was
                    // accepted.
                    setResult(1001, intent);
                    finish();
                }else {
                    MyToast.show(mContext, resultData.getMsg());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // A network or HTTP failure shows a generic retry message and leaves the screen
                // open.
                MyToast.show(mContext, "系统错误，请稍后再试");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure, so the loading dialog is always closed.
                load.dismiss();
            }
        });
    }
}
