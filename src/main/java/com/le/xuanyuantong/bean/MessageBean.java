/*
 * Message with an int id, a double status and a string time. Only STATUS has a setter, so marking
 * a message read locally is setSTATUS(1.0).
 */
package com.le.xuanyuantong.bean;

/**
 * A message; STATUS 1.0 read, 0.0 unread; ADDTIME "yyyy-MM-dd HH:mm:ss".
 */
public class MessageBean {

    private int ID;
    private double STATUS;
    private String MESSTITLE;
    private String MESSCONTENT;
    private String ADDTIME;

    public int getID() {
        return ID;
    }

    public double getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(double sTATUS) {
        STATUS = sTATUS;
    }

    public String getMESSTITLE() {
        return MESSTITLE;
    }

    public String getMESSCONTENT() {
        return MESSCONTENT;
    }

    public String getADDTIME() {
        return ADDTIME;
    }
}
