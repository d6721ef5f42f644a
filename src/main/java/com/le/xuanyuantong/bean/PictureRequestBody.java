/*
 * Serializable request body for a picture submission: an int Type, date, place, bus number,
 * licence, phone, remark and a list of file names. It also carries AppId, Timestamp and Encrypted
 * fields. All members are plain accessors, and AppId starts with a preset value that setAppId
 * replaces. toString prints every field, expanding the file-name array element by element.
 */
package com.le.xuanyuantong.bean;

import java.io.Serializable;
import java.util.Arrays;

public class PictureRequestBody implements Serializable{

    /**
     * An int, so Type is 0 until setType is called.
     */
    private int Type;
    private String Date;
    private String Place;
    private String BusNo;
    private String BusLicense;
    private String Tel;
    private String Remark;
    /**
     * setFileNames stores the caller's array itself and getFileNames hands that same array back.
     * Changing its elements afterwards changes what this object holds.
     */
    private String[] FileNames;
    /**
     * Initialised at construction, so AppId is non-null unless setAppId(null) is called.
     */
    private String AppId="YOUR_APP_ID";
    private String Timestamp;
    private String Encrypted;

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getPlace() {
        return Place;
    }

    public void setPlace(String place) {
        Place = place;
    }

    public String getBusNo() {
        return BusNo;
    }

    public void setBusNo(String busNo) {
        BusNo = busNo;
    }

    public String getBusLicense() {
        return BusLicense;
    }

    public void setBusLicense(String busLicense) {
        BusLicense = busLicense;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String[] getFileNames() {
        return FileNames;
    }

    public void setFileNames(String[] fileNames) {
        FileNames = fileNames;
    }

    public String getAppId() {
        return AppId;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }

    public String getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(String timestamp) {
        Timestamp = timestamp;
    }

    public String getEncrypted() {
        return Encrypted;
    }

    public void setEncrypted(String encrypted) {
        Encrypted = encrypted;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the array contents, such as [a.jpg, b.jpg], and prints null when
        // FileNames was never set. Printing the array directly would only give its identity.
        return "PictureRequestBody{" +
                "Type=" + Type +
                ", Date='" + Date + '\'' +
                ", Place='" + Place + '\'' +
                ", BusNo='" + BusNo + '\'' +
                ", BusLicense='" + BusLicense + '\'' +
                ", Tel='" + Tel + '\'' +
                ", Remark='" + Remark + '\'' +
                ", FileNames=" + Arrays.toString(FileNames) +
                ", AppId='" + AppId + '\'' +
                ", Timestamp='" + Timestamp + '\'' +
                ", Encrypted='" + Encrypted + '\'' +
                '}';
    }
}
