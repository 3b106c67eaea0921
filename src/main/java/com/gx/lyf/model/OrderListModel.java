/*
 * Holds one order of the list as received. Amounts stay text and goods_list stays unparsed JSON,
 * so reading the goods is a second parse that the caller does each time they are needed.
 */
package com.gx.lyf.model;

/**
 * An order of "my orders". status is the order state; goods_list keeps the goods array as
 * JSON text (parsed into OrderListGoods).
 */
public class OrderListModel {
    private String order_id;
    private String order_sn;
    /**
     * order_amount and shipping_fee are text and are not summed or checked here.
     */
    private String order_amount;
    private String shipping_fee;
    private String status_explan;
    private String goods_list;
    /**
     * An int, so an order read without status shows 0, the same as a real status of 0; the two
     * cases cannot be told apart.
     */
    private int status;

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

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getShipping_fee() {
        return shipping_fee;
    }

    public void setShipping_fee(String shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    public String getStatus_explan() {
        return status_explan;
    }

    public void setStatus_explan(String status_explan) {
        this.status_explan = status_explan;
    }

    public String getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(String goods_list) {
        this.goods_list = goods_list;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
