/*
 * Pairs a user's id, nickname and avatar with a boolean selection flag, so one list can both show
 * people and record which of them are checked.
 */
package com.gx.lyf.model;

/**
 * A person to pick when creating a group; select is the client-side check state.
 */
public class ChangePerModel {
    private String user_id;
    private String nickname;
    private String avatar;
    /**
     * The flag starts false for each new instance, so nobody is checked until setSelect(true) is
     * called on that row.
     */
    private boolean select;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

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

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
