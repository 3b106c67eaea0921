/*
 * Holds one goods line of an order as six text properties. OrderCheckout.goods_list inherits these
 * unchanged, so a property added or renamed here also changes how checkout lines are read.
 */
package com.gx.lyf.model;

/**
 * A goods line inside an order of "my orders".
 */
public class OrderListGoods {
    private String rec_id;
    private String goods_name;
    private String goods_attr;
    private String goods_thumb;
    /**
     * Price and quantity are text, so a line total needs both parsed first; for example "12.50"
     * and "2" give 25.00.
     */
    private String goods_price;
    private String goods_number;

    public String getRec_id() {
        return rec_id;
    }

    public void setRec_id(String rec_id) {
        this.rec_id = rec_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_attr() {
        return goods_attr;
    }

    public void setGoods_attr(String goods_attr) {
        this.goods_attr = goods_attr;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public void setGoods_thumb(String goods_thumb) {
        this.goods_thumb = goods_thumb;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(String goods_number) {
        this.goods_number = goods_number;
    }
}
