/*
 * Binds each view field of LineStationSearchActivity to its view in the layout and routes taps on
 * the back and clear icons to the activity's onClick. bind looks up every view as required, so it
 * must run after the content view is set. unbind nulls each field that bind set, so the activity
 * stops holding the views.
 */
package com.le.xuanyuantong.Bus;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class LineStationSearchActivity$$ViewBinder<T extends com.le.xuanyuantong.Bus.LineStationSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text names the field and the method this view serves, and appears in the error raised
    // when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    // The listener suppresses repeat taps that arrive in quick succession, then calls the same
    // onClick that also handles img_clear, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_key, "field 'edtKey'");
    target.edtKey = finder.castView(view, R.id.edt_key, "field 'edtKey'");
    view = finder.findRequiredView(source, R.id.img_clear, "field 'imgClear' and method 'onClick'");
    target.imgClear = finder.castView(view, R.id.img_clear, "field 'imgClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
    target.layoutTitle = finder.castView(view, R.id.layout_title, "field 'layoutTitle'");
    view = finder.findRequiredView(source, R.id.layout_init, "field 'layoutInit'");
    target.layoutInit = finder.castView(view, R.id.layout_init, "field 'layoutInit'");
    view = finder.findRequiredView(source, R.id.list_result, "field 'listResult'");
    target.listResult = finder.castView(view, R.id.list_result, "field 'listResult'");
    view = finder.findRequiredView(source, R.id.layout_result, "field 'layoutResult'");
    target.layoutResult = finder.castView(view, R.id.layout_result, "field 'layoutResult'");
    view = finder.findRequiredView(source, R.id.list_history, "field 'listHistory'");
    target.listHistory = finder.castView(view, R.id.list_history, "field 'listHistory'");
    view = finder.findRequiredView(source, R.id.layout_history, "field 'layoutHistory'");
    target.layoutHistory = finder.castView(view, R.id.layout_history, "field 'layoutHistory'");
  }

  @Override
  public void unbind(T target) {
    target.imgBack = null;
    target.edtKey = null;
    target.imgClear = null;
    target.layoutTitle = null;
    target.layoutInit = null;
    target.listResult = null;
    target.layoutResult = null;
    target.listHistory = null;
    target.layoutHistory = null;
  }
}
