/*
 * Narrows RongCloud's conversation list to private, discussion and system conversations, and
 * reloads it when either of two events is posted on RongCloud's EventBus. Registration happens in
 * onCreate and is undone in onDestroy, so events arrive only while the fragment exists.
 */
package com.gx.lyf.rongim;

import android.os.Bundle;

import com.gx.lyf.event.OutConversationBean;
import com.gx.lyf.event.RefreshConversationListBean;

import io.rong.eventbus.EventBus;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

/**
 * 消息页：会话列表（单聊、讨论组、系统消息），由 OpentwoFragment 加入。
 * Reloads after a re-login (RefreshConversationListBean) and after quitting a discussion (OutConversationBean).
 */
public class ConversationListStaticFragment extends ConversationListFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered guard keeps a repeated onCreate from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected Conversation.ConversationType[] getConversationTypes() {
        return new Conversation.ConversationType[]{
                Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.DISCUSSION,
                Conversation.ConversationType.SYSTEM
        };
    }

    /**
     * This EventBus finds handlers by the method name onEvent and the parameter type, so renaming
     * either one stops delivery.
     */
    public void onEvent(RefreshConversationListBean bean) {
        refresh();
    }

    public void onEvent(OutConversationBean bean) {
        refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
