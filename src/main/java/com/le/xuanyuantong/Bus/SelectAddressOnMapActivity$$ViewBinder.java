/*
 * Wires the map-picker screen's views to the activity's fields by resource id. Clicks on the back
 * label and on the confirm button go through debouncing listeners to the activity's OnClick
 * method. bind has to run before any of the five fields is read, and unbind later sets all of them
 * back to null.
 */
package com.le.xuanyuantong.Bus;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps.MapView;
import com.le.xuanyuantong.R;

public class SelectAddressOnMapActivity$$ViewBinder<T extends SelectAddressOnMapActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method this view serves, so a missing id in the
    // layout fails with a message that points at them.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tv_back' and method 'OnClick'");
    target.tv_back = finder.castView(view, R.id.tv_back, "field 'tv_back'");
    // The same OnClick handles both clicks and tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mapView, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.name_view, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.name_view, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.sure_btn, "field 'sureBtn' and method 'OnClick'");
    target.sureBtn = finder.castView(view, R.id.sure_btn, "field 'sureBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared here, so the activity stops holding the views.
   */
  @Override public void unbind(T target) {
    target.tv_back = null;
    target.mapView = null;
    target.tvTitle = null;
    target.nameView = null;
    target.sureBtn = null;
  }
}
