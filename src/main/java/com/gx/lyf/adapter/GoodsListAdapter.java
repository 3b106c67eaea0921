/*
 * Binds each Goods to a product list row in BaseQuickAdapter's convert callback: it loads the
 * thumbnail, fills name, price, market price and sales count, and shows at most one corner label.
 * The Context given to the constructor is kept for Glide and for string resource lookups.
 */
package com.gx.lyf.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gx.lyf.R;
import com.gx.lyf.model.Goods;

import java.util.List;

import jp.shts.android.library.TriangleLabelView;

/**
 * 列表商品
 */
public class GoodsListAdapter extends BaseQuickAdapter<Goods> {
    /**
     * Kept separately from the base adapter because convert needs it for Glide and getString.
     */
    Context mContext;

    public GoodsListAdapter(int layoutResId, List<Goods> data, Context context) {
        super(layoutResId, data);
        mContext = context;

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Goods goods) {

        // A loading image shows until the thumbnail arrives, and centerCrop fills the view.
        ImageView goods_thumb_img = baseViewHolder.getView(R.id.goods_thumb);
        Glide.with(mContext).load(goods.getGoods_thumb())
                .centerCrop().
                placeholder(R.mipmap.ic_image_load).into(goods_thumb_img);

        // Each price and count text is made by formatting a string resource with the value and
        // passing it through Html.fromHtml, so markup in the resource is rendered as styling.
        TextView goods_market_price = baseViewHolder.getView(R.id.goods_market_price);

        // Label priority is new, then hot, then distributor: a good flagged both new and hot shows
        // only the new label.
        TriangleLabelView goods_label = baseViewHolder.getView(R.id.goods_label);


        //市场价，设置删除线
        goods_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);


        //商品名称
        baseViewHolder.setText(R.id.goods_name, goods.getGoods_name());

        //商品价格
        baseViewHolder.setText(R.id.goods_price,
                Html.fromHtml(mContext.getString(R.string.list_goods_price, goods.getGoods_price())));
        //商品市场价
        baseViewHolder.setText(R.id.goods_market_price,
                Html.fromHtml(mContext.getString(R.string.list_goods_market_price, goods.getMarket_price())));
        //销量
        baseViewHolder.setText(R.id.goods_volume,
                Html.fromHtml(mContext.getString(R.string.sales_count, goods.getSales_count())));

        //商品标签
        if (goods.getIs_new() == 1) { //新品
            goods_label.setPrimaryText("新品");
            goods_label.setTriangleBackgroundColorResource(R.color.warning);
            goods_label.setVisibility(View.VISIBLE);
        } else if (goods.getIs_hot() == 1) {//热销产品
            goods_label.setPrimaryText("热销");
            goods_label.setTriangleBackgroundColorResource(R.color.danger);
            goods_label.setVisibility(View.VISIBLE);
        } else if (goods.getGoods_agent() == 1) {//分销商品
            goods_label.setPrimaryText("分销商");
            goods_label.setTriangleBackgroundColorResource(R.color.success);
            goods_label.setVisibility(View.VISIBLE);
        } else {
            // The label is hidden explicitly so a recycled row does not keep the previous item's
            // label, and GONE lets the row reclaim its space.
            goods_label.setVisibility(View.GONE);
        }


    }
}
