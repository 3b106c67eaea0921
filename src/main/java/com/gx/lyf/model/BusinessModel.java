/*
 * Plain data holder for one business entry tied to a goods item. Every value, including the price
 * and ids, is kept as an unparsed String. It offers a full constructor and an empty one, plus a
 * getter and setter per field, with no validation, so any field may be null.
 */
package com.gx.lyf.model;

/**
 * No equals or hashCode is defined, so two instances with the same values count as different
 * objects in collections.
 */
public class BusinessModel {
    private String compare_id;
    private String business_id;
    /**
     * Held as text rather than a number, so callers must parse it before doing arithmetic or
     * comparing prices.
     */
    private String business_price;
    private String businesslink;
    private String desc;
    private String goods_id;
    private String business_name;
    private String business_logo;

    public BusinessModel(String compare_id, String business_id, String business_price, String businesslink, String desc, String goods_id, String business_name, String business_logo) {
        this.compare_id = compare_id;
        this.business_id = business_id;
        this.business_price = business_price;
        this.businesslink = businesslink;
        this.desc = desc;
        this.goods_id = goods_id;
        this.business_name = business_name;
        this.business_logo = business_logo;
    }

    /**
     * Leaves every field null until the setters fill them in.
     */
    public BusinessModel() {
    }

    public String getCompare_id() {
        return compare_id;
    }

    public void setCompare_id(String compare_id) {
        this.compare_id = compare_id;
    }

    public String getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(String business_id) {
        this.business_id = business_id;
    }

    public String getBusiness_price() {
        return business_price;
    }

    public void setBusiness_price(String business_price) {
        this.business_price = business_price;
    }

    public String getBusinesslink() {
        return businesslink;
    }

    public void setBusinesslink(String businesslink) {
        this.businesslink = businesslink;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public void setBusiness_name(String business_name) {
        this.business_name = business_name;
    }

    public String getBusiness_logo() {
        return business_logo;
    }

    public void setBusiness_logo(String business_logo) {
        this.business_logo = business_logo;
    }
}
