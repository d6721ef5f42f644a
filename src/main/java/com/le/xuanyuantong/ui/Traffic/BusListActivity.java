/*
 * Shows the bus lines that pass one station. A full station item in the intent is shown directly.
 * Otherwise the station is searched by the place's title, and the first station found is shown
 * through the same showStation path. The activity is its own search listener, so the async result
 * arrives in onBusStationSearched.
 */
package com.le.xuanyuantong.ui.Traffic;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.busline.BusStationQuery;
import com.amap.api.services.busline.BusStationResult;
import com.amap.api.services.busline.BusStationSearch;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.adapter.BusListAdapter;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.mapservice.LocationService;

/**
 * The lines through a station: "BusStationItem", or "PoiItem" (a station from the search history,
 * known by its name only, looked up again).
 */
public class BusListActivity extends BaseActivity implements BusStationSearch.OnBusStationSearchListener {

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
        // The full station item takes priority; "PoiItem" is read only when it is absent.
        BusStationItem station = getIntent().getParcelableExtra("BusStationItem");
        if (station != null) {
            showStation(station);
            return;
        }
        PoiItem poiItem = getIntent().getParcelableExtra("PoiItem");
        ((TextView) findViewById(R.id.tv_title)).setText(poiItem.getTitle());
        // Uses the same fallback city code as the other traffic screens when no location is known
        // yet.
        String cityCode = LocationService.mapLocation != null ? LocationService.mapLocation.getCityCode() : "010";
        BusStationSearch search = new BusStationSearch(this, new BusStationQuery(poiItem.getTitle(), cityCode));
        search.setOnBusStationSearchListener(this);
        search.searchBusStationAsyn();
    }

    @Override
    public void onBusStationSearched(BusStationResult result, int rCode) {
        // Only the first matching station is used. If several stations share the name, the one the
        // search returns first is shown.
        if (rCode == AMapException.CODE_AMAP_SUCCESS && result != null && result.getBusStations() != null && !result.getBusStations().isEmpty()) {
            showStation(result.getBusStations().get(0));
        } else {
            showShortToast("无公交查询结果");
        }
    }

    private void showStation(BusStationItem station) {
        ((TextView) findViewById(R.id.tv_title)).setText(station.getBusStationName());
        ((TextView) findViewById(R.id.tv_info)).setText("途经线路 " + station.getBusLineItems().size() + " 条");
        // A new adapter is made on each call, and the list view receives it only after the target
        // station is set.
        BusListAdapter adapter = new BusListAdapter(this, station.getBusLineItems());
        // The rows look up the next station from the target station, so it is set first.
        adapter.notifyDataChanged(station);
        ((ListView) findViewById(R.id.list_view)).setAdapter(adapter);
    }
}
