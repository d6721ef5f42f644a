/*
 * A modal yes/no prompt whose text is set on each show. A listener can be passed with that call to
 * learn which button closed it. setCancelable(false) means only the buttons can close it, so a
 * listener that was passed always hears the outcome.
 */
package com.le.xuanyuantong.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.le.xuanyuantong.R;

/**
 * 提示框. Two buttons (取消/确定); with type "1" a notice with 确定 only. Either button dismisses it
 * and reports whether 确定 was tapped.
 */
public class TipsDialog extends Dialog implements View.OnClickListener {
    private TextView tvContent;
    private OnConfirmListner listner;

    public TipsDialog(Context context) {
        this(context, null);
    }

    public TipsDialog(Context context, String type) {
        super(context, R.style.ViewsDialog);
        setContentView(R.layout.dialog_tips);
        setCancelable(false);
        tvContent = (TextView) findViewById(R.id.tv_tips_content);
        View cancel = findViewById(R.id.tv_tips_cancel);
        // With type "1" the cancel button is hidden, so the listener can only ever receive true.
        cancel.setVisibility("1".equals(type) ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(this);
        findViewById(R.id.tv_tips_confirm).setOnClickListener(this);
    }

    public void show(String content) {
        // Passing null clears any listener left from an earlier showCallBack on the same instance.
        showCallBack(content, null);
    }

    public void showCallBack(String content, OnConfirmListner listner) {
        this.listner = listner;
        tvContent.setText(content);
        show();
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listner != null) {
            // Reports true only for the confirm id. The cancel button reports false.
            listner.onConfirm(v.getId() == R.id.tv_tips_confirm);
        }
    }

    public interface OnConfirmListner {
        void onConfirm(boolean isConfirm);
    }
}
