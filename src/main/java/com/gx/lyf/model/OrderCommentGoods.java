/*
 * Holds one goods line awaiting review, with the ids needed to address it (order_id, goods_id,
 * rec_id) and the name and thumbnail to show. Being Serializable, an instance can be passed whole
 * inside a Bundle or Intent extra.
 */
package com.gx.lyf.model;

import java.io.Serializable;

/**
 * A goods line of an order to review; is_comment is 1 once reviewed.
 */
public class OrderCommentGoods implements Serializable {
    /**
     * Pinned so a serialized copy still reads back after compatible edits to the class.
     */
    private static final long serialVersionUID = 1L;

    private String order_id;
    private String goods_id;
    private String rec_id;
    private String goods_name;
    private String goods_thumb;
    /**
     * Stays 0 unless set, so a line read without the key counts as not yet reviewed.
     */
    private int is_comment;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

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

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public void setGoods_thumb(String goods_thumb) {
        this.goods_thumb = goods_thumb;
    }

    public int getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(int is_comment) {
        this.is_comment = is_comment;
    }
}
