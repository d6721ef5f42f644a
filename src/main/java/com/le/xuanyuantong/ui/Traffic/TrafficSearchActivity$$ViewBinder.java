/*
 * Connects TrafficSearchActivity's view fields to the inflated layout and sends two clicks back to
 * it. bind looks up each of nine views by resource id through the finder, which fails with the
 * given description if a view is absent, then casts it and stores it in the matching field. The
 * back and clear icons also get a listener that forwards to target.onClick. unbind nulls the same
 * nine fields, so the activity must not use them after unbinding.
 */
package com.le.xuanyuantong.ui.Traffic;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class TrafficSearchActivity$$ViewBinder<T extends TrafficSearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
        target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
        // The debouncing listener ignores rapid repeat clicks, so a quick double tap reaches
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The search box gets no listener here; the activity adds its text watcher itself in
        // initView.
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
        // Nulls every field that bind set, in the same order, so the activity drops its references
        // to the views.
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
