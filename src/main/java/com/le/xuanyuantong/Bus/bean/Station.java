/*
 * Holds one station of one line direction. Its coordinates are converted for the map by
 * LineStationRouteOverlay, which also matches buses to stations by labelNo. The speed values and
 * bus lists can be replaced after parsing through the setters.
 */
package com.le.xuanyuantong.Bus.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A station of a line: LabelNo is its order, Lat/Lng GPS, Distance metres from the line start;
 * speeds 1 red, 2 orange, 3 green.
 */
public class Station {

    /**
     * LineStationRouteOverlay.station matches Bus.labelNo against this value to name where a bus
     * is.
     */
    private int labelNo;
    private String stationId;
    /**
     * NaoLingActivity shows this name and takes the terminus from the last Station in a stored
     * list.
     */
    private String stationName;
    private double lat;
    private double lng;
    private int distance;
    private int speed;
    private int speed_left;
    private int speed_right_a;
    private int speed_right_b;
    /**
     * The three bus lists start empty, so their getters return non-null until a setter passes
     * null.
     */
    private List<Bus> buses = new ArrayList<>();
    private List<Bus> left_buses = new ArrayList<>();
    private List<Bus> curr_buses = new ArrayList<>();

    public int getLabelNo() {
        return labelNo;
    }

    public String getStationId() {
        return stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public int getDistance() {
        return distance;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getSpeed_left() {
        return speed_left;
    }

    public void setSpeed_left(int speed_left) {
        this.speed_left = speed_left;
    }

    public int getSpeed_right_a() {
        return speed_right_a;
    }

    public void setSpeed_right_a(int speed_right_a) {
        this.speed_right_a = speed_right_a;
    }

    public int getSpeed_right_b() {
        return speed_right_b;
    }

    public void setSpeed_right_b(int speed_right_b) {
        this.speed_right_b = speed_right_b;
    }

    public List<Bus> getBuses() {
        return buses;
    }

    public void setBuses(List<Bus> buses) {
        this.buses = buses;
    }

    public List<Bus> getLeft_buses() {
        return left_buses;
    }

    public void setLeft_buses(List<Bus> left_buses) {
        this.left_buses = left_buses;
    }

    public List<Bus> getCurr_buses() {
        return curr_buses;
    }

    public void setCurr_buses(List<Bus> curr_buses) {
        this.curr_buses = curr_buses;
    }
}
