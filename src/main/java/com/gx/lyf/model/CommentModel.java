/*
 * Holds one goods comment as text fields: who wrote it, the comment text, the attributes of the
 * goods bought and the rating.
 */
package com.gx.lyf.model;

/**
 * A goods comment. comment_rank is the star count as text.
 */
public class CommentModel {
    /**
     * Each field stays null until set, so a comment with no nickname or avatar has null values,
     * not empty text.
     */
    private String nickname;
    private String avatar;
    private String contents;
    private String goods_attr;
    /**
     * The rating is text, so parse it to get a number: "4" gives four stars. A non-numeric value
     * makes Integer.parseInt throw NumberFormatException.
     */
    private String comment_rank;
    private String add_time;
    private String zan_count;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getGoods_attr() {
        return goods_attr;
    }

    public void setGoods_attr(String goods_attr) {
        this.goods_attr = goods_attr;
    }

    public String getComment_rank() {
        return comment_rank;
    }

    public void setComment_rank(String comment_rank) {
        this.comment_rank = comment_rank;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setZan_count(String zan_count) {
        this.zan_count = zan_count;
    }
}
