/*
 * Serializable profile of the logged-in member, kept as one object so it can be passed or stored
 * whole. Phone number, token and customer id have getters only, so they change only when the whole
 * User is replaced. The other fields have setters for updating the local copy after edits.
 */
package com.le.xuanyuantong.bean;

import java.io.Serializable;

/**
 * The logged-in member. CERTIFICATIONSTATUS 2 = real name verified; GENDER "1"/"0";
 * BusService "已开通"/"已注销".
 */
public class User implements Serializable {

    private String CELLPHONENUMBER;
    private String TOKEN;
    private String IDCARDNUMBER;
    /**
     * An int: 2 means verified, and an unset value reads as 0, never 2.
     */
    private int CERTIFICATIONSTATUS;
    /**
     * A string, so it must be parsed before any arithmetic, and it may be null.
     */
    private String AvailableBalance;
    /**
     * Compare it with the status text using equals; it is null when unset.
     */
    private String BusService;
    private String NICKNAME;
    private String PORTRAITURL;
    private String PROVINCENAME;
    private String CITYNAME;
    /**
     * Holds the strings "1" or "0", not ints, so compare with equals rather than ==.
     */
    private String GENDER;
    private String BIRTHDAY;
    private String REALNAME;
    private String CUSTOMERID;

    public String getCELLPHONENUMBER() {
        return CELLPHONENUMBER;
    }

    public String getTOKEN() {
        return TOKEN;
    }

    public String getIDCARDNUMBER() {
        return IDCARDNUMBER;
    }

    public void setIDCARDNUMBER(String iDCARDNUMBER) {
        IDCARDNUMBER = iDCARDNUMBER;
    }

    public int getCERTIFICATIONSTATUS() {
        return CERTIFICATIONSTATUS;
    }

    public void setCERTIFICATIONSTATUS(int cERTIFICATIONSTATUS) {
        CERTIFICATIONSTATUS = cERTIFICATIONSTATUS;
    }

    public String getAvailableBalance() {
        return AvailableBalance;
    }

    public void setAvailableBalance(String availableBalance) {
        AvailableBalance = availableBalance;
    }

    public String getBusService() {
        return BusService;
    }

    public void setBusService(String busService) {
        BusService = busService;
    }

    public String getNICKNAME() {
        return NICKNAME;
    }

    public void setNICKNAME(String nICKNAME) {
        NICKNAME = nICKNAME;
    }

    public String getPORTRAITURL() {
        return PORTRAITURL;
    }

    public void setPORTRAITURL(String pORTRAITURL) {
        PORTRAITURL = pORTRAITURL;
    }

    public String getPROVINCENAME() {
        return PROVINCENAME;
    }

    public void setPROVINCENAME(String pROVINCENAME) {
        PROVINCENAME = pROVINCENAME;
    }

    public String getCITYNAME() {
        return CITYNAME;
    }

    public void setCITYNAME(String cITYNAME) {
        CITYNAME = cITYNAME;
    }

    public String getGENDER() {
        return GENDER;
    }

    public void setGENDER(String gENDER) {
        GENDER = gENDER;
    }

    public String getBIRTHDAY() {
        return BIRTHDAY;
    }

    public void setBIRTHDAY(String bIRTHDAY) {
        BIRTHDAY = bIRTHDAY;
    }

    public String getREALNAME() {
        return REALNAME;
    }

    public void setREALNAME(String rEALNAME) {
        REALNAME = rEALNAME;
    }

    public String getCUSTOMERID() {
        return CUSTOMERID;
    }
}
