package com.gx.lyf.event;

/**
 * EventBus event: leave the cart for the home tab to go shopping.
 */
public class CartBean {
    public int type;

    public CartBean(int type) {
        this.type = type;
    }
}
