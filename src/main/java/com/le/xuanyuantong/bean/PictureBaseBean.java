/*
 * Mutable pair of an image address and a link address for one attachment, with plain setters and
 * no checks.
 */
package com.le.xuanyuantong.bean;

/**
 * An uploaded attachment of a photo report.
 */
public class PictureBaseBean {

    private String ImageUrl;
    private String LinkUrl;

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        LinkUrl = linkUrl;
    }
}
