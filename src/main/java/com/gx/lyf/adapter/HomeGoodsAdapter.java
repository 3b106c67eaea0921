/*
 * Shows a mixed home product list: BaseMultiItemQuickAdapter chooses a layout from each Goods
 * item's type, type 0 for promoted goods and type 1 for normal goods, and convert fills the
 * matching views. Promoted rows show a wide image sized from the screen width, commission texts
 * and a share area. Normal rows show a thumbnail, prices, sales, discount, comment and favourite
 * counts and at most one corner label. In both types a tap on the share area or the buy button
 * checks login through User.CkLogin and then opens ShareActivity for that item.
 */
package com.gx.lyf.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.beardedhen.androidbootstrap.AwesomeTextView;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapText;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gx.lyf.R;
import com.gx.lyf.common.User;
import com.gx.lyf.model.Goods;
import com.gx.lyf.model.Share;
import com.gx.lyf.ui.activity.user.ShareActivity;

import java.util.List;

import jp.shts.android.library.TriangleLabelView;

import org.kymjs.kjframe.utils.DensityUtils;

/**
 * 普通商品
 */
public class HomeGoodsAdapter extends BaseMultiItemQuickAdapter<Goods> {


        /**
         * Used for Glide, string resources and starting activities.
         */
        Context mContext;
        /**
         * Passed to User.CkLogin and used as the source of the ShareActivity intent.
         */
        FragmentActivity mActivity;
    public HomeGoodsAdapter(FragmentActivity activity, Context context, List<Goods> data) {

        super(data);

        mContext = context;
        mActivity = activity;

        // Type 1 maps to the normal layout and type 0 to the promotion layout.
        addItemType(1, R.layout.item_list_goods_normal);
        addItemType(0, R.layout.item_list_goods_chagre);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Goods goods) {
        switch (baseViewHolder.getItemViewType()) {
            case 0://推广商品

                ImageView goods_thumb_img_pic = baseViewHolder.getView(R.id.chagre_goods_thumb);

               // This wide image is not center-cropped; its height is set below from the screen
               // width.
               Glide.with(mContext).load(goods.getGoods_h_img())
                        .placeholder(R.mipmap.default_product_bg_big_banner).into(goods_thumb_img_pic);

                ViewGroup.LayoutParams para = goods_thumb_img_pic.getLayoutParams();

                // Screen width in pixels, and 20dp converted to pixels, which is subtracted from
                // it.
                int w = DensityUtils.getScreenW(mContext);
                final int mv = DensityUtils.dip2px(mContext, 20f);

                // The height is half of the screen width minus 20dp; for example, on a 1080 px
                // wide screen where dip2px returns 60 px, (1080 - 60) / 2 = 510 px.
                para.height = (w - mv) / 2;

                goods_thumb_img_pic.setLayoutParams(para);
                // A tap anywhere in this area starts the share flow.
                View share_box = baseViewHolder.getView(R.id.share_box);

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

                //您状态下的推广赚
                baseViewHolder.setText(R.id.yj_text,
                        Html.fromHtml(mContext.getString(R.string.list_commission_2, goods.getCommission())));
                //策划价
                baseViewHolder.setText(R.id.chagre_goods_price,
                        Html.fromHtml(mContext.getString(R.string.list_goods_price, goods.getGoods_price())));


                //分享点击
                share_box.setOnClickListener(new View.OnClickListener() {
                    // The listener is replaced on every bind and captures this goods, so a
                    // recycled row always shares the item it currently shows.
                    @Override
                    public void onClick(View view) {
                        // share_info is a JSON string that fastjson parses into a Share object
                        // before login is checked.
                        String share_info = goods.getShare_info();
                        Share mShare = JSON.parseObject(share_info, Share.class);
                        String goods_id = goods.getGoods_id();
                        // The intent starts only when User.CkLogin returns true for this context,
                        // this activity and the code 78.
                        if (User.CkLogin(mContext,mActivity,78))
                        {
                            // ShareActivity receives the goods id, the parsed Share object and the
                            // extra Hmoe set to "1".
                            Intent intent = new Intent(mActivity, ShareActivity.class);
                            intent.putExtra("goods_id",goods_id);
                            intent.putExtra("mShare",mShare);
                            intent.putExtra("Hmoe","1");
                            mContext.startActivity(intent);
                        }
                    }
                });

                break;
            case 1://普通商品展示
                ImageView goods_thumb_img = baseViewHolder.getView(R.id.goods_thumb);
                // Normal rows use a cropped thumbnail with a small placeholder.
                Glide.with(mContext).load(goods.getGoods_thumb())
                        .centerCrop().
                        placeholder(R.mipmap.default_product_bg_nano).into(goods_thumb_img);

                TextView goods_market_price = baseViewHolder.getView(R.id.goods_market_price);

                // Label priority is new, then hot, then distributor, so only the first matching
                // flag is shown; the final branch hides the label so a recycled row drops an old
                // one.
                TriangleLabelView goods_label = baseViewHolder.getView(R.id.goods_label);


                //市场价，设置删除线
                goods_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                //商品名称
                baseViewHolder.setText(R.id.goods_name, goods.getGoods_name());

                //商品名称
                baseViewHolder.setText(R.id.goods_name, goods.getGoods_name());

                //商品价格
                baseViewHolder.setText(R.id.goods_price,
                        Html.fromHtml(mContext.getString(R.string.list_goods_price, goods.getGoods_price())));
                //商品市场价
                baseViewHolder.setText(R.id.goods_market_price,
                        Html.fromHtml(mContext.getString(R.string.list_goods_market_price, goods.getMarket_price())));
                //购入佣金
                baseViewHolder.setText(R.id.commission,
                        Html.fromHtml(mContext.getString(R.string.list_commission, goods.getCommission())));

                //销量
                baseViewHolder.setText(R.id.goods_volume,
                        Html.fromHtml(mContext.getString(R.string.sales_count, goods.getSales_count())));

                //折扣
                baseViewHolder.setText(R.id.goods_discount, goods.getDiscount() + "折");


                //评论数量
                AwesomeTextView comment_count = baseViewHolder.getView(R.id.comment_count);
                //收藏数量
                AwesomeTextView goods_focus = baseViewHolder.getView(R.id.goods_focus);


                // Each counter is an icon followed by a space and the count, so 12 comments show
                // the comment icon then " 12".
                BootstrapText.Builder bootstrapText = new BootstrapText.Builder(mContext);
                bootstrapText.addFontAwesomeIcon("fa_commenting_o").addText(" " + goods.getComment_count());
                comment_count.setBootstrapText(bootstrapText.build());


                // The favourite count is built the same way with the heart icon.
                BootstrapText.Builder goods_focus_bootstrapText = new BootstrapText.Builder(mContext);
                goods_focus_bootstrapText.addFontAwesomeIcon("fa_heart_o").addText(" " + goods.getCollect_count());
                goods_focus.setBootstrapText(goods_focus_bootstrapText.build());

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
                    goods_label.setVisibility(View.GONE);
                }


                // The buy button runs the same login check and opens the same ShareActivity with
                // the same extras as the share area of promoted rows.
                BootstrapButton buy_btn = baseViewHolder.getView(R.id.buy_btn);
                buy_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String share_info = goods.getShare_info();
                        Share mShare = JSON.parseObject(share_info, Share.class);
                        String goods_id = goods.getGoods_id();
                        if (User.CkLogin(mContext,mActivity,78))
                        {
                            Intent intent = new Intent(mActivity, ShareActivity.class);
                            intent.putExtra("goods_id",goods_id);
                            intent.putExtra("mShare",mShare);
                            intent.putExtra("Hmoe","1");
                            mContext.startActivity(intent);
                        }
                    }
                });

                break;
            // Items of any other type are left unbound.
            default:
                break;
        }


    }


}
