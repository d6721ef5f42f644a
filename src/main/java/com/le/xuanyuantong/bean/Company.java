/*
 * Serializable record for a company with a city id, an id and a scope. It has two pairs of code
 * and name fields, CompCode/CompName and CODE/NAME. Accessors pass values through unchanged,
 * except getCompName, which falls back to the NAME field. This lets one object serve data that
 * fills either pair.
 */
package com.le.xuanyuantong.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class Company implements Serializable{
    /**
     * Field names keep their exact casing, so getters and setters are spelled to match them, such
     * as getCITYID.
     */
    private String CITYID;
    private String CompCode;
    private String CompName;
    private String COMPANYID;
    private String ID;
    private String NAME;
    private String CODE;
    private String SCOPE;

    public String getCompCode() {
        return CompCode;
    }

    public void setCompCode(String compCode) {
        CompCode = compCode;
    }

    /**
     * CompName wins when it is non-empty. If CompName is null or "", this returns NAME instead,
     * and that result can itself be null when neither field is set.
     */
    public String getCompName() {
        return TextUtils.isEmpty(CompName) ? getNAME() : CompName;
    }

    public void setCompName(String compName) {
        CompName = compName;
    }

    public String getCOMPANYID() {
        return COMPANYID;
    }

    public void setCOMPANYID(String COMPANYID) {
        this.COMPANYID = COMPANYID;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getCODE() {
        return CODE;
    }

    public void setCODE(String CODE) {
        this.CODE = CODE;
    }

    public String getSCOPE() {
        return SCOPE;
    }

    public void setSCOPE(String SCOPE) {
        this.SCOPE = SCOPE;
    }

    public String getCITYID() {
        return CITYID;
    }

    public void setCITYID(String CITYID) {
        this.CITYID = CITYID;
    }
}
