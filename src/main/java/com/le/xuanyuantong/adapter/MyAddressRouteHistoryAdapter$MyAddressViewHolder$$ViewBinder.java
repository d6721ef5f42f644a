/*
 * Binds the six views of one my-address row to the matching fields of a MyAddressViewHolder, and
 * clears those fields again on unbind. bind takes each id from the row view given as source and
 * casts the view to the field's declared type. unbind nulls exactly the fields that bind set.
 */
package com.le.xuanyuantong.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.le.xuanyuantong.R;

public class MyAddressRouteHistoryAdapter$MyAddressViewHolder$$ViewBinder<T extends MyAddressRouteHistoryAdapter.MyAddressViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated row view. Each lookup is required, so if an id is missing from the
   * layout, the finder reports an error using the quoted field description. Binding stops at that
   * field, and the fields after it are left unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layoutMain, "field 'layoutMain'");
    target.layoutMain = finder.castView(view, R.id.layoutMain, "field 'layoutMain'");
    view = finder.findRequiredView(source, R.id.imgType, "field 'imgType'");
    target.imgType = finder.castView(view, R.id.imgType, "field 'imgType'");
    view = finder.findRequiredView(source, R.id.txtName, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txtName, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txtAddress, "field 'txtAddress'");
    target.txtAddress = finder.castView(view, R.id.txtAddress, "field 'txtAddress'");
    view = finder.findRequiredView(source, R.id.txtTip, "field 'txtTip'");
    target.txtTip = finder.castView(view, R.id.txtTip, "field 'txtTip'");
    view = finder.findRequiredView(source, R.id.imgMenu, "field 'imgMenu'");
    target.imgMenu = finder.castView(view, R.id.imgMenu, "field 'imgMenu'");
  }

  /**
   * Must mirror bind: every field assigned there is nulled here, so the holder no longer
   * references the row's views.
   */
  @Override public void unbind(T target) {
    target.layoutMain = null;
    target.imgType = null;
    target.txtName = null;
    target.txtAddress = null;
    target.txtTip = null;
    target.imgMenu = null;
  }
}
