package com.gx.lyf.event;

/**
 * EventBus event: the contacts tab should reload.
 */
public class RefreshContactsBean {
}
