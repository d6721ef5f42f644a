/*
 * Binds all twelve view fields of SelectAddressActivity to its inflated layout. It also attaches
 * debounced click listeners to the location, map, clear-history and back views, and each listener
 * calls the activity's single onClick, which tells the views apart by id. unbind nulls the same
 * twelve fields. Back gets only a listener, so it has no field to clear.
 */
package com.le.xuanyuantong.Bus;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class SelectAddressActivity$$ViewBinder<T extends SelectAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup calls findRequiredView, which fails with the quoted description when the id is
    // missing from the layout. castView then converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.editText_place, "field 'editText_place'");
    target.editText_place = finder.castView(view, R.id.editText_place, "field 'editText_place'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    // This view both fills a field and takes a click listener, which is why its description names
    // the field and the method.
    view = finder.findRequiredView(source, R.id.btn_locaiton, "field 'btn_locaiton' and method 'onClick'");
    target.btn_locaiton = finder.castView(view, R.id.btn_locaiton, "field 'btn_locaiton'");
    // DebouncingOnClickListener drops taps that arrive together, so the handler runs once per
    // burst. The same kind of listener is used for all four tap targets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_map, "field 'btn_map' and method 'onClick'");
    target.btn_map = finder.castView(view, R.id.btn_map, "field 'btn_map'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.history_main_layout, "field 'history_main_layout'");
    target.history_main_layout = finder.castView(view, R.id.history_main_layout, "field 'history_main_layout'");
    view = finder.findRequiredView(source, R.id.delete_history_btn, "field 'delete_history_btn' and method 'onClick'");
    target.delete_history_btn = finder.castView(view, R.id.delete_history_btn, "field 'delete_history_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.history_list_view, "field 'history_list_view'");
    target.history_list_view = finder.castView(view, R.id.history_list_view, "field 'history_list_view'");
    view = finder.findRequiredView(source, R.id.no_history_data_view, "field 'no_history_data_view'");
    target.no_history_data_view = finder.castView(view, R.id.no_history_data_view, "field 'no_history_data_view'");
    view = finder.findRequiredView(source, R.id.search_main_layout, "field 'search_main_layout'");
    target.search_main_layout = finder.castView(view, R.id.search_main_layout, "field 'search_main_layout'");
    view = finder.findRequiredView(source, R.id.search_list_view, "field 'search_list_view'");
    target.search_list_view = finder.castView(view, R.id.search_list_view, "field 'search_list_view'");
    view = finder.findRequiredView(source, R.id.no_search_data_view, "field 'no_search_data_view'");
    target.no_search_data_view = finder.castView(view, R.id.no_search_data_view, "field 'no_search_data_view'");
    // Back is looked up only to receive a listener. No field holds it, so unbind leaves it alone.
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
    // After these assignments, the activity must not touch these fields. SelectAddressActivity
    // checks no_search_data_view for null for this reason when tips arrive late.
    target.tvTitle = null;
    target.editText_place = null;
    target.progressBar = null;
    target.btn_locaiton = null;
    target.btn_map = null;
    target.history_main_layout = null;
    target.delete_history_btn = null;
    target.history_list_view = null;
    target.no_history_data_view = null;
    target.search_main_layout = null;
    target.search_list_view = null;
    target.no_search_data_view = null;
  }
}
