/*
 * Plain mutable holder of a type string, address text and coordinates as doubles, each with a
 * getter and setter and no checks.
 */
package com.le.xuanyuantong.bean;

/**
 * Home ("1") or company ("2") address.
 */
public class AddressBean {

    private String Type;
    private String Address;
    /**
     * Doubles default to 0.0, so an unset coordinate reads as 0,0 rather than as missing.
     */
    private double Latitude;
    private double Longitude;

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }
}
