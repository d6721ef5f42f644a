/*
 * Shows a titled message with a cancel button and one action button whose label the caller passes
 * in. Both buttons close the dialog. Only the action button goes on to run the listener set
 * through setConfimListener. Subclasses supply their fixed texts through the constructor.
 */
package com.le.xuanyuantong.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.le.xuanyuantong.R;

/**
 * A titled prompt with 以后再说 and one action button; the action closes it and runs the confirm
 * listener. Shared by OpenQrcodeDialog and TrueNameDialog.
 */
class PromptDialog extends Dialog {
    /**
     * Optional; while it is null, the action button only closes the dialog.
     */
    private View.OnClickListener confimListener;

    PromptDialog(Context context, String title, String message, String action) {
        super(context, R.style.ViewsDialog);
        setContentView(R.layout.dialog_prompt);
        ((TextView) findViewById(R.id.tv_prompt_title)).setText(title);
        ((TextView) findViewById(R.id.tv_prompt_message)).setText(message);
        TextView confirm = (TextView) findViewById(R.id.tv_prompt_confirm);
        confirm.setText(action);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the listener runs, so a listener that opens another
                // screen or dialog no longer has this one showing.
                dismiss();
                if (confimListener != null) {
                    confimListener.onClick(v);
                }
            }
        });
        findViewById(R.id.tv_prompt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setConfimListener(View.OnClickListener listener) {
        confimListener = listener;
    }
}
