package com.gx.lyf.event;

/**
 * EventBus event: a friend request was sent from the search result page.
 */
public class SearchBean {
    public int type;

    public SearchBean(int type) {
        this.type = type;
    }
}
