package com.gx.lyf.event;

/**
 * EventBus event posted by the recharge page: open the messages page of the contacts tab.
 */
public class GetRecBean {
    public int type;

    public GetRecBean(int type) {
        this.type = type;
    }
}
