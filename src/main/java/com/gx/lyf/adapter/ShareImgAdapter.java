/*
 * Gives an AbsListView one thumbnail per ImageModel: each row is a bare, center-cropped ImageView
 * that fills the width and is 120dp high, into which Glide loads the model's thumb_img.
 */
package com.gx.lyf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.gx.lyf.R;
import com.gx.lyf.model.ImageModel;

import org.kymjs.kjframe.utils.DensityUtils;

import java.util.ArrayList;

/**
 * Thumbnails of the poster pictures to choose from.
 */
public class ShareImgAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<ImageModel> list;

    public ShareImgAdapter(Context context, ArrayList<ImageModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ImageModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled view is cast straight to ImageView, which holds because getView here
        // returns nothing but ImageViews.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtils.dip2px(context, 120)));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Glide is asked again on every bind, recycled views included, so a reused view is given
        // the new row's picture instead of keeping the old one.
        Glide.with(context).load(getItem(position).getThumb_img()).placeholder(R.mipmap.ic_image_load).into(imageView);
        return imageView;
    }
}
