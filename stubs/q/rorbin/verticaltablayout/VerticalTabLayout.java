// Replacement of VerticalTabLayout (q.rorbin.verticaltablayout), not served by a registry: a
// scrolling vertical column of tabs filled from a TabAdapter.
package q.rorbin.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import q.rorbin.verticaltablayout.widget.QTabView;
import q.rorbin.verticaltablayout.widget.TabView;

public class VerticalTabLayout extends ScrollView {
    private final LinearLayout mTabStrip;
    private OnTabSelectedListener mListener;
    private int mSelectedIndex;

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setVerticalScrollBarEnabled(false);
        mTabStrip = new LinearLayout(context);
        mTabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(mTabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mListener = listener;
    }

    /** Replaces all tabs with the adapter's; the first tab starts selected. */
    public void setTabAdapter(TabAdapter adapter) {
        mTabStrip.removeAllViews();
        mSelectedIndex = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            final QTabView tab = new QTabView(getContext(), adapter.getTitle(i), adapter.getIcon(i),
                    adapter.getBadge(i), adapter.getBackground(i));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == mSelectedIndex) {
                        if (mListener != null) {
                            mListener.onTabReselected(tab, position);
                        }
                        return;
                    }
                    getTabAt(mSelectedIndex).setChecked(false);
                    tab.setChecked(true);
                    mSelectedIndex = position;
                    if (mListener != null) {
                        mListener.onTabSelected(tab, position);
                    }
                }
            });
            tab.setChecked(i == 0);
            mTabStrip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    private TabView getTabAt(int position) {
        return (TabView) mTabStrip.getChildAt(position);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(TabView tab, int position);

        void onTabReselected(TabView tab, int position);
    }
}
