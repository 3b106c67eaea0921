package com.gx.lyf.model;

/**
 * One value of a goods specification in the spec sheet.
 */
public class SpuModel {
    private String id;
    private String label;
    private String price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
