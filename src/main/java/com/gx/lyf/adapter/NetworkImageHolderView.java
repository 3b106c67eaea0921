/*
 * Shows one banner page from a picture URL. createView must run first: it makes a center-cropped
 * ImageView and keeps it in a field, and UpdateUI then has Glide load the URL into that same view.
 */
package com.gx.lyf.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;

/**
 * One banner page: the picture at a URL, with a placeholder while it loads.
 */
public class NetworkImageHolderView implements Holder<String> {

    private final int placeholder;
    private ImageView imageView;

    public NetworkImageHolderView(int placeholder) {
        this.placeholder = placeholder;
    }

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        // The placeholder also serves as the error image, so a failed load leaves it showing.
        Glide.with(context).load(data).placeholder(placeholder).error(placeholder).into(imageView);
    }
}
