/*
 * Lets the user pick a place by panning a map and returns it to the caller. Each time the camera
 * stops, its centre coordinates are written into the model and its name is cleared. An
 * asynchronous reverse-geocode request is then sent, and its callback shows the address and stores
 * it as the name. Confirming succeeds only after a non-empty address has come back for the current
 * centre, and then the model is returned with result code 10. Each activity lifecycle step is
 * passed on to the MapView.
 */
package com.le.xuanyuantong.Bus;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.google.gson.Gson;
import com.le.xuanyuantong.Bus.bean.SelectAddressSearchModel;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.mapservice.LocationService;
import com.le.xuanyuantong.util.ToastUtil;

/**
 * Of the two listener interfaces, only the reverse-geocoding callback does any work; onMapLoaded
 * and onGeocodeSearched are empty.
 */
public class SelectAddressOnMapActivity extends BaseActivity implements AMap.OnMapLoadedListener, GeocodeSearch.OnGeocodeSearchListener {
    @Bind(R.id.tv_back)
    TextView tv_back;
    @Bind(R.id.mapView)
    MapView mapView;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.name_view)
    TextView nameView;
    @Bind(R.id.sure_btn)
    TextView sureBtn;
    private AMap aMap;
    private GeocodeSearch geocoderSearch;


    /**
     * Location is overwritten every time the camera stops, and the name is cleared until a
     * non-empty address comes back for it, so both must be set before confirming.
     */
    private SelectAddressSearchModel model = new SelectAddressSearchModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address_on_map_layout);
        ButterKnife.bind(this);
        // This must come after ButterKnife.bind, which fills mapView, and before initView, which
        // calls getMap on it.
        mapView.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        tvTitle.setText("地图选点");

        if (aMap == null) {
            aMap = mapView.getMap();

        }
        // The listener is set before the camera is animated below, so the first automatic move to
        // the user's position also triggers a lookup.
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                nameView.setText("定位中...");
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                Log.i("MSG",new Gson().toJson(cameraPosition));
                // The centre of the camera arrives as a map-library LatLng and is rebuilt as a
                // search-library LatLonPoint for the geocoder.
                getAddress(new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude));
            }
        });
        // The geocoder has to exist before the animation further down finishes and calls
        // getAddress.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);//设置请求监听
        // Zoom level 15 centres on the current position. Without a fix yet the map stays where it
        // starts, for the user to move.
        if (LocationService.mapLocation != null)
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(LocationService.mapLocation.getLatitude(), LocationService.mapLocation.getLongitude()), 15));
    }
    @OnClick({R.id.tv_back,R.id.sure_btn})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.tv_back:
                finish();
                break;
            case R.id.sure_btn:
                // A stored location alone is not enough: the name stays empty until a lookup for
                // this point returns a non-empty address.
                if(TextUtils.isEmpty(model.getName())||TextUtils.isEmpty(model.getLocation())) {
                    ToastUtil.show(this,"未知地点，请重新选择！");
                }else{
                    Intent intent=new Intent();
                    intent.putExtra("model",model);
                    // Result code 10 and the "model" extra are what the calling screen must check
                    // for.
                    setResult(10,intent);
                    finish();
                }
                break;
        }

    }

    public void getAddress(final LatLonPoint latLonPoint) {
        // The location is stored as longitude first, for example latitude 31.2 and longitude 121.5
        // become "121.5,31.2".
        model.setLocation(latLonPoint.getLongitude()+","+latLonPoint.getLatitude());
        // The previous point's name does not belong to this one.
        model.setName("");
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
                GeocodeSearch.AMAP);//第一个参数表示一个Latlng，第二参数表示范围多少米，GeocodeSearch.AMAP表示是国测局坐标系还是GPS原生坐标系
        // The answer comes back later in onRegeocodeSearched, not as a return value.
        geocoderSearch.getFromLocationAsyn(query);//设置异步逆地理编码请求
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view gets the same lifecycle events as the activity, from creation here through
        // to destruction below.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();// 销毁地图
    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // There are three outcomes: a failed call shows the error label, and a missing or empty
        // address shows the unknown label. Only a non-empty address sets the model's name.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                String addressName = result.getRegeocodeAddress().getFormatAddress();
                result.getRegeocodeAddress().getDistrict();
                // On an empty address only the label changes, and the model keeps no name.
                if(!TextUtils.isEmpty(addressName)){
                    nameView.setText(""+addressName);
                    model.setName(addressName);
                }else{
                    nameView.setText("未知");
                }
            } else {
                nameView.setText("未知");
            }
        } else {
            nameView.setText("出错");
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }
}
