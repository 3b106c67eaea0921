/*
 * ListView adapter over the public service accounts in a Rong IM PublicServiceProfileList, showing
 * each account's portrait and name. The count and the items are read from that list's data on
 * every call rather than copied, so the adapter reflects the list object's current contents. Rows
 * reuse a small holder kept in the view's tag.
 */
package com.gx.lyf.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gx.lyf.R;

import io.rong.imlib.model.PublicServiceProfileList;

/**
 * 公众号列表数据适配器
 */
public class PublicServerAdapter extends BaseAdapter {
    /**
     * Overwritten on every getView call, so it refers only to the holder of the row being bound at
     * that moment.
     */
    private Viewhold viewhold1;
    PublicServiceProfileList mPublicServiceProfileList;
    Context mContext;
    Activity mactivity;
    public PublicServerAdapter(Activity activity, Context context, PublicServiceProfileList publicServiceProfileList) {
        this.mContext = context;
        this.mPublicServiceProfileList = publicServiceProfileList;
        this.mactivity = activity;
    }
    @Override
    public int getCount() {
        return mPublicServiceProfileList.getPublicServiceData().size();
    }

    @Override
    public Object getItem(int position) {
        return mPublicServiceProfileList.getPublicServiceData().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewhold1 = null;
        // A new row is inflated only when the ListView has no view to recycle. The holder caching
        // its two child views is stored in the tag so that recycled rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend_people, parent, false);
            viewhold1 = new Viewhold();
            viewhold1.img_friend_icon = (ImageView) convertView.findViewById(R.id.img_friend_icon);
            viewhold1.tv_friend_name =   (TextView) convertView.findViewById(R.id.tv_friend_name);
            convertView.setTag(viewhold1);
        } else {
            viewhold1 = (Viewhold) convertView.getTag();
        }
        // The placeholder image shows while the portrait loads, and the portrait is center-cropped
        // into the icon.
        Glide
                .with(mContext).load(mPublicServiceProfileList.getPublicServiceData().get(position).getPortraitUri())
                .centerCrop()
                .placeholder(R.mipmap.ic_image_load)
                .into(viewhold1.img_friend_icon);
        viewhold1.tv_friend_name.setText(mPublicServiceProfileList.getPublicServiceData().get(position).getName());
        return convertView;
    }

    static class Viewhold {
        private ImageView img_friend_icon;
        private TextView tv_friend_name;
    }
}
