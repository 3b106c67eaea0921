/*
 * Holds one package tile: its name and skuId, its price as a whole number of fen, and whether it
 * can be bought.
 */
package com.gx.lyf.model;

/**
 * A top-up package tile. price is in fen; status tells whether the package can be bought.
 */
public class PhoneChargeModel {
    private String name;
    /**
     * Shown in yuan by dividing by 100, so 3000 fen is 30.00. Integer division would drop the fen,
     * so divide as a decimal.
     */
    private int price;
    private String skuId;
    /**
     * Defaults to false, so a package read without status counts as not buyable.
     */
    private boolean status;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }
}
