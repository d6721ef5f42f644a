// Stands in for AMap's search SDK (a server that can't be had): bus line search by name or id
// over the stand-in's Anyang lines, both directions, stations included; answered on the main
// thread.
package com.amap.api.services.busline;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.CityData;

import java.util.ArrayList;
import java.util.List;

public class BusLineSearch {
    private BusLineQuery query;
    private OnBusLineSearchListener listener;

    public interface OnBusLineSearchListener {
        void onBusLineSearched(BusLineResult result, int rCode);
    }

    public BusLineSearch(Context context, BusLineQuery query) {
        this.query = query;
    }

    public void setQuery(BusLineQuery query) {
        this.query = query;
    }

    public void setOnBusLineSearchListener(OnBusLineSearchListener listener) {
        this.listener = listener;
    }

    public void searchBusLineAsyn() {
        final BusLineQuery q = query;
        final OnBusLineSearchListener l = listener;
        CityData.post(() -> {
            if (l != null) l.onBusLineSearched(search(q), AMapException.CODE_AMAP_SUCCESS);
        });
    }

    private static BusLineResult search(BusLineQuery q) {
        CityData d = CityData.get();
        List<BusLineItem> found = new ArrayList<>();
        if (d.inCity(q.getCity())) {
            String key = q.getQueryString() == null ? "" : q.getQueryString().trim();
            // Names starting with the keyword come first: "1" lists 1路 and 17路 before 31路.
            List<BusLineItem> later = new ArrayList<>();
            for (CityData.Line l : d.lines) {
                for (boolean down : new boolean[]{false, true}) {
                    BusLineItem item = BusLineItem.of(d, l, down, true);
                    if (q.getCategory() == BusLineQuery.SearchType.BY_LINE_ID) {
                        if (item.getBusLineId().equals(key)) found.add(item);
                    } else if (CityData.matches(l.name, key)) {
                        (l.name.startsWith(key) ? found : later).add(item);
                    }
                }
            }
            found.addAll(later);
        }
        return new BusLineResult(q, CityData.pageCount(found.size(), q.getPageSize()),
                CityData.page(found, q.getPageNumber(), q.getPageSize()));
    }
}
