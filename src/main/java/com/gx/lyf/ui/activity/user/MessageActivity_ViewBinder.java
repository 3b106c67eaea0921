/*
 * Butter Knife entry point for MessageActivity: bind builds a MessageActivity_ViewBinding from
 * target and source and returns it for later unbinding.
 */
package com.gx.lyf.ui.activity.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageActivity_ViewBinder implements ViewBinder<MessageActivity> {
    @Override
    public Unbinder bind(Finder finder, MessageActivity target, Object source) {
        return new MessageActivity_ViewBinding<>(target, finder, source);
    }
}
