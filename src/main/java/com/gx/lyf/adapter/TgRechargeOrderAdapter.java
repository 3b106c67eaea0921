/*
 * Binds one promotion recharge order per row: the buyer's avatar, order name, status text, time,
 * and the commission earned.
 */
package com.gx.lyf.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gx.lyf.R;
import com.gx.lyf.model.TgRechargeOrderModel;

import java.util.List;

/**
 * 推广充值订单列表
 */
public class TgRechargeOrderAdapter extends BaseQuickAdapter<TgRechargeOrderModel> {
    Context mContext;
    public TgRechargeOrderAdapter(int layoutResId, List<TgRechargeOrderModel> data, Context context) {
        super(layoutResId, data);
        mContext = context;
    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, TgRechargeOrderModel tgRechargeOrderModel) {
        ImageView avatar = baseViewHolder.getView(R.id.user_avatar);
        // The avatar is center-cropped, with no placeholder or error image set.
        Glide.with(mContext).load(tgRechargeOrderModel.getAvatar()).centerCrop().into(avatar);
        baseViewHolder.setText(R.id.order_name, tgRechargeOrderModel.getOrder_name());
        baseViewHolder.setText(R.id.order_status, tgRechargeOrderModel.getStatus_desc());
        baseViewHolder.setText(R.id.time, tgRechargeOrderModel.getTime());
        // The commission is prefixed with "佣金 +", so a commission of 5 shows as "佣金 +5".
        baseViewHolder.setText(R.id.commission,"佣金 +" + tgRechargeOrderModel.getCommission());
    }
}
