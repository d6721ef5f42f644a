/*
 * Binds the views of NFCCircleMsgActivity for ButterKnife. bind finds each required view in source
 * and casts it into the matching target field. For the four message items and the back button, it
 * also sets a click listener that forwards to target.onClick. unbind clears the same fields so the
 * activity no longer holds the views; the back button has only a listener and no field, so there
 * is nothing to clear for it.
 */
package com.le.xuanyuantong.ui.Main;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class NFCCircleMsgActivity$$ViewBinder<T extends com.le.xuanyuantong.ui.Main.NFCCircleMsgActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is absent and puts the quoted description in its message,
   * so a layout missing any of these ids fails here at bind time rather than later with a null
   * field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.circle_msg1, "field 'tvMsg1' and method 'onClick'");
    target.tvMsg1 = finder.castView(view, R.id.circle_msg1, "field 'tvMsg1'");
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.circle_msg2, "field 'tvMsg2' and method 'onClick'");
    target.tvMsg2 = finder.castView(view, R.id.circle_msg2, "field 'tvMsg2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.circle_msg3, "field 'tvMsg3' and method 'onClick'");
    target.tvMsg3 = finder.castView(view, R.id.circle_msg3, "field 'tvMsg3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.circle_msg4, "field 'tvMsg4' and method 'onClick'");
    target.tvMsg4 = finder.castView(view, R.id.circle_msg4, "field 'tvMsg4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    target.tvMsg1 = null;
    target.tvMsg2 = null;
    target.tvMsg3 = null;
    target.tvMsg4 = null;
  }
}
