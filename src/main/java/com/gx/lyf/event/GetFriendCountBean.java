package com.gx.lyf.event;

/**
 * EventBus event carrying the number of pending friend requests as text.
 */
public class GetFriendCountBean {
    public String count;

    public GetFriendCountBean(String count) {
        this.count = count;
    }
}
