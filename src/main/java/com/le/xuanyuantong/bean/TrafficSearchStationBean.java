/*
 * Search list row wrapping one AMap BusStationItem, with Type inherited from
 * TrafficSearchBaseBean.
 */
package com.le.xuanyuantong.bean;

import com.amap.api.services.busline.BusStationItem;

public class TrafficSearchStationBean extends TrafficSearchBaseBean {

    private BusStationItem BusStationItem;

    public BusStationItem getBusStationItem() {
        return BusStationItem;
    }

    public void setBusStationItem(BusStationItem busStationItem) {
        BusStationItem = busStationItem;
    }
}
