package com.gx.lyf.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * "Back to top" button for a RecyclerView: shown once the list has scrolled past a given item,
 * a tap scrolls the list back to the top. Its image comes from the layout.
 */
public class BackToTopView extends ImageView {

    public BackToTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param showAfter the button shows while the first visible item is at this position or later
     */
    public void setRecyclerView(final RecyclerView recyclerView, final int showAfter) {
        setVisibility(GONE);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                RecyclerView.LayoutManager manager = rv.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    int first = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
                    setVisibility(first >= showAfter ? VISIBLE : GONE);
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.smoothScrollToPosition(0);
            }
        });
    }
}
