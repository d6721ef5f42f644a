package com.le.xuanyuantong.ui.Bus;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.le.xuanyuantong.R;

public class BusOpenActivity$$ViewBinder<T extends BusOpenActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every view here is looked up as required, so a layout without one of these ids fails at bind
     * time instead of leaving a null field. castView checks that each view has the declared widget
     * type.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // tv_title
        View tvTitleView = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(tvTitleView, R.id.tv_title, "field 'tvTitle'");
        // tv_right
        View tvRightView = (View) finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'OnClick'");
        target.tvRight = (TextView) finder.castView(tvRightView, R.id.tv_right, "field 'tvRight'");
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled. A double tap therefore does not start two requests.
        tvRightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // iv_image
        View ivImageView = (View) finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
        target.ivImage = (ImageView) finder.castView(ivImageView, R.id.iv_image, "field 'ivImage'");
        // tv_name
        View tvNameView = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView) finder.castView(tvNameView, R.id.tv_name, "field 'tvName'");
        // tv_detail
        View tvDetailView = (View) finder.findRequiredView(source, R.id.tv_detail, "field 'tvDetail'");
        target.tvDetail = (TextView) finder.castView(tvDetailView, R.id.tv_detail, "field 'tvDetail'");
        // tv_mark
        View tvMarkView = (View) finder.findRequiredView(source, R.id.tv_mark, "field 'tvMark'");
        target.tvMark = (TextView) finder.castView(tvMarkView, R.id.tv_mark, "field 'tvMark'");
        // btn_open
        View btnOpenView = (View) finder.findRequiredView(source, R.id.btn_open, "field 'btnOpen' and method 'OnClick'");
        target.btnOpen = (Button) finder.castView(btnOpenView, R.id.btn_open, "field 'btnOpen'");
        btnOpenView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // cb_open
        View cbOpenView = (View) finder.findRequiredView(source, R.id.cb_open, "field 'openCheckBox'");
        target.openCheckBox = (CheckBox) finder.castView(cbOpenView, R.id.cb_open, "field 'openCheckBox'");
        // ll_protocol
        View llProtocolView = (View) finder.findRequiredView(source, R.id.ll_protocol, "field 'llProtocol'");
        target.llProtocol = (LinearLayout) finder.castView(llProtocolView, R.id.ll_protocol, "field 'llProtocol'");
        // ll_protocol1
        View llProtocol1View = (View) finder.findRequiredView(source, R.id.ll_protocol1, "field 'llProtocol1'");
        target.llProtocol1 = (LinearLayout) finder.castView(llProtocol1View, R.id.ll_protocol1, "field 'llProtocol1'");
        // tv_account_money
        View tvAccountMoneyView = (View) finder.findRequiredView(source, R.id.tv_account_money, "field 'tvAccountMoney'");
        target.tvAccountMoney = (TextView) finder.castView(tvAccountMoneyView, R.id.tv_account_money, "field 'tvAccountMoney'");
        // money_layout
        View moneyLayoutView = (View) finder.findRequiredView(source, R.id.money_layout, "field 'llMoney'");
        target.llMoney = (LinearLayout) finder.castView(moneyLayoutView, R.id.money_layout, "field 'llMoney'");
        // use_qrcode
        View useQrcodeView = (View) finder.findRequiredView(source, R.id.use_qrcode, "field 'btnUseQrcode' and method 'OnClick'");
        target.btnUseQrcode = (Button) finder.castView(useQrcodeView, R.id.use_qrcode, "field 'btnUseQrcode'");
        useQrcodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // tv_protocol
        View tvProtocolView = (View) finder.findRequiredView(source, R.id.tv_protocol, "method 'OnClick'");
        // tv_protocol, tv_protocol1 and tv_back only get a click listener, since the activity
        // keeps no field for them.
        tvProtocolView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // tv_protocol1
        View tvProtocol1View = (View) finder.findRequiredView(source, R.id.tv_protocol1, "method 'OnClick'");
        tvProtocol1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // tv_back
        View tvBackView = (View) finder.findRequiredView(source, R.id.tv_back, "method 'OnClick'");
        tvBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    /**
     * Only the bound fields are cleared. Views and their listeners are left in place, and any code
     * reading these fields after unbind sees null.
     */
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
