/*
 * Connects BusOpenActivity's view fields and click handler to its inflated layout. bind looks up
 * each id in source through the finder, casts the view and stores it in the matching field of
 * target. For six ids it attaches a debouncing listener that forwards the clicked view to
 * target.OnClick, which then tells the ids apart. unbind clears the thirteen view fields.
 */
package com.le.xuanyuantong.ui.Bus;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class BusOpenActivity$$ViewBinder<T extends BusOpenActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // tv_title
        View tvTitleView = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        // castView converts the found view to the declared field type, so the layout's view must
        // match that type.
        target.tvTitle = finder.castView(tvTitleView, R.id.tv_title, "field 'tvTitle'");
        // tv_right
        View tvRightView = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'OnClick'");
        target.tvRight = finder.castView(tvRightView, R.id.tv_right, "field 'tvRight'");
        // Attaching a click listener also makes the view clickable in Android, so any
        // setClickable(false) on these views must come after bind to last.
        tvRightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Each listener forwards the view itself, so OnClick must switch on the view id to
                // know which control fired.
                target.OnClick(p0);
            }
        });
        // iv_image
        View ivImageView = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
        target.ivImage = finder.castView(ivImageView, R.id.iv_image, "field 'ivImage'");
        // tv_name
        View tvNameView = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(tvNameView, R.id.tv_name, "field 'tvName'");
        // tv_detail
        View tvDetailView = finder.findRequiredView(source, R.id.tv_detail, "field 'tvDetail'");
        target.tvDetail = finder.castView(tvDetailView, R.id.tv_detail, "field 'tvDetail'");
        // tv_mark
        View tvMarkView = finder.findRequiredView(source, R.id.tv_mark, "field 'tvMark'");
        target.tvMark = finder.castView(tvMarkView, R.id.tv_mark, "field 'tvMark'");
        // btn_open
        View btnOpenView = finder.findRequiredView(source, R.id.btn_open, "field 'btnOpen' and method 'OnClick'");
        target.btnOpen = finder.castView(btnOpenView, R.id.btn_open, "field 'btnOpen'");
        // The open button gets a listener here too, but the activity locks it again right after
        // bind until the service state reply arrives.
        btnOpenView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // cb_open
        View cbOpenView = finder.findRequiredView(source, R.id.cb_open, "field 'openCheckBox'");
        target.openCheckBox = finder.castView(cbOpenView, R.id.cb_open, "field 'openCheckBox'");
        // ll_protocol
        View llProtocolView = finder.findRequiredView(source, R.id.ll_protocol, "field 'llProtocol'");
        target.llProtocol = finder.castView(llProtocolView, R.id.ll_protocol, "field 'llProtocol'");
        // ll_protocol1
        View llProtocol1View = finder.findRequiredView(source, R.id.ll_protocol1, "field 'llProtocol1'");
        target.llProtocol1 = finder.castView(llProtocol1View, R.id.ll_protocol1, "field 'llProtocol1'");
        // tv_account_money
        View tvAccountMoneyView = finder.findRequiredView(source, R.id.tv_account_money, "field 'tvAccountMoney'");
        target.tvAccountMoney = finder.castView(tvAccountMoneyView, R.id.tv_account_money, "field 'tvAccountMoney'");
        // money_layout
        View moneyLayoutView = finder.findRequiredView(source, R.id.money_layout, "field 'llMoney'");
        target.llMoney = finder.castView(moneyLayoutView, R.id.money_layout, "field 'llMoney'");
        // use_qrcode
        View useQrcodeView = finder.findRequiredView(source, R.id.use_qrcode, "field 'btnUseQrcode' and method 'OnClick'");
        target.btnUseQrcode = finder.castView(useQrcodeView, R.id.use_qrcode, "field 'btnUseQrcode'");
        useQrcodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // tv_protocol
        View tvProtocolView = finder.findRequiredView(source, R.id.tv_protocol, "method 'OnClick'");
        tvProtocolView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // tv_protocol1
        View tvProtocol1View = finder.findRequiredView(source, R.id.tv_protocol1, "method 'OnClick'");
        tvProtocol1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // tv_back
        View tvBackView = finder.findRequiredView(source, R.id.tv_back, "method 'OnClick'");
        tvBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.tvRight = null;
        target.ivImage = null;
        target.tvName = null;
        target.tvDetail = null;
        target.tvMark = null;
        target.btnOpen = null;
        target.openCheckBox = null;
        target.llProtocol = null;
        target.llProtocol1 = null;
        target.tvAccountMoney = null;
        target.llMoney = null;
        target.btnUseQrcode = null;
    }
}
