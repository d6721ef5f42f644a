/*
 * Address row of the history list, taking its row kind from BaseBean. LatLng is split on the
 * comma, e.g. "30.5,114.3" gives 30.5 and 114.3.
 */
package com.le.xuanyuantong.bean;

/**
 * A saved address; LatLng is "lat,lng".
 */
public class MyAddressBean extends BaseBean {

    private String Name;
    private String Address;
    private String LatLng;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getLatLng() {
        return LatLng;
    }

    public void setLatLng(String latLng) {
        LatLng = latLng;
    }
}
