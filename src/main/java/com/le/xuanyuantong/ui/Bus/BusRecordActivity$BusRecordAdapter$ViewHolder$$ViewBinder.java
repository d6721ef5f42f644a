/*
 * Stores the four text views of one bus-record row in its holder; the holder's constructor
 * triggers this once per inflated row, and recycled rows reuse the holder kept in the view's tag
 * instead of binding again. unbind nulls the same fields.
 */
package com.le.xuanyuantong.ui.Bus;

import android.view.View;

import butterknife.ButterKnife;

import com.le.xuanyuantong.R;

public class BusRecordActivity$BusRecordAdapter$ViewHolder$$ViewBinder<T extends BusRecordActivity.BusRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, if the row layout lacks the id.
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tv_info'");
    target.tv_info = finder.castView(view, R.id.tv_info, "field 'tv_info'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
  }

  @Override public void unbind(T target) {
    target.tv_info = null;
    target.tv_money = null;
    target.tv_time = null;
    target.tv_status = null;
  }
}
