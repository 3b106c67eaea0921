/*
 * Connects an OrderCommentActivity to its layout: the constructor looks up each required view in
 * source, stores it in the activity's fields, and wires the two click targets to order_comment_sub
 * and comment_info. unbind reverses this by nulling those fields and detaching both listeners.
 * Each instance binds once and can be unbound once, with target itself serving as the flag for
 * whether bindings are live.
 */
package com.gx.lyf.ui.activity.shop;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.alirezaafkar.toolbar.Toolbar;
import com.eugeneek.smilebar.SmileBar;
import com.gx.lyf.R;

public class OrderCommentActivity_ViewBinding<T extends OrderCommentActivity> implements Unbinder{

    protected T target;

    /**
     * Both clickable views are kept so unbind can detach their listeners; they are not exposed to
     * the activity.
     */
    private View view2131626302;
    private View view2131627014;
    /**
     * Each lookup is a required one and takes a description used in the error raised when the id
     * is missing, so a layout lacking any of these views fails during binding rather than later
     * through a null field.
     */
    public OrderCommentActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.mToolbar = finder.findRequiredViewAsType(source,R.id.toolbar,"field 'mToolbar'",Toolbar.class);
        target.mProgressBar = finder.findRequiredView(source,R.id.progressBar,"field 'mProgressBar'");
        target.mGoodsListView = finder.findRequiredViewAsType(source,R.id.goods_list,"field 'mGoodsListView'",LinearLayout.class);
        target.mTName = finder.findRequiredViewAsType(source,R.id.t_name,"field 'mTName'", TextView.class);
        target.mFName = finder.findRequiredViewAsType(source,R.id.f_name,"field 'mFName'", TextView.class);
        target.mLine = finder.findRequiredView(source,R.id.line,"field 'mLine'");
        target.mBzStart = finder.findRequiredViewAsType(source,R.id.bz_start,"field 'mBzStart'", SmileBar.class);
        target.mB1 = finder.findRequiredViewAsType(source,R.id.b1,"field 'mB1'", RelativeLayout.class);
        target.mWlStart = finder.findRequiredViewAsType(source,R.id.wl_start,"field 'mWlStart'", SmileBar.class);
        target.mB2 = finder.findRequiredViewAsType(source,R.id.b2,"field 'mB2'", RelativeLayout.class);
        target.mLine2 = finder.findRequiredView(source,R.id.line_2,"field 'mLine2'");
        target.mWxBox = finder.findRequiredViewAsType(source,R.id.wx_box,"field 'mWxBox'", RelativeLayout.class);
        view2131626302 = finder.findRequiredView(source,R.id.order_comment_sub,"method 'order_comment_sub'");
        // Debouncing drops taps that arrive in quick succession, which keeps a fast double tap
        // from submitting the ratings twice.
        view2131626302.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.order_comment_sub();
            }
        });
        view2131627014 = finder.findRequiredView(source,R.id.comment_info,"method 'comment_info'");
        view2131627014.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.comment_info();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is set to null at the end of this method, so a second unbind call fails here
        // instead of clearing already cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mToolbar = null;
        target.mProgressBar = null;
        target.mGoodsListView = null;
        target.mTName = null;
        target.mFName = null;
        target.mLine = null;
        target.mBzStart = null;
        target.mB1 = null;
        target.mWlStart = null;
        target.mB2 = null;
        target.mLine2 = null;
        target.mWxBox = null;
        // Listeners are removed before the references are dropped so the views no longer call into
        // the activity after unbinding.
        view2131626302.setOnClickListener(null);
        view2131626302 = null;
        view2131627014.setOnClickListener(null);
        view2131627014 = null;
        this.target = null;
    }
}
