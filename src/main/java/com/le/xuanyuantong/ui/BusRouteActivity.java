/*
 * Hands a transit search to AMap and closes without a layout of its own. It first checks that both
 * coordinates are present. Unless the search came from history, it posts a RouteHistoryBean on
 * EventBus. It then opens the AMap transfer page with both names and coordinates.
 */
package com.le.xuanyuantong.ui;

import android.os.Bundle;

import com.amap.api.maps2d.model.LatLng;
import com.le.xuanyuantong.Bus.bean.SelectAddressSearchModel;
import com.le.xuanyuantong.Bus.util.AMapUtil;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.bean.RouteHistoryBean;
import com.le.xuanyuantong.ui.Traffic.TrafficFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Transfer plans from "from" to "to" (extras "fromLatLng", "toLatLng"): handed off to the AMap
 * transit page. A new search (not one from the history, "searchRouteType" 32) is posted as a
 * RouteHistoryBean for the trip history.
 */
public class BusRouteActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String from = getIntent().getStringExtra("from");
        String to = getIntent().getStringExtra("to");
        LatLng fromLatLng = getIntent().getParcelableExtra("fromLatLng");
        LatLng toLatLng = getIntent().getParcelableExtra("toLatLng");
        // No route can be requested without both points, so the activity tells the user and
        // finishes, returning to the caller.
        if (fromLatLng == null || toLatLng == null) {
            showShortToast("请先选择起点和终点");
            finish();
            return;
        }
        // A missing extra defaults to the normal type, so it counts as a new search and is
        // recorded.
        if (getIntent().getIntExtra(TrafficFragment.SEARCH_ROUTE_TYPE, TrafficFragment.SEARCH_ROUTE_NORMAL_TYPE)
                != TrafficFragment.SEARCH_ROUTE_HISTORY_TYPE) {
            RouteHistoryBean history = new RouteHistoryBean();
            history.setType(15);
            history.setStartName(from);
            history.setEndName(to);
            // History keeps "latitude,longitude", while the AMap call below takes
            // "longitude,latitude". For lat 34.5 and lng 113.2, history gets "34.5,113.2" and the
            // AMap page gets "113.2,34.5".
            history.setStartLatLng(fromLatLng.latitude + "," + fromLatLng.longitude);
            history.setEndLatLng(toLatLng.latitude + "," + toLatLng.longitude);
            EventBus.getDefault().post(history);
        }
        AMapUtil.jumpToAMapTransferPage(this,
                new SelectAddressSearchModel(from, fromLatLng.longitude + "," + fromLatLng.latitude),
                new SelectAddressSearchModel(to, toLatLng.longitude + "," + toLatLng.latitude));
        // Finishing at once leaves nothing of this activity on the back stack.
        finish();
    }
}
