/*
 * Fills each business row from a BusinessModel. Glide loads the logo centre-cropped into the image
 * view, and the name and a ￥-prefixed price are set as text. The stored context is used only for
 * Glide.
 */
package com.gx.lyf.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gx.lyf.R;
import com.gx.lyf.model.BusinessModel;

import java.util.List;

public class BuinessAdapter extends BaseQuickAdapter<BusinessModel> {
    Context mContext;
    public BuinessAdapter(int layoutResId, List<BusinessModel> data,Context context) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BusinessModel businessModel) {
        ImageView item_buiness_image = baseViewHolder.getView(R.id.item_buiness_image);
        Glide.with(mContext).load(businessModel.getBusiness_logo()).centerCrop().into(item_buiness_image);
        baseViewHolder.setText(R.id.item_buiness_name,businessModel.getBusiness_name());
        // The price is shown exactly as the model returns it, with no division or rounding, unlike
        // the cart adapter, which treats prices as hundredths.
        baseViewHolder.setText(R.id.item_buiness_price,"￥"+businessModel.getBusiness_price());
    }
}
