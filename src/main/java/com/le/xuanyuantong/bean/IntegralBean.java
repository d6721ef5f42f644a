/*
 * Serializable record of one entry with a jfNum string, an int operatType and two time strings. It
 * has plain accessors and a toString that prints every field for logging.
 */
package com.le.xuanyuantong.bean;

import java.io.Serializable;

public class IntegralBean implements Serializable {
    private String jfNum;
    /**
     * Being an int, operatType reads 0 until it is set; this class gives its values no meaning.
     */
    private int operatType;
    private String dateTime;
    private String operatTime;
    public String getJfNum() {
        return jfNum;
    }

    public void setJfNum(String jfNum) {
        this.jfNum = jfNum;
    }
    public int getOperatType() {
        return operatType;
    }

    public void setOperatType(int operatType) {
        this.operatType = operatType;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getOperatTime() {
        return operatTime;
    }

    public void setOperatTime(String operatTime) {
        this.operatTime = operatTime;
    }

    @Override
    public String toString() {
        // Wraps string fields in single quotes but not the int. An unset string prints as the word
        // null, for example jfNum='null'.
        return "IntegralBean{" +
                "jfNum='" + jfNum + '\'' +
                ", operatType=" + operatType +
                ", dateTime='" + dateTime + '\'' +
                ", operatTime='" + operatTime + '\'' +
                '}';
    }
}
