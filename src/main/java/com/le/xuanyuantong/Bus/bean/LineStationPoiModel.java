/*
 * Holds one row of the mixed search results or history. It is Serializable, so it can travel in
 * Bundles and Intents. Which fields matter depends on model_type.
 */
package com.le.xuanyuantong.Bus.bean;

import java.io.Serializable;

/**
 * A search result row: Model_type 0 line, 1 station, 2 place, 3/5/7 title, 4/6/8 more.
 * Location is "lng,lat".
 */
public class LineStationPoiModel implements Serializable {

    /**
     * Defaults to 0. LineStationSearchHistoryAdapter treats 0 as a line and any other value
     * besides 1 as a place.
     */
    private int model_type;
    private String lineNo;
    private String lineName;
    private int isUpDown;
    private String stationName;
    private String name;
    private String location;
    private String titleName;
    private String moreName;

    public LineStationPoiModel() {
    }

    /**
     * Sets only name and location. model_type stays 0 unless setModel_type is also called.
     */
    public LineStationPoiModel(String name, String location) {
        this.name = name;
        this.location = location;
    }

    public int getModel_type() {
        return model_type;
    }

    public void setModel_type(int model_type) {
        this.model_type = model_type;
    }

    public String getLineNo() {
        return lineNo;
    }

    public String getLineName() {
        return lineName;
    }

    public int getIsUpDown() {
        return isUpDown;
    }

    public String getStationName() {
        return stationName;
    }

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }

    public String getTitleName() {
        return titleName;
    }

    /**
     * The title and more rows carry their labels in these two settable fields.
     */
    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getMoreName() {
        return moreName;
    }

    public void setMoreName(String moreName) {
        this.moreName = moreName;
    }
}
