package com.gx.lyf.model;

/**
 * Parts of the checkout answer. The totals are read from the raw JSON instead and the consignee
 * list is never filled, so those two classes carry no properties.
 */
public class OrderCheckout {
    public static class total {
    }

    /** A goods line of the checkout, read like a goods line of an order. */
    public static class goods_list extends OrderListGoods {
    }

    public static class consignee {
    }
}
