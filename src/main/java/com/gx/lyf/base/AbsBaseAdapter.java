/*
 * Base list adapter with a single row layout: getView inflates itemLayoutId only for a new row,
 * stores a ViewHolder as that row's tag, and on reuse takes the holder back before bindData fills
 * it with the item and its position. The ViewHolder caches child lookups by id, so each child is
 * searched for once per row view.
 */
package com.gx.lyf.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter with one row layout; subclasses fill a row in bindData.
 */
public abstract class AbsBaseAdapter<T> extends BaseAdapter {

    private Context context;
    private List<T> datas;
    private int itemLayoutId;

    public AbsBaseAdapter(Context ctx, List<T> datas, int itemLayoutId) {
        this.context = ctx;
        this.datas = datas == null ? new ArrayList<T>() : datas;
        this.itemLayoutId = itemLayoutId;
    }

    public abstract void bindData(ViewHolder holder, T item, int position);

    protected Context getContext() {
        return context;
    }

    public List<T> getDatas() {
        return datas;
    }

    /**
     * Replaces the rows and redraws the list.
     */
    public void changeData(List<T> datas) {
        // Unlike AbTypeBaseAdapter.changeDatas, this swaps in the caller's list itself (or a new
        // empty one for null) instead of copying into the old one, so later edits to the passed
        // list show on the next redraw.
        this.datas = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
    }

    public void notifyChangeData(List<T> datas) {
        changeData(datas);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(itemLayoutId, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindData(holder, getItem(position), position);
        return convertView;
    }

    /**
     * Keeps the looked-up child views of one row.
     */
    public static class ViewHolder {
        private final View itemView;
        private final SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int viewId) {
            View view = views.get(viewId);
            // A found view is cached, but a null from findViewById is looked up again next time,
            // since get returns null for a stored null too.
            if (view == null) {
                view = itemView.findViewById(viewId);
                views.put(viewId, view);
            }
            return (V) view;
        }
    }
}
