/*
 * Passes a fixed title, message and action label to PromptDialog's constructor.
 */
package com.le.xuanyuantong.view;

import android.content.Context;

/**
 * 开通二维码乘车提示.
 */
public class OpenQrcodeDialog extends PromptDialog {
    public OpenQrcodeDialog(Context context) {
        super(context, "二维码乘车", "您还未开通二维码乘车服务，开通后可扫码乘车。", "立即开通");
    }
}
