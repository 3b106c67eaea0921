/*
 * Binds one order per row of a list. Each row shows the order number, total, shipping text and
 * status, then a nested list of goods views built from a JSON string the order carries, then a set
 * of action buttons chosen by the order's status code. While building the goods views it reports
 * the status through OrderMsgListener. It also wires a per-goods button that opens
 * TransportActivity for that goods record. The other action buttons route their clicks through the
 * base adapter's item-child click listener, so the hosting screen decides what cancel, pay,
 * confirm and the rest do.
 */
package com.gx.lyf.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gx.lyf.R;
import com.gx.lyf.model.OrderListGoods;
import com.gx.lyf.model.OrderListModel;
import com.gx.lyf.ui.activity.shop.TransportActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单列表适配器
 */
public class MyOrderAdapter extends BaseQuickAdapter<OrderListModel> {
    /**
     * Used for string resources, inflating goods views, Glide image loading and starting
     * TransportActivity.
     */
    Context mContext;
    /**
     * Holds the same list reference that the constructor hands to the base adapter.
     */
    List<OrderListModel> mdata;
    /**
     * Called from convert with no null check, so it must be set whenever a shown order has status
     * 0 to 5 and at least one goods item.
     */
    private OrderMsgListener mlistener;

    /**
     * Receives an order status code from 0 to 5, once for every goods item of an order with that
     * status, each time the row is bound.
     */
    public interface OrderMsgListener {
        void onCallback(int type);
    }

    /**
     * layoutResId is the row layout; it must contain order_sn, order_price, order_shipping_fee,
     * status_str, goods_list and the seven action button ids that convert looks up.
     */
    public MyOrderAdapter(int layoutResId, List<OrderListModel> data, Context context,OrderMsgListener listener) {
        super(layoutResId, data);
        mContext = context;
        mdata = data;
        mlistener = listener;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, OrderListModel orderListModel) {
        // The order number is formatted into the order_list_sn string resource and then parsed as
        // HTML, so markup in that resource styles the number; the amount and the goods price below
        // work the same way.
        baseViewHolder.setText(R.id.order_sn,Html.fromHtml(mContext.getString(R.string.order_list_sn,orderListModel.getOrder_sn())));
        String yf = "包邮";
        // This compares the exact string, so only "0" gives 包邮; a fee of "8" gives "包含邮费8元", and a
        // value written as "0.00" also takes the second branch.
        if (orderListModel.getShipping_fee().equals("0")){
            yf = "包邮";
        }else {
            yf = "包含邮费"+orderListModel.getShipping_fee()+"元";
        }
        baseViewHolder.setText(R.id.order_price,Html.fromHtml(mContext.getString(R.string.order_list_order_amount,orderListModel.getOrder_amount())));
        baseViewHolder.setText(R.id.order_shipping_fee,yf);
        baseViewHolder.setText(R.id.status_str,orderListModel.getStatus_explan());
        LinearLayout tagFlowLayout = baseViewHolder.getView(R.id.goods_list);
        List<OrderListGoods> goodsList = new ArrayList<OrderListGoods>();
        // The goods arrive as a JSON array string inside the order and are parsed into
        // OrderListGoods objects on every bind.
        goodsList.addAll(JSON.parseArray(orderListModel.getGoods_list(), OrderListGoods.class));
        // Rows are recycled, so goods views left from the order previously bound to this row are
        // removed before the new ones are added.
        tagFlowLayout.removeAllViews();
        if (goodsList.size() > 0) {
            for (int i=0;i<goodsList.size();i++){
                final OrderListGoods o = goodsList.get(i);
                // A fresh goods view is inflated for each item, so the logistics button starts
                // from its layout-defined visibility. Statuses 0 to 2 leave it that way, statuses
                // 3 to 5 show it, and any other status hides it.
                View view = View.inflate(mContext, R.layout.view_order_goods_list_item, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.goods_thumb);
                TextView goods_name = (TextView) view.findViewById(R.id.goods_name);
                TextView goods_attr = (TextView) view.findViewById(R.id.goods_attr);
                TextView goods_number = (TextView) view.findViewById(R.id.goods_number);
                TextView goods_price = (TextView) view.findViewById(R.id.goods_price);
                BootstrapButton ckwl = (BootstrapButton) view.findViewById(R.id.ckwl);
                // The listener hears the status once per goods item, so an order with three goods
                // at status 1 produces three onCallback(1) calls during one bind.
                switch (orderListModel.getStatus()){
                    case 0:
                        mlistener.onCallback(0);
                        break;
                    case 1:
                        mlistener.onCallback(1);
                        break;
                    case 2:
                        mlistener.onCallback(2);
                        break;
                    case 3:
                        mlistener.onCallback(3);
                        ckwl.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        mlistener.onCallback(4);
                        ckwl.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        mlistener.onCallback(5);
                        ckwl.setVisibility(View.VISIBLE);
                        break;
                    default:
                        ckwl.setVisibility(View.GONE);
                        break;
                }

                goods_name.setText(o.getGoods_name());
                goods_attr.setText(o.getGoods_attr());
                goods_number.setText("x"+ o.getGoods_number());
                goods_price.setText(Html.fromHtml(mContext.getString(R.string.list_goods_price,o.getGoods_price())));
                Glide.with(mContext).load(o.getGoods_thumb()).fitCenter().into(imageView);
                // o is final within each iteration, so each button opens the logistics screen with
                // its own goods record's rec_id.
                ckwl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, TransportActivity.class);
                        intent.putExtra("rec_id", o.getRec_id());
                        mContext.startActivity(intent);
                    }
                });
                tagFlowLayout.addView(view);
            }
        }

        // Each action button's click is routed through the base adapter's item-child click
        // listener, which leaves the actual action to whoever listens on the adapter.
        baseViewHolder.setOnClickListener(R.id.cancel_order,new OnItemChildClickListener());
        baseViewHolder.setOnClickListener(R.id.pay_order,new OnItemChildClickListener());
        baseViewHolder.setOnClickListener(R.id.kf_order,new OnItemChildClickListener());
        baseViewHolder.setOnClickListener(R.id.wl_order,new OnItemChildClickListener());
        baseViewHolder.setOnClickListener(R.id.confirm_order,new OnItemChildClickListener());
        baseViewHolder.setOnClickListener(R.id.comment_order,new OnItemChildClickListener());
        baseViewHolder.setOnClickListener(R.id.del_order,new OnItemChildClickListener());

        BootstrapButton cancel_order = baseViewHolder.getView(R.id.cancel_order);
        BootstrapButton pay_order = baseViewHolder.getView(R.id.pay_order);
        BootstrapButton kf_order = baseViewHolder.getView(R.id.kf_order);
        BootstrapButton wl_order = baseViewHolder.getView(R.id.wl_order);
        BootstrapButton confirm_order = baseViewHolder.getView(R.id.confirm_order);
        BootstrapButton comment_order = baseViewHolder.getView(R.id.comment_order);
        BootstrapButton del_order = baseViewHolder.getView(R.id.del_order);

        // All seven buttons are hidden first because the row may be recycled from an order with
        // another status; the switch below then shows only the buttons for this status.
        cancel_order.setVisibility(View.GONE);
        pay_order.setVisibility(View.GONE);
        kf_order.setVisibility(View.GONE);
        wl_order.setVisibility(View.GONE);
        confirm_order.setVisibility(View.GONE);
        comment_order.setVisibility(View.GONE);
        del_order.setVisibility(View.GONE);
        // Status 1 shows cancel and pay, 2 and 5 show kf_order, 3 shows confirm, 4 shows comment,
        // and 6 shows delete. Any other status leaves every button hidden.
        switch (orderListModel.getStatus()){
            case 1:
                cancel_order.setVisibility(View.VISIBLE);
                pay_order.setVisibility(View.VISIBLE);
                break;
            case 2:
                kf_order.setVisibility(View.VISIBLE);
                break;
            case 3:
                confirm_order.setVisibility(View.VISIBLE);
                break;
            case 4:
                comment_order.setVisibility(View.VISIBLE);
                break;
            case 5:
                kf_order.setVisibility(View.VISIBLE);
                break;
            case 6:
                del_order.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
