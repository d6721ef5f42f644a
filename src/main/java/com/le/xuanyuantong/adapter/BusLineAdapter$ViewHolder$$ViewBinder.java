/*
 * Fills BusLineAdapter.ViewHolder's three view fields from a row layout by id. Each lookup is
 * required, so a missing view makes the finder fail with the quoted field description, and each
 * view is cast to the field's type. unbind sets the same three fields back to null.
 */
package com.le.xuanyuantong.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.le.xuanyuantong.R;

public class BusLineAdapter$ViewHolder$$ViewBinder<T extends BusLineAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bus_code, "field 'tvBusCode'");
    target.tvBusCode = finder.castView(view, R.id.tv_bus_code, "field 'tvBusCode'");
    view = finder.findRequiredView(source, R.id.tv_next_station, "field 'tvNextStation'");
    target.tvNextStation = finder.castView(view, R.id.tv_next_station, "field 'tvNextStation'");
    view = finder.findRequiredView(source, R.id.img_type, "field 'imgType'");
    target.imgType = finder.castView(view, R.id.img_type, "field 'imgType'");
  }

  @Override public void unbind(T target) {
    target.tvBusCode = null;
    target.tvNextStation = null;
    target.imgType = null;
  }
}
