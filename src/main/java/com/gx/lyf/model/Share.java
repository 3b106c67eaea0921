/*
 * Holds the five text values that one share needs; all stay null until set. Being Serializable
 * with only String fields, a whole Share can be passed in a Bundle or Intent extra, and
 * ListGoodsModel carries one as share_info.
 */
package com.gx.lyf.model;

import java.io.Serializable;

/**
 * What a share sends: title, text, thumbnail image and link.
 */
public class Share implements Serializable {
    /**
     * Pinned so a serialized Share still reads back after compatible edits.
     */
    private static final long serialVersionUID = 1L;

    private String title;
    private String text;
    private String img;
    private String url;
    private String wxKey;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWxKey() {
        return wxKey;
    }

    public void setWxKey(String wxKey) {
        this.wxKey = wxKey;
    }
}
