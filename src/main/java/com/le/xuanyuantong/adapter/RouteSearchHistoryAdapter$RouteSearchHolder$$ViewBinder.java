/*
 * Binds the holder's tvRouteName field to tv_route_search_name and clears it on unbind.
 */
package com.le.xuanyuantong.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.le.xuanyuantong.R;

public class RouteSearchHistoryAdapter$RouteSearchHolder$$ViewBinder<T extends RouteSearchHistoryAdapter.RouteSearchHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the field, if the row lacks this id.
    view = finder.findRequiredView(source, R.id.tv_route_search_name, "field 'tvRouteName'");
    target.tvRouteName = finder.castView(view, R.id.tv_route_search_name, "field 'tvRouteName'");
  }

  @Override public void unbind(T target) {
    target.tvRouteName = null;
  }
}
