/*
 * Holds one downline order row with five text properties: avatar, order name, status text, time
 * and commission. Nothing is parsed here, so time and commission are shown exactly as the server
 * formats them, and a missing key leaves null.
 */
package com.gx.lyf.model;

/**
 * A top-up order made by a downline, with the commission it earns.
 */
public class TgRechargeOrderModel {
    private String avatar;
    private String order_name;
    private String status_desc;
    private String time;
    /**
     * Commission is text, so adding several requires parsing each one.
     */
    private String commission;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getOrder_name() {
        return order_name;
    }

    public void setOrder_name(String order_name) {
        this.order_name = order_name;
    }

    public String getStatus_desc() {
        return status_desc;
    }

    public void setStatus_desc(String status_desc) {
        this.status_desc = status_desc;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }
}
