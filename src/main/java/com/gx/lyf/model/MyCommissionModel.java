/*
 * Mutable holder for one goods item's commission figures, with thirteen String fields, each
 * exposed through a matching getter and setter. Counts, prices and commission amounts are all kept
 * as text, so nothing here parses, checks or computes them, and callers convert them as needed.
 * The class declares no constructor, so only the implicit no-argument one exists, and every field
 * starts null until a setter assigns it.
 */
package com.gx.lyf.model;

public class MyCommissionModel {
    private String buy_count;
    private String fir_price;
    /**
     * Paired with get_count below, as wait_commission is with wait_count; the two pairs are
     * separate values and neither is derived from the other here.
     */
    private String get_commission;
    private String get_count;
    private String goods_id;
    private String goods_name;
    private String goods_thumb;
    private String sec_price;
    private String share_info;
    /**
     * Stored independently of fir_price and sec_price; nothing here keeps these values consistent
     * with each other.
     */
    private String shop_price_commission_1;
    private String shop_price_twice_commission_1;
    private String wait_commission;
    private String wait_count;

    /**
     * Accessor names keep the field's underscored form, which matters to any code that maps
     * properties by getter name.
     */
    public String getBuy_count() {
        return buy_count;
    }

    public void setBuy_count(String buy_count) {
        this.buy_count = buy_count;
    }

    public String getFir_price() {
        return fir_price;
    }

    public void setFir_price(String fir_price) {
        this.fir_price = fir_price;
    }

    public String getGet_commission() {
        return get_commission;
    }

    public void setGet_commission(String get_commission) {
        this.get_commission = get_commission;
    }

    public String getGet_count() {
        return get_count;
    }

    public void setGet_count(String get_count) {
        this.get_count = get_count;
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

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public void setGoods_thumb(String goods_thumb) {
        this.goods_thumb = goods_thumb;
    }

    public String getSec_price() {
        return sec_price;
    }

    public void setSec_price(String sec_price) {
        this.sec_price = sec_price;
    }

    public String getShare_info() {
        return share_info;
    }

    public void setShare_info(String share_info) {
        this.share_info = share_info;
    }

    public String getShop_price_commission_1() {
        return shop_price_commission_1;
    }

    public void setShop_price_commission_1(String shop_price_commission_1) {
        this.shop_price_commission_1 = shop_price_commission_1;
    }

    public String getShop_price_twice_commission_1() {
        return shop_price_twice_commission_1;
    }

    public void setShop_price_twice_commission_1(String shop_price_twice_commission_1) {
        this.shop_price_twice_commission_1 = shop_price_twice_commission_1;
    }

    public String getWait_commission() {
        return wait_commission;
    }

    public void setWait_commission(String wait_commission) {
        this.wait_commission = wait_commission;
    }

    public String getWait_count() {
        return wait_count;
    }

    public void setWait_count(String wait_count) {
        this.wait_count = wait_count;
    }
}
