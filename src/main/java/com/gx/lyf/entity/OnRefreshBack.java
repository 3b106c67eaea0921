package com.gx.lyf.entity;

/**
 * Called when the user pulls a list down to refresh it.
 */
public interface OnRefreshBack {
    void refresh();
}
