/*
 * Converts between GPS (WGS-84) and AMap (GCJ-02) coordinates with the AMap 2D converter, measures
 * and formats straight-line distances, and opens an AMap bus route between two places, in the AMap
 * app if installed and on the AMap web page otherwise. Both conversion directions rest on
 * gpsToGaoDe; the reverse one approximates it by repeated correction. It also shows the
 * edit-or-delete dialog for a common address and hands the choice back to the TabTravelFragment.
 */
package com.le.xuanyuantong.Bus.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CoordinateConverter;
import com.amap.api.maps2d.model.LatLng;
import com.le.xuanyuantong.Bus.SelectAddressActivity;
import com.le.xuanyuantong.Bus.bean.LineStationPoiModel;
import com.le.xuanyuantong.Bus.bean.SelectAddressSearchModel;
import com.le.xuanyuantong.ui.fragment.TabTravelFragment;

import java.util.HashMap;
import java.util.Locale;

/**
 * 坐标转换、距离，以及跳转高德地图的公交换乘页
 */
public class AMapUtil {
    /**
     * Set on the route intent so resolveActivity only looks for the AMap app; when it is absent
     * the lookup returns null and the web page is opened instead.
     */
    private static final String AMAP_PACKAGE = "com.autonavi.minimap";

    /** GPS（WGS-84）转高德（GCJ-02） */
    public static com.amap.api.maps.model.LatLng gpsToGaoDeLatLng(com.amap.api.maps.model.LatLng gps) {
        // The 3D map LatLng goes through the 2D SDK converter and is copied back into a 3D LatLng,
        // as the two SDKs have separate LatLng types.
        LatLng ll = gpsToGaoDe(gps.latitude, gps.longitude);
        return new com.amap.api.maps.model.LatLng(ll.latitude, ll.longitude);
    }

    /** 两点直线距离（米） */
    public static double getDistance(double lng1, double lat1, double lng2, double lat2) {
        // Arguments come longitude first but LatLng takes latitude first, so each pair is swapped
        // here.
        return AMapUtils.calculateLineDistance(new LatLng(lat1, lng1), new LatLng(lat2, lng2));
    }

    /** 高德转 GPS（反复逼近），键 "lat"、"lon" */
    public static HashMap<String, Double> gaoDeToGps(double lat, double lng) {
        // The AMap point itself is the first GPS guess; each round converts the guess forward and
        // subtracts the error, e.g. a guess landing 0.002° too far north loses 0.002° of latitude.
        // Three fixed rounds, no convergence check; the key is "lon", not "lng".
        double gpsLat = lat;
        double gpsLng = lng;
        for (int i = 0; i < 3; i++) {
            LatLng ll = gpsToGaoDe(gpsLat, gpsLng);
            gpsLat -= ll.latitude - lat;
            gpsLng -= ll.longitude - lng;
        }
        HashMap<String, Double> map = new HashMap<>();
        map.put("lat", gpsLat);
        map.put("lon", gpsLng);
        return map;
    }

    /** 米数显示为 "350米" 或 "1.2公里"，无法解析时为 "--" */
    public static String fomartDistance(String meters) {
        double d;
        try {
            // Null or non-numeric input throws and yields "--"; below 1000 the metres are
            // truncated, so "999.9" gives "999米" and "1234" gives "1.2公里".
            d = Double.parseDouble(meters);
        } catch (Exception e) {
            return "--";
        }
        if (d < 1000) {
            return (int) d + "米";
        }
        return String.format(Locale.CHINA, "%.1f公里", d / 1000);
    }

    public static void jumpToAMapTransferPage(Activity activity, LineStationPoiModel start, LineStationPoiModel end) {
        jumpToAMapTransferPage(activity, start.getName(), start.getLocation(), end.getName(), end.getLocation());
    }

    public static void jumpToAMapTransferPage(Activity activity, SelectAddressSearchModel start, SelectAddressSearchModel end) {
        jumpToAMapTransferPage(activity, start.getName(), start.getLocation(), end.getName(), end.getLocation());
    }

    /**
     * 位置为 "经度,纬度"（高德坐标）。装有高德地图时打开其公交路线页，否则打开网页版。
     */
    private static void jumpToAMapTransferPage(Activity activity, String sName, String sLocation, String dName, String dLocation) {
        // Each location must contain a comma or index 1 throws; index 0 is longitude and index 1
        // latitude, hence slat takes s[1].
        String[] s = sLocation.split(",");
        String[] d = dLocation.split(",");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://route?sourceApplication=" + activity.getPackageName()
                + "&slat=" + s[1] + "&slon=" + s[0] + "&sname=" + Uri.encode(sName)
                + "&dlat=" + d[1] + "&dlon=" + d[0] + "&dname=" + Uri.encode(dName) + "&dev=0&t=1"));
        intent.setPackage(AMAP_PACKAGE);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            // The web form lists longitude, latitude, name in that order; names are URI-encoded in
            // both forms so Chinese text and spaces survive.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://uri.amap.com/navigation?from=" + s[0] + "," + s[1] + "," + Uri.encode(sName)
                    + "&to=" + d[0] + "," + d[1] + "," + Uri.encode(dName) + "&mode=bus&coordinate=gaode&callnative=0"));
        }
        activity.startActivity(intent);
    }

    /**
     * 常用地址：修改（选点页 type 5，结果回到请求码 105）或删除（operationType 3）
     */
    public static void showUpdateCommonAddressDialog(final TabTravelFragment fragment, final SelectAddressSearchModel model) {
        new AlertDialog.Builder(fragment.getActivity())
                .setTitle("常用地址")
                .setMessage(model.getName())
                .setPositiveButton("修改", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(fragment.getActivity(), SelectAddressActivity.class);
                        intent.putExtra("type", 5);
                        intent.putExtra("old_model", model);
                        // Started from the fragment, so the result with request code 105 comes
                        // back to the fragment's onActivityResult.
                        fragment.startActivityForResult(intent, 105);
                    }
                })
                .setNegativeButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        fragment.updateCommonAddressList(model, 2, 3);
                    }
                })
                .setNeutralButton("取消", null)
                .show();
    }

    private static LatLng gpsToGaoDe(double lat, double lng) {
        return new CoordinateConverter().from(CoordinateConverter.CoordType.GPS).coord(new LatLng(lat, lng)).convert();
    }
}
