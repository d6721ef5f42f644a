/*
 * Holds one bus approaching a station. The times, distances and load values arrive as the server
 * sends them, and labelNo, the time, the distance and the load can be overwritten afterwards
 * through the setters.
 */
package com.le.xuanyuantong.Bus.bean;

/**
 * A bus coming to a station: RunDistance metres run on the line, FullRate 0-10.
 */
public class LastThreeBusModel {

    private int labelNo;
    /**
     * Read-only here; no setter exists, unlike the other fields.
     */
    private int onStation;
    /**
     * Kept as the server's text; nothing here parses it as a time.
     */
    private String toStationTime;
    private int runDistance;
    private int fullRate;

    public int getLabelNo() {
        return labelNo;
    }

    public void setLabelNo(int labelNo) {
        this.labelNo = labelNo;
    }

    public int getOnStation() {
        return onStation;
    }

    public String getToStationTime() {
        return toStationTime;
    }

    public void setToStationTime(String toStationTime) {
        this.toStationTime = toStationTime;
    }

    public int getRunDistance() {
        return runDistance;
    }

    public void setRunDistance(int runDistance) {
        this.runDistance = runDistance;
    }

    public int getFullRate() {
        return fullRate;
    }

    public void setFullRate(int fullRate) {
        this.fullRate = fullRate;
    }
}
