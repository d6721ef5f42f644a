/*
 * Wraps the AMap location and search SDKs. startLocation builds a fresh LocationService whose
 * client is configured by getDefaultLocationClientOption and has a listener that stores the fix.
 * That listener updates static fields and HomeFragment.city, then posts the location on EventBus.
 * rimBusStation, poiBus and searchLine start asynchronous AMap searches. rimBusStation posts its
 * result list on EventBus, while poiBus and searchLine hand results to the listener the caller
 * passes in. The static state (locationService, isSuccess, mapLocation) is shared by all callers,
 * and stopLocation acts only after startLocation has run.
 */
package com.le.xuanyuantong.mapservice;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.busline.BusLineQuery;
import com.amap.api.services.busline.BusLineSearch;
import com.amap.api.services.busline.BusStationQuery;
import com.amap.api.services.busline.BusStationSearch;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.le.xuanyuantong.ui.Home.HomeFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LocationService {
    /**
     * The single instance driven by the static startLocation and stopLocation; it is null until
     * the first startLocation call.
     */
    private static LocationService locationService;
    public AMapLocationClient client = null;
    public AMapLocationClientOption mOption = null;
    public static String city = "正在定位";
    /**
     * Set by each location callback and reflects only the most recent attempt.
     */
    public static boolean isSuccess;
    /**
     * Last successful fix. It is null until one succeeds and is not overwritten by later failures,
     * so it can lag behind isSuccess.
     */
    public static AMapLocation mapLocation;

    /**
     * Creates the client and applies the shared default options before any listener is registered.
     */
    public LocationService(Context locationContext) {
        if (client == null) {
            client = new AMapLocationClient(locationContext);
            client.setLocationOption(getDefaultLocationClientOption());
        }
    }

    /**
     * 注册位置监听器
     *
     * @param listener
     */
    public boolean registerListener(AMapLocationListener listener) {
        // A local variable that shadows the static isSuccess. A null listener returns false and
        // leaves the client's listener unchanged.
        boolean isSuccess = false;
        if (listener != null) {
            client.setLocationListener(listener);
            isSuccess = true;
        }
        return isSuccess;
    }

    public AMapLocationClientOption getDefaultLocationClientOption() {
        // The option object is built lazily once per instance and reused on later calls.
        if (mOption == null) {
            mOption = new AMapLocationClientOption();
            mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Single-shot high-accuracy mode requesting address data, so getCity() in the callback
            // can be filled; the HTTP timeout is 5000 ms.
            mOption.setOnceLocation(true);
            mOption.setOnceLocationLatest(true);
            mOption.setNeedAddress(true);
            mOption.setHttpTimeOut(5000L);
        }
        return mOption;
    }

    public void start() {
        // The isStarted checks make repeated start or stop calls no-ops instead of restarting the
        // client.
        if (client != null && !client.isStarted()) {
            client.startLocation();
        }
    }

    public void stop() {
        if (client != null && client.isStarted()) {
            client.stopLocation();
        }
    }


    /**
     * App_地图定位
     * @param context
     */
    public static void startLocation(Context context) {
        // Each call replaces locationService with a new instance and client; the previous client
        // is destroyed first, so stopLocation reaches the only live one.
        if (locationService != null) locationService.client.onDestroy();
        locationService = new LocationService(context);
        // Registered before start() so the first fix reaches this listener.
        locationService.registerListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Only a fix with error code 0 counts as a success and replaces the last good fix.
                // The location is then posted to EventBus subscribers of AMapLocation.
                isSuccess = aMapLocation.getErrorCode() == 0;
                if (isSuccess) mapLocation = aMapLocation;
                // The located city is what the deposit and route screens read.
                if (isSuccess) HomeFragment.city = aMapLocation.getCity();
                // Posted whether or not the fix succeeded, so subscribers must check getErrorCode
                // themselves.
                EventBus.getDefault().post(aMapLocation);
            }
        });
        locationService.start();
    }

    public static void stopLocation(Context context) {
        // Before the first startLocation, locationService is null and this does nothing.
        if(locationService!=null){
            locationService.stop();
        }
    }

    /**
     * 查找周边公交站点
     * @param page
     */
    public static void rimBusStation(Context context, AMapLocation location, final int page) {
        // A null or failed location skips the search but still posts an empty list, so a
        // subscriber waiting for stations always gets an event.
        if (location != null && location.getErrorCode() == 0) {
            // Searches a fixed keyword restricted to the fix's city code, with an empty type
            // filter.
            PoiSearch.Query query = new PoiSearch.Query("公交站", "", location.getCityCode());
            PoiSearch poiSearch = new PoiSearch(context, query);
            query.setPageSize(20);// 设置每页最多返回多少条poiitem
            query.setPageNum(page);// 设置查询页码
            LatLonPoint lp = new LatLonPoint(location.getLatitude(), location.getLongitude());
            // Limits results to a 1000 m radius around the fix; with page size 20, each call
            // returns one page of at most 20 stations.
            poiSearch.setBound(new PoiSearch.SearchBound(lp, 1000));// 设置周边搜索的中心点以及区域
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int rcode) {
                    // Starts as an empty list, so a failed search posts an empty list rather than
                    // null.
                    List<PoiItem> poiItems = new ArrayList<>();
                    if (rcode == AMapException.CODE_AMAP_SUCCESS) {
                        poiItems = poiResult.getPois();
                    }
                    EventBus.getDefault().post(poiItems);
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {

                }
            });
            poiSearch.searchPOIAsyn();
        } else {
            EventBus.getDefault().post(new ArrayList<PoiItem>());
        }
    }

    /**
     * 公交站点查找
     * @param stationName
     * @param mBusStationSearchListener
     */
    public static void poiBus(Context context, AMapLocation location, String stationName, BusStationSearch.OnBusStationSearchListener mBusStationSearchListener) {
        // Unlike rimBusStation, a missing or failed location makes this return silently, and the
        // listener is never called.
        if (location != null && location.getErrorCode() == 0) {
            BusStationQuery query = new BusStationQuery(stationName, location.getCityCode());
            BusStationSearch search = new BusStationSearch(context, query);
            search.setOnBusStationSearchListener(mBusStationSearchListener);
            search.searchBusStationAsyn();
        }
    }

    public static void searchLine(Context context, String searchId, String cityCode, BusLineSearch.OnBusLineSearchListener listener) {
        // Searches by line id rather than by name, for the given city code, requesting the first
        // page with up to 50 lines. No location check is made, and results go to the supplied
        // listener asynchronously.
        BusLineQuery busLineQuery = new BusLineQuery(searchId, BusLineQuery.SearchType.BY_LINE_ID, cityCode);
        busLineQuery.setPageSize(50);
        busLineQuery.setPageNumber(0);
        BusLineSearch busLineSearch = new BusLineSearch(context, busLineQuery);
        busLineSearch.setOnBusLineSearchListener(listener);
        busLineSearch.searchBusLineAsyn();        // 异步查询公交线路
    }

}
