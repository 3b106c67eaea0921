/*
 * The outer class has no properties. Each found user is one ResultBean, so a search answer is read
 * as a list of ResultBean.
 */
package com.gx.lyf.model;

/**
 * Users found by a friend search; is_friend tells the relation to the current user.
 */
public class SearchFriendModel {
    /**
     * Static, so a parser can create it without an outer SearchFriendModel instance.
     */
    public static class ResultBean {
        private String user_id;
        private String nickname;
        private String avatar;
        /**
         * An int that stays 0 when the answer lacks it.
         */
        private int is_friend;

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

        public int getIs_friend() {
            return is_friend;
        }

        public void setIs_friend(int is_friend) {
            this.is_friend = is_friend;
        }
    }
}
