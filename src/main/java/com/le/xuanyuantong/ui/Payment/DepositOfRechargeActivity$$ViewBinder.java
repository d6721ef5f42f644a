/*
 * Binds the deposit screen's views and clicks to its activity. bind looks up each required view in
 * the source by resource id, casts it into the matching field on the target, and attaches
 * debounced click listeners that all forward to the one target.OnClick handler. The two payment
 * rows get both a field and a listener, while the back view and deposit button get only a
 * listener. unbind later clears the ten view fields.
 */
package com.le.xuanyuantong.ui.Payment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class DepositOfRechargeActivity$$ViewBinder<T extends com.le.xuanyuantong.ui.Payment.DepositOfRechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. Each description string names the field or
    // method, so a missing id produces an error that says which binding failed.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_bank_icon, "field 'ivBankIcon'");
    target.ivBankIcon = finder.castView(view, R.id.iv_bank_icon, "field 'ivBankIcon'");
    view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'tvBankName'");
    target.tvBankName = finder.castView(view, R.id.tv_bank_name, "field 'tvBankName'");
    view = finder.findRequiredView(source, R.id.tv_bank_number, "field 'tvBankNumber'");
    target.tvBankNumber = finder.castView(view, R.id.tv_bank_number, "field 'tvBankNumber'");
    view = finder.findRequiredView(source, R.id.tv_need_money, "field 'tvNeedMoney'");
    target.tvNeedMoney = finder.castView(view, R.id.tv_need_money, "field 'tvNeedMoney'");
    view = finder.findRequiredView(source, R.id.money_tips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.money_tips, "field 'tvTips'");
    view = finder.findRequiredView(source, R.id.cb_alipay, "field 'cbAlipay'");
    target.cbAlipay = finder.castView(view, R.id.cb_alipay, "field 'cbAlipay'");
    view = finder.findRequiredView(source, R.id.cb_wechat, "field 'cbWechat'");
    target.cbWechat = finder.castView(view, R.id.cb_wechat, "field 'cbWechat'");
    // The Alipay row gets both a field and a click handler, so its description names both.
    view = finder.findRequiredView(source, R.id.ll_alipay, "field 'llAlipay' and method 'OnClick'");
    target.llAlipay = finder.castView(view, R.id.ll_alipay, "field 'llAlipay'");
    // DebouncingOnClickListener drops rapid repeat taps before forwarding to OnClick, which guards
    // against double payment requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_wechat, "field 'llWechat' and method 'OnClick'");
    target.llWechat = finder.castView(view, R.id.ll_wechat, "field 'llWechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The back view and deposit button are never stored in fields, only wired to OnClick, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_deposit, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled; the click listeners set in bind stay on the views and still
    // refer to the target.
    target.tvTitle = null;
    target.ivBankIcon = null;
    target.tvBankName = null;
    target.tvBankNumber = null;
    target.tvNeedMoney = null;
    target.tvTips = null;
    target.cbAlipay = null;
    target.cbWechat = null;
    target.llAlipay = null;
    target.llWechat = null;
  }
}
