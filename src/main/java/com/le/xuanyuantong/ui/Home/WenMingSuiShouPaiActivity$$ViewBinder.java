/*
 * Binds the report activity's views. Each id is looked up in source, cast, and stored in the
 * matching field of target. Clicks on text_right, tv_date, tv_back, tv_protocol, commit and
 * add_pic all go to target.onClick, which tells them apart by view id. bind must run before the
 * activity reads any of these fields, and unbind clears them again.
 */
package com.le.xuanyuantong.ui.Home;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.view.MyGridView;

public class WenMingSuiShouPaiActivity$$ViewBinder<T extends WenMingSuiShouPaiActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every listed
    // view must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // text_right and tv_date are both stored in a field and clickable, so the same view is first
    // cast and then given a listener.
    view = finder.findRequiredView(source, R.id.text_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = finder.castView(view, R.id.text_right, "field 'tvRight'");
    // DebouncingOnClickListener drops further clicks until the main thread has run its re-enable
    // step, which stops near-simultaneous duplicate clicks from calling onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rg_type, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.rg_type, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onClick'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_adress, "field 'etAdress'");
    target.etAdress = finder.castView(view, R.id.et_adress, "field 'etAdress'");
    view = finder.findRequiredView(source, R.id.et_lineNo, "field 'etLineNo'");
    target.etLineNo = finder.castView(view, R.id.et_lineNo, "field 'etLineNo'");
    view = finder.findRequiredView(source, R.id.et_busNo, "field 'etBusNo'");
    target.etBusNo = finder.castView(view, R.id.et_busNo, "field 'etBusNo'");
    view = finder.findRequiredView(source, R.id.et_phoneNo, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phoneNo, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_remark, "field 'etRemarks'");
    target.etRemarks = finder.castView(view, R.id.et_remark, "field 'etRemarks'");
    view = finder.findRequiredView(source, R.id.mygridview, "field 'myGridView'");
    target.myGridView = finder.castView(view, R.id.mygridview, "field 'myGridView'");
    view = finder.findRequiredView(source, R.id.cb_open, "field 'ckOpen'");
    target.ckOpen = finder.castView(view, R.id.cb_open, "field 'ckOpen'");
    // tv_back, tv_protocol, commit and add_pic have no field. Only their listeners are attached,
    // so unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_protocol, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.commit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_pic, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every field set in bind so the target no longer holds its views. The click listeners
   * attached in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvRight = null;
    target.radioGroup = null;
    target.tvDate = null;
    target.etAdress = null;
    target.etLineNo = null;
    target.etBusNo = null;
    target.etPhone = null;
    target.etRemarks = null;
    target.myGridView = null;
    target.ckOpen = null;
  }
}
