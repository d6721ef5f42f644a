/*
 * Shows a titled alert dialog whose buttons depend on flag. A confirm press is reported by sending
 * an empty message carrying the same flag value to the given handler.
 */
package com.le.xuanyuantong.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

public class DialogUtil {

    /**
     * Flags 1 and 99 give a single confirm button. Flag 2 adds a cancel button that only closes
     * the dialog. Any other value gives a dialog with no buttons at all. A null handler makes
     * confirm only close the dialog. Each confirm listener cancels the dialog after posting its
     * message.
     */
    public static void createDialog(Context context, final Handler handler, final int flag,
                                    String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage(message);
        if (flag == 2) {
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (handler != null) {
                        handler.sendEmptyMessage(2);
                    }
                    dialog.cancel();
                }
            });
            builder.setNegativeButton("取消", null);
        } else if (flag == 1) {
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (handler != null) {
                        handler.sendEmptyMessage(1);
                    }
                    dialog.cancel();
                }
            });
        } else if (flag == 99) {
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (handler != null) {
                        handler.sendEmptyMessage(99);
                    }
                    dialog.cancel();
                }
            });
        }

        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
