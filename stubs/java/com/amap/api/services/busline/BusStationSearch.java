// Stands in for AMap's search SDK (a server that can't be had): bus station search by name over
// the stand-in's Anyang stations, each with the lines stopping there; answered on the main thread.
package com.amap.api.services.busline;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.CityData;

import java.util.ArrayList;
import java.util.List;

public class BusStationSearch {
    private BusStationQuery query;
    private OnBusStationSearchListener listener;

    public interface OnBusStationSearchListener {
        void onBusStationSearched(BusStationResult result, int rCode);
    }

    public BusStationSearch(Context context, BusStationQuery query) {
        this.query = query;
    }

    public void setQuery(BusStationQuery query) {
        this.query = query;
    }

    public void setOnBusStationSearchListener(OnBusStationSearchListener listener) {
        this.listener = listener;
    }

    public void searchBusStationAsyn() {
        final BusStationQuery q = query;
        final OnBusStationSearchListener l = listener;
        CityData.post(() -> {
            if (l != null) l.onBusStationSearched(search(q), AMapException.CODE_AMAP_SUCCESS);
        });
    }

    private static BusStationResult search(BusStationQuery q) {
        CityData d = CityData.get();
        List<BusStationItem> found = new ArrayList<>();
        if (d.inCity(q.getCity())) {
            for (CityData.Station s : d.stations) {
                if (CityData.matches(s.name, q.getQueryString())) found.add(BusStationItem.of(d, s, true));
            }
        }
        return new BusStationResult(q, CityData.pageCount(found.size(), q.getPageSize()),
                CityData.page(found, q.getPageNumber(), q.getPageSize()));
    }
}
