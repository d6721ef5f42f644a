/*
 * Read-only pair of strings: a nationality name and its code.
 */
package com.le.xuanyuantong.bean;

public class NationalityBean {

    private String NAME;
    private String Code;

    public String getNAME() {
        return NAME;
    }

    public String getCode() {
        return Code;
    }
}
