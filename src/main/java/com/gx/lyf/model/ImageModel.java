package com.gx.lyf.model;

/**
 * A poster image offered for sharing: thumbnail URL, full image URL and the image id.
 */
public class ImageModel {
    private String thumb_img;
    private String img;
    private String img_id;

    public ImageModel(String thumb_img, String img, String img_id) {
        this.thumb_img = thumb_img;
        this.img = img;
        this.img_id = img_id;
    }

    public String getThumb_img() {
        return thumb_img;
    }

    public String getImg() {
        return img;
    }

    public String getImg_id() {
        return img_id;
    }
}
