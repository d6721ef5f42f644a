/*
 * Read-only report record of ten string fields. Its dates come as text, not parsed times, so
 * callers format or compare them as strings. There are no setters, so any getter may return null,
 * not only getResult.
 */
package com.le.xuanyuantong.bean;

/**
 * A photo report looked up by its number; Result may be null.
 */
public class PictureResultBean {

    private String Code;
    private String TypeName;
    private String Date;
    private String Place;
    private String BusNo;
    private String BusLicense;
    private String Remark;
    private String StatusName;
    private String ShowDate;
    private String Result;

    public String getCode() {
        return Code;
    }

    public String getTypeName() {
        return TypeName;
    }

    public String getDate() {
        return Date;
    }

    public String getPlace() {
        return Place;
    }

    public String getBusNo() {
        return BusNo;
    }

    public String getBusLicense() {
        return BusLicense;
    }

    public String getRemark() {
        return Remark;
    }

    public String getStatusName() {
        return StatusName;
    }

    public String getShowDate() {
        return ShowDate;
    }

    public String getResult() {
        return Result;
    }
}
