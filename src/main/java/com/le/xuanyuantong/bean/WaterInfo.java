/*
 * Serializable result of a water account lookup: user name, address, an owed total and a record
 * count. EntityList holds a list of nested EntityListEntity records, each with five string fields.
 * Accessors pass values through, except getOWN_TOTAL, which returns "0" for a null or empty total.
 * The nested class is static and Serializable too, so entries can be serialized together with
 * their parent.
 */
package com.le.xuanyuantong.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class WaterInfo implements Serializable {

    private String USER_NAME;
    private String USER_ADDR;
    private String OWN_TOTAL;
    private String RECORD_NUM;
    /**
     * Null until setEntityList is called; getEntityList returns the stored list itself, not a copy
     * made here.
     */
    private List<EntityListEntity> EntityList;

    public String getUSER_NAME() {
        return USER_NAME;
    }

    public void setUSER_NAME(String USER_NAME) {
        this.USER_NAME = USER_NAME;
    }

    public String getUSER_ADDR() {
        return USER_ADDR;
    }

    public void setUSER_ADDR(String USER_ADDR) {
        this.USER_ADDR = USER_ADDR;
    }

    public String getOWN_TOTAL() {
        // Returns "0" when OWN_TOTAL is null or "", so display code always gets a non-null string.
        return TextUtils.isEmpty(OWN_TOTAL) ? "0" : OWN_TOTAL;
    }

    public void setOWN_TOTAL(String OWN_TOTAL) {
        this.OWN_TOTAL = OWN_TOTAL;
    }

    public String getRECORD_NUM() {
        return RECORD_NUM;
    }

    public void setRECORD_NUM(String RECORD_NUM) {
        this.RECORD_NUM = RECORD_NUM;
    }

    public List<EntityListEntity> getEntityList() {
        return EntityList;
    }

    public void setEntityList(List<EntityListEntity> EntityList) {
        this.EntityList = EntityList;
    }

    /**
     * Static, so entries can be built without a WaterInfo instance; implementing Serializable lets
     * them travel with the parent object.
     */
    public static class EntityListEntity implements Serializable {

        private String MON;
        private String MON_ZDL;
        private String MON_MONEY;
        private String MON_WYJ;
        private String MON_ZQF;

        public String getMON() {
            return MON;
        }

        public void setMON(String MON) {
            this.MON = MON;
        }

        public String getMON_ZDL() {
            return MON_ZDL;
        }

        public void setMON_ZDL(String MON_ZDL) {
            this.MON_ZDL = MON_ZDL;
        }

        public String getMON_MONEY() {
            return MON_MONEY;
        }

        public void setMON_MONEY(String MON_MONEY) {
            this.MON_MONEY = MON_MONEY;
        }

        public String getMON_WYJ() {
            return MON_WYJ;
        }

        public void setMON_WYJ(String MON_WYJ) {
            this.MON_WYJ = MON_WYJ;
        }

        public String getMON_ZQF() {
            return MON_ZQF;
        }

        public void setMON_ZQF(String MON_ZQF) {
            this.MON_ZQF = MON_ZQF;
        }
    }
}
