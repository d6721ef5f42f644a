/*
 * Binds PATrueNameShowActivity's views for Butter Knife. Four TextViews and the open-QR button are
 * found by id and cast into the activity's fields. The button and the back view get debouncing
 * listeners that both call the activity's OnClick. unbind nulls the five fields but leaves the
 * listeners attached to the views.
 */
package com.le.xuanyuantong.ui.Payment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class PATrueNameShowActivity$$ViewBinder<T extends PATrueNameShowActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_true_name, "field 'tvTrueName'");
    target.tvTrueName = finder.castView(view, R.id.tv_true_name, "field 'tvTrueName'");
    view = finder.findRequiredView(source, R.id.tv_id_num, "field 'tvIdNum'");
    target.tvIdNum = finder.castView(view, R.id.tv_id_num, "field 'tvIdNum'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // One lookup serves both the field and the click listener, which is why the failure
    // description names the field and the method together.
    view = finder.findRequiredView(source, R.id.btn_openQrcode, "field 'btnOpenQrcode' and method 'OnClick'");
    target.btnOpenQrcode = finder.castView(view, R.id.btn_openQrcode, "field 'btnOpenQrcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The back view is used only for its click, so it gets no field and nothing to clear in
    // unbind.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTrueName = null;
    target.tvIdNum = null;
    target.tvPhone = null;
    target.tvTitle = null;
    target.btnOpenQrcode = null;
  }
}
