/*
 * Connects the settings screen's widgets to its fields and routes six tappable views to the
 * screen's single click handler. The password row and the logout button are both stored in fields
 * and given listeners. The back, clear-cache, version-check and feedback rows only get listeners.
 * Each listener drops rapid repeat clicks and passes the rest on. The handler then tells the views
 * apart by id.
 */
package com.le.xuanyuantong.ui.Home;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description mentions both the field and the method, so an error about a missing view
    // names both uses.
    view = finder.findRequiredView(source, R.id.ll_pwd, "field 'llPwd' and method 'onClick'");
    target.llPwd = finder.castView(view, R.id.ll_pwd, "field 'llPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_exit, "field 'btExit' and method 'onClick'");
    target.btExit = finder.castView(view, R.id.bt_exit, "field 'btExit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, the views are only stored in fields and no listener is attached.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_new_version, "field 'tvNewVersion'");
    target.tvNewVersion = finder.castView(view, R.id.tv_new_version, "field 'tvNewVersion'");
    view = finder.findRequiredView(source, R.id.cb_push, "field 'cbPush'");
    target.cbPush = finder.castView(view, R.id.cb_push, "field 'cbPush'");
    view = finder.findRequiredView(source, R.id.cb_setting_exchange, "field 'cbExchange'");
    target.cbExchange = finder.castView(view, R.id.cb_setting_exchange, "field 'cbExchange'");
    view = finder.findRequiredView(source, R.id.iv_update_dot, "field 'ivUpdateDot'");
    target.ivUpdateDot = finder.castView(view, R.id.iv_update_dot, "field 'ivUpdateDot'");
    // The next four views have no field. Their only binding is the click listener forwarding to
    // onClick.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_clear, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_checkversion, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_feedback, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the seven stored fields; the listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.llPwd = null;
    target.btExit = null;
    target.tvTitle = null;
    target.tvNewVersion = null;
    target.cbPush = null;
    target.cbExchange = null;
    target.ivUpdateDot = null;
  }
}
