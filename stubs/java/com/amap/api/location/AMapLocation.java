// Stands in for AMap's location SDK (the device's positioning): one fix, in GCJ-02 coordinates,
// with the address fields AMap adds to it.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    int errorCode;
    String city;
    String cityCode;
    String district;
    String address;
    String poiName;
    String aoiName;

    public AMapLocation(String provider) {
        super(provider);
    }

    /** 0 when the fix succeeded. */
    public int getErrorCode() {
        return errorCode;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getAoiName() {
        return aoiName;
    }
}
