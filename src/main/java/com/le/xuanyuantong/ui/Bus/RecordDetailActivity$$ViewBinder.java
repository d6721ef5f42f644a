/*
 * Looks up the trade-detail screen's views through ButterKnife's Finder, stores each in the
 * matching RecordDetailActivity field, and routes taps on the back view to returnLeft; unbind
 * nulls every stored field. Most rows come as a pair: a container and the text view inside it that
 * initView fills. The quoted field names only appear in the error findRequiredView raises when an
 * id is missing from the layout.
 */
package com.le.xuanyuantong.ui.Bus;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class RecordDetailActivity$$ViewBinder<T extends RecordDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // tv_title and tv_status are the header text views; initView writes a fixed title and a status
    // text with an icon into them.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    // castView casts to the field's declared type, so ll_pay_money and the other row containers
    // must be RelativeLayouts in the layout, while free_layout below must be a LinearLayout.
    view = finder.findRequiredView(source, R.id.ll_pay_money, "field 'relPayMoneyLayout'");
    target.relPayMoneyLayout = finder.castView(view, R.id.ll_pay_money, "field 'relPayMoneyLayout'");
    view = finder.findRequiredView(source, R.id.pay_money, "field 'tvPayMoney'");
    target.tvPayMoney = finder.castView(view, R.id.pay_money, "field 'tvPayMoney'");
    view = finder.findRequiredView(source, R.id.ll_pay_status, "field 'relPayStatusLayout'");
    target.relPayStatusLayout = finder.castView(view, R.id.ll_pay_status, "field 'relPayStatusLayout'");
    view = finder.findRequiredView(source, R.id.pay_status, "field 'tvPayStatus'");
    target.tvPayStatus = finder.castView(view, R.id.pay_status, "field 'tvPayStatus'");
    view = finder.findRequiredView(source, R.id.ll_get_on_line, "field 'relLineNoLayout'");
    target.relLineNoLayout = finder.castView(view, R.id.ll_get_on_line, "field 'relLineNoLayout'");
    view = finder.findRequiredView(source, R.id.get_on_line, "field 'tvLineNo'");
    target.tvLineNo = finder.castView(view, R.id.get_on_line, "field 'tvLineNo'");
    view = finder.findRequiredView(source, R.id.ll_get_on_time, "field 'relGetOnTimeLayout'");
    target.relGetOnTimeLayout = finder.castView(view, R.id.ll_get_on_time, "field 'relGetOnTimeLayout'");
    view = finder.findRequiredView(source, R.id.get_on_time, "field 'tvGetOnTime'");
    target.tvGetOnTime = finder.castView(view, R.id.get_on_time, "field 'tvGetOnTime'");
    view = finder.findRequiredView(source, R.id.ll_pay_time, "field 'relPayTimeLayout'");
    target.relPayTimeLayout = finder.castView(view, R.id.ll_pay_time, "field 'relPayTimeLayout'");
    view = finder.findRequiredView(source, R.id.pay_time, "field 'tvPayTime'");
    target.tvPayTime = finder.castView(view, R.id.pay_time, "field 'tvPayTime'");
    view = finder.findRequiredView(source, R.id.ll_get_on_order, "field 'relGetOnOrderLayout'");
    target.relGetOnOrderLayout = finder.castView(view, R.id.ll_get_on_order, "field 'relGetOnOrderLayout'");
    view = finder.findRequiredView(source, R.id.get_on_order, "field 'tvGetOnOrder'");
    target.tvGetOnOrder = finder.castView(view, R.id.get_on_order, "field 'tvGetOnOrder'");
    view = finder.findRequiredView(source, R.id.ll_pay_order, "field 'relPayOrderLayout'");
    target.relPayOrderLayout = finder.castView(view, R.id.ll_pay_order, "field 'relPayOrderLayout'");
    view = finder.findRequiredView(source, R.id.pay_order, "field 'tvPayOrder'");
    target.tvPayOrder = finder.castView(view, R.id.pay_order, "field 'tvPayOrder'");
    // free_layout, with order_money and free_money inside it, is the discount block that initView
    // shows or hides as a unit.
    view = finder.findRequiredView(source, R.id.free_layout, "field 'freeLayout'");
    target.freeLayout = finder.castView(view, R.id.free_layout, "field 'freeLayout'");
    view = finder.findRequiredView(source, R.id.order_money, "field 'tvOrderMoney'");
    target.tvOrderMoney = finder.castView(view, R.id.order_money, "field 'tvOrderMoney'");
    view = finder.findRequiredView(source, R.id.free_money, "field 'tvFreeMoney'");
    target.tvFreeMoney = finder.castView(view, R.id.free_money, "field 'tvFreeMoney'");
    // ll_free_message wraps the discount note; initView makes it visible for some records and
    // writes the note into free_message.
    view = finder.findRequiredView(source, R.id.ll_free_message, "field 'relFreeMsg'");
    target.relFreeMsg = finder.castView(view, R.id.ll_free_message, "field 'relFreeMsg'");
    view = finder.findRequiredView(source, R.id.free_message, "field 'tvFreeMsg'");
    target.tvFreeMsg = finder.castView(view, R.id.free_message, "field 'tvFreeMsg'");
    // The back view gets a listener but no field, which is why unbind does not list it.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'returnLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.returnLeft(p0);
      }
    });
  }

  /**
   * Clears all 21 fields set in bind, leaving the activity without references to the detail views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvStatus = null;
    target.relPayMoneyLayout = null;
    target.tvPayMoney = null;
    target.relPayStatusLayout = null;
    target.tvPayStatus = null;
    target.relLineNoLayout = null;
    target.tvLineNo = null;
    target.relGetOnTimeLayout = null;
    target.tvGetOnTime = null;
    target.relPayTimeLayout = null;
    target.tvPayTime = null;
    target.relGetOnOrderLayout = null;
    target.tvGetOnOrder = null;
    target.relPayOrderLayout = null;
    target.tvPayOrder = null;
    target.freeLayout = null;
    target.tvOrderMoney = null;
    target.tvFreeMoney = null;
    target.relFreeMsg = null;
    target.tvFreeMsg = null;
  }
}
