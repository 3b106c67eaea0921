/*
 * Holds one top-up order as seven text properties, shown as received. None is parsed or checked
 * here, so a missing key leaves null.
 */
package com.gx.lyf.model;

/**
 * A phone top-up order; is_recharge is the state as text, is_recharge_desc its label.
 */
public class RechargeOrderModel {
    private String order_id;
    private String order_sn;
    private String order_name;
    /**
     * Kept as text: an 11-digit mobile number exceeds int's maximum of 2147483647, and text also
     * keeps any leading zero.
     */
    private String mobile;
    private String create_time;
    /**
     * is_recharge is the state as text, so tests compare strings. is_recharge_desc is the label to
     * show and is not derived from it here.
     */
    private String is_recharge;
    private String is_recharge_desc;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getOrder_name() {
        return order_name;
    }

    public void setOrder_name(String order_name) {
        this.order_name = order_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getIs_recharge() {
        return is_recharge;
    }

    public void setIs_recharge(String is_recharge) {
        this.is_recharge = is_recharge;
    }

    public String getIs_recharge_desc() {
        return is_recharge_desc;
    }

    public void setIs_recharge_desc(String is_recharge_desc) {
        this.is_recharge_desc = is_recharge_desc;
    }
}
