/*
 * Binds the SMS login screen by looking up each required view in source and casting it into its
 * SmsLoginActivity field. Clicks on bt_code, bt_login and tv_back go through a debouncing listener
 * to the activity's single OnClick, which branches on the view id. tv_back is bound for its click
 * only and has no field.
 */
package com.le.xuanyuantong.ui.Login_Register;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class SmsLoginActivity$$ViewBinder<T extends SmsLoginActivity> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the layout has no view with this id, binding fails with an error that names the quoted
    // field.
    view = finder.findRequiredView(source, R.id.et_cellphone, "field 'etCellPhone'");
    target.etCellPhone = finder.castView(view, R.id.et_cellphone, "field 'etCellPhone'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.bt_code, "field 'btCode' and method 'OnClick'");
    target.btCode = finder.castView(view, R.id.bt_code, "field 'btCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'OnClick'");
    target.btLogin = finder.castView(view, R.id.bt_login, "field 'btLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClick(view);
      }
    });
  }

  /**
   * Clears the five view fields set by bind; the listeners attached in bind stay on the views.
   */
  public void unbind(T target) {
    target.etCellPhone = null;
    target.etCode = null;
    target.btCode = null;
    target.btLogin = null;
    target.tvTitle = null;
  }
}
