/*
 * Wires the travel-tab fragment's layout to its fields and its click handler, using ButterKnife's
 * view binder contract. bind looks up each view id in the source and stores the view in the
 * matching field of the target. For ids that take clicks, it also attaches a
 * DebouncingOnClickListener that forwards to the target's single onClick. unbind nulls the same
 * fields so the fragment drops its view references, and it does not touch the listeners. bind
 * needs the inflated layout as its source, and any field read after unbind is null.
 */
package com.le.xuanyuantong.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

/**
 * Typed on the fragment or any subclass of it, because ButterKnife locates a binder by the class
 * name plus the $$ViewBinder suffix.
 */
public class TabTravelFragment$$ViewBinder<T extends com.le.xuanyuantong.ui.fragment.TabTravelFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every block reuses the single view local in the same order: find the required view, cast it
   * into the field, then optionally register a click. The description string only appears in the
   * error that findRequiredView raises when the id is missing from the layout.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.start_poi_view, "field 'startPoiView' and method 'onClick'");
    target.startPoiView = finder.castView(view, R.id.start_poi_view, "field 'startPoiView'");
    // The debouncing listener passes the clicked view itself, so the fragment's one onClick can
    // tell the callers apart by view id. A fast repeated tap is dropped while the listener's
    // pending re-enable has not yet run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.end_poi_view, "field 'endPoiView' and method 'onClick'");
    target.endPoiView = finder.castView(view, R.id.end_poi_view, "field 'endPoiView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.start_end_poi_switch_btn, "field 'startEndPoiSwitchBtn' and method 'onClick'");
    target.startEndPoiSwitchBtn = finder.castView(view, R.id.start_end_poi_switch_btn, "field 'startEndPoiSwitchBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_main_layout, "field 'homeMainLayout' and method 'onClick'");
    target.homeMainLayout = finder.castView(view, R.id.home_main_layout, "field 'homeMainLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view is bound as a field only, and no click listener is attached to it.
    view = finder.findRequiredView(source, R.id.home_address_view, "field 'homeAddressView'");
    target.homeAddressView = finder.castView(view, R.id.home_address_view, "field 'homeAddressView'");
    view = finder.findRequiredView(source, R.id.transfer_home_update_view, "field 'transferHomeUpdateView' and method 'onClick'");
    target.transferHomeUpdateView = finder.castView(view, R.id.transfer_home_update_view, "field 'transferHomeUpdateView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.company_main_layout, "field 'companyMainLayout' and method 'onClick'");
    target.companyMainLayout = finder.castView(view, R.id.company_main_layout, "field 'companyMainLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.company_address_view, "field 'companyAddressView'");
    target.companyAddressView = finder.castView(view, R.id.company_address_view, "field 'companyAddressView'");
    view = finder.findRequiredView(source, R.id.transfer_company_update_view, "field 'transferCompanyUpdateView' and method 'onClick'");
    target.transferCompanyUpdateView = finder.castView(view, R.id.transfer_company_update_view, "field 'transferCompanyUpdateView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_common_address_btn, "field 'addCommonAddressBtn' and method 'onClick'");
    target.addCommonAddressBtn = finder.castView(view, R.id.add_common_address_btn, "field 'addCommonAddressBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views are fields only. The fragment gives the two lists adapters and shows or
    // hides the history layout itself.
    view = finder.findRequiredView(source, R.id.transfer_common_address_list, "field 'transferCommonAddressList'");
    target.transferCommonAddressList = finder.castView(view, R.id.transfer_common_address_list, "field 'transferCommonAddressList'");
    view = finder.findRequiredView(source, R.id.transfer_serach_history_list, "field 'transferSerachHistoryList'");
    target.transferSerachHistoryList = finder.castView(view, R.id.transfer_serach_history_list, "field 'transferSerachHistoryList'");
    view = finder.findRequiredView(source, R.id.history_main_layout, "field 'history_main_layout'");
    target.history_main_layout = finder.castView(view, R.id.history_main_layout, "field 'history_main_layout'");
    view = finder.findRequiredView(source, R.id.clear_history_btn, "field 'clearHistoryBtn' and method 'onClick'");
    target.clearHistoryBtn = finder.castView(view, R.id.clear_history_btn, "field 'clearHistoryBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // search_btn gets a click handler but no field, so it is looked up and wired without being
    // stored, and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.search_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the fields that bind assigned. Any fragment code that touches them afterwards
   * sees null.
   */
  @Override
  public void unbind(T target) {
    target.startPoiView = null;
    target.endPoiView = null;
    target.startEndPoiSwitchBtn = null;
    target.homeMainLayout = null;
    target.homeAddressView = null;
    target.transferHomeUpdateView = null;
    target.companyMainLayout = null;
    target.companyAddressView = null;
    target.transferCompanyUpdateView = null;
    target.addCommonAddressBtn = null;
    target.transferCommonAddressList = null;
    target.transferSerachHistoryList = null;
    target.history_main_layout = null;
    target.clearHistoryBtn = null;
  }
}
