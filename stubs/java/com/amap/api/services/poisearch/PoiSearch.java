// Stands in for AMap's search SDK (a server that can't be had): POI search by keyword and city,
// or around a point, over the stand-in's Anyang places and bus stops; answered on the main thread.
// Pages count from 0, as the callers' comments say.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.CityData;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PoiSearch {
    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String city;
        private int pageSize = 20;
        private int pageNum;
        private boolean cityLimit;

        /**
         * ctgr is ignored here, so the category filter that the real SDK applies with this
         * argument has no effect in this stub.
         */
        public Query(String query, String ctgr, String city) {
            this.query = query;
            this.city = city;
        }

        public String getQueryString() {
            return query;
        }

        public String getCity() {
            return city;
        }

        public void setPageSize(int size) {
            pageSize = size;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageNum() {
            return pageNum;
        }

        /**
         * This stub stores cityLimit but search never reads it, whereas the real SDK keeps results
         * to the given city when it is true.
         */
        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }

        public boolean getCityLimit() {
            return cityLimit;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radius = radiusInMeters;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return radius;
        }
    }

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final Query q = query;
        final SearchBound b = bound;
        final OnPoiSearchListener l = listener;
        // The whole search runs on the main thread inside the posted answer, and the code is
        // always success; the real SDK queries its server off the main thread and can report error
        // codes.
        CityData.post(() -> {
            if (l != null) l.onPoiSearched(search(q, b), AMapException.CODE_AMAP_SUCCESS);
        });
    }

    private static PoiResult search(Query q, SearchBound b) {
        CityData d = CityData.get();
        List<PoiItem> all = new ArrayList<>();
        String kw = q.getQueryString();
        for (CityData.Place p : d.places) {
            if (CityData.matches(p.name, kw) || CityData.matches(p.type, kw) || CityData.matches(p.address, kw)) {
                all.add(item(p.id, p.name, p.address, p.lat, p.lng, b));
            }
        }
        for (CityData.Station s : d.stations) {
            String title = s.name + "(公交站)";
            if (CityData.matches(title, kw)) {
                all.add(item(s.id, title, d.linesAt(s.name), s.lat, s.lng, b));
            }
        }
        all.removeIf(p -> p.getDistance() > (b == null ? Integer.MAX_VALUE : b.getRange()));
        if (b != null) Collections.sort(all, (x, y) -> x.getDistance() - y.getDistance());
        List<SuggestionCity> suggestions = new ArrayList<>();
        if (b == null && !d.inCity(q.getCity())) {
            // Nothing in the asked city: the service names the cities that have results.
            if (!all.isEmpty()) suggestions.add(new SuggestionCity());
            all.clear();
        }
        return new PoiResult(q, CityData.page(all, q.getPageNum(), q.getPageSize()),
                CityData.pageCount(all.size(), q.getPageSize()), suggestions);
    }

    private static PoiItem item(String id, String title, String snippet, double lat, double lng, SearchBound b) {
        PoiItem item = new PoiItem(id, new LatLonPoint(lat, lng), title, snippet);
        if (b != null) {
            item.setDistance((int) CityData.distance(b.getCenter().getLatitude(), b.getCenter().getLongitude(), lat, lng));
        }
        return item;
    }
}
