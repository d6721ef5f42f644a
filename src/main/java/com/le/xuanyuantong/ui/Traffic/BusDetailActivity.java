/*
 * Lists the stations of one bus line passed in the intent. The title and the end-to-end line come
 * from the passed item. If the item already carries stations, they are shown at once; otherwise an
 * async lookup by line id fills the same list. stationNames backs the adapter, so showStations
 * rewrites it in place and notifies the adapter instead of building a new one.
 */
package com.le.xuanyuantong.ui.Traffic;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusLineResult;
import com.amap.api.services.busline.BusLineSearch;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.AMapException;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.mapservice.LocationService;

import java.util.ArrayList;
import java.util.List;

/**
 * A bus line ("BusLineItem"): its ends and its stations. An item from the search history carries
 * only the id, name and ends, so the stations are looked up by the line id.
 */
public class BusDetailActivity extends BaseActivity {
    /**
     * The adapter is built on this exact list instance, so it is cleared and refilled but never
     * replaced.
     */
    private List<String> stationNames = new ArrayList<>();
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
        // Callers must pass "BusLineItem", because the next lines use it directly.
        final BusLineItem line = getIntent().getParcelableExtra("BusLineItem");
        ((TextView) findViewById(R.id.tv_title)).setText(line.getBusLineName());
        ((TextView) findViewById(R.id.tv_info)).setText(line.getOriginatingStation() + " → " + line.getTerminalStation());
        // Built before either branch so that both the direct path and the search callback can
        // refresh it.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, stationNames);
        ((ListView) findViewById(R.id.list_view)).setAdapter(adapter);
        if (line.getBusStations() != null && !line.getBusStations().isEmpty()) {
            showStations(line.getBusStations());
            // Returning here skips the network lookup when the item already has its stations.
            return;
        }
        // The city code comes from the last known location, or the fixed "010" when no fix exists
        // yet.
        String cityCode = LocationService.mapLocation != null ? LocationService.mapLocation.getCityCode() : "010";
        LocationService.searchLine(this, line.getBusLineId(), cityCode, new BusLineSearch.OnBusLineSearchListener() {
            @Override
            public void onBusLineSearched(BusLineResult result, int rCode) {
                // Only the first line in the result is used. A failed code, a null result or an
                // empty list all end in the toast.
                if (rCode == AMapException.CODE_AMAP_SUCCESS && result != null && result.getBusLines() != null && !result.getBusLines().isEmpty()) {
                    showStations(result.getBusLines().get(0).getBusStations());
                } else {
                    showShortToast("无公交查询结果");
                }
            }
        });
    }

    /**
     * Numbers stations from 1 in list order, so A, B gives "1. A" and "2. B". Old rows are dropped
     * first, so a second call does not append to them.
     */
    private void showStations(List<BusStationItem> stations) {
        stationNames.clear();
        for (int i = 0; i < stations.size(); i++) {
            stationNames.add((i + 1) + ". " + stations.get(i).getBusStationName());
        }
        adapter.notifyDataSetChanged();
    }
}
