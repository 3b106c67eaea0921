/*
 * Holds one message's title, content and addtime as received text. Each stays null until its
 * setter runs, and addtime is never parsed into a date here, so any formatting happens where it is
 * shown.
 */
package com.gx.lyf.model;

/**
 * A system message.
 */
public class MessageModel {
    private String title;
    private String content;
    private String addtime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
