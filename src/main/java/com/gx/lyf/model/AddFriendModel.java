/*
 * Holds friend requests as ResultBean rows: the outer class has no fields of its own, so callers
 * work with ResultBean instances, each giving one request's id, nickname, avatar and status.
 */
package com.gx.lyf.model;

import java.io.Serializable;

/**
 * Friend requests (新的朋友). status is "0" pending, "1" accepted, "3" refused.
 */
public class AddFriendModel {
    public static class ResultBean implements Serializable {
        /**
         * The fixed serialVersionUID lets a row written with Java serialization be read back after
         * compatible field changes.
         */
        private static final long serialVersionUID = 1L;

        private String invite_id;
        private String nickname;
        private String avatar;
        /**
         * Status is text, so compare it with equals("0") and the like, not ==.
         */
        private String status;

        public String getInvite_id() {
            return invite_id;
        }

        public void setInvite_id(String invite_id) {
            this.invite_id = invite_id;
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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
