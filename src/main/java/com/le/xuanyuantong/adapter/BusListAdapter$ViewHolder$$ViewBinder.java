/*
 * Finds the three row views of a BusListAdapter view holder by id and assigns them to its fields
 * on bind, then nulls those fields on unbind.
 */
package com.le.xuanyuantong.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.le.xuanyuantong.R;

public class BusListAdapter$ViewHolder$$ViewBinder<T extends BusListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails through the finder when no view with that id exists, and castView
   * converts the found view to the field's type.
   */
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
