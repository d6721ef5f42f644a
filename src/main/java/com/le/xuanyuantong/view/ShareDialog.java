/*
 * Builds a bottom sheet whose send button opens the system share chooser with the member's
 * referral text. That text carries the stored member's customer id, padded to six digits, both as
 * a code and as a query parameter on Constant.share_url.
 */
package com.le.xuanyuantong.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.application.Constant;
import com.le.xuanyuantong.util.StoreMember;

/**
 * 分享: sends the user's referral link (the one ShareActivity shows as a QR code) to another app
 * through the system share chooser.
 */
public class ShareDialog extends Dialog {

    public ShareDialog(final Context context) {
        super(context, R.style.ViewsDialog);
        setContentView(R.layout.dialog_share);
        BottomDialog.fitBottom(this);
        findViewById(R.id.tv_share_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Zero-pads the numeric id to at least six digits: "42" becomes "000042". A longer
                // id such as "1234567" keeps all seven digits.
                String code = String.format("%06d",
                        Integer.parseInt(StoreMember.getInstance().getMember(context).getCUSTOMERID()));
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name) + "，注册请用我的推广码"
                        + code + "：" + Constant.share_url + "?code=" + code);
                context.startActivity(Intent.createChooser(send, "分享到"));
            }
        });
        findViewById(R.id.tv_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
