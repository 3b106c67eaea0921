/*
 * Acts as its own scroll listener and, each time scrolling comes to rest, calls the callback if
 * the adapter holds rows beyond headers and footers and the last position is on screen. The footer
 * from initBottomView counts as that last position, so bringing it into view triggers a load.
 */
package com.gx.lyf.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView that asks for more rows (MyPullUpListViewCallBack) when a scroll stops with the last
 * row in view. initBottomView adds the "load more" footer.
 */
public class MyPullUpListView extends ListView implements AbsListView.OnScrollListener {

    private MyPullUpListViewCallBack mCallBack;
    private TextView mBottomView;

    public interface MyPullUpListViewCallBack {
        void scrollBottomState();
    }

    public MyPullUpListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Setting another scroll listener later replaces this one and stops the callback.
        setOnScrollListener(this);
    }

    public void initBottomView() {
        // Guarded so repeated calls add only one footer.
        if (mBottomView == null) {
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            mBottomView = new TextView(getContext());
            mBottomView.setGravity(Gravity.CENTER);
            mBottomView.setPadding(padding, padding, padding, padding);
            mBottomView.setTextColor(0xFF999999);
            mBottomView.setText("上拉加载更多");
            // not selectable, so item clicks never reach the footer
            addFooterView(mBottomView, null, false);
        }
    }

    public void setMyPullUpListViewCallBack(MyPullUpListViewCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Example: 20 items and 1 footer give getCount 21, so the callback fires when scrolling
        // stops with position 20 in view. With the footer alone, 1 > 0 + 1 fails and nothing is
        // requested.
        if (scrollState == SCROLL_STATE_IDLE && mCallBack != null && getAdapter() != null
                && getCount() > getHeaderViewsCount() + getFooterViewsCount()
                && getLastVisiblePosition() == getCount() - 1) {
            mCallBack.scrollBottomState();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
