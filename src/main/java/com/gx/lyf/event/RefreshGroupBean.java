package com.gx.lyf.event;

/**
 * EventBus event: members were added to a group.
 */
public class RefreshGroupBean {
}
