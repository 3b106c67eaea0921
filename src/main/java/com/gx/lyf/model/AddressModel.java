/*
 * Carries one shipping address as plain fields with getters and setters. Province, city, district
 * and the street line are kept apart, so each part can be shown or edited on its own. The class is
 * Serializable, so a whole address can be written with Java serialization.
 */
package com.gx.lyf.model;

import java.io.Serializable;

/**
 * A shipping address; is_default is 1 for the default address.
 */
public class AddressModel implements Serializable {
    /**
     * The fixed serialVersionUID keeps serialized addresses readable after compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;

    private String address_id;
    private String consignee;
    private String mobile;
    private String province;
    private String city;
    private String district;
    private String address;
    private String user_id;
    /**
     * is_default is an int, not a boolean. It is 0 until set, so a new AddressModel counts as not
     * default until it is set to 1.
     */
    private int is_default;

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }
}
