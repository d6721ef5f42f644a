/*
 * Binds eight views of the route search layout to SearchRouteActivity fields. Clicks on four views
 * go to the target's single onClick, which tells them apart by view id. unbind nulls the eight
 * fields, while the click listeners stay attached to their views.
 */
package com.le.xuanyuantong.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class SearchRouteActivity$$ViewBinder<T extends SearchRouteActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the method, so an error about a missing view
        // says what needed it.
        view = finder.findRequiredView(source, R.id.txtMyLocation, "field 'txtMyLocation' and method 'onClick'");
        target.txtMyLocation = finder.castView(view, R.id.txtMyLocation, "field 'txtMyLocation'");
        // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the
        // main thread, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0
                );
            }
        });
        view = finder.findRequiredView(source, R.id.edtLocation, "field 'edtLocation'");
        target.edtLocation = finder.castView(view, R.id.edtLocation, "field 'edtLocation'");
        view = finder.findRequiredView(source, R.id.lvSearchedLocation, "field 'lvSearchedLocation'");
        target.lvSearchedLocation = finder.castView(view, R.id.lvSearchedLocation, "field 'lvSearchedLocation'");
        // The field name ivClear differs from the img_clear id; the quoted string only feeds error
        // messages.
        view = finder.findRequiredView(source, R.id.img_clear, "field 'ivClear' and method 'onClick'");
        target.ivClear = finder.castView(view, R.id.img_clear, "field 'ivClear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0
                );
            }
        });
        view = finder.findRequiredView(source, R.id.layout_init, "field 'layoutInit'");
        target.layoutInit = finder.castView(view, R.id.layout_init, "field 'layoutInit'");
        view = finder.findRequiredView(source, R.id.layout_history, "field 'layoutHistory'");
        target.layoutHistory = finder.castView(view, R.id.layout_history, "field 'layoutHistory'");
        view = finder.findRequiredView(source, R.id.list_route_history, "field 'listRouteHistory'");
        target.listRouteHistory = finder.castView(view, R.id.list_route_history, "field 'listRouteHistory'");
        view = finder.findRequiredView(source, R.id.layout_result, "field 'layoutResult'");
        target.layoutResult = finder.castView(view, R.id.layout_result, "field 'layoutResult'");
        // btnBack and txtOpenMap get a click listener but no field, so unbind has nothing to clear
        // for them.
        view = finder.findRequiredView(source, R.id.btnBack, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0
                );
            }
        });
        view = finder.findRequiredView(source, R.id.txtOpenMap, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0
                );
            }
        });
    }

    @Override
    public void unbind(T target) {
        // After unbind these fields are null, so the target must not touch them until it is bound
        // again.
        target.txtMyLocation = null;
        target.edtLocation = null;
        target.lvSearchedLocation = null;
        target.ivClear = null;
        target.layoutInit = null;
        target.layoutHistory = null;
        target.listRouteHistory = null;
        target.layoutResult = null;
    }
}
