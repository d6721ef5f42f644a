/*
 * Binds the main ticket screen's five views into the target's fields. The text_right view is
 * looked up once and serves as both the tvRight field and a click source. Clicks on it and on
 * tv_back go to target.onClick, which tells them apart by id. bind runs from ButterKnife.bind in
 * onCreate after setContentView, and unbind nulls the fields.
 */
package com.le.xuanyuantong.ui.Integral;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class MyPassengerTicketActivity$$ViewBinder<T extends com.le.xuanyuantong.ui.Integral.MyPassengerTicketActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The description names both the field and the method, so a missing text_right id reports both
    // uses in the thrown error.
    view = finder.findRequiredView(source, R.id.text_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = finder.castView(view, R.id.text_right, "field 'tvRight'");
    // The debouncing listener drops taps that arrive before its posted re-enable runs, so a quick
    // double tap opens the expired screen once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.recview, "field 'listView'");
    target.listView = finder.castView(view, R.id.recview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    target.swipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    // Reuses the same view variable, so the earlier listener stays on text_right.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvRight = null;
    target.listView = null;
    target.swipeToLoadLayout = null;
    target.llEmpty = null;
  }
}
