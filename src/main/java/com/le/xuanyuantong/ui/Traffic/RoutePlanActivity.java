package com.le.xuanyuantong.ui.Traffic;

import android.support.v7.app.AppCompatActivity;

import com.amap.api.maps2d.model.LatLng;

/**
 * Holds the points picked on the place screens (SearchRouteActivity, HomeAndCompanyAddressActivity):
 * the route's start and end, and a place for "my addresses".
 */
public class RoutePlanActivity extends AppCompatActivity {
    public static LatLng fromLatLng;
    public static LatLng toLatLng;
    public static LatLng myAddressLatLng;
}
