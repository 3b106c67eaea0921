/*
 * Binds one address per row and marks the currently chosen one. The check icon appears on the row
 * whose address id equals the id given at construction, and a default tag appears on addresses
 * flagged as default. The edit button's click goes through the base adapter's item-child listener.
 */
package com.gx.lyf.adapter;

import android.view.View;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.AwesomeTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gx.lyf.R;
import com.gx.lyf.model.AddressModel;

import java.util.List;

/**
 * 选择地址列表
 */
public class SelectAddressAdapter extends BaseQuickAdapter<AddressModel>{
    String mCheckId;
    public SelectAddressAdapter(int layoutResId, List<AddressModel> data, String check_id) {
        super(layoutResId, data);
        mCheckId = check_id;
    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, AddressModel addressModel) {
        baseViewHolder.setText(R.id.consignee,addressModel.getConsignee());
        baseViewHolder.setText(R.id.mobile,addressModel.getMobile());
        // The parts are joined with no separators, so province, city, district and street run
        // together as one string.
        baseViewHolder.setText(R.id.address,addressModel.getProvince()+addressModel.getCity()+addressModel.getDistrict()+addressModel.getAddress());
        TextView is_default_view = (TextView) baseViewHolder.getView(R.id.is_default);
        AwesomeTextView address_icon_view = (AwesomeTextView) baseViewHolder.getView(R.id.address_icon);

        // With a null check id, no row shows the icon.
        if (mCheckId != null && addressModel.getAddress_id().equals(mCheckId)){
            address_icon_view.setVisibility(View.VISIBLE);
        }else {
            address_icon_view.setVisibility(View.GONE);
        }
        // Only the value 1 shows the default tag; both branches set visibility so recycled rows
        // lose a previous tag.
        if (addressModel.getIs_default() == 1){
            is_default_view.setVisibility(View.VISIBLE);
        }else {
            is_default_view.setVisibility(View.GONE);
        }
        baseViewHolder.setOnClickListener(R.id.edit_btn,new OnItemChildClickListener());
    }
};
