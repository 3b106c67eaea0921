// Replacement of FlycoTabLayout (com.flyco.tablayout), not served by a registry: a row of tabs with
// title, selected/unselected icon and a message badge, built in code.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends FrameLayout {
    private static final int SELECTED_COLOR = Color.parseColor("#FF5A5F");
    private static final int UNSELECTED_COLOR = Color.parseColor("#666666");

    private final LinearLayout mTabsContainer;
    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private final ArrayList<Tab> mTabs = new ArrayList<>();
    private int mCurrentTab;
    private OnTabSelectListener mListener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attrs are only passed to FrameLayout and no tab attributes are read, so colours, sizes
     * and the indicator are fixed in code, whereas FlycoTabLayout styles CommonTabLayout from its
     * tl_ XML attributes.
     */
    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * An empty list just leaves no tabs here, whereas FlycoTabLayout's CommonTabLayout throws
     * IllegalStateException when the tab list is null or empty.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        mTabEntities.clear();
        mTabEntities.addAll(tabEntities);
        mTabsContainer.removeAllViews();
        mTabs.clear();
        for (int i = 0; i < mTabEntities.size(); i++) {
            Tab tab = new Tab(getContext(), mTabEntities.get(i));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCurrentTab != position) {
                        setCurrentTab(position);
                        if (mListener != null) {
                            mListener.onTabSelect(position);
                        }
                    } else if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                }
            });
            mTabs.add(tab);
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        if (mCurrentTab >= mTabs.size()) {
            mCurrentTab = 0;
        }
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabs();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    /** Shows the badge of a tab with a count; counts above 99 show "99+". */
    public void showMsg(int position, int num) {
        // An out-of-range position is ignored here, whereas FlycoTabLayout clamps it to the last
        // tab.
        if (position >= mTabs.size()) {
            return;
        }
        TextView badge = mTabs.get(position).badge;
        // A zero or negative count is shown as its number here, whereas FlycoTabLayout draws a
        // plain dot for counts of zero or less.
        badge.setText(num > 99 ? "99+" : String.valueOf(num));
        int h = dp(16);
        badge.getLayoutParams().height = h;
        badge.setMinWidth(h);
        badge.setPadding(dp(4), 0, dp(4), 0);
        badge.setVisibility(VISIBLE);
        badge.requestLayout();
    }

    /** Shows the badge of a tab as a small dot with no text. */
    public void showDot(int position) {
        if (position >= mTabs.size()) {
            return;
        }
        TextView badge = mTabs.get(position).badge;
        badge.setText("");
        int h = dp(8);
        badge.getLayoutParams().height = h;
        badge.setMinWidth(h);
        badge.setPadding(0, 0, 0, 0);
        badge.setVisibility(VISIBLE);
        badge.requestLayout();
    }

    public void hideMsg(int position) {
        if (position >= mTabs.size()) {
            return;
        }
        mTabs.get(position).badge.setVisibility(GONE);
    }

    /**
     * Moves a badge: leftPadding (dp) is added to its default offset right of the tab centre,
     * bottomPadding (dp) is its distance from the top of the tab.
     */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        if (position >= mTabs.size()) {
            return;
        }
        TextView badge = mTabs.get(position).badge;
        badge.setTranslationX(dp(12) + dp(leftPadding));
        LayoutParams lp = (LayoutParams) badge.getLayoutParams();
        lp.topMargin = dp(bottomPadding);
        badge.setLayoutParams(lp);
    }

    private void updateTabs() {
        for (int i = 0; i < mTabs.size(); i++) {
            mTabs.get(i).setSelectedState(i == mCurrentTab);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** One tab: icon above title, or the title with an underline when the entity has no icons. */
    private class Tab extends FrameLayout {
        final CustomTabEntity entity;
        final ImageView icon;
        final TextView title;
        final View indicator;
        final TextView badge;
        final boolean hasIcon;

        Tab(Context context, CustomTabEntity entity) {
            super(context);
            this.entity = entity;
            hasIcon = entity.getTabSelectedIcon() != 0 || entity.getTabUnselectedIcon() != 0;

            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            column.setGravity(Gravity.CENTER);
            icon = new ImageView(context);
            icon.setVisibility(hasIcon ? VISIBLE : GONE);
            column.addView(icon, new LinearLayout.LayoutParams(dp(24), dp(24)));
            title = new TextView(context);
            title.setText(entity.getTabTitle());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, hasIcon ? 12 : 14);
            title.setGravity(Gravity.CENTER);
            column.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            indicator = new View(context);
            indicator.setBackgroundColor(SELECTED_COLOR);
            indicator.setVisibility(GONE);
            addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, dp(2), Gravity.BOTTOM));

            badge = new TextView(context);
            badge.setTextColor(Color.WHITE);
            badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            badge.setGravity(Gravity.CENTER);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.parseColor("#F44336"));
            bg.setCornerRadius(dp(8));
            badge.setBackground(bg);
            badge.setVisibility(GONE);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(16),
                    Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            lp.topMargin = dp(2);
            badge.setTranslationX(dp(12));
            addView(badge, lp);
        }

        void setSelectedState(boolean selected) {
            title.setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
            if (hasIcon) {
                int res = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
                if (res != 0) {
                    icon.setImageResource(res);
                }
            } else {
                indicator.setVisibility(selected ? VISIBLE : GONE);
            }
        }
    }
}
