/*
 * Connects the points-detail screen's list, pull-to-refresh container, empty-state panel and title
 * bar to the fields of IntegralDetailActivity, and sends taps on the back view to its onClick.
 * unbind nulls each field that bind set.
 */
package com.le.xuanyuantong.ui.Integral;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.le.xuanyuantong.R;

public class IntegralDetailActivity$$ViewBinder<T extends IntegralDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The ListView lives under the id recview while its field is named listView, so the layout
    // must keep this id for binding to succeed.
    view = finder.findRequiredView(source, R.id.recview, "field 'listView'");
    target.listView = finder.castView(view, R.id.recview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    target.swipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.text_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.text_right, "field 'tvRight'");
    // tv_back is bound for its click only; no field holds it, and its listener stays on the view
    // after unbind.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.swipeToLoadLayout = null;
    target.llEmpty = null;
    target.tvTitle = null;
    target.tvRight = null;
  }
}
