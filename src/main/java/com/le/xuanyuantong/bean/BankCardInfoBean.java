/*
 * Read-only holder of four strings for the bound card, two of them image references. Nothing here
 * sets them.
 */
package com.le.xuanyuantong.bean;

/**
 * The bound bank card.
 */
public class BankCardInfoBean {

    private String BANKIMAGE;
    private String CARDIMAGE;
    private String BANKNAME;
    private String BOUNDACCNO;

    public String getBANKIMAGE() {
        return BANKIMAGE;
    }

    public String getCARDIMAGE() {
        return CARDIMAGE;
    }

    public String getBANKNAME() {
        return BANKNAME;
    }

    public String getBOUNDACCNO() {
        return BOUNDACCNO;
    }
}
