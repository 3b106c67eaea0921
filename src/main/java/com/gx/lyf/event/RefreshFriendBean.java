package com.gx.lyf.event;

/**
 * EventBus event: the friend list changed (request accepted, friend removed or renamed).
 */
public class RefreshFriendBean {
}
