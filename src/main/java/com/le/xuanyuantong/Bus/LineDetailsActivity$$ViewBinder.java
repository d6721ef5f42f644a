/*
 * Connects the views of LineDetailsActivity's layout to its fields and click handler. bind looks
 * up each required view in source and casts it into the matching field. For the five clickable
 * views it also installs a listener that forwards to target.onClick; unbind later clears the eight
 * fields. bind must run before the activity reads any of these fields.
 */
package com.le.xuanyuantong.Bus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class LineDetailsActivity$$ViewBinder<T extends com.le.xuanyuantong.Bus.LineDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field or method in the error raised when a required view is
    // missing from the layout.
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
    // This view is both stored and clickable, so its description names the field and the onClick
    // method.
    view = finder.findRequiredView(source, R.id.line_up_down_switch_btn, "field 'lineUpDownSwitchBtn' and method 'onClick'");
    target.lineUpDownSwitchBtn = finder.castView(view, R.id.line_up_down_switch_btn, "field 'lineUpDownSwitchBtn'");
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap reaches onClick once. Every listener here calls the same onClick, which tells the
    // buttons apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.collect_btn, "field 'collectBtn' and method 'onClick'");
    target.collectBtn = finder.castView(view, R.id.collect_btn, "field 'collectBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.line_detail_station_operate_btn, "field 'ivPop' and method 'onClick'");
    target.ivPop = finder.castView(view, R.id.line_detail_station_operate_btn, "field 'ivPop'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The back and refresh views get only a listener and no field, so unbind has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.refresh_btn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are nulled; the listeners set in bind stay on their views. The activity's
   * reply handlers test collectBtn against null to see that this has run.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.lineStartEndStationNameView = null;
    target.lineStartTimeView = null;
    target.lineEndTimeView = null;
    target.linePriceView = null;
    target.lineUpDownSwitchBtn = null;
    target.collectBtn = null;
    target.ivPop = null;
  }
}
