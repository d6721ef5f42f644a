/*
 * Wires the address-search activity's layout into its fields at bind time and clears them at
 * unbind. Each view is looked up with findRequiredView, so a missing id makes binding fail instead
 * of leaving a null field. The clear icon, the my-location row and the back button all send clicks
 * to one target.OnClick, which switches on the view id.
 */
package com.le.xuanyuantong.ui.Traffic;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class HomeAndCompanyAddressActivity$$ViewBinder<T extends com.le.xuanyuantong.ui.Traffic.HomeAndCompanyAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_my_location, "field 'llMyLocation' and method 'OnClick'");
    target.llMyLocation = finder.castView(view, R.id.ll_my_location, "field 'llMyLocation'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one's re-enable
    // has run, so a fast double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtMyLocation, "field 'tvMylocation'");
    target.tvMylocation = finder.castView(view, R.id.txtMyLocation, "field 'tvMylocation'");
    view = finder.findRequiredView(source, R.id.edtLocation, "field 'edtLocation'");
    target.edtLocation = finder.castView(view, R.id.edtLocation, "field 'edtLocation'");
    view = finder.findRequiredView(source, R.id.lvSearchedLocation, "field 'lvSearchedLocation'");
    target.lvSearchedLocation = finder.castView(view, R.id.lvSearchedLocation, "field 'lvSearchedLocation'");
    view = finder.findRequiredView(source, R.id.img_clear, "field 'ivClear' and method 'OnClick'");
    target.ivClear = finder.castView(view, R.id.img_clear, "field 'ivClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    // The back button has no field; only its listener is set, so unbind has nothing of its to
    // clear.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields keeps the target from holding views of a layout that has been torn down.
    target.llMyLocation = null;
    target.tvMylocation = null;
    target.edtLocation = null;
    target.lvSearchedLocation = null;
    target.ivClear = null;
    target.llEmpty = null;
  }
}
