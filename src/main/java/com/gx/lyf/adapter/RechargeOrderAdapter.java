/*
 * Binds one phone-recharge order per row: name, creation time, order number, mobile number, and a
 * corner triangle label whose text is the server's recharge description.
 */
package com.gx.lyf.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gx.lyf.R;
import com.gx.lyf.model.RechargeOrderModel;

import java.util.List;

import jp.shts.android.library.TriangleLabelView;

/**
 * 充值订单列表
 */
public class RechargeOrderAdapter extends BaseQuickAdapter<RechargeOrderModel> {
    Context mContext;

    public RechargeOrderAdapter(int layoutResId, List<RechargeOrderModel> data, Context context) {
        super(layoutResId, data);
        mContext = context;
    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, RechargeOrderModel rechargeOrderModel) {
        baseViewHolder.setText(R.id.order_name, rechargeOrderModel.getOrder_name());
        baseViewHolder.setText(R.id.order_time, rechargeOrderModel.getCreate_time());
        // The order number is shown after the 订单编号： label.
        baseViewHolder.setText(R.id.order_sn, "订单编号："+rechargeOrderModel.getOrder_sn());
        baseViewHolder.setText(R.id.mobile, rechargeOrderModel.getMobile());
        TriangleLabelView statusView = baseViewHolder.getView(R.id.status);
        statusView.setPrimaryText(rechargeOrderModel.getIs_recharge_desc());
        // Only the exact string "1" gives the success color; any other value, such as "0", paints
        // the label with the warning color.
        if (rechargeOrderModel.getIs_recharge().equals("1")){
            statusView.setTriangleBackgroundColor(mContext.getResources().getColor(R.color.success));
        }else {
            statusView.setTriangleBackgroundColor(mContext.getResources().getColor(R.color.warning));
        }
    }
}
