/*
 * bind wraps the given activity, finder and source in a new OrderCommentActivity_ViewBinding and
 * returns it as the Unbinder.
 */
package com.gx.lyf.ui.activity.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderCommentActivity_ViewBinder implements ViewBinder<OrderCommentActivity> {
    @Override
    public Unbinder bind(Finder finder, OrderCommentActivity target, Object source) {
        return new OrderCommentActivity_ViewBinding<>(target,finder,source);
    }
}
