/*
 * Holds one commission order: the goods and the buyer, when the order was added and confirmed, the
 * amounts paid and earned, and its state. o_status is the only numeric field; every other field is
 * text with a getter and a setter.
 */
package com.gx.lyf.model;

/**
 * A distribution commission order; o_status is the order state.
 */
public class CommissionOrderModel {
    private String commission_id;
    private String add_time;
    /**
     * confirm_time is held apart from add_time and stays null until set.
     */
    private String confirm_time;
    private String goods_name;
    private String goods_thumb;
    private String nickname;
    /**
     * status_explan is a text label kept beside the numeric o_status. The two are set separately,
     * so nothing here keeps them in step.
     */
    private String status_explan;
    private String ticheng;
    /**
     * pay_fee and had_pay_fee, like commission and had_commisson, are text amounts that come in
     * pairs. To compare or total them, parse each one as a decimal first.
     */
    private String pay_fee;
    private String had_pay_fee;
    private String commission;
    private String had_commisson;
    /**
     * o_status is an int that reads 0 until set, so a record whose state was never set looks like
     * state 0.
     */
    private int o_status;

    public String getCommission_id() {
        return commission_id;
    }

    public void setCommission_id(String commission_id) {
        this.commission_id = commission_id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getConfirm_time() {
        return confirm_time;
    }

    public void setConfirm_time(String confirm_time) {
        this.confirm_time = confirm_time;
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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getStatus_explan() {
        return status_explan;
    }

    public void setStatus_explan(String status_explan) {
        this.status_explan = status_explan;
    }

    public String getTicheng() {
        return ticheng;
    }

    public void setTicheng(String ticheng) {
        this.ticheng = ticheng;
    }

    public String getPay_fee() {
        return pay_fee;
    }

    public void setPay_fee(String pay_fee) {
        this.pay_fee = pay_fee;
    }

    public String getHad_pay_fee() {
        return had_pay_fee;
    }

    public void setHad_pay_fee(String had_pay_fee) {
        this.had_pay_fee = had_pay_fee;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getHad_commisson() {
        return had_commisson;
    }

    public void setHad_commisson(String had_commisson) {
        this.had_commisson = had_commisson;
    }

    public int getO_status() {
        return o_status;
    }

    public void setO_status(int o_status) {
        this.o_status = o_status;
    }
}
