/*
 * Read-only WeChat pay order fields, all strings, Timestamp included. Nothing here sets or checks
 * them, so a missing field reads as null.
 */
package com.le.xuanyuantong.bean;

/**
 * WeChat pay order.
 */
public class PrepayBean {

    private String Appid;
    private String Partnerid;
    private String Prepayid;
    private String Noncestr;
    private String Timestamp;
    private String Sign;

    public String getAppid() {
        return Appid;
    }

    public String getPartnerid() {
        return Partnerid;
    }

    public String getPrepayid() {
        return Prepayid;
    }

    public String getNoncestr() {
        return Noncestr;
    }

    public String getTimestamp() {
        return Timestamp;
    }

    public String getSign() {
        return Sign;
    }
}
