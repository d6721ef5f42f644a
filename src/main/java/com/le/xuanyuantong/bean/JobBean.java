package com.le.xuanyuantong.bean;

/**
 * An occupation: name and code.
 */
public class JobBean {

    private String NAME;
    private String Code;

    public String getNAME() {
        return NAME;
    }

    public String getCode() {
        return Code;
    }
}
