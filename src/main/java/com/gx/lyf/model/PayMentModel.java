/*
 * Holds one payment option as text for the picker: the name, description and thumbnail to show,
 * plus the type and default flag that the choice is made from.
 */
package com.gx.lyf.model;

/**
 * A payment method; pay_type selects the pay branch, is_defualt "1" marks the preselected one.
 */
public class PayMentModel {
    /**
     * pay_type is text, so a branch test is a string comparison, and a numeric-looking value must
     * be matched as text.
     */
    private String pay_type;
    private String pay_name;
    private String pay_desc;
    private String pay_thumb;
    /**
     * Compare with "1".equals(...), which also treats null as not preselected.
     */
    private String is_defualt;

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getPay_name() {
        return pay_name;
    }

    public void setPay_name(String pay_name) {
        this.pay_name = pay_name;
    }

    public String getPay_desc() {
        return pay_desc;
    }

    public void setPay_desc(String pay_desc) {
        this.pay_desc = pay_desc;
    }

    public String getPay_thumb() {
        return pay_thumb;
    }

    public void setPay_thumb(String pay_thumb) {
        this.pay_thumb = pay_thumb;
    }

    public String getIs_defualt() {
        return is_defualt;
    }

    public void setIs_defualt(String is_defualt) {
        this.is_defualt = is_defualt;
    }
}
