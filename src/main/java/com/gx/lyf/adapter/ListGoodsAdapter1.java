/*
 * Feeds a ListView with goods rows, choosing per item between a classic layout (display_type 1)
 * and a large-image layout (any other value). getViewTypeCount and getItemViewType tell the
 * ListView to recycle rows only within the same layout, and getView relies on that when it reuses
 * the holder stored in each row's tag. Every row is bound straight from mdata by position,
 * including in tap handlers, which read the list at tap time. Classic rows open ShareActivity only
 * after a login check; large-image rows open it directly with a copied Share.
 */
package com.gx.lyf.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.AwesomeTextView;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapText;
import com.bumptech.glide.Glide;
import com.gx.lyf.R;
import com.gx.lyf.common.User;
import com.gx.lyf.model.ListGoodsModel;
import com.gx.lyf.model.Share;
import com.gx.lyf.ui.activity.user.ShareActivity;

import java.util.List;

import jp.shts.android.library.TriangleLabelView;

import org.kymjs.kjframe.utils.DensityUtils;

public class ListGoodsAdapter1 extends BaseAdapter {
    Context mContext;
    List<ListGoodsModel> mdata;
    /**
     * Holders for the row being bound; getView resets both, so only the one for the current branch
     * is non-null afterwards.
     */
    private Viewhold viewhold1;
    private Viewhold2 viewhold2;
    Activity mactivity;

    /**
     * Stores the list by reference; changes to it show after notifyDataSetChanged.
     */
    public ListGoodsAdapter1(Activity activity, Context context, List<ListGoodsModel> data) {
        this.mContext = context;
        this.mdata = data;
        this.mactivity = activity;
    }

    @Override
    public int getCount() {
        return mdata.size();
    }

    @Override
    public Object getItem(int position) {
        return mdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not follow an item when the list is reordered.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two layouts, so getItemViewType must return only 0 or 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // display_type 1 maps to type 0 (classic); any other value, e.g. 0 or 2, maps to type 1
        // (large-image), matching getView's if/else.
        return mdata.get(position).getDisplay_type() == 1 ? 0 : 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewhold1 = null;
        viewhold2 = null;
        if (mdata.get(position).getDisplay_type() == 1) {//经典模式
            // getItemViewType keeps the layouts apart, so a recycled view matches this item's
            // display type and the tag cast below holds.
            if (convertView == null) {
                // Inflating with the parent but attachToRoot false applies the list's layout
                // params without adding the view; the ListView adds it itself.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_goods_normal, parent, false);
                viewhold1 = new Viewhold();
                viewhold1.goods_thumb_img = (ImageView) convertView.findViewById(R.id.goods_thumb);
                viewhold1.goods_market_price = (TextView) convertView.findViewById(R.id.goods_market_price);
                viewhold1.goods_name = (TextView) convertView.findViewById(R.id.goods_name);
                viewhold1.goods_discount = (TextView) convertView.findViewById(R.id.goods_discount);
                viewhold1.goods_volume = (TextView) convertView.findViewById(R.id.goods_volume);
                viewhold1.commission = (TextView) convertView.findViewById(R.id.commission);
                viewhold1.goods_price = (TextView) convertView.findViewById(R.id.goods_price);
                viewhold1.goods_label = (TriangleLabelView) convertView.findViewById(R.id.goods_label);
                viewhold1.comment_count = (AwesomeTextView) convertView.findViewById(R.id.comment_count);
                viewhold1.goods_focus = (AwesomeTextView) convertView.findViewById(R.id.goods_focus);
                viewhold1.share_btn = (BootstrapButton) convertView.findViewById(R.id.buy_btn);
                // The holder is cached on the row, so later binds skip findViewById.
                convertView.setTag(viewhold1);
            } else {
                viewhold1 = (Viewhold) convertView.getTag();
            }
            // Glide ties the request to the target view, so binding a reused row replaces its
            // earlier image request.
            Glide.with(mContext).load(mdata.get(position).getGoods_thumb())
                    .centerCrop()
                    .placeholder(R.mipmap.ic_image_load)
                    .into(viewhold1.goods_thumb_img);
            viewhold1.goods_market_price.setText(Html.fromHtml(mContext.getString(R.string.list_goods_market_price, mdata.get(position).getMarket_price())));
            viewhold1.goods_name.setText(mdata.get(position).getGoods_name());
            // The discount is shown as-is with 折 appended.
            viewhold1.goods_discount.setText(mdata.get(position).getDiscount() + "折");
            viewhold1.goods_volume.setText(Html.fromHtml(mContext.getString(R.string.sales_count, String.valueOf(mdata.get(position).getSales_count()))));
            viewhold1.commission.setText(Html.fromHtml(mContext.getString(R.string.list_commission, mdata.get(position).getCommission())));
            viewhold1.goods_price.setText(Html.fromHtml(mContext.getString(R.string.list_goods_price, mdata.get(position).getGoods_price())));
            // Icon-plus-text labels: a FontAwesome glyph, a space, then the comment or favourite
            // count.
            BootstrapText.Builder bootstrapText = new BootstrapText.Builder(mContext);
            bootstrapText.addFontAwesomeIcon("fa_commenting_o").addText(" " + mdata.get(position).getComment_count());
            viewhold1.comment_count.setBootstrapText(bootstrapText.build());

            BootstrapText.Builder goods_focus_bootstrapText = new BootstrapText.Builder(mContext);
            goods_focus_bootstrapText.addFontAwesomeIcon("fa_heart_o").addText(" " + mdata.get(position).getCollect_count());
            viewhold1.goods_focus.setBootstrapText(goods_focus_bootstrapText.build());
            //角标标签展示
            if (mdata.get(position).getIs_new().equals("1")) {
                // Badges are exclusive, in the order new, hot, distributor; getIs_new() and
                // getIs_hot() must not return null.
                viewhold1.goods_label.setPrimaryText("新品");
                viewhold1.goods_label.setTriangleBackgroundColorResource(R.color.warning);
                viewhold1.goods_label.setVisibility(View.VISIBLE);
            } else if (mdata.get(position).getIs_hot().equals("1")) {
                viewhold1.goods_label.setPrimaryText("热销");
                viewhold1.goods_label.setTriangleBackgroundColorResource(R.color.danger);
                viewhold1.goods_label.setVisibility(View.VISIBLE);
            } else if (mdata.get(position).getGoods_agent() == 1) {
                viewhold1.goods_label.setPrimaryText("分销商");
                viewhold1.goods_label.setTriangleBackgroundColorResource(R.color.success);
                viewhold1.goods_label.setVisibility(View.VISIBLE);
            } else {
                // Hiding is needed because a recycled row may still show the previous item's
                // badge.
                viewhold1.goods_label.setVisibility(View.GONE);
            }
            //登录后进入分享页
            viewhold1.share_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Share share_info=mdata.get(position).getShare_info();
                    String goods_id=mdata.get(position).getGoods_id();
                    // ShareActivity starts only when User.CkLogin returns true for these
                    // arguments; otherwise this tap does nothing here.
                    if (User.CkLogin(mContext, mactivity, 78)) {
                            Intent i = new Intent(mactivity, ShareActivity.class);
                            i.putExtra("goods_id",goods_id);
                            // Passes the model's own share object, whereas the large-image branch
                            // builds a fresh Share.
                            i.putExtra("mShare", share_info);
                            i.putExtra("Hmoe", "1");
                            mContext.startActivity(i);
                    }
                }
            });
        } else {
            //vip模式
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_goods_chagre, parent, false);
                viewhold2 = new Viewhold2();
                viewhold2.chagre_goods_thumb = (ImageView) convertView.findViewById(R.id.chagre_goods_thumb);
                viewhold2.chagre_goods_name = (TextView) convertView.findViewById(R.id.chagre_goods_name);
                viewhold2.chagre_commission = (TextView) convertView.findViewById(R.id.chagre_commission);
                viewhold2.chagre_goods_price = (TextView) convertView.findViewById(R.id.chagre_goods_price);
                viewhold2.goods_chagre_market_price = (TextView) convertView.findViewById(R.id.goods_chagre_market_price);
                viewhold2.yj_text = (TextView) convertView.findViewById(R.id.yj_text);
                viewhold2.share_box = (LinearLayout) convertView.findViewById(R.id.share_box);
                convertView.setTag(viewhold2);
            } else {
                viewhold2 = (Viewhold2) convertView.getTag();
            }
            // No centerCrop here, and the placeholder is the big banner image.
            Glide.with(mContext).load(mdata.get(position).getGoods_h_img())
                    .placeholder(R.mipmap.default_product_bg_big_banner)
                    .into(viewhold2.chagre_goods_thumb);
            //动态设置高度
            ViewGroup.LayoutParams para = viewhold2.chagre_goods_thumb.getLayoutParams();
            int w = DensityUtils.getScreenW(mContext);
            int mv = DensityUtils.dip2px(mContext, 20);
            // Half the screen width less 20dp: with a 1080px screen and 20dp = 60px, (1080 - 60) /
            // 2 = 510px.
            para.height = (w - mv) / 2; // 根据分辨率设置
            viewhold2.chagre_goods_thumb.setLayoutParams(para);
            viewhold2.chagre_goods_name.setText(mdata.get(position).getGoods_name());
            viewhold2.chagre_commission.setText(Html.fromHtml(mContext.getString(R.string.list_commission, mdata.get(position).getCommission())));
            viewhold2.chagre_goods_price.setText(Html.fromHtml(mContext.getString(R.string.list_goods_price, mdata.get(position).getGoods_price())));
            viewhold2.goods_chagre_market_price.setText(Html.fromHtml(mContext.getString(R.string.list_goods_market_price, mdata.get(position).getMarket_price())));
            viewhold2.yj_text.setText(Html.fromHtml(mContext.getString(R.string.list_commission_2, mdata.get(position).getCommission())));

            viewhold2.share_box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the five share fields into a new Share; getShare_info() must be
                    // non-null when tapped, or this throws.
                    Share mShare = new Share();
                    mShare.setImg(mdata.get(position).getShare_info().getImg());
                    mShare.setText(mdata.get(position).getShare_info().getText());
                    mShare.setTitle(mdata.get(position).getShare_info().getTitle());
                    mShare.setUrl(mdata.get(position).getShare_info().getUrl());
                    mShare.setWxKey(mdata.get(position).getShare_info().getWxKey());
                    String goods_id = mdata.get(position).getGoods_id();
                    Intent i = new Intent(mactivity, ShareActivity.class);
                    i.putExtra("goods_id", goods_id);
                    i.putExtra("mShare", mShare);
                    i.putExtra("Hmoe", "1");
                    mContext.startActivity(i);
                }
            });
        }
        // Returns the row, either newly inflated or the recycled one passed in.
        return convertView;
    }

    /**
     * Holder for classic rows from item_list_goods_normal; share_btn holds the buy_btn view.
     */
    static class Viewhold {
        private ImageView goods_thumb_img;
        private AwesomeTextView comment_count;
        private AwesomeTextView goods_focus;
        private BootstrapButton share_btn;
        private TextView goods_discount;
        private TextView goods_market_price;
        private TextView goods_name;
        private TextView goods_volume;
        private TextView commission;
        private TextView goods_price;
        private TriangleLabelView goods_label;
    }

    /**
     * Holder for large-image rows from item_list_goods_chagre; share_box is cast to LinearLayout,
     * so that view must be one.
     */
    static class Viewhold2 {
        private ImageView chagre_goods_thumb;
        private TextView chagre_goods_name;
        private TextView chagre_commission;
        private TextView chagre_goods_price;
        private TextView goods_chagre_market_price;
        private TextView yj_text;
        private LinearLayout share_box;
    }
}
