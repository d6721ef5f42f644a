// Stands in for AMap's search SDK (a server that can't be had): one bus station. As on the real
// service, the lines of a station carry no stations and the stations of a line carry no lines.
package com.amap.api.services.busline;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.CityData;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class BusStationItem implements Parcelable {
    private String busStationName;
    private LatLonPoint latLonPoint;
    private String cityCode;
    private List<BusLineItem> busLineItems = new ArrayList<>();

    public BusStationItem() {
    }

    static BusStationItem of(CityData d, CityData.Station s, boolean withLines) {
        BusStationItem item = new BusStationItem();
        item.busStationName = s.name;
        item.latLonPoint = new LatLonPoint(s.lat, s.lng);
        item.cityCode = d.cityCode;
        if (withLines) {
            for (CityData.Line l : d.lines) {
                if (l.stations.contains(s.name)) {
                    item.busLineItems.add(BusLineItem.of(d, l, false, false));
                    item.busLineItems.add(BusLineItem.of(d, l, true, false));
                }
            }
        }
        return item;
    }

    public String getBusStationName() {
        return busStationName;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getCityCode() {
        return cityCode;
    }

    public List<BusLineItem> getBusLineItems() {
        return busLineItems;
    }

    @Override
    public String toString() {
        return busStationName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(busStationName);
        dest.writeParcelable(latLonPoint, flags);
        dest.writeString(cityCode);
        dest.writeTypedList(busLineItems);
    }

    public static final Creator<BusStationItem> CREATOR = new Creator<BusStationItem>() {
        @Override
        public BusStationItem createFromParcel(Parcel in) {
            BusStationItem item = new BusStationItem();
            item.busStationName = in.readString();
            item.latLonPoint = in.readParcelable(LatLonPoint.class.getClassLoader());
            item.cityCode = in.readString();
            in.readTypedList(item.busLineItems, BusLineItem.CREATOR);
            return item;
        }

        @Override
        public BusStationItem[] newArray(int size) {
            return new BusStationItem[size];
        }
    };
}
