package com.le.xuanyuantong.ui.Traffic;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class TrafficSearchActivity$$ViewBinder<T extends TrafficSearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing from the layout. The description string
        // is used in that error message.
        view = (View) finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
        target.imgBack = (ImageView) finder.castView(view, R.id.img_back, "field 'imgBack'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            // The debouncing listener drops a click that follows another too closely, so a quick
            // double tap runs onClick once.
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.edt_key, "field 'edtKey'");
        target.edtKey = (EditText) finder.castView(view, R.id.edt_key, "field 'edtKey'");
        view = (View) finder.findRequiredView(source, R.id.img_clear, "field 'imgClear' and method 'onClick'");
        target.imgClear = (ImageView) finder.castView(view, R.id.img_clear, "field 'imgClear'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
        target.layoutTitle = (LinearLayout) finder.castView(view, R.id.layout_title, "field 'layoutTitle'");
        view = (View) finder.findRequiredView(source, R.id.layout_init, "field 'layoutInit'");
        target.layoutInit = (RelativeLayout) finder.castView(view, R.id.layout_init, "field 'layoutInit'");
        view = (View) finder.findRequiredView(source, R.id.list_result, "field 'listResult'");
        target.listResult = (ListView) finder.castView(view, R.id.list_result, "field 'listResult'");
        view = (View) finder.findRequiredView(source, R.id.layout_result, "field 'layoutResult'");
        target.layoutResult = (LinearLayout) finder.castView(view, R.id.layout_result, "field 'layoutResult'");
        view = (View) finder.findRequiredView(source, R.id.list_history, "field 'listHistory'");
        target.listHistory = (ListView) finder.castView(view, R.id.list_history, "field 'listHistory'");
        view = (View) finder.findRequiredView(source, R.id.layout_history, "field 'layoutHistory'");
        target.layoutHistory = (LinearLayout) finder.castView(view, R.id.layout_history, "field 'layoutHistory'");
    }

    /**
     * Nulls every bound field. The click listeners set in bind stay on their views.
     */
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
