/*
 * Holds one cart line as plain fields: which goods and attributes, how many, and the unit price.
 * The price is numeric but the count is text, so a caller must combine the two to get a line
 * total.
 */
package com.gx.lyf.model;

/**
 * A cart row. goods_price is in fen; goods_number is the count as text.
 */
public class CartGoodsListModel {
    private String rec_id;
    private String goods_id;
    private String goods_name;
    /**
     * The count is text, so parse it before arithmetic: "2" with a goods_price of 1990 gives 3980
     * fen, shown as 39.80 yuan. A non-numeric value makes Integer.parseInt throw
     * NumberFormatException.
     */
    private String goods_number;
    private String goods_attr;
    private String goods_thumb;
    private String user_id;
    private String goods_sn;
    private String product_id;
    private String goods_img;
    /**
     * An int of fen keeps sums exact, and it is divided by 100 only for display, so 1990 becomes
     * 19.90. It reads 0 until set.
     */
    private int goods_price;

    public String getRec_id() {
        return rec_id;
    }

    public void setRec_id(String rec_id) {
        this.rec_id = rec_id;
    }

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

    public String getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(String goods_number) {
        this.goods_number = goods_number;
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

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setGoods_sn(String goods_sn) {
        this.goods_sn = goods_sn;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public int getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(int goods_price) {
        this.goods_price = goods_price;
    }
}
