/*
 * Binds the three views of one search-history row to a SearchHistoryViewHolder and nulls them on
 * unbind. Each id is looked up as required in the row view and cast to the field's type.
 */
package com.le.xuanyuantong.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.le.xuanyuantong.R;

public class MyAddressRouteHistoryAdapter$SearchHistoryViewHolder$$ViewBinder<T extends MyAddressRouteHistoryAdapter.SearchHistoryViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Order matters only for error reporting: the first id missing from the layout ends binding with
   * an error that names that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layoutMain, "field 'layoutMain'");
    target.layoutMain = finder.castView(view, R.id.layoutMain, "field 'layoutMain'");
    view = finder.findRequiredView(source, R.id.txtName, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txtName, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txtAddress, "field 'txtAddress'");
    target.txtAddress = finder.castView(view, R.id.txtAddress, "field 'txtAddress'");
  }

  /**
   * Clears the same three fields bind assigned; keep the two lists in step when fields change.
   */
  @Override public void unbind(T target) {
    target.layoutMain = null;
    target.txtName = null;
    target.txtAddress = null;
  }
}
