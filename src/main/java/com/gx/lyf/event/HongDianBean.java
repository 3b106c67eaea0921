package com.gx.lyf.event;

/**
 * EventBus event: show or hide the red dot of the tab at tabPostion.
 */
public class HongDianBean {
    public boolean haveMsg;
    public int tabPostion;

    public HongDianBean(boolean haveMsg, int tabPostion) {
        this.haveMsg = haveMsg;
        this.tabPostion = tabPostion;
    }
}
