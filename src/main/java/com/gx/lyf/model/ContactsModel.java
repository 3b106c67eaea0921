/*
 * Models the contacts tab as one ResultBean holding two lists. Each head entry gives an image, a
 * name and a link. Each circle entry gives a person plus three fields that the client fills in for
 * list display. The outer class has no fields, so callers work with ResultBean.
 */
package com.gx.lyf.model;

import java.util.List;

/**
 * The contacts tab: head holds the tiles at the top, circle the people (人脉).
 * CircleBean's header, firstPinYin and pinYin are client-side list state.
 */
public class ContactsModel {
    public static class ResultBean {
        /**
         * Both lists start null, not empty, until set, so check for null before iterating or
         * calling size().
         */
        private List<CircleBean> circle;
        private List<HeadBean> head;

        public List<CircleBean> getCircle() {
            return circle;
        }

        public void setCircle(List<CircleBean> circle) {
            this.circle = circle;
        }

        public List<HeadBean> getHead() {
            return head;
        }

        public void setHead(List<HeadBean> head) {
            this.head = head;
        }

        public static class CircleBean {
            private String user_id;
            private String nickname;
            private String avatar;
            /**
             * visit_count is text, so parse it before comparing or sorting by it: "12" becomes 12.
             */
            private String visit_count;
            /**
             * firstPinYin, pinYin and header are not filled from the data fields. They stay null
             * and false until the client sets them, and nothing in this class derives them from
             * nickname.
             */
            private String firstPinYin;
            private String pinYin;
            private boolean header;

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

            public String getVisit_count() {
                return visit_count;
            }

            public void setVisit_count(String visit_count) {
                this.visit_count = visit_count;
            }

            public String getFirstPinYin() {
                return firstPinYin;
            }

            public void setFirstPinYin(String firstPinYin) {
                this.firstPinYin = firstPinYin;
            }

            public String getPinYin() {
                return pinYin;
            }

            public void setPinYin(String pinYin) {
                this.pinYin = pinYin;
            }

            /**
             * The getter is named getHeader, not isHeader, so code that looks for the usual
             * boolean getter name will not find it.
             */
            public boolean getHeader() {
                return header;
            }

            public void setHeader(boolean header) {
                this.header = header;
            }
        }

        public static class HeadBean {
            private String circle_img;
            private String circle_name;
            /**
             * circle_url is kept as plain text, and this class neither checks nor parses it.
             */
            private String circle_url;

            public String getCircle_img() {
                return circle_img;
            }

            public void setCircle_img(String circle_img) {
                this.circle_img = circle_img;
            }

            public String getCircle_name() {
                return circle_name;
            }

            public void setCircle_name(String circle_name) {
                this.circle_name = circle_name;
            }

            public String getCircle_url() {
                return circle_url;
            }

            public void setCircle_url(String circle_url) {
                this.circle_url = circle_url;
            }
        }
    }
}
