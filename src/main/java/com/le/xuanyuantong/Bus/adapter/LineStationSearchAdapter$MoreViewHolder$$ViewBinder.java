/*
 * Fills MoreViewHolder.txtName from the R.id.txt_name view of the row. Binding fails if that view
 * is missing, and unbind clears the field so the holder stops referencing the view.
 */
package com.le.xuanyuantong.Bus.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.le.xuanyuantong.R;

public class LineStationSearchAdapter$MoreViewHolder$$ViewBinder<T extends LineStationSearchAdapter.MoreViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
  }

  @Override public void unbind(T target) {
    target.txtName = null;
  }
}
