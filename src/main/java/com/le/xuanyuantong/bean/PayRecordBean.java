/*
 * Read-only wallet entry: type, amount and time, all as strings, so amounts need parsing before
 * any arithmetic.
 */
package com.le.xuanyuantong.bean;

/**
 * A wallet flow entry.
 */
public class PayRecordBean {

    private String TRADETYPE;
    private String TRADEMONEY;
    private String TRADETIME;

    public String getTRADETYPE() {
        return TRADETYPE;
    }

    public String getTRADEMONEY() {
        return TRADEMONEY;
    }

    public String getTRADETIME() {
        return TRADETIME;
    }
}
