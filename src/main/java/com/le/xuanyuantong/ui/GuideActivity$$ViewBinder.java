/*
 * Copies the guide layout's banner and skip-button views into GuideActivity's fields on bind, and
 * sets both fields to null on unbind.
 */
package com.le.xuanyuantong.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.le.xuanyuantong.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the layout, and castView converts the
        // found view to the field's declared type.
        view = finder.findRequiredView(source, R.id.banner_home, "field 'banner_home'");
        target.banner_home = finder.castView(view, R.id.banner_home, "field 'banner_home'");
        view = finder.findRequiredView(source, R.id.iv_skip, "field 'ivSkip'");
        target.ivSkip = finder.castView(view, R.id.iv_skip, "field 'ivSkip'");
    }

    @Override
    public void unbind(T target) {
        target.banner_home = null;
        target.ivSkip = null;
    }
}
