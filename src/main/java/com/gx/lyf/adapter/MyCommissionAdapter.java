/*
 * Binds one commission row per goods: a Glide thumbnail, the name, two prices and the commission
 * earned on each (all formatted through GoodsUtils.setPriceHtml), and the received and pending
 * counts and amounts. Taps on the share button go through the adapter's child-click handling.
 */
package com.gx.lyf.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gx.lyf.R;
import com.gx.lyf.common.GoodsUtils;
import com.gx.lyf.model.MyCommissionModel;

import java.util.List;

public class MyCommissionAdapter extends BaseQuickAdapter<MyCommissionModel> {

    /**
     * Context for Glide and for price formatting.
     */
    Context mContext;

    public MyCommissionAdapter(int layoutResId, List<MyCommissionModel> data,Context context) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyCommissionModel myCommission) {
        ImageView goods_thumb = (ImageView)baseViewHolder.getView(R.id.goods_thumb);
        Glide.with(mContext)
                .load(myCommission.getGoods_thumb())
                .centerCrop()
                .into(goods_thumb);
        baseViewHolder.setText(R.id.goods_name, myCommission.getGoods_name());
        baseViewHolder.setText(R.id.goods_price, GoodsUtils.setPriceHtml(mContext,myCommission.getFir_price()));
        baseViewHolder.setText(R.id.goods_price_2, GoodsUtils.setPriceHtml(mContext,myCommission.getSec_price()));
        // The 赚： prefix is joined by string concatenation, so the formatted price is turned into a
        // plain string here.
        baseViewHolder.setText(R.id.goods_yj,"赚：" + GoodsUtils.setPriceHtml(mContext,myCommission.getShop_price_commission_1()));
        baseViewHolder.setText(R.id.goods_yj_2,"赚：" + GoodsUtils.setPriceHtml(mContext,myCommission.getShop_price_twice_commission_1()));
        baseViewHolder.setText(R.id.get_count, myCommission.getGet_count());
        baseViewHolder.setText(R.id.wait_count, myCommission.getWait_count());
        baseViewHolder.setText(R.id.get_commission, myCommission.getGet_commission());
        baseViewHolder.setText(R.id.wait_commission, myCommission.getWait_commission());
        // Sends taps on share_btn through the base adapter's child-click handling, so whatever
        // listener is registered on the adapter decides what sharing does.
        baseViewHolder.setOnClickListener(R.id.share_btn,new OnItemChildClickListener());
    }
}
