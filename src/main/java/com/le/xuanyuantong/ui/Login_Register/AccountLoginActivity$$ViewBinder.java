/*
 * Connects the views of AccountLoginActivity's layout to the activity's fields and routes their
 * clicks to the activity. bind looks up each required view by id in source and casts it into the
 * matching field. For the login button and the three text links, it also attaches a listener that
 * forwards the click to target.OnClick. unbind then nulls the fields again. The ids must exist in
 * the layout already set on the activity, so binding has to follow setContentView.
 */
package com.le.xuanyuantong.ui.Login_Register;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class AccountLoginActivity$$ViewBinder<T extends AccountLoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Uses findRequiredView rather than an optional lookup, so a missing id fails at bind time with
   * the quoted field description instead of leaving a null field. castView converts the View to
   * the declared field type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_login_head, "field 'ivLoginHead'");
    target.ivLoginHead = finder.castView(view, R.id.iv_login_head, "field 'ivLoginHead'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.ll_pwd_login, "field 'llPwdLogin'");
    target.llPwdLogin = finder.castView(view, R.id.ll_pwd_login, "field 'llPwdLogin'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    // The description names both the field and the method because this view fills btnPwdLogin and
    // also receives the click listener below.
    view = finder.findRequiredView(source, R.id.btn_pwd_login, "field 'btnPwdLogin' and method 'OnClick'");
    target.btnPwdLogin = finder.castView(view, R.id.btn_pwd_login, "field 'btnPwdLogin'");
    // ButterKnife's DebouncingOnClickListener drops a repeat click that arrives before the
    // previous one has finished dispatching, so a fast double tap does not start the login chain
    // twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_sms_login, "field 'tvSmsLogin' and method 'OnClick'");
    target.tvSmsLogin = finder.castView(view, R.id.tv_sms_login, "field 'tvSmsLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'OnClick'");
    target.tvForgetPwd = finder.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'OnClick'");
    target.tvRegister = finder.castView(view, R.id.tv_register, "field 'tvRegister'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
  }

  /**
   * Clears the eight fields assigned in bind. The click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.ivLoginHead = null;
    target.etPhone = null;
    target.llPwdLogin = null;
    target.etPwd = null;
    target.btnPwdLogin = null;
    target.tvSmsLogin = null;
    target.tvForgetPwd = null;
    target.tvRegister = null;
  }
}
