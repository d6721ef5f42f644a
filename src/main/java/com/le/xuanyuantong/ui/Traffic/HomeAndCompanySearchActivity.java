/*
 * Uses no layout: it hands a trip from the current location to a saved home or company over to the
 * AMap transit page, then closes. Any type other than the HOME value reads the Company extras.
 */
package com.le.xuanyuantong.ui.Traffic;

import android.os.Bundle;

import com.le.xuanyuantong.Bus.bean.SelectAddressSearchModel;
import com.le.xuanyuantong.Bus.util.AMapUtil;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.mapservice.LocationService;

/**
 * The trip from my location to the saved home ("type" "1") or company ("2") "address", handed off
 * to the AMap transit page.
 */
public class HomeAndCompanySearchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String key = TrafficMainFragment.HOME.equals(getIntent().getStringExtra("type")) ? "Home" : "Company";
        // Extras are named with the key, such as "latitudeHome" or "longitudeCompany". They are
        // boxed Doubles, so a missing one is null.
        Double latitude = (Double) getIntent().getSerializableExtra("latitude" + key);
        Double longitude = (Double) getIntent().getSerializableExtra("longitude" + key);
        if (LocationService.mapLocation == null) {
            showShortToast("正在定位，请稍后");
        } else if (latitude == null || longitude == null) {
            showShortToast("地址没有位置，请重新设置");
        } else {
            // Both points are passed as "longitude,latitude", with longitude first.
            AMapUtil.jumpToAMapTransferPage(this,
                    new SelectAddressSearchModel("我的位置", LocationService.mapLocation.getLongitude() + "," + LocationService.mapLocation.getLatitude()),
                    new SelectAddressSearchModel(getIntent().getStringExtra("address"), longitude + "," + latitude));
        }
        // Runs on every path, so the activity closes whether or not it opened the transit page.
        finish();
    }
}
