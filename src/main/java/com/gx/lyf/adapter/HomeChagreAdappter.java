/*
 * Binds goods to the promotion layout through BaseMultiItemQuickAdapter, which chooses a layout
 * from each item's type. Only type 1 is registered here, mapped to item_list_goods_chagre. convert
 * loads the thumbnail for every row, then fills name, struck-through market price, commission and
 * price only for type 1 rows.
 */
package com.gx.lyf.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gx.lyf.R;
import com.gx.lyf.model.Goods;

import java.util.List;

/**
 * 推广商品
 */
public class HomeChagreAdappter extends BaseMultiItemQuickAdapter<Goods> {


    Context mContext;

    public HomeChagreAdappter(Context context, List<Goods> data) {

        super(data);
        mContext = context;
        // Maps item type 1 to the promotion layout; the type itself comes from each Goods item.
        addItemType(1, R.layout.item_list_goods_chagre);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Goods goods) {


        // Loaded before the switch, so it runs for every item type; the banner placeholder shows
        // until the image arrives.
        ImageView goods_thumb_img = baseViewHolder.getView(R.id.chagre_goods_thumb);
        Glide.with(mContext).load(goods.getGoods_thumb())
                .centerCrop().
                placeholder(R.mipmap.default_product_bg_big_banner).into(goods_thumb_img);

        // The texts in this case are string resources formatted with the value and passed through
        // Html.fromHtml, so markup in the resources is rendered.
        switch (baseViewHolder.getItemViewType()) {
            case 1://推广商品展示

                TextView goods_chagre_market_price = baseViewHolder.getView(R.id.goods_chagre_market_price);
               //市场价，设置删除线
                goods_chagre_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);



                //商品名称
                baseViewHolder.setText(R.id.chagre_goods_name, goods.getGoods_name());
                //市场价
                baseViewHolder.setText(R.id.goods_chagre_market_price,
                        Html.fromHtml(mContext.getString(R.string.list_goods_market_price, goods.getMarket_price())));
                //购入佣金
                baseViewHolder.setText(R.id.chagre_commission,
                        Html.fromHtml(mContext.getString(R.string.list_commission, goods.getCommission())));
                //策划价
                baseViewHolder.setText(R.id.chagre_goods_price,
                        Html.fromHtml(mContext.getString(R.string.list_goods_price, goods.getGoods_price())));



                break;
             // Rows of any other type get only the thumbnail.
             default:
                 break;
        }


    }


}
