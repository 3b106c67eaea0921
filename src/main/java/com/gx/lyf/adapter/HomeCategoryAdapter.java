/*
 * Shows each CategoryModel as a cell with an icon and the category name, bound in
 * BaseQuickAdapter's convert callback with the Context given to the constructor.
 */
package com.gx.lyf.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gx.lyf.R;
import com.gx.lyf.model.CategoryModel;

import java.util.List;

/**
 * 类目分类
 */
public class HomeCategoryAdapter extends BaseQuickAdapter<CategoryModel> {
    Context mContext;

    public HomeCategoryAdapter(int layoutResId,List<CategoryModel> data, Context context) {
        super(layoutResId,data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CategoryModel categoryModel) {

        ImageView icon = baseViewHolder.getView(R.id.icon);

        // The icon is cropped to fill its view, with no placeholder or error image.
        Glide.with(mContext).load(categoryModel.getIcon())
                .centerCrop().into(icon);
        baseViewHolder.setText(R.id.name, categoryModel.getCat_name());
    }
}
