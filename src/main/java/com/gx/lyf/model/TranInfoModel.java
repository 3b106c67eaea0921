package com.gx.lyf.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One step of a parcel's logistics trace; state 1 marks the latest step. The server sends the
 * first two keys capitalised (AcceptStation, AcceptTime).
 */
public class TranInfoModel {
    @JSONField(name = "AcceptStation")
    private String acceptStation;
    @JSONField(name = "AcceptTime")
    private String acceptTime;
    private int state;

    public String getAcceptStation() {
        return acceptStation;
    }

    public void setAcceptStation(String acceptStation) {
        this.acceptStation = acceptStation;
    }

    public String getAcceptTime() {
        return acceptTime;
    }

    public void setAcceptTime(String acceptTime) {
        this.acceptTime = acceptTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
