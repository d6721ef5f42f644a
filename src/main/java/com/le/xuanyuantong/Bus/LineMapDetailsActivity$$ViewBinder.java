/*
 * Wires the views of LineMapDetailsActivity's layout into its fields and routes taps on the back
 * text and the direction switch button to the activity's OnClick. bind must run before the
 * activity touches any of those fields, and unbind clears every field that bind set.
 */
package com.le.xuanyuantong.Bus;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class LineMapDetailsActivity$$ViewBinder<T extends LineMapDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tv_back' and method 'OnClick'");
    target.tv_back = finder.castView(view, R.id.tv_back, "field 'tv_back'");
    // DebouncingOnClickListener lets only the first of rapid repeated taps through to OnClick, so
    // a quick double tap does not switch direction twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mapView, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.line_start_end_station_name_view, "field 'lineStartEndStationNameView'");
    target.lineStartEndStationNameView = finder.castView(view, R.id.line_start_end_station_name_view, "field 'lineStartEndStationNameView'");
    view = finder.findRequiredView(source, R.id.line_start_time_view, "field 'lineStartTimeView'");
    target.lineStartTimeView = finder.castView(view, R.id.line_start_time_view, "field 'lineStartTimeView'");
    view = finder.findRequiredView(source, R.id.line_end_time_view, "field 'lineEndTimeView'");
    target.lineEndTimeView = finder.castView(view, R.id.line_end_time_view, "field 'lineEndTimeView'");
    view = finder.findRequiredView(source, R.id.line_price_view, "field 'linePriceView'");
    target.linePriceView = finder.castView(view, R.id.line_price_view, "field 'linePriceView'");
    view = finder.findRequiredView(source, R.id.line_up_down_switch_btn, "field 'lineUpDownSwitchBtn' and method 'OnClick'");
    target.lineUpDownSwitchBtn = finder.castView(view, R.id.line_up_down_switch_btn, "field 'lineUpDownSwitchBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_back = null;
    target.mapView = null;
    target.tvTitle = null;
    target.lineStartEndStationNameView = null;
    target.lineStartTimeView = null;
    target.lineEndTimeView = null;
    target.linePriceView = null;
    target.lineUpDownSwitchBtn = null;
  }
}
