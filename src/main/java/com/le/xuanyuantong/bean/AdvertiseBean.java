package com.le.xuanyuantong.bean;

/**
 * An ad: URL is the image path relative to Constant.Base_Url; LINK may be empty.
 */
public class AdvertiseBean {

    private String URL;
    private String LINK;

    public String getURL() {
        return URL;
    }

    public String getLINK() {
        return LINK;
    }
}
