/*
 * Keeps a list of footers and wraps any adapter given to setAdapter in FooterAdapter, which maps
 * positions past the real items onto filler cells and footer rows. FullWidthLayout stretches each
 * footer's container to the grid's inner width, and PlaceholderView gives the row's other cells
 * the footer's height so the row is as tall as the footer. A footer added after setAdapter
 * notifies the wrapper, and a new adapter first detaches the old wrapper's observer.
 */
package com.gx.lyf.ui.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView with footer views below the items, each on a row of its own across the full width.
 * The adapter is wrapped: after the items come invisible cells that fill the last item row, then
 * per footer one row whose first cell holds the footer (laid out over the whole row) and whose
 * other cells are empty.
 */
public class GridViewWithHeaderAndFooter extends GridView {

    private final List<Footer> mFooters = new ArrayList<>();
    private FooterAdapter mFooterAdapter;

    private static class Footer {
        FullWidthLayout container;
        Object data;
        boolean selectable;
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFooterView(View view, Object data, boolean isSelectable) {
        Footer footer = new Footer();
        footer.container = new FullWidthLayout(getContext());
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // The footer keeps its own layout height, or wraps its content when it has no layout
        // params, and always fills the container's width.
        int height = lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        footer.container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        footer.data = data;
        footer.selectable = isSelectable;
        mFooters.add(footer);
        // Makes the grid pick up the extra row when an adapter is already set; without an adapter
        // the footer shows once one is set.
        if (mFooterAdapter != null) {
            mFooterAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mFooterAdapter != null) {
            // Unregisters the old wrapper from its adapter, so that adapter's changes no longer
            // refresh this grid.
            mFooterAdapter.release();
        }
        mFooterAdapter = adapter == null ? null : new FooterAdapter(adapter);
        super.setAdapter(mFooterAdapter);
    }

    private int columns() {
        int columns = getNumColumns();
        // Values below 1 count as one column, so the modulo and division below never divide by
        // zero.
        return columns > 0 ? columns : 1;
    }

    /** Measured to the grid's full inner width, whatever the column width. */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            GridViewWithHeaderAndFooter grid = GridViewWithHeaderAndFooter.this;
            int width = grid.getMeasuredWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
            if (width > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /** Empty cell of a footer row, as tall as that footer, so the next row starts below it. */
    private static class PlaceholderView extends View {
        private final View mFooter;

        PlaceholderView(Context context, View footer) {
            super(context);
            mFooter = footer;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Height comes from the footer container rather than from the spec, so it matches the
            // height the footer was last measured to.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mFooter.getMeasuredHeight());
        }
    }

    private class FooterAdapter extends BaseAdapter implements WrapperListAdapter {
        private final ListAdapter mAdapter;
        private final DataSetObserver mObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };

        FooterAdapter(ListAdapter adapter) {
            mAdapter = adapter;
            adapter.registerDataSetObserver(mObserver);
        }

        void release() {
            mAdapter.unregisterDataSetObserver(mObserver);
        }

        private int fillerCount() {
            int columns = columns();
            // Blank cells that complete the last item row, counted only when there are footers.
            // Example: 7 items and 3 columns give (3 - 1) % 3 = 2 fillers; 6 items give (3 - 0) %
            // 3 = 0.
            return mFooters.isEmpty() ? 0 : (columns - mAdapter.getCount() % columns) % columns;
        }

        /** Index of the footer row for a position past the items and fillers. */
        private int footerOffset(int position) {
            // Example: 7 items, 3 columns, 2 fillers; position 9 gives 0 (first cell of footer 0),
            // 10 gives 1 (a placeholder), 12 gives 3 (footer 1), 7 gives -2 (a filler).
            return position - mAdapter.getCount() - fillerCount();
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public int getCount() {
            // Each footer takes a whole row of columns() cells. Example: 7 items, 3 columns and 2
            // footers give 7 + 2 + 6 = 15.
            return mAdapter.getCount() + fillerCount() + mFooters.size() * columns();
        }

        @Override
        public Object getItem(int position) {
            if (position < mAdapter.getCount()) {
                return mAdapter.getItem(position);
            }
            int offset = footerOffset(position);
            // Only the first cell of a footer row returns the footer's data; fillers and
            // placeholders return null.
            if (offset >= 0 && offset % columns() == 0) {
                return mFooters.get(offset / columns()).data;
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position < mAdapter.getCount() ? mAdapter.getItemId(position) : -1;
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            if (position < mAdapter.getCount()) {
                return mAdapter.isEnabled(position);
            }
            int offset = footerOffset(position);
            // A footer is clickable only at its first cell and only when it was added as
            // selectable.
            return offset >= 0 && offset % columns() == 0 && mFooters.get(offset / columns()).selectable;
        }

        @Override
        public int getItemViewType(int position) {
            // Cells past the items use ITEM_VIEW_TYPE_HEADER_OR_FOOTER, which AbsListView does not
            // recycle, so footer containers are never handed back as convertView for other
            // positions.
            return position < mAdapter.getCount() ? mAdapter.getItemViewType(position)
                    : AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int count = mAdapter.getCount();
            if (position < count) {
                return mAdapter.getView(position, convertView, parent);
            }
            int offset = footerOffset(position);
            if (offset < 0) {
                // Filler in the last item row: an invisible copy of the last item keeps the row
                // height.
                View filler = mAdapter.getView(count - 1, null, parent);
                // fillerCount is 0 when there are no items, so count - 1 is always a real position
                // here; the invisible copy still takes up its height.
                filler.setVisibility(INVISIBLE);
                return filler;
            }
            Footer footer = mFooters.get(offset / columns());
            // The first cell returns the footer's own container, and every other cell of that row
            // gets a new PlaceholderView on each call.
            if (offset % columns() == 0) {
                return footer.container;
            }
            return new PlaceholderView(parent.getContext(), footer.container);
        }
    }
}
