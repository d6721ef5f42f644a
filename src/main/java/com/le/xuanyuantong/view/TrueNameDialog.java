/*
 * A PromptDialog for real-name verification whose action button reads 去认证.
 */
package com.le.xuanyuantong.view;

import android.content.Context;

/**
 * 实名认证提示.
 */
public class TrueNameDialog extends PromptDialog {
    public TrueNameDialog(Context context) {
        super(context, "实名认证", "您还未完成实名认证，认证后才能使用乘车、充值等服务。", "去认证");
    }
}
