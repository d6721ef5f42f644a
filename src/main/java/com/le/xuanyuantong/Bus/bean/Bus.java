package com.le.xuanyuantong.Bus.bean;

/**
 * A running bus: at station LabelNo (OnStation 1) or past it (0); Lat/Lng GPS.
 */
public class Bus {

    private int labelNo;
    private int onStation;
    private double lat;
    private double lng;

    public int getLabelNo() {
        return labelNo;
    }

    public int getOnStation() {
        return onStation;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
