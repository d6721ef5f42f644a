package com.le.xuanyuantong.ui.fragment;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.le.xuanyuantong.R;

/**
 * Binds the bottom tab bar. findRequiredView throws if activity_new_main has no view with this id.
 */
public class NewMainActivity$$ViewBinder<T extends NewMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bar, "field 'bar'");
    target.bar = (RadioGroup) finder.castView(view, R.id.bar, "field 'bar'");
  }

  @Override public void unbind(T target) {
    target.bar = null;
  }
}
