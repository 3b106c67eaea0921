/*
 * Holds one downline member as a ResultBean with a user id, nickname and avatar, all text with
 * getters and setters. The outer class has no fields, so a list of members is a list of
 * ResultBean.
 */
package com.gx.lyf.model;

/**
 * A user's downline members.
 */
public class FriendOffineModel {
    public static class ResultBean {
        private String user_id;
        private String nickname;
        private String avatar;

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
    }
}
