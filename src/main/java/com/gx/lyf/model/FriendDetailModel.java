/*
 * Models one user's profile as a ResultBean: identity and contact fields, counts kept as text, two
 * int flags and a list of the downline's avatars. The outer class holds no fields.
 */
package com.gx.lyf.model;

import java.util.List;

/**
 * A user's profile as shown on the friend/network detail pages; nextline lists the
 * user's downline.
 */
public class FriendDetailModel {
    public static class ResultBean {
        private String nickname;
        private String avatar;
        private String area;
        private String mobile;
        private String commission;
        /**
         * agentgoods_count and nextline_count are text, so parse them before arithmetic: "3"
         * becomes 3.
         */
        private String agentgoods_count;
        /**
         * nextline_count and the nextline list are set separately, so the count need not equal
         * nextline.size(). A page that shows both should not assume they match.
         */
        private String nextline_count;
        private String user_xid;
        /**
         * can_read is text, not a boolean, so compare it with equals.
         */
        private String can_read;
        /**
         * ID is capitalised in the field and in getID/setID, unlike the snake_case fields around
         * it.
         */
        private String ID;
        /**
         * is_friend and is_status are ints that read 0 until set, so a profile with neither one
         * set looks like the 0 case of each.
         */
        private int is_friend;
        private int is_status;
        /**
         * The list is null until set, so check it before iterating. Each entry holds only an
         * avatar, so nothing here links an entry back to a user.
         */
        private List<NextlineBean> nextline;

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

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public String getAgentgoods_count() {
            return agentgoods_count;
        }

        public void setAgentgoods_count(String agentgoods_count) {
            this.agentgoods_count = agentgoods_count;
        }

        public String getNextline_count() {
            return nextline_count;
        }

        public void setNextline_count(String nextline_count) {
            this.nextline_count = nextline_count;
        }

        public String getUser_xid() {
            return user_xid;
        }

        public void setUser_xid(String user_xid) {
            this.user_xid = user_xid;
        }

        public String getCan_read() {
            return can_read;
        }

        public void setCan_read(String can_read) {
            this.can_read = can_read;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public int getIs_friend() {
            return is_friend;
        }

        public void setIs_friend(int is_friend) {
            this.is_friend = is_friend;
        }

        public int getIs_status() {
            return is_status;
        }

        public void setIs_status(int is_status) {
            this.is_status = is_status;
        }

        public List<NextlineBean> getNextline() {
            return nextline;
        }

        public void setNextline(List<NextlineBean> nextline) {
            this.nextline = nextline;
        }

        /**
         * A downline entry, reduced to the text of its avatar.
         */
        public static class NextlineBean {
            private String avatar;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }
        }
    }
}
