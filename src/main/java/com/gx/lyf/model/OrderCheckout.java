package com.gx.lyf.model;

/**
 * Parts of the checkout answer. The totals are read from the raw JSON instead and the consignee
 * list is never filled, so those two classes carry no properties.
 */
public class OrderCheckout {
    public static class total {
    }

    public static class goods_list {
        private String goods_name;
        private String goods_attr;
        private String goods_thumb;
        private String goods_price;
        private String goods_number;

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_attr() {
            return goods_attr;
        }

        public void setGoods_attr(String goods_attr) {
            this.goods_attr = goods_attr;
        }

        public String getGoods_thumb() {
            return goods_thumb;
        }

        public void setGoods_thumb(String goods_thumb) {
            this.goods_thumb = goods_thumb;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public String getGoods_number() {
            return goods_number;
        }

        public void setGoods_number(String goods_number) {
            this.goods_number = goods_number;
        }
    }

    public static class consignee {
    }
}
