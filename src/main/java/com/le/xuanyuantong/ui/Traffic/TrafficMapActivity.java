/*
 * Shows a map centred on the last known location with a marker, and forwards the activity
 * lifecycle to the MapView. The location is read once in onCreate. If none exists yet, a toast is
 * shown and the map stays at its default view; it is not updated later.
 */
package com.le.xuanyuantong.ui.Traffic;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.mapservice.LocationService;

/**
 * The traffic map: the map around my location.
 */
public class TrafficMapActivity extends BaseActivity {
    private MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic_map);
        ((TextView) findViewById(R.id.tv_title)).setText("交通地图");
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mapView = (MapView) findViewById(R.id.mapView);
        // The MapView must receive onCreate with the saved state before getMap is used. The
        // overrides below pass on resume, pause and destroy.
        mapView.onCreate(savedInstanceState);
        if (LocationService.mapLocation != null) {
            AMap aMap = mapView.getMap();
            LatLng me = new LatLng(LocationService.mapLocation.getLatitude(), LocationService.mapLocation.getLongitude());
            aMap.addMarker(new MarkerOptions().position(me).title("我的位置"));
            // Moves the camera without animation, at zoom level 15.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(me, 15));
        } else {
            showShortToast("正在定位，请稍后");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed before the superclass call, which is the reverse of the order used
        // in onResume and onPause.
        mapView.onDestroy();
        super.onDestroy();
    }
}
