/*
 * Serializable, mutable search entry: a place name plus coordinates as doubles, which default to
 * 0.0 when unset.
 */
package com.le.xuanyuantong.bean;

import java.io.Serializable;

public class RouteSearchHistoryBean implements Serializable {

    private String Name;
    private double Latitude;
    private double Longitude;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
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

    @Override
    public String toString() {
        // Text form is the name, then the coordinates in brackets, e.g. "Park(30.5,114.3)"; a null
        // name prints as "null".
        return Name + "(" + Latitude + "," + Longitude + ")";
    }
}
