/*
 * Serializable, so an item can be put whole into an Intent or Bundle. The setters let code fill
 * one by hand.
 */
package com.le.xuanyuantong.bean;

import java.io.Serializable;

/**
 * A help or notice text: title and HTML detail.
 */
public class InfoBean implements Serializable {

    private String PUBTITLE;
    private String DetailString;

    public String getPUBTITLE() {
        return PUBTITLE;
    }

    public void setPUBTITLE(String pUBTITLE) {
        PUBTITLE = pUBTITLE;
    }

    public String getDetailString() {
        return DetailString;
    }

    public void setDetailString(String detailString) {
        DetailString = detailString;
    }
}
