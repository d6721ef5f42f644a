/*
 * Connects MoreLineStationPoiListActivity's list and title fields to views in its layout and sends
 * taps on the back view to the activity's onClick. unbind clears both fields.
 */
package com.le.xuanyuantong.Bus;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class MoreLineStationPoiListActivity$$ViewBinder<T extends MoreLineStationPoiListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails for a missing id, and the quoted text names the field in that error.
    // castView converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.list_result, "field 'listResult'");
    target.listResult = finder.castView(view, R.id.list_result, "field 'listResult'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The back view is looked up only to attach a listener, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.listResult = null;
    target.tvTitle = null;
  }
}
