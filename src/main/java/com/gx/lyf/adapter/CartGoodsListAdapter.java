/*
 * Shows shopping-cart lines with name, attributes, a formatted unit price, a thumbnail, a quantity
 * stepper and a delete button. Quantity changes and deletions are not handled here. They are
 * passed, with the line's rec_id, to the GoodsNumberChange listener, which must be set through
 * setGoodsNumberChange before the user touches a row.
 */
package com.gx.lyf.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gx.lyf.R;
import com.gx.lyf.model.CartGoodsListModel;
import com.gx.lyf.ui.view.NumberAddandSubView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

import org.kymjs.kjframe.utils.StringUtils;

public class CartGoodsListAdapter extends BaseQuickAdapter<CartGoodsListModel> {
    Context mContext;
    NumberFormat mPriceFormat;
    NumberFormat mNumberFormat;
    public CartGoodsListAdapter(int layoutResId, List<CartGoodsListModel> data,Context context) {
        super(layoutResId, data);
        mContext = context;
        mPriceFormat = new DecimalFormat("￥,###0.00");
        mNumberFormat = new DecimalFormat("######0.00");
    }
    /**
     * Receives cart edits from rows: onChange gets the new quantity, the line id and the stepper
     * that changed; onDel gets the id of the line to delete.
     */
    public interface GoodsNumberChange{
        void onChange(int num,String rec_id,NumberAddandSubView numberView);
        void onDel(String rec_id);
    }
    GoodsNumberChange mGoodsNumberChange;
    public void setGoodsNumberChange(GoodsNumberChange goodsNumberChange){
        mGoodsNumberChange = goodsNumberChange;
    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, final CartGoodsListModel cartGoodsListModel) {
        baseViewHolder.setText(R.id.goods_name,cartGoodsListModel.getGoods_name());
        baseViewHolder.setText(R.id.goods_attr,cartGoodsListModel.getGoods_attr());

        //商品单价
        String pp = mNumberFormat.format(cartGoodsListModel.getGoods_price()/100d);
        // The price arrives in hundredths. For example, 12345 becomes "123.45" through
        // mNumberFormat, is parsed back to a double, and is shown by mPriceFormat as ￥123.45,
        // always with two decimals.
        String goods_price = mPriceFormat.format(StringUtils.toDouble(pp));
        baseViewHolder.setText(R.id.goods_price,goods_price);

        ImageView thumb_view = baseViewHolder.getView(R.id.goods_thumb);
        Glide.with(mContext).load(cartGoodsListModel.getGoods_thumb()).centerCrop().placeholder(R.mipmap.ic_image_load).into(thumb_view);

        // A fresh stepper is created on every bind, starting from the line's stored quantity.
        final NumberAddandSubView numberAddandSubView = new NumberAddandSubView(mContext
                , StringUtils.toInt(cartGoodsListModel.getGoods_number())
                ,200);
        LinearLayout linearLayout = baseViewHolder.getView(R.id.goods_number);
        // The container is emptied first so that a recycled row never holds two steppers.
        linearLayout.removeAllViews();
        linearLayout.addView(numberAddandSubView);
        numberAddandSubView.setOnNumChangeListener(new NumberAddandSubView.OnNumChangeListener() {
            @Override
            public void onNumChange(View view, int num) {
                // The listener is called directly, so a tap with no listener set throws a
                // NullPointerException. The stepper itself is passed along so the listener can act
                // on that view.
                mGoodsNumberChange.onChange(num,cartGoodsListModel.getRec_id(),numberAddandSubView);
            }
        });

        TextView del_brn = baseViewHolder.getView(R.id.del_btn);
        del_brn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mGoodsNumberChange.onDel(cartGoodsListModel.getRec_id());
            }
        });
    }
}
