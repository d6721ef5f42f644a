/*
 * A two-button dialog. Both buttons follow the same order: the matching listener runs first, then
 * the dialog closes. setData fills the title and message views, which exist from the constructor,
 * so it can be called before or after show().
 */
package com.le.xuanyuantong.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.le.xuanyuantong.R;

/**
 * Title, message, 取消 and 确定; each button runs its listener and closes the dialog.
 */
public class CustomConfirmDialog extends Dialog {
    /**
     * Either listener may stay null; that button then only closes the dialog.
     */
    private View.OnClickListener cancleListener;
    private View.OnClickListener confirmListener;

    public CustomConfirmDialog(Context context) {
        super(context, R.style.ViewsDialog);
        setContentView(R.layout.dialog_custom_confirm);
        findViewById(R.id.tv_custom_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancleListener != null) {
                    // Unlike the other dialogs here, the listener runs before the dialog closes;
                    // it receives the button view that was tapped.
                    cancleListener.onClick(v);
                }
                dismiss();
            }
        });
        findViewById(R.id.tv_custom_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
                dismiss();
            }
        });
    }

    /**
     * Replaces both texts each time it is called.
     */
    public void setData(String title, String msg) {
        ((TextView) findViewById(R.id.tv_custom_title)).setText(title);
        ((TextView) findViewById(R.id.tv_custom_msg)).setText(msg);
    }

    public void setCancleListener(View.OnClickListener listener) {
        cancleListener = listener;
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
    }
}
