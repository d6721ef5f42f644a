/*
 * Wires the traffic home fragment to its layout. bind looks up each required view by id in the
 * inflated source, casts it to the field's declared type and stores it on the fragment. Five of
 * those views also get a click listener that forwards to the fragment's single OnClick(View)
 * handler, which tells them apart by id. unbind is the counterpart that drops the view references;
 * the fragment's message handlers test some of those fields against null to spot a view that is
 * gone.
 */
package com.le.xuanyuantong.ui.Traffic;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.view.NoScrollGridView;

/**
 * The type bound gives bind direct access to the fragment's package-private view fields and its
 * OnClick method without reflection.
 */
public class TrafficMainFragment$$ViewBinder<T extends TrafficMainFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field when the layout has no view
        // with this id, so any renamed or removed id in fragment_traffic_main breaks binding at
        // once rather than leaving a null field.
        view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
        target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
        view = finder.findRequiredView(source, R.id.tv_traffic_search, "field 'tvTrafficSearch' and method 'OnClick'");
        target.tvTrafficSearch = finder.castView(view, R.id.tv_traffic_search, "field 'tvTrafficSearch'");
        // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has
        // been handled, so a double tap opens the search screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.gv_total_quick, "field 'classifyGridView'");
        target.classifyGridView = finder.castView(view, R.id.gv_total_quick, "field 'classifyGridView'");
        view = finder.findRequiredView(source, R.id.convenientBanner, "field 'banner_home'");
        target.banner_home = finder.castView(view, R.id.convenientBanner, "field 'banner_home'");
        view = finder.findRequiredView(source, R.id.tv_home, "field 'tvHome'");
        target.tvHome = finder.castView(view, R.id.tv_home, "field 'tvHome'");
        view = finder.findRequiredView(source, R.id.tv_go_home, "field 'tvGoHome' and method 'OnClick'");
        target.tvGoHome = finder.castView(view, R.id.tv_go_home, "field 'tvGoHome'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_go_company, "field 'tvGoCompany' and method 'OnClick'");
        target.tvGoCompany = finder.castView(view, R.id.tv_go_company, "field 'tvGoCompany'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_company, "field 'tvCompany'");
        target.tvCompany = finder.castView(view, R.id.tv_company, "field 'tvCompany'");
        view = finder.findRequiredView(source, R.id.iv_weather, "field 'ivWeather'");
        target.ivWeather = finder.castView(view, R.id.iv_weather, "field 'ivWeather'");
        view = finder.findRequiredView(source, R.id.tv_weather, "field 'tvWeather'");
        target.tvWeather = finder.castView(view, R.id.tv_weather, "field 'tvWeather'");
        view = finder.findRequiredView(source, R.id.tv_temperature, "field 'tvTemperature'");
        target.tvTemperature = finder.castView(view, R.id.tv_temperature, "field 'tvTemperature'");
        view = finder.findRequiredView(source, R.id.tv_wind, "field 'tvWind'");
        target.tvWind = finder.castView(view, R.id.tv_wind, "field 'tvWind'");
        view = finder.findRequiredView(source, R.id.tv_data, "field 'tvData'");
        target.tvData = finder.castView(view, R.id.tv_data, "field 'tvData'");
        // Both address rows are RelativeLayouts and are clickable as a whole; OnClick routes them
        // to the add or edit flow for that address.
        view = finder.findRequiredView(source, R.id.ll_company_address, "field 'llCompanyAddress' and method 'OnClick'");
        target.llCompanyAddress = finder.castView(view, R.id.ll_company_address, "field 'llCompanyAddress'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_home_address, "field 'llHomeAddress' and method 'OnClick'");
        target.llHomeAddress = finder.castView(view, R.id.ll_home_address, "field 'llHomeAddress'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    /**
     * Nulls the same fifteen fields bind filled, leaving listeners on the views themselves
     * untouched; after this, tvHome, tvWeather and banner_home read as null, which is what the
     * fragment's late network replies check for.
     */
    @Override public void unbind(T target) {
        target.tvLocation = null;
        target.tvTrafficSearch = null;
        target.classifyGridView = null;
        target.banner_home = null;
        target.tvHome = null;
        target.tvGoHome = null;
        target.tvGoCompany = null;
        target.tvCompany = null;
        target.ivWeather = null;
        target.tvWeather = null;
        target.tvTemperature = null;
        target.tvWind = null;
        target.tvData = null;
        target.llCompanyAddress = null;
        target.llHomeAddress = null;
    }
}
