// Stands in for AMap's search SDK (a server that can't be had): one bus line in one direction,
// named as the real service names it, e.g. "1路(殷都区政府--安阳东站)".
package com.amap.api.services.busline;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.CityData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BusLineItem implements Parcelable {
    private String busLineId;
    private String busLineName;
    private String originatingStation;
    private String terminalStation;
    private Date firstBusTime;
    private Date lastBusTime;
    private List<BusStationItem> busStations = new ArrayList<>();

    public BusLineItem() {
    }

    /** Up direction as the data lists it (id ending 1), down reversed (id ending 2). */
    static BusLineItem of(CityData d, CityData.Line l, boolean down, boolean withStations) {
        List<String> names = new ArrayList<>(l.stations);
        if (down) Collections.reverse(names);
        BusLineItem item = new BusLineItem();
        item.busLineId = l.id + (down ? "2" : "1");
        item.originatingStation = names.get(0);
        item.terminalStation = names.get(names.size() - 1);
        item.busLineName = l.name + "(" + item.originatingStation + "--" + item.terminalStation + ")";
        item.firstBusTime = time(l.first);
        item.lastBusTime = time(l.last);
        for (String name : withStations ? names : Collections.<String>emptyList()) {
            for (CityData.Station s : d.stations) {
                if (s.name.equals(name)) item.busStations.add(BusStationItem.of(d, s, false));
            }
        }
        return item;
    }

    private static Date time(String hhmm) {
        try {
            return new SimpleDateFormat("HH:mm", Locale.CHINA).parse(hhmm);
        } catch (ParseException e) {
            return null;
        }
    }

    public String getBusLineId() {
        return busLineId;
    }

    public void setBusLineId(String busLineId) {
        this.busLineId = busLineId;
    }

    public String getBusLineName() {
        return busLineName;
    }

    public void setBusLineName(String busLineName) {
        this.busLineName = busLineName;
    }

    public String getOriginatingStation() {
        return originatingStation;
    }

    public void setOriginatingStation(String originatingStation) {
        this.originatingStation = originatingStation;
    }

    public String getTerminalStation() {
        return terminalStation;
    }

    public void setTerminalStation(String terminalStation) {
        this.terminalStation = terminalStation;
    }

    public Date getFirstBusTime() {
        return firstBusTime;
    }

    public Date getLastBusTime() {
        return lastBusTime;
    }

    public List<BusStationItem> getBusStations() {
        return busStations;
    }

    @Override
    public String toString() {
        return busLineName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(busLineId);
        dest.writeString(busLineName);
        dest.writeString(originatingStation);
        dest.writeString(terminalStation);
        dest.writeLong(firstBusTime == null ? -1 : firstBusTime.getTime());
        dest.writeLong(lastBusTime == null ? -1 : lastBusTime.getTime());
        dest.writeTypedList(busStations);
    }

    public static final Creator<BusLineItem> CREATOR = new Creator<BusLineItem>() {
        @Override
        public BusLineItem createFromParcel(Parcel in) {
            BusLineItem item = new BusLineItem();
            item.busLineId = in.readString();
            item.busLineName = in.readString();
            item.originatingStation = in.readString();
            item.terminalStation = in.readString();
            long first = in.readLong();
            long last = in.readLong();
            item.firstBusTime = first == -1 ? null : new Date(first);
            item.lastBusTime = last == -1 ? null : new Date(last);
            in.readTypedList(item.busStations, BusStationItem.CREATOR);
            return item;
        }

        @Override
        public BusLineItem[] newArray(int size) {
            return new BusLineItem[size];
        }
    };
}
