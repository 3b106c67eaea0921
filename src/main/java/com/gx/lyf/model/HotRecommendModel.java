package com.gx.lyf.model;

/**
 * A hot-recommend ad slot of the home page. ad_link is a goods id, a URL or
 * "cat_id,cat_name", depending on ad_type.
 */
public class HotRecommendModel {
    private String ad_name;
    private String ad_thumb;
    private String desc;
    private String ad_link;
    private String ad_type;

    public String getAd_name() {
        return ad_name;
    }

    public void setAd_name(String ad_name) {
        this.ad_name = ad_name;
    }

    public String getAd_thumb() {
        return ad_thumb;
    }

    public void setAd_thumb(String ad_thumb) {
        this.ad_thumb = ad_thumb;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAd_link() {
        return ad_link;
    }

    public void setAd_link(String ad_link) {
        this.ad_link = ad_link;
    }

    public String getAd_type() {
        return ad_type;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }
}
