/*
 * Plain mutable holder for one goods row: every property is set through its setter while the
 * answer is read, then read back through its getter, with no logic or validation in between.
 * Prices, counts and discount stay text, so any arithmetic or comparison has to parse them on the
 * reading side, where bad input would fail. Extending MultiItemEntity lets a multi-type list
 * adapter hold these rows directly.
 */
package com.gx.lyf.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the category and search goods lists. Unlike Goods, is_hot and is_new are "0"/"1"
 * Strings and share_info is a nested object. display_type 1 picks the classic row layout.
 */
public class ListGoodsModel extends MultiItemEntity {
    private String goods_id;
    private String goods_name;
    private String goods_thumb;
    private String goods_h_img;
    /**
     * market_price and goods_price are kept as the server's text, so "12.50" is shown as sent.
     * Comparing them needs parsing first, and a null means the key was missing.
     */
    private String market_price;
    private String goods_price;
    private String commission;
    private String sales_count;
    private String discount;
    private String comment_count;
    private String collect_count;
    /**
     * Because is_hot is text, test it with "1".equals(getIs_hot()). That form also treats a
     * missing value (null) as not hot, where getIs_hot().equals("1") would throw.
     */
    private String is_hot;
    private String is_new;
    /**
     * goods_agent and display_type are ints, so a row whose answer lacks them reads 0, which never
     * matches display_type 1.
     */
    private int goods_agent;
    private int display_type;
    /**
     * share_info stays null unless the answer carries the nested object, so callers must check it
     * before reading its title or url.
     */
    private Share share_info;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public void setGoods_thumb(String goods_thumb) {
        this.goods_thumb = goods_thumb;
    }

    public String getGoods_h_img() {
        return goods_h_img;
    }

    public void setGoods_h_img(String goods_h_img) {
        this.goods_h_img = goods_h_img;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getSales_count() {
        return sales_count;
    }

    public void setSales_count(String sales_count) {
        this.sales_count = sales_count;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getCollect_count() {
        return collect_count;
    }

    public void setCollect_count(String collect_count) {
        this.collect_count = collect_count;
    }

    public String getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }

    public String getIs_new() {
        return is_new;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }

    public int getGoods_agent() {
        return goods_agent;
    }

    public void setGoods_agent(int goods_agent) {
        this.goods_agent = goods_agent;
    }

    public int getDisplay_type() {
        return display_type;
    }

    public void setDisplay_type(int display_type) {
        this.display_type = display_type;
    }

    public Share getShare_info() {
        return share_info;
    }

    public void setShare_info(Share share_info) {
        this.share_info = share_info;
    }
}
