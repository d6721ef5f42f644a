/*
 * Mutable, serializable favourite line whose identity is its line id alone. equals and hashCode
 * use only BusLineId, so collections treat two entries with different names or Labels as the same
 * line.
 */
package com.le.xuanyuantong.bean;

import java.io.Serializable;

/**
 * A favourite line; Labels 70 none, 71 work, 72 home. Equal when the line id is equal.
 */
public class FavouriteLineBean implements Serializable {

    private String BusLineId;
    private String BusLineName;
    private String OriginatingStation;
    private String TerminalStation;
    private int Labels;

    public String getBusLineId() {
        return BusLineId;
    }

    public void setBusLineId(String busLineId) {
        BusLineId = busLineId;
    }

    public String getBusLineName() {
        return BusLineName;
    }

    public void setBusLineName(String busLineName) {
        BusLineName = busLineName;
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

    public int getLabels() {
        return Labels;
    }

    public void setLabels(int labels) {
        Labels = labels;
    }

    @Override
    public boolean equals(Object o) {
        // With a null BusLineId the result is false even for the same object, so ArrayList
        // contains, indexOf and remove cannot find that entry.
        return o instanceof FavouriteLineBean && BusLineId != null && BusLineId.equals(((FavouriteLineBean) o).BusLineId);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0; this agrees with equals, since equal beans always share a
        // non-null id.
        return BusLineId == null ? 0 : BusLineId.hashCode();
    }
}
