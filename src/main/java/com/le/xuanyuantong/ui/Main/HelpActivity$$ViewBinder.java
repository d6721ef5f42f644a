/*
 * Connects the help screen's layout to HelpActivity. bind stores the title and list views in the
 * activity's fields and sends clicks on five views to its OnClick method, which branches on the
 * view id. unbind clears the two fields.
 */
package com.le.xuanyuantong.ui.Main;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class HelpActivity$$ViewBinder<T extends HelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The list field is bound from the swipe_target id, so the layout must give that id to a
    // ListView or castView fails.
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'lv'");
    target.lv = finder.castView(view, R.id.swipe_target, "field 'lv'");
    view = finder.findRequiredView(source, R.id.tv_back, "method 'OnClick'");
    // Each listener is debounced, so a fast repeat tap on the same control reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bus_question, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_pay_question, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_call_service, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // iv_hkmovie is wired to OnClick like the others, so the id must be present in the layout or
    // findRequiredView fails.
    view = finder.findRequiredView(source, R.id.iv_hkmovie, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.lv = null;
  }
}
