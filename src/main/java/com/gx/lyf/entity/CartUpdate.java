package com.gx.lyf.entity;

/**
 * Called after the cart has been (re)loaded, so the owner can update the cart badge.
 */
public interface CartUpdate {
    void onUpdate();
}
