/*
 * Renders commission orders: thumbnail, goods name, buyer nickname, a status button, money fields
 * formatted by GoodsUtils.setPriceHtml, the rate text, and the creation and settlement times.
 * O_status drives both the button colour and whether the settlement-related views are visible.
 */
package com.gx.lyf.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.api.defaults.DefaultBootstrapBrand;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gx.lyf.R;
import com.gx.lyf.common.GoodsUtils;
import com.gx.lyf.model.CommissionOrderModel;

import java.util.List;

public class CommissionOrderAdapter extends BaseQuickAdapter<CommissionOrderModel> {
    Context mContext;
    public CommissionOrderAdapter(int layoutResId, List<CommissionOrderModel> data,Context context) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CommissionOrderModel commissionOrder) {
        ImageView goods_thumb = baseViewHolder.getView(R.id.goods_thumb);
        Glide.with(mContext).load(commissionOrder.getGoods_thumb()).centerCrop().into(goods_thumb);
        baseViewHolder.setText(R.id.goods_name,commissionOrder.getGoods_name());
        baseViewHolder.setText(R.id.user_nickname,"购买用户："+commissionOrder.getNickname());

        BootstrapButton status =  baseViewHolder.getView(R.id.order_status);
        status.setText(commissionOrder.getStatus_explan());
        // Status 0 and 1 use the warning colour, 6 uses danger and 10 uses success. Any other
        // status keeps whatever brand the recycled button had last.
        switch (commissionOrder.getO_status()){
            case 0:
                status.setBootstrapBrand(DefaultBootstrapBrand.WARNING);
                break;
            case 1:
                status.setBootstrapBrand(DefaultBootstrapBrand.WARNING);
                break;
            case 6:
                status.setBootstrapBrand(DefaultBootstrapBrand.DANGER);
                break;
            case 10:
                status.setBootstrapBrand(DefaultBootstrapBrand.SUCCESS);
                break;
        }
        baseViewHolder.setText(R.id.fkje_v, GoodsUtils.setPriceHtml(mContext,commissionOrder.getPay_fee()));
        baseViewHolder.setText(R.id.ygsy_v,GoodsUtils.setPriceHtml(mContext,commissionOrder.getCommission()));
        baseViewHolder.setText(R.id.sybl_v,commissionOrder.getTicheng());
        baseViewHolder.setText(R.id.jsje_v,GoodsUtils.setPriceHtml(mContext,commissionOrder.getHad_pay_fee()));
        baseViewHolder.setText(R.id.sjsr_v,GoodsUtils.setPriceHtml(mContext,commissionOrder.getHad_commisson()));
        baseViewHolder.setText(R.id.add_time,commissionOrder.getAdd_time()+"创建");
        // The confirm time is set for every order, even though it is hidden unless the status is
        // 10.
        baseViewHolder.setText(R.id.c_time,commissionOrder.getConfirm_time()+"结算");

        View box_3 = baseViewHolder.getView(R.id.box3);
        View box_4 = baseViewHolder.getView(R.id.box4);
        TextView c_time =  baseViewHolder.getView(R.id.c_time);
        // Only status 10 shows box3, box4 and the settlement time, and every other status sets
        // them GONE. Both branches set all three views, so a recycled row never keeps the previous
        // order's visibility.
        if(commissionOrder.getO_status() == 10){
            box_3.setVisibility(View.VISIBLE);
            box_4.setVisibility(View.VISIBLE);
            c_time.setVisibility(View.VISIBLE);
        }else{
            box_3.setVisibility(View.GONE);
            box_4.setVisibility(View.GONE);
            c_time.setVisibility(View.GONE);
        }
    }
}
