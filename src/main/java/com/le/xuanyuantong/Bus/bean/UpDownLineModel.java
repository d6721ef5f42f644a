/*
 * Holds one direction of a line. listStation stays a raw JsonArray; LineStationRouteOverlay parses
 * each element into a Station, while the route points are already typed.
 */
package com.le.xuanyuantong.Bus.bean;

import com.google.gson.JsonArray;
import java.util.ArrayList;
import java.util.List;

/**
 * One direction of a line: its stations (Station objects) and its route points.
 */
public class UpDownLineModel {

    private String lineNo;
    private String lineName;
    private String startStation;
    private String endStation;
    private String firstBusTime;
    private String lastBusTime;
    /**
     * The times and fare are kept as the server's strings, without parsing.
     */
    private String carfare;
    /**
     * No default value: it is null if the response lacks it, and LineStationRouteOverlay's
     * constructor needs it non-null.
     */
    private JsonArray listStation;
    /**
     * Starts as an empty list, so route drawing has points to iterate even before any data
     * arrives.
     */
    private List<LinePointModel> listLinePoint = new ArrayList<>();

    public String getLineNo() {
        return lineNo;
    }

    public String getLineName() {
        return lineName;
    }

    public String getStartStation() {
        return startStation;
    }

    public String getEndStation() {
        return endStation;
    }

    public String getFirstBusTime() {
        return firstBusTime;
    }

    public String getLastBusTime() {
        return lastBusTime;
    }

    public String getCarfare() {
        return carfare;
    }

    public JsonArray getListStation() {
        return listStation;
    }

    public List<LinePointModel> getListLinePoint() {
        return listLinePoint;
    }
}
