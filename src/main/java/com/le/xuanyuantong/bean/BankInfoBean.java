/*
 * Read-only pair of strings for a bank: a name and a number.
 */
package com.le.xuanyuantong.bean;

public class BankInfoBean {

    private String BANKNAME;
    private String BANKNUMBER;

    public String getBANKNAME() {
        return BANKNAME;
    }

    public String getBANKNUMBER() {
        return BANKNUMBER;
    }
}
