// Stands in for AMap's search SDK (a server that can't be had): one page of a bus station search.
package com.amap.api.services.busline;

import java.util.ArrayList;
import java.util.List;

public class BusStationResult {
    private final BusStationQuery query;
    private final int pageCount;
    private final ArrayList<BusStationItem> busStations;

    BusStationResult(BusStationQuery query, int pageCount, ArrayList<BusStationItem> busStations) {
        this.query = query;
        this.pageCount = pageCount;
        this.busStations = busStations;
    }

    public BusStationQuery getQuery() {
        return query;
    }

    public int getPageCount() {
        return pageCount;
    }

    public List<BusStationItem> getBusStations() {
        return busStations;
    }
}
