/*
 * Wires the IdCardActivity form to its layout. bind looks up each required view by resource id in
 * source, casts it into the matching activity field, and attaches a debouncing click listener that
 * forwards every click to the activity's single onClick, which then switches on the view id. Some
 * ids, such as the protocol links and the picker rows, get only a listener and no field. unbind
 * reverses only the field half, by nulling those fields, and leaves the listeners on the views.
 * bind must run before any field is used, which the activity does right after setContentView.
 */
package com.le.xuanyuantong.ui.Payment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class IdCardActivity$$ViewBinder<T extends IdCardActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Finder.findRequiredView throws when an id is missing from source, so the layout must contain
   * every id listed here; the quoted text names the field or method in that error. The single view
   * local is reused for each lookup. Lookup order does not matter, because each step touches only
   * its own field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    // castView casts to the declared type of tvTitle, so a layout element of another widget type
    // fails here at bind time rather than later.
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // Ids described as "field ... and method" are both stored and clickable; the listener below is
    // attached to this same view object before view is reassigned.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    // DebouncingOnClickListener drops any click, on this or another debounced view, that arrives
    // before the main thread has run the re-enable step posted by the previous click, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view; onClick tells the sources apart only by its id.
        target.onClick(p0);
      }
    });
    // Plain input fields get no listener; the activity reads their text only when it validates or
    // submits.
    view = finder.findRequiredView(source, R.id.et_true_name, "field 'et_true_name'");
    target.et_true_name = finder.castView(view, R.id.et_true_name, "field 'et_true_name'");
    view = finder.findRequiredView(source, R.id.et_card_number, "field 'et_card_number'");
    target.et_card_number = finder.castView(view, R.id.et_card_number, "field 'et_card_number'");
    view = finder.findRequiredView(source, R.id.ll_bank, "field 'llBank' and method 'onClick'");
    target.llBank = finder.castView(view, R.id.ll_bank, "field 'llBank'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_bank_number, "field 'et_bank_number'");
    target.et_bank_number = finder.castView(view, R.id.et_bank_number, "field 'et_bank_number'");
    view = finder.findRequiredView(source, R.id.et_pay_pwd, "field 'et_pay_pwd'");
    target.et_pay_pwd = finder.castView(view, R.id.et_pay_pwd, "field 'et_pay_pwd'");
    view = finder.findRequiredView(source, R.id.et_cell_phone, "field 'et_cell_phone'");
    target.et_cell_phone = finder.castView(view, R.id.et_cell_phone, "field 'et_cell_phone'");
    view = finder.findRequiredView(source, R.id.et_valicode, "field 'et_valicode'");
    target.et_valicode = finder.castView(view, R.id.et_valicode, "field 'et_valicode'");
    view = finder.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onClick'");
    target.btnCode = finder.castView(view, R.id.btn_code, "field 'btnCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_commit is the submit button; debouncing keeps a double tap from reaching onClick twice
    // before the re-enable step runs.
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'onClick'");
    target.btn_commit = finder.castView(view, R.id.btn_commit, "field 'btn_commit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The card images and their placeholder views are held as fields so the activity can swap in
    // the captured photo and clear the placeholders. None of them is clickable; the surrounding
    // ll_card_front and ll_card_back rows take the taps.
    view = finder.findRequiredView(source, R.id.iv_card_front, "field 'ivCardFront'");
    target.ivCardFront = finder.castView(view, R.id.iv_card_front, "field 'ivCardFront'");
    view = finder.findRequiredView(source, R.id.iv_card_back, "field 'ivCardBack'");
    target.ivCardBack = finder.castView(view, R.id.iv_card_back, "field 'ivCardBack'");
    view = finder.findRequiredView(source, R.id.tv_bank, "field 'tvBank'");
    target.tvBank = finder.castView(view, R.id.tv_bank, "field 'tvBank'");
    view = finder.findRequiredView(source, R.id.ll_card_front, "field 'llCardFront' and method 'onClick'");
    target.llCardFront = finder.castView(view, R.id.ll_card_front, "field 'llCardFront'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_card_back, "field 'llCardBack' and method 'onClick'");
    target.llCardBack = finder.castView(view, R.id.ll_card_back, "field 'llCardBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_card_front_result, "field 'ivCardFrontRes'");
    target.ivCardFrontRes = finder.castView(view, R.id.iv_card_front_result, "field 'ivCardFrontRes'");
    view = finder.findRequiredView(source, R.id.iv_card_back_result, "field 'ivCardBackRes'");
    target.ivCardBackRes = finder.castView(view, R.id.iv_card_back_result, "field 'ivCardBackRes'");
    view = finder.findRequiredView(source, R.id.tv_card_back, "field 'tvCradBack'");
    target.tvCradBack = finder.castView(view, R.id.tv_card_back, "field 'tvCradBack'");
    view = finder.findRequiredView(source, R.id.iv_card_add_back, "field 'ivCardAddBack'");
    target.ivCardAddBack = finder.castView(view, R.id.iv_card_add_back, "field 'ivCardAddBack'");
    view = finder.findRequiredView(source, R.id.tv_card_front, "field 'tvCradFront'");
    target.tvCradFront = finder.castView(view, R.id.tv_card_front, "field 'tvCradFront'");
    view = finder.findRequiredView(source, R.id.iv_card_add_front, "field 'ivCardAddFront'");
    target.ivCardAddFront = finder.castView(view, R.id.iv_card_add_front, "field 'ivCardAddFront'");
    // iv_pwd_status is both stored, so its icon can be swapped, and clickable, so onClick can
    // toggle password visibility.
    view = finder.findRequiredView(source, R.id.iv_pwd_status, "field 'ivStatus' and method 'onClick'");
    target.ivStatus = finder.castView(view, R.id.iv_pwd_status, "field 'ivStatus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // cbProtocol is only read at submit time, so it needs no listener here.
    view = finder.findRequiredView(source, R.id.cb_protocol, "field 'cbProtocol'");
    target.cbProtocol = finder.castView(view, R.id.cb_protocol, "field 'cbProtocol'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.tv_occupation, "field 'tvOccupation'");
    target.tvOccupation = finder.castView(view, R.id.tv_occupation, "field 'tvOccupation'");
    view = finder.findRequiredView(source, R.id.tv_nationality, "field 'tvNationality'");
    target.tvNationality = finder.castView(view, R.id.tv_nationality, "field 'tvNationality'");
    view = finder.findRequiredView(source, R.id.et_true_address, "field 'etTrueAddress'");
    target.etTrueAddress = finder.castView(view, R.id.et_true_address, "field 'etTrueAddress'");
    view = finder.findRequiredView(source, R.id.tv_validity, "field 'tvValidity'");
    target.tvValidity = finder.castView(view, R.id.tv_validity, "field 'tvValidity'");
    view = finder.findRequiredView(source, R.id.tv_organ, "field 'tvOrgan'");
    target.tvOrgan = finder.castView(view, R.id.tv_organ, "field 'tvOrgan'");
    // From here on each id is bound for clicks only. No field holds the view, so unbind has
    // nothing to clear for these.
    view = finder.findRequiredView(source, R.id.tv_protocol_one, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_protocol_two, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_protocol_three, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_protocol_four, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_sex, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_ccupation, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_nationality, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_idcard_validity, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_idcard_organ, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls each field set in bind so the activity no longer holds its views. Views bound only for
   * clicks have no field and are untouched, and no listener is removed. Calling bind again
   * restores every field.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvBack = null;
    target.et_true_name = null;
    target.et_card_number = null;
    target.llBank = null;
    target.et_bank_number = null;
    target.et_pay_pwd = null;
    target.et_cell_phone = null;
    target.et_valicode = null;
    target.btnCode = null;
    target.btn_commit = null;
    target.ivCardFront = null;
    target.ivCardBack = null;
    target.tvBank = null;
    target.llCardFront = null;
    target.llCardBack = null;
    target.ivCardFrontRes = null;
    target.ivCardBackRes = null;
    target.tvCradBack = null;
    target.ivCardAddBack = null;
    target.tvCradFront = null;
    target.ivCardAddFront = null;
    target.ivStatus = null;
    target.cbProtocol = null;
    target.tvSex = null;
    target.tvOccupation = null;
    target.tvNationality = null;
    target.etTrueAddress = null;
    target.tvValidity = null;
    target.tvOrgan = null;
  }
}
