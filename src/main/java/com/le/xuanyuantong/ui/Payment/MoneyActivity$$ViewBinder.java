/*
 * Wires MoneyActivity's views for Butter Knife. bind looks up each required view by id in the
 * source and casts three of them into the activity's TextView fields. It also gives five clickable
 * views debouncing listeners that all forward to the one onClick method, which then branches on
 * the view id. unbind clears only the three field references, and the listeners stay on their
 * views.
 */
package com.le.xuanyuantong.ui.Payment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class MoneyActivity$$ViewBinder<T extends MoneyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source layout; the quoted text names
    // the field in that failure message.
    view = finder.findRequiredView(source, R.id.tv_account_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_account_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_deposit_status, "field 'tvDepositStatus'");
    target.tvDepositStatus = finder.castView(view, R.id.tv_deposit_status, "field 'tvDepositStatus'");
    view = finder.findRequiredView(source, R.id.refound_result, "field 'tvRefoundResult'");
    target.tvRefoundResult = finder.castView(view, R.id.refound_result, "field 'tvRefoundResult'");
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    // DebouncingOnClickListener suppresses repeated taps in quick succession, so a double tap does
    // not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_detail, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_money_recharge, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_withdraw, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_money_deposit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are nulled; each listener still holds target through its captured
   * reference.
   */
  @Override public void unbind(T target) {
    target.tvMoney = null;
    target.tvDepositStatus = null;
    target.tvRefoundResult = null;
  }
}
