/*
 * Binds TabMainFragment's annotated views from a source view and sends their clicks to the
 * fragment's onClick. bind looks up each id with findRequiredView and casts and stores the six
 * views that have fields. It also attaches a DebouncingOnClickListener to each of the eight
 * clickable ids. unbind clears the six view fields.
 */
package com.le.xuanyuantong.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.le.xuanyuantong.R;

public class TabMainFragment$$ViewBinder<T extends TabMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description appears in the error that is raised when the id is not found in the
    // source or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.convenientBanner, "field 'ad_banner'");
    target.ad_banner = (ConvenientBanner) finder.castView(view, R.id.convenientBanner, "field 'ad_banner'");
    view = finder.findRequiredView(source, R.id.layout_nfc_recharge, "field 'relNFCRecharge' and method 'onClick'");
    target.relNFCRecharge = (RelativeLayout) finder.castView(view, R.id.layout_nfc_recharge, "field 'relNFCRecharge'");
    // The debouncing listener ignores a further click until the pending one has been handled, so a
    // quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_scan_code_recharge, "field 'relScanCodeRecharge' and method 'onClick'");
    target.relScanCodeRecharge = (RelativeLayout) finder.castView(view, R.id.layout_scan_code_recharge, "field 'relScanCodeRecharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_take_photo, "field 'relTakePhoto' and method 'onClick'");
    target.relTakePhoto = (RelativeLayout) finder.castView(view, R.id.layout_take_photo, "field 'relTakePhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = (TextView) finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.flipper, "field 'flipper'");
    target.flipper = (ViewFlipper) finder.castView(view, R.id.flipper, "field 'flipper'");
    // This view and the four after it have no field; only their click listeners refer to the
    // fragment.
    view = finder.findRequiredView(source, R.id.layout_my_account, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_scanning_qrcode, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_news, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.msg_more, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the fields; the click listeners stay set on the views and still point at the
   * target.
   */
  @Override public void unbind(T target) {
    target.ad_banner = null;
    target.relNFCRecharge = null;
    target.relScanCodeRecharge = null;
    target.relTakePhoto = null;
    target.tvMoney = null;
    target.flipper = null;
  }
}
