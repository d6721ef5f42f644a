/*
 * Read-only holder of one ride record's fields, all strings, with no setters. It is Serializable,
 * so a record can be put whole into an Intent or Bundle.
 */
package com.le.xuanyuantong.bean;

import java.io.Serializable;

/**
 * A bus ride record.
 */
public class BusRecordBean implements Serializable {

    private String PAYSTATE;
    /**
     * Money values such as TRADEFARE, ORDERMONEY and PREFERENCEMONEY are kept as strings, so any
     * sum or comparison needs parsing first and must handle null.
     */
    private String TRADEFARE;
    private String LINECODE;
    private String TRADETIME;
    private String PAYTIME;
    private String TRADENO;
    private String TRANSACTIONNUMBER;
    private String ORDERMONEY;
    private String PREFERENCESTATUS;
    private String PREFERENCEMONEY;
    private String STATUSMSG;

    public String getPAYSTATE() {
        return PAYSTATE;
    }

    public String getTRADEFARE() {
        return TRADEFARE;
    }

    public String getLINECODE() {
        return LINECODE;
    }

    public String getTRADETIME() {
        return TRADETIME;
    }

    public String getPAYTIME() {
        return PAYTIME;
    }

    public String getTRADENO() {
        return TRADENO;
    }

    public String getTRANSACTIONNUMBER() {
        return TRANSACTIONNUMBER;
    }

    public String getORDERMONEY() {
        return ORDERMONEY;
    }

    public String getPREFERENCESTATUS() {
        return PREFERENCESTATUS;
    }

    public String getPREFERENCEMONEY() {
        return PREFERENCEMONEY;
    }

    public String getSTATUSMSG() {
        return STATUSMSG;
    }
}
