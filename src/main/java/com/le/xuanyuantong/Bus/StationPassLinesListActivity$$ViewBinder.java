/*
 * Binds the station-lines screen's list and title fields. The back label gets only a click
 * listener routed to onClick, not a field, so unbind clears just the two fields.
 */
package com.le.xuanyuantong.Bus;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class StationPassLinesListActivity$$ViewBinder<T extends StationPassLinesListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_result, "field 'listResult'");
    target.listResult = finder.castView(view, R.id.list_result, "field 'listResult'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // Because no field holds this view, the description names only the method.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.listResult = null;
    target.tvTitle = null;
  }
}
