/*
 * Binds the ticket-exchange screen's title, points and count labels and its add, less and exchange
 * buttons to IntegralExchangeActivity. Clicks on those three buttons and the back view go to its
 * onClick, which tells them apart by id. unbind nulls each field set here.
 */
package com.le.xuanyuantong.ui.Integral;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class IntegralExchangeActivity$$ViewBinder<T extends IntegralExchangeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_current_integral, "field 'tvCurrentIntegral'");
    target.tvCurrentIntegral = finder.castView(view, R.id.tv_current_integral, "field 'tvCurrentIntegral'");
    view = finder.findRequiredView(source, R.id.tv_exchange_num, "field 'tvExchangeNum'");
    target.tvExchangeNum = finder.castView(view, R.id.tv_exchange_num, "field 'tvExchangeNum'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    // Each button is stored in a field and also given a click listener; onClick reads the id of
    // the view passed in, so one handler serves every target.
    view = finder.findRequiredView(source, R.id.add_btn, "field 'btnAdd' and method 'onClick'");
    target.btnAdd = finder.castView(view, R.id.add_btn, "field 'btnAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btnLess shares the handler with btnAdd. The activity changes btnAdd's background from both
    // branches, which is why btnAdd must be a field and not click-only.
    view = finder.findRequiredView(source, R.id.less_btn, "field 'btnLess' and method 'onClick'");
    target.btnLess = finder.castView(view, R.id.less_btn, "field 'btnLess'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_exchange, "field 'btnExchange' and method 'onClick'");
    target.btnExchange = finder.castView(view, R.id.btn_exchange, "field 'btnExchange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back view is wired for clicks only, so unbind lists seven fields and leaves it out.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvCurrentIntegral = null;
    target.tvExchangeNum = null;
    target.tvNum = null;
    target.btnAdd = null;
    target.btnLess = null;
    target.btnExchange = null;
  }
}
