/*
 * Connects a TabWaitingBusFragment to its inflated layout. bind looks up nine required views by id
 * in the source, casts each one to its field's type and stores it on the target. It then attaches
 * a click handler to the search text view. unbind clears the same nine fields, so the fragment no
 * longer holds those views after its layout goes away. The quoted strings only label the field or
 * method in the error raised when a required view is absent.
 */
package com.le.xuanyuantong.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.view.NoScrollGridView;
import com.le.xuanyuantong.view.NoScrollListView;

public class TabWaitingBusFragment$$ViewBinder<T extends TabWaitingBusFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.near_listView, "field 'nearListView'");
    target.nearListView = finder.castView(view, R.id.near_listView, "field 'nearListView'");
    view = finder.findRequiredView(source, R.id.collect_listView, "field 'collectListView'");
    target.collectListView = finder.castView(view, R.id.collect_listView, "field 'collectListView'");
    view = finder.findRequiredView(source, R.id.gv_total_quick, "field 'classifyGridView'");
    target.classifyGridView = finder.castView(view, R.id.gv_total_quick, "field 'classifyGridView'");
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
    view = finder.findRequiredView(source, R.id.tv_traffic_search, "method 'OnClick'");
    // The debouncing listener drops rapid repeat clicks, so a quick double tap starts the search
    // screen once. Each accepted click is passed to the fragment's OnClick with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here. The click listener set in bind stays on the search view.
   */
  @Override public void unbind(T target) {
    target.radioGroup = null;
    target.nearListView = null;
    target.collectListView = null;
    target.classifyGridView = null;
    target.ivWeather = null;
    target.tvWeather = null;
    target.tvTemperature = null;
    target.tvWind = null;
    target.tvData = null;
  }
}
