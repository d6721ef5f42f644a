/*
 * Serializable, mutable history row for the traffic search. One shape holds both line fields (line
 * id and two end stations) and place fields (name and "lat,lng"), and Type gives the row kind.
 * Fields that a row does not use stay null.
 */
package com.le.xuanyuantong.bean;

import java.io.Serializable;

/**
 * A traffic search history row; LatLng is "lat,lng".
 */
public class TrafficSearchHistoryBean implements Serializable {

    /**
     * Its own field, because this class does not extend TrafficSearchBaseBean; an unset int reads
     * as 0.
     */
    private int Type;
    private String Name;
    private String BusLineId;
    private String OriginatingStation;
    private String TerminalStation;
    private String LatLng;

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getBusLineId() {
        return BusLineId;
    }

    public void setBusLineId(String busLineId) {
        BusLineId = busLineId;
    }

    public String getOriginatingStation() {
        return OriginatingStation;
    }

    public void setOriginatingStation(String originatingStation) {
        OriginatingStation = originatingStation;
    }

    public String getTerminalStation() {
        return TerminalStation;
    }

    public void setTerminalStation(String terminalStation) {
        TerminalStation = terminalStation;
    }

    public String getLatLng() {
        return LatLng;
    }

    public void setLatLng(String latLng) {
        LatLng = latLng;
    }
}
