package com.gx.lyf.model;

/**
 * A share target button: label, drawable id and the key naming the platform.
 */
public class ShareItemModel {
    private String name;
    private int icon;
    private String key;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
