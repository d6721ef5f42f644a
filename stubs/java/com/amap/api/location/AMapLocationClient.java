// Stands in for AMap's location SDK (the device's positioning): each startLocation delivers one
// fix on the main thread, error code 0, at the point set by the system property "xyt.location"
// ("lat,lng", GCJ-02; default central Anyang), with city, district, address, POI and AOI names
// taken from the stand-in's Anyang data. The setting "none" stands for a phone without a fix: error code 12.
package com.amap.api.location;

import android.content.Context;

import com.amap.api.services.core.CityData;

public class AMapLocationClient {
    public static final String LOCATION_PROPERTY = "xyt.location";
    private static final String DEFAULT_LOCATION = "36.0976,114.3925";
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public boolean isStarted() {
        return started;
    }

    public void startLocation() {
        started = true;
        CityData.post(() -> {
            if (!started) return;
            // A single-fix client stops itself once it has reported.
            if (option.isOnceLocation()) started = false;
            if (listener != null) listener.onLocationChanged(fix());
        });
    }

    public void stopLocation() {
        started = false;
    }

    /** Stops the client and lets go of its listener; a destroyed client reports nothing more. */
    public void onDestroy() {
        started = false;
        listener = null;
    }

    private static AMapLocation fix() {
        String[] latLng = System.getProperty(LOCATION_PROPERTY, DEFAULT_LOCATION).split(",");
        AMapLocation loc = new AMapLocation("lbs");
        if (latLng.length < 2) {
            loc.errorCode = 12;
            return loc;
        }
        loc.setLatitude(Double.parseDouble(latLng[0].trim()));
        loc.setLongitude(Double.parseDouble(latLng[1].trim()));
        loc.setAccuracy(30);
        loc.setTime(System.currentTimeMillis());
        CityData d = CityData.get();
        CityData.Place poi = d.nearest(loc.getLatitude(), loc.getLongitude(), false);
        CityData.Place aoi = d.nearest(loc.getLatitude(), loc.getLongitude(), true);
        loc.city = d.city;
        loc.cityCode = d.cityCode;
        loc.district = poi.district;
        loc.address = d.province + d.city + poi.district + poi.address + "靠近" + poi.name;
        loc.poiName = poi.name;
        loc.aoiName = aoi.name;
        return loc;
    }
}
