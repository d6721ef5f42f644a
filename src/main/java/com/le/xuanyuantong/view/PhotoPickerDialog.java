package com.le.xuanyuantong.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.le.xuanyuantong.R;

/**
 * Bottom chooser: 拍照 (tv_camera), 从相册选择 (tv_pic) and, when type is 1, 拍摄视频
 * (tv_shoot_video). A choice closes it and is passed to the caller's listener, which switches on
 * the view id.
 */
public class PhotoPickerDialog extends Dialog implements View.OnClickListener {
    /** 1 adds the video choice; read when the dialog is shown. */
    public int type;
    private View.OnClickListener listener;

    public PhotoPickerDialog(Context context) {
        super(context, R.style.ViewsDialog);
        setContentView(R.layout.dialog_photo_picker);
        BottomDialog.fitBottom(this);
        findViewById(R.id.tv_camera).setOnClickListener(this);
        findViewById(R.id.tv_pic).setOnClickListener(this);
        findViewById(R.id.tv_shoot_video).setOnClickListener(this);
        findViewById(R.id.tv_photo_cancel).setOnClickListener(this);
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        findViewById(R.id.tv_shoot_video).setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        super.show();
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() != R.id.tv_photo_cancel && listener != null) {
            listener.onClick(v);
        }
    }
}
