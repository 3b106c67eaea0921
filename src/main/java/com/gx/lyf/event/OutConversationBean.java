package com.gx.lyf.event;

/**
 * EventBus event: the user quit a discussion group.
 */
public class OutConversationBean {
}
