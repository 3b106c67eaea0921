/*
 * Holds the account's profile basics and its two binding flags. The flags are ints, so any test is
 * a comparison with 1; nickname, avatar, mobile and user_wx are plain text.
 */
package com.gx.lyf.model;

/**
 * The account's bindings; is_mobile and is_wx are 1 when bound.
 */
public class UserBindModel {
    private String nickname;
    private String avatar;
    private String mobile;
    private String user_wx;
    /**
     * Both flags stay 0 when the answer omits them, so a missing key reads as not bound.
     */
    private int is_mobile;
    private int is_wx;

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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUser_wx() {
        return user_wx;
    }

    public void setUser_wx(String user_wx) {
        this.user_wx = user_wx;
    }

    public int getIs_mobile() {
        return is_mobile;
    }

    public void setIs_mobile(int is_mobile) {
        this.is_mobile = is_mobile;
    }

    public int getIs_wx() {
        return is_wx;
    }

    public void setIs_wx(int is_wx) {
        this.is_wx = is_wx;
    }
}
