/*
 * Read-only saved address. Its coordinates are strings, unlike AddressBean's doubles, so callers
 * must parse them before numeric use.
 */
package com.le.xuanyuantong.bean;

/**
 * A saved address; COLLECTCLASSIFY "0" home, "1" company, "2" common.
 */
public class CollectionAddressBean {

    private String ADDRESSNAME;
    private String LATITUDE;
    private String LONGITUDE;
    private String COLLECTCLASSIFY;
    private String ID;

    public String getADDRESSNAME() {
        return ADDRESSNAME;
    }

    public String getLATITUDE() {
        return LATITUDE;
    }

    public String getLONGITUDE() {
        return LONGITUDE;
    }

    public String getCOLLECTCLASSIFY() {
        return COLLECTCLASSIFY;
    }

    public String getID() {
        return ID;
    }
}
