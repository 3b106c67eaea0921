package com.gx.lyf.event;

/**
 * EventBus event: open the messages page of the contacts tab. Same handling as GetRecBean.
 */
public class GetMessageBean {
    public int type;

    public GetMessageBean(int type) {
        this.type = type;
    }
}
