/*
 * Binds the home fragment's layout views to its fields and routes its taps to one handler. bind
 * looks up each view by id in the given source and stores it in the matching HomeFragment field.
 * For the clickable ids it also attaches a listener that forwards to onPublicClick. unbind clears
 * those fields again so that the fragment can tell when its views are gone.
 */
package com.le.xuanyuantong.ui.Home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.view.NoScrollGridView;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each lookup is followed at once by its cast or
    // listener setup.
    View view;
    // The description string names the field and method involved, so that a missing id reports
    // which binding failed.
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onPublicClick'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    // Taps are debounced and then passed to onPublicClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublicClick(p0);
      }
    });
    // The grid, balance, banner and status views below are bound to fields only and get no click
    // handling here.
    view = finder.findRequiredView(source, R.id.gv_total_quick, "field 'classifyGridView'");
    target.classifyGridView = finder.castView(view, R.id.gv_total_quick, "field 'classifyGridView'");
    view = finder.findRequiredView(source, R.id.tv_blance, "field 'tvBlance'");
    target.tvBlance = finder.castView(view, R.id.tv_blance, "field 'tvBlance'");
    view = finder.findRequiredView(source, R.id.convenientBanner, "field 'banner_home'");
    target.banner_home = finder.castView(view, R.id.convenientBanner, "field 'banner_home'");
    view = finder.findRequiredView(source, R.id.tv_bus_code_status, "field 'tvBusCodeStatus'");
    target.tvBusCodeStatus = finder.castView(view, R.id.tv_bus_code_status, "field 'tvBusCodeStatus'");
    view = finder.findRequiredView(source, R.id.tv_account_status, "field 'tvAccountStatus'");
    target.tvAccountStatus = finder.castView(view, R.id.tv_account_status, "field 'tvAccountStatus'");
    view = finder.findRequiredView(source, R.id.ll_consume_not_available, "field 'llConsumeNotAvailable' and method 'onPublicClick'");
    target.llConsumeNotAvailable = finder.castView(view, R.id.ll_consume_not_available, "field 'llConsumeNotAvailable'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublicClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_consume_recent, "field 'llConsumeRecent' and method 'onPublicClick'");
    target.llConsumeRecent = finder.castView(view, R.id.ll_consume_recent, "field 'llConsumeRecent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublicClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_consumption_money, "field 'tvConsumeRecentMoney'");
    target.tvConsumeRecentMoney = finder.castView(view, R.id.tv_consumption_money, "field 'tvConsumeRecentMoney'");
    view = finder.findRequiredView(source, R.id.tv_consumption_time, "field 'tvConsumeRecentTime'");
    target.tvConsumeRecentTime = finder.castView(view, R.id.tv_consumption_time, "field 'tvConsumeRecentTime'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tv_consumption_info, "field 'tvConsumeType'");
    target.tvConsumeType = finder.castView(view, R.id.tv_consumption_info, "field 'tvConsumeType'");
    // These four views only receive click listeners and are never stored in a field, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_setting, "method 'onPublicClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublicClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_traffic_search, "method 'onPublicClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublicClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_more_recodes, "method 'onPublicClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublicClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_buscode, "method 'onPublicClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublicClick(p0);
      }
    });
  }

  /**
   * Called when the fragment's view is destroyed.
   */
  @Override
  public void unbind(T target) {
    // Nulling these fields is what the fragment's handler and initAD check for, so that replies
    // arriving later return early.
    target.tvLocation = null;
    target.classifyGridView = null;
    target.tvBlance = null;
    target.banner_home = null;
    target.tvBusCodeStatus = null;
    target.tvAccountStatus = null;
    target.llConsumeNotAvailable = null;
    target.llConsumeRecent = null;
    target.tvConsumeRecentMoney = null;
    target.tvConsumeRecentTime = null;
    target.tvStatus = null;
    target.tvConsumeType = null;
  }
}
