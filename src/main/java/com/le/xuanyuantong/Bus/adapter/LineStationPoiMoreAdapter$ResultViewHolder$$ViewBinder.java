/*
 * Fills ResultViewHolder's imgType and txtName from the img_type and txt_name views under the
 * source. findRequiredView throws if either view is missing, and unbind nulls both fields.
 */
package com.le.xuanyuantong.Bus.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.le.xuanyuantong.R;

public class LineStationPoiMoreAdapter$ResultViewHolder$$ViewBinder<T extends LineStationPoiMoreAdapter.ResultViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_type, "field 'imgType'");
    target.imgType = finder.castView(view, R.id.img_type, "field 'imgType'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
  }

  /**
   * Drops the view references so the holder no longer points at the row's views.
   */
  @Override public void unbind(T target) {
    target.imgType = null;
    target.txtName = null;
  }
}
