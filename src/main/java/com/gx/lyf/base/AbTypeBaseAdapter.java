/*
 * Base list adapter that picks a row layout by type: getItemType(position) is an index into
 * layoutIds, used both as the view type rows are recycled by and to choose the layout to inflate,
 * before bindData fills the row. The rows live in the list given at construction (a new empty one
 * for null), which changeDatas refills in place.
 */
package com.gx.lyf.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter with one row layout per view type: layoutIds[type]. Subclasses tell each row's type
 * in getItemType and fill it in bindData.
 */
public abstract class AbTypeBaseAdapter<T> extends BaseAdapter {

    private Context context;
    private List<T> datas;
    private int[] layoutIds;

    public AbTypeBaseAdapter(Context ctx, List<T> datas, int... layoutIds) {
        this.context = ctx;
        this.datas = datas == null ? new ArrayList<T>() : datas;
        this.layoutIds = layoutIds;
    }

    public abstract int getItemType(int position);

    public abstract void bindData(ViewHolder holder, int type, T item);

    protected Context getContext() {
        return context;
    }

    public List<T> getDatas() {
        return datas;
    }

    /**
     * Refills the adapter's own list with the given rows (none for null) and redraws the list.
     */
    public void changeDatas(List<T> datas) {
        // Skipped when given the adapter's own list, since clearing it first would empty the
        // source before the copy; the redraw still happens.
        if (datas != this.datas) {
            this.datas.clear();
            if (datas != null) this.datas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged(List<T> datas) {
        changeDatas(datas);
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    @Override
    public int getViewTypeCount() {
        // ListView sizes its recycler from this, so each type getItemType returns must lie in
        // 0..layoutIds.length-1; with two layouts, types 0 and 1.
        return layoutIds.length;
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
        int type = getItemType(position);
        ViewHolder holder;
        // A recycled convertView already has this type's layout, since ListView hands back only
        // views of the same getItemViewType; its holder is the tag set when it was inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutIds[type], parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindData(holder, type, getItem(position));
        return convertView;
    }

    /**
     * Adds nothing to AbsBaseAdapter.ViewHolder; it lets subclasses of this adapter name the
     * holder through their own base class.
     */
    public static class ViewHolder extends AbsBaseAdapter.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
