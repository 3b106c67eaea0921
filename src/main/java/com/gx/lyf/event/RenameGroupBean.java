package com.gx.lyf.event;

/**
 * EventBus event carrying a group's new name.
 */
public class RenameGroupBean {
    public String name;

    public RenameGroupBean(String name) {
        this.name = name;
    }
}
