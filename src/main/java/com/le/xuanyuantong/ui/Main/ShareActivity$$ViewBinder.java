/*
 * Binds ShareActivity's views to its fields and its click handler. bind looks up four required
 * views by id and casts them into the target's fields, then routes clicks on the back and
 * share-app views to the target's OnClick. unbind clears those fields again.
 */
package com.le.xuanyuantong.ui.Main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class ShareActivity$$ViewBinder<T extends ShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout, so
    // every bound id must exist in the inflated view.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_sharecode, "field 'tvShareCode'");
    target.tvShareCode = finder.castView(view, R.id.tv_sharecode, "field 'tvShareCode'");
    view = finder.findRequiredView(source, R.id.iv_qrcode, "field 'ivQrCode'");
    target.ivQrCode = finder.castView(view, R.id.iv_qrcode, "field 'ivQrCode'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.tv_back, "method 'OnClick'");
    // The debouncing listener drops clicks that come in quick succession before passing one on to
    // OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_app, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here, and the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvShareCode = null;
    target.ivQrCode = null;
    target.tvNum = null;
  }
}
