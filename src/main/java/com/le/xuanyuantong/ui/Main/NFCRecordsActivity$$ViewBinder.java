/*
 * Binds the views of NFCRecordsActivity for ButterKnife. bind looks up seven required views by id,
 * casts each into its target field, and gives the back button a debounced listener that forwards
 * clicks to target.onClick. unbind nulls those seven fields; the back button has no field and is
 * reached only through its listener.
 */
package com.le.xuanyuantong.ui.Main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class NFCRecordsActivity$$ViewBinder<T extends com.le.xuanyuantong.ui.Main.NFCRecordsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws when its id is missing, so the layout must hold all eight
   * ids, including the views the activity hides right after binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.card_img, "field 'ivCardImage'");
    target.ivCardImage = finder.castView(view, R.id.card_img, "field 'ivCardImage'");
    view = finder.findRequiredView(source, R.id.success_img, "field 'ivSuccessImg'");
    target.ivSuccessImg = finder.castView(view, R.id.success_img, "field 'ivSuccessImg'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.content_info, "field 'tvInfo'");
    target.tvInfo = finder.castView(view, R.id.content_info, "field 'tvInfo'");
    view = finder.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge'");
    target.btnRecharge = finder.castView(view, R.id.btn_recharge, "field 'btnRecharge'");
    view = finder.findRequiredView(source, R.id.text_tips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.text_tips, "field 'tvTips'");
    view = finder.findRequiredView(source, R.id.nfc_shuoming, "field 'tvShuoMing'");
    target.tvShuoMing = finder.castView(view, R.id.nfc_shuoming, "field 'tvShuoMing'");
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clearing the fields lets the activity drop its view references; any use of them after unbind
   * sees null.
   */
  @Override public void unbind(T target) {
    target.ivCardImage = null;
    target.ivSuccessImg = null;
    target.tvTitle = null;
    target.tvInfo = null;
    target.btnRecharge = null;
    target.tvTips = null;
    target.tvShuoMing = null;
  }
}
