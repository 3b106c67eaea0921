package com.gx.lyf.event;

/**
 * EventBus event: after logging in again the conversation list should reload.
 */
public class RefreshConversationListBean {
}
