package com.le.xuanyuantong.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.le.xuanyuantong.R;

/**
 * Bottom chooser 男 (tv_boy) / 女 (tv_girl). A choice closes it and is passed to the caller's
 * listener, which switches on the view id.
 */
public class SexDialog extends Dialog implements View.OnClickListener {
    private View.OnClickListener listener;

    public SexDialog(Context context) {
        super(context, R.style.ViewsDialog);
        setContentView(R.layout.dialog_sex);
        BottomDialog.fitBottom(this);
        findViewById(R.id.tv_boy).setOnClickListener(this);
        findViewById(R.id.tv_girl).setOnClickListener(this);
        findViewById(R.id.tv_sex_cancel).setOnClickListener(this);
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() != R.id.tv_sex_cancel && listener != null) {
            listener.onClick(v);
        }
    }
}
