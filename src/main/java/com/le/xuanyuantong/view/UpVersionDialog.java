package com.le.xuanyuantong.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.le.xuanyuantong.R;

/**
 * 版本更新提示. 立即更新 runs the confirm listener. For a forced update the other button is 退出 and
 * runs the cancel listener; otherwise it is 以后再说 and only closes the prompt.
 */
public class UpVersionDialog extends Dialog {
    private TextView tvContent;
    private TextView tvCancel;
    private boolean forceUp;
    private View.OnClickListener confimListener;
    private View.OnClickListener cancelListener;

    public UpVersionDialog(Context context) {
        super(context, R.style.ViewsDialog);
        setContentView(R.layout.dialog_up_version);
        tvContent = (TextView) findViewById(R.id.tv_up_content);
        tvCancel = (TextView) findViewById(R.id.tv_up_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (forceUp && cancelListener != null) {
                    cancelListener.onClick(v);
                }
            }
        });
        findViewById(R.id.tv_up_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (confimListener != null) {
                    confimListener.onClick(v);
                }
            }
        });
    }

    /**
     * @param from 1 when the user asked for the check, 0 for the check at start; both look the same
     */
    public void setContent(String content, boolean forceUp, int from) {
        this.forceUp = forceUp;
        tvContent.setText(content);
        tvCancel.setText(forceUp ? "退出" : "以后再说");
        setCancelable(!forceUp);
    }

    public void setConfimListener(View.OnClickListener listener) {
        confimListener = listener;
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelListener = listener;
    }
}
