/*
 * Holds one node of the category tree as text fields with getters and setters.
 */
package com.gx.lyf.model;

/**
 * A node of the category tree; next keeps the child array as JSON text.
 */
public class CategoryListModel {
    private String cat_id;
    private String cat_name;
    private String icon;
    /**
     * next is a String, not a list, so the children must be parsed out of this text before they
     * can be listed or shown.
     */
    private String next;

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }
}
