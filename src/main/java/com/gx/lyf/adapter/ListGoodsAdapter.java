/*
 * Binds goods rows in one of two looks, chosen once from the stored display_type preference: a
 * large-image style (0) with a share area, and a classic style (1) with a thumbnail, prices,
 * discount, sales, comment and favourite counts and a corner badge. The constructor registers
 * which row layout belongs to each item type, while convert fills views according to the
 * adapter-wide style. In both styles a tap on the share control packs the goods' share info and id
 * into an Intent and opens ShareActivity.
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

import cn.trinea.android.common.util.PreferencesUtils;

import com.beardedhen.androidbootstrap.AwesomeTextView;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapText;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gx.lyf.R;
import com.gx.lyf.model.ListGoodsModel;
import com.gx.lyf.model.Share;
import com.gx.lyf.ui.activity.user.ShareActivity;

import java.util.List;

import jp.shts.android.library.TriangleLabelView;

import org.kymjs.kjframe.utils.DensityUtils;

/**
 * 共享商品列表Adapter
 */
public class ListGoodsAdapter extends BaseMultiItemQuickAdapter<ListGoodsModel> {

    /**
     * Context used for Glide, string resources, screen metrics and starting ShareActivity;
     * mActivity only serves as the Intent's source component.
     */
    Context mContext;
    FragmentActivity mActivity;
    List<ListGoodsModel> mdata;
    int display_type; //显示样式

    /**
     * Keeps the same list instance as the base adapter, and reads the display style once. Changing
     * the "display_type" preference later has no effect on an adapter that already exists.
     */
    public ListGoodsAdapter(FragmentActivity activity, Context context, List<ListGoodsModel> data) {
        super(data);
        mContext = context;
        mActivity = activity;
        mdata = data;
        //显示样式
        display_type = PreferencesUtils.getInt(mContext, "display_type");
        // Maps item type 1 to the classic layout and type 0 to the large-image layout; the base
        // adapter inflates each row from its item's type, so the views convert looks up must exist
        // in that layout.
        addItemType(1, R.layout.item_list_goods_normal);
        addItemType(0, R.layout.item_list_goods_chagre);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final ListGoodsModel goods) {

        // Switches on the style read at construction, not on the row's item type; values other
        // than 0 and 1 fall to default and bind nothing.
        switch (display_type) {
            case 0: //大图模式
                ImageView goods_thumb_img_pic = (ImageView) baseViewHolder.getView(R.id.chagre_goods_thumb); // 商品缩略图
                Glide.with(mContext)
                        .load(goods.getGoods_h_img())
                        .placeholder(R.mipmap.default_product_bg_big_banner)
                        .into(goods_thumb_img_pic);
                //动态设置高度
                ViewGroup.LayoutParams para = goods_thumb_img_pic.getLayoutParams();
                int w = DensityUtils.getScreenW(mContext);
                int mv = DensityUtils.dip2px(mContext, 20);
                // Half the screen width less a 20dp margin: on a 1080px-wide screen where 20dp is
                // 60px, (1080 - 60) / 2 = 510px; integer division drops any odd pixel.
                para.height = (w - mv) / 2; // 根据分辨率设置
                goods_thumb_img_pic.setLayoutParams(para);
                View share_box = (View) baseViewHolder.getView(R.id.share_box);
                ((TextView) baseViewHolder.getView(R.id.goods_chagre_market_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                baseViewHolder.setText(R.id.chagre_goods_name, goods.getGoods_name()); // 商品名称
                // Each price or commission string is formatted from a string resource and parsed
                // as HTML, so the resource can wrap the value in markup.
                baseViewHolder.setText(R.id.goods_chagre_market_price, Html.fromHtml(mContext.getString(R.string.list_goods_market_price, goods.getMarket_price()))); //商品市场价格
                baseViewHolder.setText(R.id.chagre_commission, Html.fromHtml(mContext.getString(R.string.list_commission, goods.getCommission()))); //商品佣金
                // The commission appears twice, through list_commission and list_commission_2, in
                // two separate views.
                baseViewHolder.setText(R.id.yj_text, Html.fromHtml(mContext.getString(R.string.list_commission_2, goods.getCommission()))); //商品佣金
                baseViewHolder.setText(R.id.chagre_goods_price, Html.fromHtml(mContext.getString(R.string.list_goods_price, goods.getGoods_price()))); //商品价格
                // The listener is set again on every bind, so a recycled row always shares the
                // goods it now shows; the final goods parameter is captured for the tap.
                share_box.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Copies the five share fields into a fresh Share; getShare_info() must be
                        // non-null when tapped, or this throws.
                        Share mShare = new Share();
                        mShare.setImg(goods.getShare_info().getImg());
                        mShare.setText(goods.getShare_info().getText());
                        mShare.setTitle(goods.getShare_info().getTitle());
                        mShare.setUrl(goods.getShare_info().getUrl());
                        mShare.setWxKey(goods.getShare_info().getWxKey());
                        String goods_id = goods.getGoods_id();
                        Intent i = new Intent(mActivity, ShareActivity.class);
                        i.putExtra("goods_id", goods_id);
                        i.putExtra("mShare", mShare);
                        // Extra keys, including "Hmoe", must match what the receiving activity
                        // reads.
                        i.putExtra("Hmoe", "1");
                        mContext.startActivity(i);
                    }
                });
                break;
            case 1://经典模式
                ImageView goods_thumb_img = (ImageView) baseViewHolder.getView(R.id.goods_thumb);// 商品缩略图
                Glide.with(mContext)
                        .load(goods.getGoods_thumb())
                        .centerCrop()
                        .placeholder(R.mipmap.default_product_bg_nano)
                        .into(goods_thumb_img);
                TextView goods_market_price = (TextView) baseViewHolder.getView(R.id.goods_market_price);
                TriangleLabelView goods_label = (TriangleLabelView) baseViewHolder.getView(R.id.goods_label); //角标标签
                // setFlags sets the paint's whole flag set to strike-through alone, marking the
                // market price as the old price.
                goods_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                baseViewHolder.setText(R.id.goods_name, goods.getGoods_name()); // 商品名称
                baseViewHolder.setText(R.id.goods_price, Html.fromHtml(mContext.getString(R.string.list_goods_price, goods.getGoods_price()))); //商品价格
                baseViewHolder.setText(R.id.goods_market_price, Html.fromHtml(mContext.getString(R.string.list_goods_market_price, goods.getMarket_price()))); //商品市场价格
                baseViewHolder.setText(R.id.commission, Html.fromHtml(mContext.getString(R.string.list_commission, goods.getCommission()))); //商品佣金
                baseViewHolder.setText(R.id.goods_volume, Html.fromHtml(mContext.getString(R.string.sales_count, String.valueOf(goods.getSales_count())))); //商品销量
                // The discount is shown as-is with 折 appended, e.g. a value of 8.5 reads 8.5折.
                baseViewHolder.setText(R.id.goods_discount, goods.getDiscount() + "折"); // 折扣
                AwesomeTextView comment_count = (AwesomeTextView) baseViewHolder.getView(R.id.comment_count); //评论数
                AwesomeTextView goods_focus = (AwesomeTextView) baseViewHolder.getView(R.id.goods_focus);//关注
                // Icon-plus-text label: a FontAwesome glyph, a space, then the count, e.g. 12
                // comments shows the comment icon followed by " 12".
                BootstrapText.Builder bootstrapText = new BootstrapText.Builder(mContext);
                bootstrapText.addFontAwesomeIcon("fa_commenting_o").addText(" " + goods.getComment_count());
                comment_count.setBootstrapText(bootstrapText.build());

                BootstrapText.Builder goods_focus_bootstrapText = new BootstrapText.Builder(mContext);
                goods_focus_bootstrapText.addFontAwesomeIcon("fa_heart_o").addText(" " + goods.getCollect_count());
                goods_focus.setBootstrapText(goods_focus_bootstrapText.build());
                //角标标签展示
                if (goods.getIs_new().equals("1")) {
                    // Badges are exclusive in this order: new, then hot, then distributor
                    // (goods_agent == 1); an item flagged both new and hot shows only 新品.
                    // getIs_new() and getIs_hot() must not return null.
                    goods_label.setPrimaryText("新品");
                    goods_label.setTriangleBackgroundColorResource(R.color.warning);
                    goods_label.setVisibility(View.VISIBLE);
                } else if (goods.getIs_hot().equals("1")) {
                    goods_label.setPrimaryText("热销");
                    goods_label.setTriangleBackgroundColorResource(R.color.danger);
                    goods_label.setVisibility(View.VISIBLE);
                } else if (goods.getGoods_agent() == 1) {
                    goods_label.setPrimaryText("分销商");
                    goods_label.setTriangleBackgroundColorResource(R.color.success);
                    goods_label.setVisibility(View.VISIBLE);
                } else {
                    // Hiding is needed because a recycled row may still show the previous item's
                    // badge.
                    goods_label.setVisibility(View.GONE);
                }
                //立即分享按钮
                BootstrapButton buy_btn = (BootstrapButton) baseViewHolder.getView(R.id.buy_btn);
                // Same share flow as the large-image style, attached to buy_btn.
                buy_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            Share mShare = new Share();
                            mShare.setImg(goods.getShare_info().getImg());
                            mShare.setText(goods.getShare_info().getText());
                            mShare.setTitle(goods.getShare_info().getTitle());
                            mShare.setUrl(goods.getShare_info().getUrl());
                            mShare.setWxKey(goods.getShare_info().getWxKey());
                            String goods_id = goods.getGoods_id();
                            Intent i = new Intent(mActivity, ShareActivity.class);
                            i.putExtra("goods_id", goods_id);
                            i.putExtra("mShare", mShare);
                            i.putExtra("Hmoe", "1");
                            mContext.startActivity(i);
                    }
                });
                break;
            default:
        }
    }
}
