/*
 * Serializable record of a passenger ticket: validity date, type, creation time, rule text and
 * consumption time as strings, plus two int flags. Every member is a plain getter or setter, and
 * toString lists all seven fields in declaration order. No field is checked or converted here.
 */
package com.le.xuanyuantong.bean;

import java.io.Serializable;

public class PassengerTicketBean implements Serializable{

    private String indateDate;
    private String ticType;
    private String creTime;
    /**
     * isExpire and isConsum are ints, not booleans, so they default to 0 when never set; any
     * coding of their values lives with whoever fills or reads them.
     */
    private int isExpire;
    private int isConsum;
    private String ticRule;
    private String conTime;

    public String getIndateDate() {
        return indateDate;
    }

    public void setIndateDate(String indateDate) {
        this.indateDate = indateDate;
    }

    public String getTicType() {
        return ticType;
    }

    public void setTicType(String ticType) {
        this.ticType = ticType;
    }

    public String getCreTime() {
        return creTime;
    }

    public void setCreTime(String creTime) {
        this.creTime = creTime;
    }

    public int getIsExpire() {
        return isExpire;
    }

    public void setIsExpire(int isExpire) {
        this.isExpire = isExpire;
    }

    public int getIsConsum() {
        return isConsum;
    }

    public void setIsConsum(int isConsum) {
        this.isConsum = isConsum;
    }

    public String getTicRule() {
        return ticRule;
    }

    public void setTicRule(String ticRule) {
        this.ticRule = ticRule;
    }

    public String getConTime() {
        return conTime;
    }

    public void setConTime(String conTime) {
        this.conTime = conTime;
    }

    @Override
    public String toString() {
        // Quotes only the String fields, so the two int flags appear bare, for example isExpire=0.
        return "PassengerTicketBean{" +
                "indateDate='" + indateDate + '\'' +
                ", ticType='" + ticType + '\'' +
                ", creTime='" + creTime + '\'' +
                ", isExpire=" + isExpire +
                ", isConsum=" + isConsum +
                ", ticRule='" + ticRule + '\'' +
                ", conTime='" + conTime + '\'' +
                '}';
    }
}
