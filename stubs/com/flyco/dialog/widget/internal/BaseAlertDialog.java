// Replacement of FlycoDialog (com.flyco.dialog), not served by a registry: an alert with optional
// title, content and a row of buttons, built in code.
package com.flyco.dialog.widget.internal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.base.BaseDialog;

public abstract class BaseAlertDialog<T extends BaseAlertDialog<T>> extends BaseDialog<T> {
    private final boolean mSplitButtons;
    private boolean mTitleShow = true;
    /**
     * This stub has no title() setter, so the title is always this default, whereas FlycoDialog's
     * BaseAlertDialog lets callers set it with title().
     */
    private String mTitleText = "温馨提示";
    private String mContentText = "";
    private int mContentGravity;
    private float mCornerRadius = 3;
    private String[] mBtnTexts = {"取消", "确定"};
    private int[] mBtnColors = {};
    private OnBtnClickL[] mBtnListeners = {};

    private TextView mTitleView;
    private TextView mContentView;
    private LinearLayout mBtnRow;
    private LinearLayout mRoot;

    /** splitButtons: equal-width buttons across the bottom; otherwise right-aligned text buttons. */
    protected BaseAlertDialog(Context context, boolean splitButtons) {
        super(context);
        mSplitButtons = splitButtons;
        mContentGravity = splitButtons ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL;
        widthScale(0.88f);
    }

    @SuppressWarnings("unchecked")
    public T isTitleShow(boolean isTitleShow) {
        mTitleShow = isTitleShow;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T content(String content) {
        mContentText = content;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T contentGravity(int contentGravity) {
        mContentGravity = contentGravity;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T cornerRadius(float cornerRadius) {
        mCornerRadius = cornerRadius;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T btnText(String... btnTexts) {
        // Any number of texts is accepted, and one button is laid out per text in array order.
        // FlycoDialog instead throws IllegalStateException when the count is outside 1 to 3.
        // There, one text goes to the middle button and three go to left, right and middle.
        mBtnTexts = btnTexts;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T btnTextColor(int... btnTextColors) {
        mBtnColors = btnTextColors;
        return (T) this;
    }

    /** Listeners in button order; a button without a listener just closes the dialog. */
    public void setOnBtnClickL(OnBtnClickL... onBtnClickLs) {
        // FlycoDialog assigns listeners to left, right and middle buttons by count, as btnText()
        // does, whereas this stub matches them to buttons purely by array index.
        mBtnListeners = onBtnClickLs;
    }

    @Override
    public View onCreateView() {
        Context context = getContext();
        mRoot = new LinearLayout(context);
        mRoot.setOrientation(LinearLayout.VERTICAL);

        mTitleView = new TextView(context);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleView.setTextColor(Color.parseColor("#333333"));
        mTitleView.setGravity(mSplitButtons ? Gravity.CENTER : Gravity.START);
        mTitleView.setPadding(dp(20), dp(18), dp(20), 0);
        mRoot.addView(mTitleView);

        mContentView = new TextView(context);
        mContentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mContentView.setTextColor(Color.parseColor("#666666"));
        mContentView.setPadding(dp(20), dp(18), dp(20), dp(18));
        mContentView.setMinHeight(dp(60));
        mRoot.addView(mContentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        if (mSplitButtons) {
            View line = new View(context);
            line.setBackgroundColor(Color.parseColor("#E0E0E0"));
            mRoot.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        mBtnRow = new LinearLayout(context);
        mBtnRow.setOrientation(LinearLayout.HORIZONTAL);
        mBtnRow.setGravity(Gravity.END);
        mRoot.addView(mBtnRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(48)));
        return mRoot;
    }

    @Override
    public void setUiBeforShow() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(mCornerRadius));
        mRoot.setBackground(bg);

        mTitleView.setText(mTitleText);
        mTitleView.setVisibility(mTitleShow ? View.VISIBLE : View.GONE);
        mContentView.setText(mContentText);
        mContentView.setGravity(mContentGravity);

        mBtnRow.removeAllViews();
        for (int i = 0; i < mBtnTexts.length; i++) {
            if (mSplitButtons && i > 0) {
                View line = new View(getContext());
                line.setBackgroundColor(Color.parseColor("#E0E0E0"));
                mBtnRow.addView(line, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
            }
            TextView btn = new TextView(getContext());
            btn.setText(mBtnTexts[i]);
            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            btn.setGravity(Gravity.CENTER);
            btn.setTextColor(i < mBtnColors.length ? mBtnColors[i] : Color.parseColor("#468ED0"));
            final int index = i;
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index < mBtnListeners.length && mBtnListeners[index] != null) {
                        mBtnListeners[index].onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            LinearLayout.LayoutParams lp;
            if (mSplitButtons) {
                lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
            } else {
                lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                btn.setPadding(dp(16), 0, dp(16), 0);
            }
            mBtnRow.addView(btn, lp);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }
}
