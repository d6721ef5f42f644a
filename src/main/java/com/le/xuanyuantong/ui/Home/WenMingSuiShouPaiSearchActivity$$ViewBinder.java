/*
 * Wires the search screen's views to the fields of WenMingSuiShouPaiSearchActivity and routes its
 * two clickable views to that activity's onClick. bind must run before the activity touches any
 * bound field. unbind clears those fields again so the activity no longer holds its views.
 */
package com.le.xuanyuantong.ui.Home;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class WenMingSuiShouPaiSearchActivity$$ViewBinder<T extends WenMingSuiShouPaiSearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is by resource id inside source. findRequiredView throws when the id is absent,
   * and the quoted text names the field or method in that error. castView then casts the view to
   * the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.text_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.text_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    // btn_search is both a field and a click target, so the same view gets its listener right
    // after it is stored.
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onClick'");
    target.btnSearch = finder.castView(view, R.id.btn_search, "field 'btnSearch'");
    // ButterKnife's debouncing listener drops a click that arrives while the previous one is still
    // pending. It then forwards the view to onClick, which tells targets apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_lineNo, "field 'tvLineNo'");
    target.tvLineNo = finder.castView(view, R.id.tv_lineNo, "field 'tvLineNo'");
    view = finder.findRequiredView(source, R.id.tv_busNo, "field 'tvBusNO'");
    target.tvBusNO = finder.castView(view, R.id.tv_busNo, "field 'tvBusNO'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.tv_feedback_status, "field 'tvFeedStatus'");
    target.tvFeedStatus = finder.castView(view, R.id.tv_feedback_status, "field 'tvFeedStatus'");
    view = finder.findRequiredView(source, R.id.tv_feedback_date, "field 'tvFeedDate'");
    target.tvFeedDate = finder.castView(view, R.id.tv_feedback_date, "field 'tvFeedDate'");
    view = finder.findRequiredView(source, R.id.tv_feedback_result, "field 'tvFeedResult'");
    target.tvFeedResult = finder.castView(view, R.id.tv_feedback_result, "field 'tvFeedResult'");
    // tv_back has no field in the activity; only its click is bound, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only fields are reset here; the click listeners stay on the views and still capture target.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvRight = null;
    target.etSearch = null;
    target.btnSearch = null;
    target.tvNumber = null;
    target.tvType = null;
    target.tvDate = null;
    target.tvAddress = null;
    target.tvLineNo = null;
    target.tvBusNO = null;
    target.tvRemark = null;
    target.tvFeedStatus = null;
    target.tvFeedDate = null;
    target.tvFeedResult = null;
  }
}
