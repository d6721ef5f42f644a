/*
 * Connects the registration screen's layout to its activity. bind looks up ten views by resource
 * id and stores them in the activity's fields. It also gives six views, three of them stored,
 * click listeners that all forward to the activity's single OnClick handler. unbind clears the ten
 * fields again. bind must run after the layout is set, because every lookup is required.
 */
package com.le.xuanyuantong.ui.Login_Register;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class AccountRegisterActivity$$ViewBinder<T extends AccountRegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view variable is reused for every lookup. Each description string only feeds the
   * error raised when findRequiredView cannot find that id in source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView casts the found view to the field's declared type, so a layout element of another
    // type fails at bind time rather than on first use.
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.bt_code, "field 'btCode' and method 'OnClick'");
    target.btCode = finder.castView(view, R.id.bt_code, "field 'btCode'");
    // DebouncingOnClickListener drops further clicks until the current one is handled, so a rapid
    // double tap reaches OnClick once. The handler tells the views apart only by the view passed
    // in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.iv_pwd_status, "field 'ivPwdStatus' and method 'OnClick'");
    target.ivPwdStatus = finder.castView(view, R.id.iv_pwd_status, "field 'ivPwdStatus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_register, "field 'cbRegister'");
    target.cbRegister = finder.castView(view, R.id.cb_register, "field 'cbRegister'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_sure_pwd, "field 'etSurePwd'");
    target.etSurePwd = finder.castView(view, R.id.et_sure_pwd, "field 'etSurePwd'");
    view = finder.findRequiredView(source, R.id.iv_sure_pwd_status, "field 'ivSurePwdStatus' and method 'OnClick'");
    target.ivSurePwdStatus = finder.castView(view, R.id.iv_sure_pwd_status, "field 'ivSurePwdStatus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_share_code, "field 'etShareCode'");
    target.etShareCode = finder.castView(view, R.id.et_share_code, "field 'etShareCode'");
    // The back, register and protocol views are wired to OnClick but never kept in a field, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_register, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_protocol, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the field references are nulled. The click listeners set in bind stay on the views and
   * keep pointing at target.
   */
  @Override public void unbind(T target) {
    target.etName = null;
    target.etCode = null;
    target.btCode = null;
    target.etPwd = null;
    target.ivPwdStatus = null;
    target.cbRegister = null;
    target.tvTitle = null;
    target.etSurePwd = null;
    target.ivSurePwdStatus = null;
    target.etShareCode = null;
  }
}
