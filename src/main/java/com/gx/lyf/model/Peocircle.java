/*
 * Holds one member as sent by the server, plus four client-side fields that the list fills in
 * itself. Because the class is Serializable and none of those four is transient, a serialized copy
 * carries the sort keys, header flag and check mark along with the server data. Commission and
 * counts stay text, so totals need parsing by the caller.
 */
package com.gx.lyf.model;

import java.io.Serializable;

/**
 * A friend or network member (人脉). header, firstPinYin, pinYin and select are client-side
 * list state: letter header rows, sort keys and the check mark when picking members.
 */
public class Peocircle implements Serializable {
    /**
     * Pinned so a serialized member still reads back after compatible edits.
     */
    private static final long serialVersionUID = 1L;

    private String user_id;
    private String friend_id;
    private String remark;
    private String nickname;
    private String avatar;
    private String reg_time;
    /**
     * commission, agentgoods_count and nextline_count are text as received; a missing key leaves
     * null, not 0.
     */
    private String commission;
    private String agentgoods_count;
    private String nextline_count;
    /**
     * firstPinYin and pinYin stay null until set, so sorting or grouping on them before they are
     * filled meets nulls.
     */
    private String firstPinYin;
    private String pinYin;
    private boolean header;
    /**
     * select starts false, so a freshly read member is unchecked until setSelect(true).
     */
    private boolean select;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getFriend_id() {
        return friend_id;
    }

    public void setFriend_id(String friend_id) {
        this.friend_id = friend_id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public String getReg_time() {
        return reg_time;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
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

    public boolean getHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
