/*
 * Read-only holder of three string fields with no setters; each stays null unless something fills
 * it.
 */
package com.le.xuanyuantong.bean;

public class PayResultItem {

    private String WMONEY;
    private String SERNO;
    private String ORDERNO;

    public String getWMONEY() {
        return WMONEY;
    }

    public String getSERNO() {
        return SERNO;
    }

    public String getORDERNO() {
        return ORDERNO;
    }
}
