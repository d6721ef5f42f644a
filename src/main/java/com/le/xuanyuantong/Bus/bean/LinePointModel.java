package com.le.xuanyuantong.Bus.bean;

/**
 * A point of a line's route (GPS).
 */
public class LinePointModel {

    private double lat;
    private double lng;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
