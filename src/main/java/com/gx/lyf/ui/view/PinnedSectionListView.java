package com.gx.lyf.ui.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView whose section rows (the view types the adapter marks as pinned) stay at the top: a
 * copy of the section row of the first visible item is drawn over the list, pushed up by the next
 * section row as it arrives.
 */
public class PinnedSectionListView extends ListView {

    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mPinnedPosition = -1;
        }

        @Override
        public void onInvalidated() {
            mPinnedPosition = -1;
        }
    };

    private ListAdapter mObservedAdapter;
    // the drawn copy, its adapter position (without list headers) and view type
    private View mPinnedView;
    private int mPinnedPosition = -1;
    private int mPinnedType;
    private int mPinnedOffset;

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mObservedAdapter != null) {
            mObservedAdapter.unregisterDataSetObserver(mObserver);
        }
        mObservedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        mPinnedView = null;
        mPinnedPosition = -1;
        super.setAdapter(adapter);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (updatePinnedView()) {
            canvas.save();
            canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                    getHeight() - getPaddingBottom());
            canvas.translate(getPaddingLeft(), getPaddingTop() + mPinnedOffset);
            mPinnedView.draw(canvas);
            canvas.restore();
        }
    }

    private PinnedSectionListAdapter pinnedAdapter() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof PinnedSectionListAdapter ? (PinnedSectionListAdapter) adapter : null;
    }

    private boolean isPinned(PinnedSectionListAdapter adapter, int position) {
        return adapter.isItemViewTypePinned(adapter.getItemViewType(position));
    }

    /**
     * Finds the section of the first visible item and makes mPinnedView show it; false when
     * nothing is to be pinned.
     */
    private boolean updatePinnedView() {
        PinnedSectionListAdapter adapter = pinnedAdapter();
        int childCount = getChildCount();
        if (adapter == null || childCount == 0) {
            return false;
        }
        int headers = getHeaderViewsCount();
        int firstVisible = getFirstVisiblePosition();
        int firstItem = firstVisible - headers;
        int count = adapter.getCount();
        if (firstItem < 0 || firstItem >= count) {
            return false;
        }
        int section = -1;
        for (int p = firstItem; p >= 0; p--) {
            if (isPinned(adapter, p)) {
                section = p;
                break;
            }
        }
        if (section < 0) {
            return false;
        }
        // The real section row is fully in place at the top: nothing to draw over it.
        if (section == firstItem && getChildAt(0).getTop() >= getPaddingTop()) {
            return false;
        }

        if (mPinnedView == null || section != mPinnedPosition) {
            int type = adapter.getItemViewType(section);
            View convert = mPinnedView != null && type == mPinnedType ? mPinnedView : null;
            View view = adapter.getView(section, convert, this);
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int heightSpec = lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            mPinnedView = view;
            mPinnedPosition = section;
            mPinnedType = type;
        }

        // The next section row pushes the copy up as it reaches it.
        mPinnedOffset = 0;
        int pinnedHeight = mPinnedView.getHeight();
        for (int i = 1; i < childCount; i++) {
            int p = firstItem + i;
            if (p >= count) {
                break;
            }
            if (isPinned(adapter, p)) {
                int top = getChildAt(i).getTop() - getPaddingTop();
                if (top < pinnedHeight) {
                    mPinnedOffset = top - pinnedHeight;
                }
                break;
            }
        }
        return true;
    }
}
