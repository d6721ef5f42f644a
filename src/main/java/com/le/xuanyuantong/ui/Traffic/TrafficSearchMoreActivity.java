/*
 * Runs one AMap search for the key and type given in the intent and lists every result. onCreate
 * picks one of three searches by "Type", and each listener hands its list to show. show appends to
 * two parallel lists, items and names, so a row position points to the matching result. open then
 * routes by the result's class: a line opens BusDetailActivity, a station opens BusListActivity,
 * and anything else is treated as a place and opens a route from the current location.
 */
package com.le.xuanyuantong.ui.Traffic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusLineQuery;
import com.amap.api.services.busline.BusLineResult;
import com.amap.api.services.busline.BusLineSearch;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.busline.BusStationQuery;
import com.amap.api.services.busline.BusStationResult;
import com.amap.api.services.busline.BusStationSearch;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.mapservice.LocationService;
import com.le.xuanyuantong.ui.BusRouteActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Every result of one section of the traffic search for "SearchKey": "Type" 32 lines, 42 stations,
 * 52 places. A row opens the line, the station's lines, or the route from my location.
 */
public class TrafficSearchMoreActivity extends BaseActivity implements
        BusLineSearch.OnBusLineSearchListener,
        BusStationSearch.OnBusStationSearchListener,
        PoiSearch.OnPoiSearchListener {
    /**
     * Holds raw search results of mixed types as Object, kept in the same order as names. open
     * decides what to do with each by instanceof.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * Holds the row labels and backs the adapter, so it is changed in place and never replaced.
     */
    private List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic_list);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String key = getIntent().getStringExtra("SearchKey");
        // A missing "Type" defaults to 32, the line search.
        int type = getIntent().getIntExtra("Type", 32);
        ((TextView) findViewById(R.id.tv_title)).setText(type == 32 ? "更多线路" : type == 42 ? "更多车站" : "更多地点");
        ((TextView) findViewById(R.id.tv_info)).setText(key);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        ListView listView = (ListView) findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(items.get(position));
            }
        });

        // Falls back to "010" when no location is known yet. Every search below is bound to this
        // city code.
        String cityCode = LocationService.mapLocation != null ? LocationService.mapLocation.getCityCode() : "010";
        if (type == 32) {
            BusLineQuery query = new BusLineQuery(key, BusLineQuery.SearchType.BY_LINE_NAME, cityCode);
            // Requests one page of up to 50 results and never asks for another, so at most 50 rows
            // appear. All three queries use this size.
            query.setPageSize(50);
            BusLineSearch search = new BusLineSearch(this, query);
            search.setOnBusLineSearchListener(this);
            search.searchBusLineAsyn();
        } else if (type == 42) {
            BusStationQuery query = new BusStationQuery(key, cityCode);
            query.setPageSize(50);
            BusStationSearch search = new BusStationSearch(this, query);
            search.setOnBusStationSearchListener(this);
            search.searchBusStationAsyn();
        } else {
            PoiSearch.Query query = new PoiSearch.Query(key, "", cityCode);
            query.setPageSize(50);
            // Keeps places inside cityCode rather than only ranking by it.
            query.setCityLimit(true);
            PoiSearch search = new PoiSearch(this, query);
            search.setOnPoiSearchListener(this);
            search.searchPOIAsyn();
        }
    }

    /**
     * Checks in order: line, station, then place. A place needs a current location; without one,
     * only a toast is shown.
     */
    private void open(Object item) {
        if (item instanceof BusLineItem) {
            startActivity(new Intent(this, BusDetailActivity.class).putExtra("BusLineItem", (BusLineItem) item));
        } else if (item instanceof BusStationItem) {
            startActivity(new Intent(this, BusListActivity.class).putExtra("BusStationItem", (BusStationItem) item));
        } else if (LocationService.mapLocation == null) {
            showShortToast("正在定位，请稍后");
        } else {
            PoiItem poi = (PoiItem) item;
            Intent intent = new Intent(this, BusRouteActivity.class);
            intent.putExtra("from", "我的位置");
            intent.putExtra("to", poi.getTitle());
            // Both points are maps2d LatLng objects in degrees. The start is the current fix and
            // the end is the place's point.
            intent.putExtra("fromLatLng", new LatLng(LocationService.mapLocation.getLatitude(), LocationService.mapLocation.getLongitude()));
            intent.putExtra("toLatLng", new LatLng(poi.getLatLonPoint().getLatitude(), poi.getLatLonPoint().getLongitude()));
            // Marks the route request as the normal search type for BusRouteActivity.
            intent.putExtra(TrafficFragment.SEARCH_ROUTE_TYPE, TrafficFragment.SEARCH_ROUTE_NORMAL_TYPE);
            startActivity(intent);
        }
    }

    /**
     * Shared by all three listeners. It accepts lists of any element type and labels each element
     * by its class.
     */
    private void show(List<?> found, int rCode) {
        // An rCode other than 1000, a null list or an empty list all give the same toast and leave
        // the list unchanged.
        if (rCode != 1000 || found == null || found.isEmpty()) {
            showShortToast("无公交查询结果");
            return;
        }
        for (Object item : found) {
            // items and names grow together in this loop, which keeps row positions aligned.
            items.add(item);
            if (item instanceof BusLineItem) {
                BusLineItem line = (BusLineItem) item;
                // A line's label is its name, two spaces, then its ends, such as "1路  A → B".
                names.add(line.getBusLineName() + "  " + line.getOriginatingStation() + " → " + line.getTerminalStation());
            } else if (item instanceof BusStationItem) {
                names.add(((BusStationItem) item).getBusStationName());
            } else {
                // Anything that is not a line or a station is cast to PoiItem.
                names.add(((PoiItem) item).getTitle());
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBusLineSearched(BusLineResult result, int rCode) {
        // A null result becomes a null list, which show reports as no result.
        show(result == null ? null : result.getBusLines(), rCode);
    }

    @Override
    public void onBusStationSearched(BusStationResult result, int rCode) {
        show(result == null ? null : result.getBusStations(), rCode);
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        show(result == null ? null : result.getPois(), rCode);
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
    }
}
