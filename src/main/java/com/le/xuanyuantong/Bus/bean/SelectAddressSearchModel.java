/*
 * Holds one picked address: a name, a location, an optional id and an optional address line. It is
 * Serializable, so it can be passed between screens and stored inside TransferSearchHistoryModel.
 */
package com.le.xuanyuantong.Bus.bean;

import java.io.Serializable;

/**
 * A picked address; Location is "lng,lat".
 */
public class SelectAddressSearchModel implements Serializable {

    private String name;
    private String location;
    private String addressId;
    /**
     * Optional; SelectAddressSerachRecyclerAdapter hides the address line when this is null or
     * empty.
     */
    private String address;

    public SelectAddressSearchModel() {
    }

    /**
     * Sets only name and location; the id and address stay null.
     */
    public SelectAddressSearchModel(String name, String location) {
        this.name = name;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
