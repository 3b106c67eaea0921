/*
 * Shows recharge plans grouped under section headers. Header rows show the section title. Each
 * plan row shows either an enabled card with a price or a disabled card with only the name,
 * depending on the plan's status flag.
 */
package com.gx.lyf.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gx.lyf.R;
import com.gx.lyf.model.PhoneChargeModel;
import com.gx.lyf.model.RechargeSection;

import java.text.DecimalFormat;
import java.util.List;

import org.kymjs.kjframe.utils.KJLoger;

/**
 * 选择话费充值套餐
 */
public class PhoneChargeAdapter extends BaseSectionQuickAdapter<RechargeSection> {
    Context mContext;
    public PhoneChargeAdapter(int layoutId, int sectionHeadResId,  List<RechargeSection> data, Context context) {
        super(layoutId, sectionHeadResId, data);
        mContext = context;
    }
    @Override
    protected void convertHead(BaseViewHolder helper, final RechargeSection item) {
        helper.setText(R.id.title, item.header);
    }
    /**
     * This annotation is needed because View.setBackground exists only from API 16.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void convert(BaseViewHolder helper, final RechargeSection item) {
        // Clears any selected state the recycled row view kept from an earlier item.
        helper.itemView.setSelected(false);
        PhoneChargeModel tt = item.t;
        TextView name = helper.getView(R.id.name);
        TextView d_name = helper.getView(R.id.d_name);
        TextView price = helper.getView(R.id.price);
        LinearLayout item_box = helper.getView(R.id.item_box);
        if (tt.isStatus()){
            DecimalFormat df = new DecimalFormat("######0.00");
            double price_info = tt.getPrice();
            // The price is divided by 100 and formatted with at least one integer digit and
            // exactly two decimals. A price of 3000 shows as "售价30.00元", and 50 shows as
            // "售价0.50元".
            String price_str = "售价"+df.format(price_info / 100) + "元";
            price.setText(price_str);
            price.setVisibility(View.VISIBLE);
            name.setVisibility(View.VISIBLE);
            d_name.setVisibility(View.GONE);
            item_box.setBackground(mContext.getResources().getDrawable(R.drawable.recharge_item_success));
        }else {
            KJLoger.debug("log:123123");
            price.setVisibility(View.GONE);
            name.setVisibility(View.GONE);
            d_name.setVisibility(View.VISIBLE);
            item_box.setBackgroundResource(R.drawable.recharge_item_disable);
        }
        // Both name views get the same text, so whichever one the status made visible shows the
        // plan name.
        helper.setText(R.id.name,tt.getName());
        helper.setText(R.id.d_name,tt.getName());
    }



}
