/*
 * The constructor inflates the layout, starts Glide loading the image, and wires both taps. Both
 * listeners are read only when a tap happens, so setCostumClick can be called any time before the
 * user taps.
 */
package com.le.xuanyuantong.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.le.xuanyuantong.R;

/**
 * 活动图片弹窗: the image loaded from the given address and a close button. Tapping the image
 * closes the popup and runs the image listener.
 */
public class ActiveImageDialog extends Dialog {
    /**
     * Optional callback; when it is null, a tap on the image only closes the popup.
     */
    private ImageClickListener costumClick;

    public ActiveImageDialog(Context context, String imageUrl) {
        super(context, R.style.ViewsDialog);
        setContentView(R.layout.dialog_active_image);
        ImageView image = (ImageView) findViewById(R.id.iv_active_image);
        // Glide loads asynchronously and tied to the given context, so the image can appear after
        // the dialog is already shown.
        Glide.with(context).load(imageUrl).into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed first, so whatever the listener opens appears without this
                // dialog on top.
                dismiss();
                if (costumClick != null) {
                    costumClick.onImageClick();
                }
            }
        });
        findViewById(R.id.tv_active_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setCostumClick(ImageClickListener listener) {
        costumClick = listener;
    }

    public interface ImageClickListener {
        void onImageClick();
    }
}
