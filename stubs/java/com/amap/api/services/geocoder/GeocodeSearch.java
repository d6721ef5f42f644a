// Stands in for AMap's search SDK (a server that can't be had): reverse geocoding to the nearest
// stand-in place and its district; answered on the main thread. A point far from the stand-in's
// city gets an empty address.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.CityData;
import com.amap.api.services.core.LatLonPoint;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    private static final double CITY_RADIUS_M = 30000;
    private OnGeocodeSearchListener listener;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final OnGeocodeSearchListener l = listener;
        CityData.post(() -> {
            if (l != null) l.onRegeocodeSearched(new RegeocodeResult(address(query)), AMapException.CODE_AMAP_SUCCESS);
        });
    }

    /** "河南省安阳市文峰区" plus the place within the radius, else "<nearest place's street>附近". */
    private static RegeocodeAddress address(RegeocodeQuery query) {
        CityData d = CityData.get();
        LatLonPoint pt = query.getPoint();
        CityData.Place p = d.nearest(pt.getLatitude(), pt.getLongitude(), false);
        double m = CityData.distance(pt.getLatitude(), pt.getLongitude(), p.lat, p.lng);
        if (m > CITY_RADIUS_M) {
            return new RegeocodeAddress("", "");
        }
        String near = m <= query.getRadius() ? p.name : p.address + "附近";
        return new RegeocodeAddress(d.province + d.city + p.district + near, p.district);
    }
}
