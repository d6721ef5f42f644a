/*
 * Lets the user pick a place by moving the map under its fixed centre. Each finished camera move
 * starts an async reverse geocode of the centre, and onRegeocodeSearched writes the address into
 * nameView. Moving the map clears that text. Confirm therefore posts an address (a String on
 * EventBus) only once the current centre has resolved, and toasts otherwise. sourceLatLng is
 * static: callers set it before starting, and it is read here only in onCreate.
 */
package com.le.xuanyuantong.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.mapservice.LocationService;

import org.greenrobot.eventbus.EventBus;

/**
 * Picks a place on the map, starting at sourceLatLng (else my location): the name of the map's
 * centre is posted as the picked place, as the place search screen does.
 */
public class MapActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Holds the 2D-map LatLng type and is converted to this map's LatLng below. Nothing here
     * clears it, so it keeps its value after this screen closes.
     */
    public static com.amap.api.maps2d.model.LatLng sourceLatLng;

    private MapView mapView;
    private TextView nameView;
    private GeocodeSearch geocodeSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        ((TextView) findViewById(R.id.tv_title)).setText("地图选点");
        nameView = (TextView) findViewById(R.id.name_view);
        mapView = (MapView) findViewById(R.id.mapView);
        // MapView needs the activity lifecycle forwarded to it: onCreate here, then onResume,
        // onPause and onDestroy below.
        mapView.onCreate(savedInstanceState);
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        AMap aMap = mapView.getMap();
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // Clearing while the map moves means a confirm mid-drag is refused until a new
                // address arrives.
                nameView.setText("");
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // 200 is the search radius in metres around the centre, and GeocodeSearch.AMAP
                // names the coordinate system of the point.
                geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude), 200, GeocodeSearch.AMAP));
            }
        });
        // Start point in order of preference: sourceLatLng, then the last fix from
        // LocationService, otherwise the map's default view. Zoom is 15 in both cases.
        if (sourceLatLng != null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(sourceLatLng.latitude, sourceLatLng.longitude), 15));
        } else if (LocationService.mapLocation != null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(LocationService.mapLocation.getLatitude(), LocationService.mapLocation.getLongitude()), 15));
        }
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(nameView.getText())) {
                    showShortToast("未知地点，请重新选择！");
                } else {
                    // Posted as a plain String, so subscribers to String events receive it.
                    EventBus.getDefault().post(nameView.getText().toString());
                    finish();
                }
            }
        });
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // A failed or empty lookup leaves the name empty, so confirm stays refused.
        if (rCode == AMapException.CODE_AMAP_SUCCESS && result != null && result.getRegeocodeAddress() != null) {
            nameView.setText(result.getRegeocodeAddress().getFormatAddress());
        }
    }

    /**
     * Only reverse lookups are started here, so forward results need no handling.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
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
        // The map view is destroyed before super.onDestroy.
        mapView.onDestroy();
        super.onDestroy();
    }
}
