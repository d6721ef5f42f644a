/*
 * Binds BankInfoActivity's image, card-number, title and back views into its fields. Clicks on the
 * back view are debounced and sent to the target's OnClick, and unbind nulls the four fields.
 */
package com.le.xuanyuantong.ui.Payment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class BankInfoActivity$$ViewBinder<T extends BankInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_bank_info, "field 'ivBankInfo'");
    target.ivBankInfo = finder.castView(view, R.id.iv_bank_info, "field 'ivBankInfo'");
    view = finder.findRequiredView(source, R.id.tv_bank_number, "field 'tvBankNumber'");
    target.tvBankNumber = finder.castView(view, R.id.tv_bank_number, "field 'tvBankNumber'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The back view is both stored in tvBack and given the click listener, so one lookup serves
    // both uses.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'OnClick'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * The click listener set in bind stays on the back view after these fields are cleared.
   */
  @Override public void unbind(T target) {
    target.ivBankInfo = null;
    target.tvBankNumber = null;
    target.tvTitle = null;
    target.tvBack = null;
  }
}
