/*
 * Binds the recharge screen's views to the activity's fields and routes two buttons to the
 * activity's OnClick method, using ButterKnife's generated-binder contract. bind looks up each
 * view by resource id in the given source, casts it to the field's declared type and assigns it to
 * the target. unbind later drops those field references. Each lookup is required, so the layout
 * must contain every listed id before the activity can use this binder.
 */
package com.le.xuanyuantong.ui.Payment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class RechargeActivity$$ViewBinder<T extends com.le.xuanyuantong.ui.Payment.RechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; findRequiredView fails with the quoted field or method
    // description when an id is absent from the source, so a missing view stops binding at that
    // point instead of leaving a null field.
    View view;
    view = finder.findRequiredView(source, R.id.rg_grop, "field 'rgGroup'");
    target.rgGroup = finder.castView(view, R.id.rg_grop, "field 'rgGroup'");
    view = finder.findRequiredView(source, R.id.ll_alipay, "field 'llAlipay'");
    target.llAlipay = finder.castView(view, R.id.ll_alipay, "field 'llAlipay'");
    view = finder.findRequiredView(source, R.id.ll_wechat, "field 'llWechat'");
    target.llWechat = finder.castView(view, R.id.ll_wechat, "field 'llWechat'");
    view = finder.findRequiredView(source, R.id.ll_bank, "field 'llBank'");
    target.llBank = finder.castView(view, R.id.ll_bank, "field 'llBank'");
    view = finder.findRequiredView(source, R.id.cb_alipay, "field 'cbAlipay'");
    target.cbAlipay = finder.castView(view, R.id.cb_alipay, "field 'cbAlipay'");
    view = finder.findRequiredView(source, R.id.cb_wechat, "field 'cbWechat'");
    target.cbWechat = finder.castView(view, R.id.cb_wechat, "field 'cbWechat'");
    view = finder.findRequiredView(source, R.id.cb_bank, "field 'cbBank'");
    target.cbBank = finder.castView(view, R.id.cb_bank, "field 'cbBank'");
    view = finder.findRequiredView(source, R.id.iv_bank_icon, "field 'ivBankIcon'");
    target.ivBankIcon = finder.castView(view, R.id.iv_bank_icon, "field 'ivBankIcon'");
    view = finder.findRequiredView(source, R.id.tv_bank_info, "field 'tvBankInfo'");
    target.tvBankInfo = finder.castView(view, R.id.tv_bank_info, "field 'tvBankInfo'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_money, "field 'etMoney'");
    target.etMoney = finder.castView(view, R.id.et_money, "field 'etMoney'");
    view = finder.findRequiredView(source, R.id.et_card, "field 'etCard'");
    target.etCard = finder.castView(view, R.id.et_card, "field 'etCard'");
    view = finder.findRequiredView(source, R.id.ll_account, "field 'llAccount'");
    target.llAccount = finder.castView(view, R.id.ll_account, "field 'llAccount'");
    view = finder.findRequiredView(source, R.id.cb_account, "field 'cbAccount'");
    target.cbAccount = finder.castView(view, R.id.cb_account, "field 'cbAccount'");
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount'");
    target.tvAccount = finder.castView(view, R.id.tv_account, "field 'tvAccount'");
    view = finder.findRequiredView(source, R.id.text_tips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.text_tips, "field 'tvTips'");
    view = finder.findRequiredView(source, R.id.text_active, "field 'tvActive'");
    target.tvActive = finder.castView(view, R.id.text_active, "field 'tvActive'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "method 'OnClick'");
    // DebouncingOnClickListener filters out clicks fired in quick succession, so a double tap on
    // confirm does not start two payment requests. Both buttons forward to the same OnClick, which
    // tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the seventeen bound fields are cleared; the click listeners set in bind stay attached
    // to their views, and the two button views never had fields to clear.
    target.rgGroup = null;
    target.llAlipay = null;
    target.llWechat = null;
    target.llBank = null;
    target.cbAlipay = null;
    target.cbWechat = null;
    target.cbBank = null;
    target.ivBankIcon = null;
    target.tvBankInfo = null;
    target.tvTitle = null;
    target.etMoney = null;
    target.etCard = null;
    target.llAccount = null;
    target.cbAccount = null;
    target.tvAccount = null;
    target.tvTips = null;
    target.tvActive = null;
  }
}
