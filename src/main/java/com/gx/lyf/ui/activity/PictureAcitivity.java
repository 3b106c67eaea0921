/*
 * Builds a black ViewPager in setRootView, reads the URL list in initData and attaches the adapter
 * in initWidget; attaching relies on setRootView having already created the pager. Each page is an
 * ImageView that Glide fills and that uses the activity as its click listener, so a tap on any
 * page ends in widgetClick and closes the viewer.
 */
package com.gx.lyf.ui.activity;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.gx.lyf.BaseActivity;
import com.gx.lyf.R;

import java.util.ArrayList;

/**
 * Full-screen viewer of the pictures in the extra "mBannerData" (URLs), one per page; a tap
 * closes it.
 */
public class PictureAcitivity extends BaseActivity {
    ViewPager mViewPager;
    ArrayList<String> mBannerData;

    @Override
    public void setRootView() {
        mViewPager = new ViewPager(this);
        mViewPager.setBackgroundColor(Color.BLACK);
        setContentView(mViewPager);
        super.setRootView();
    }

    @Override
    public void initData() {
        super.initData();
        mBannerData = getIntent().getStringArrayListExtra("mBannerData");
        // A missing extra becomes an empty list, so getCount returns 0 and the screen stays black
        // instead of throwing.
        if (mBannerData == null) {
            mBannerData = new ArrayList<>();
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        mViewPager.setAdapter(new PicturePagerAdapter());
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // Every click routed here closes the viewer, whichever page was tapped.
        _goBack();
    }

    class PicturePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mBannerData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(PictureAcitivity.this);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Glide.with(activity) ties the load to the activity's life cycle; the placeholder
            // shows until the image arrives.
            Glide.with(PictureAcitivity.this).load(mBannerData.get(position))
                    .placeholder(R.mipmap.ic_image_load).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are built anew in instantiateItem, so removing the view is all the clean-up
            // needed.
            container.removeView((View) object);
        }
    }
}
