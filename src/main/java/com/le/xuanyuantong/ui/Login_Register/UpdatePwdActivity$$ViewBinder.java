/*
 * Connects the password-change screen's layout to UpdatePwdActivity. bind finds each required view
 * in the source and stores it in the activity's field. It also routes clicks on four views to the
 * single onClick handler, which tells them apart by view id. unbind clears the stored fields
 * afterwards.
 */
package com.le.xuanyuantong.ui.Login_Register;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class UpdatePwdActivity$$ViewBinder<T extends UpdatePwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // every id listed here must exist in activity_update_pwd; castView then checks the view
    // against the field's type.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_old_pwd, "field 'etOldPwd'");
    target.etOldPwd = finder.castView(view, R.id.et_old_pwd, "field 'etOldPwd'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.et_repwd, "field 'etRepwd'");
    target.etRepwd = finder.castView(view, R.id.et_repwd, "field 'etRepwd'");
    view = finder.findRequiredView(source, R.id.iv_bank_pwd_status, "field 'ivBankPwdStatus' and method 'onClick'");
    target.ivBankPwdStatus = finder.castView(view, R.id.iv_bank_pwd_status, "field 'ivBankPwdStatus'");
    // DebouncingOnClickListener drops a click that comes too soon after the last one, so a quick
    // double tap on the icon toggles visibility once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bank_pwd, "field 'bankPwd' and method 'onClick'");
    target.bankPwd = finder.castView(view, R.id.bank_pwd, "field 'bankPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back and next views are only wired for clicks; no field holds them, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_next, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the six view fields are cleared; the click listeners stay on the views.
    target.tvTitle = null;
    target.etOldPwd = null;
    target.etPwd = null;
    target.etRepwd = null;
    target.ivBankPwdStatus = null;
    target.bankPwd = null;
  }
}
