/*
 * Holds one wallet change record entirely as text: a name and description, the time, the amount
 * and the name of the change type. Nothing in this class parses the values, so they are shown as
 * given.
 */
package com.gx.lyf.model;

/**
 * A wallet change record.
 */
public class CommissionModel {
    private String change_name;
    private String change_desc;
    private String change_time;
    /**
     * The amount is a String, so it must be parsed before records can be summed: "12.50" parses as
     * a decimal 12.50.
     */
    private String change_total;
    private String change_type_name;

    public String getChange_name() {
        return change_name;
    }

    public void setChange_name(String change_name) {
        this.change_name = change_name;
    }

    public String getChange_desc() {
        return change_desc;
    }

    public void setChange_desc(String change_desc) {
        this.change_desc = change_desc;
    }

    public String getChange_time() {
        return change_time;
    }

    public void setChange_time(String change_time) {
        this.change_time = change_time;
    }

    public String getChange_total() {
        return change_total;
    }

    public void setChange_total(String change_total) {
        this.change_total = change_total;
    }

    public String getChange_type_name() {
        return change_type_name;
    }

    public void setChange_type_name(String change_type_name) {
        this.change_type_name = change_type_name;
    }
}
