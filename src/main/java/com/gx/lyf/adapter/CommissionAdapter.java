/*
 * Fills each commission-change row with five text fields taken straight from CommissionModel:
 * name, amount, description, type name and time. No formatting or conversion is applied, so the
 * fields appear exactly as the model holds them.
 */
package com.gx.lyf.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gx.lyf.R;
import com.gx.lyf.model.CommissionModel;

import java.util.List;

public class CommissionAdapter extends BaseQuickAdapter<CommissionModel> {


    public CommissionAdapter(int layoutResId, List<CommissionModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CommissionModel commissionModel) {
        baseViewHolder.setText(R.id.change_name,commissionModel.getChange_name());
        baseViewHolder.setText(R.id.change_total,commissionModel.getChange_total());
        baseViewHolder.setText(R.id.change_desc,commissionModel.getChange_desc());
        baseViewHolder.setText(R.id.change_type_name,commissionModel.getChange_type_name());
        baseViewHolder.setText(R.id.change_time,commissionModel.getChange_time());
    }
}
