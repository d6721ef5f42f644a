/*
 * The picker starts at the given Calendar's day. Confirm builds a zero-padded date string and
 * passes it through the protected confirm method. Subclasses can use datePicker and confirm to
 * report a value in another format. Both buttons close the dialog before calling their listener.
 */
package com.le.xuanyuantong.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import com.le.xuanyuantong.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date picker starting at the given day. 确定 reports the date as "yyyy-MM-dd", 取消 reports the
 * cancel; both close it.
 */
public class DateDialog extends Dialog {
    /**
     * Protected so subclasses can read the picker and call their own confirm logic.
     */
    protected DatePicker datePicker;
    protected OnConfirmListner confirmListner;
    private onCancelListner cancelListner;

    public DateDialog(Context context, Calendar calendar) {
        super(context, R.style.ViewsDialog);
        setContentView(R.layout.dialog_date);
        datePicker = (DatePicker) findViewById(R.id.dp_date);
        // Calendar and DatePicker both count months from 0, so the month is passed unchanged.
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        findViewById(R.id.tv_date_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getMonth is 0-based, so adding 1 makes month index 0 print as "01". Locale.US
                // keeps the digits ASCII on every device locale.
                confirm(String.format(Locale.US, "%04d-%02d-%02d", datePicker.getYear(),
                        datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
            }
        });
        findViewById(R.id.tv_date_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (cancelListner != null) {
                    cancelListner.select();
                }
            }
        });
    }

    /**
     * Shared path for reporting a value: the dialog closes, then the listener gets the string.
     */
    protected void confirm(String date) {
        dismiss();
        if (confirmListner != null) {
            confirmListner.select(date);
        }
    }

    public void setOnConfirmListner(OnConfirmListner listner) {
        confirmListner = listner;
    }

    public void setOnCancelListner(onCancelListner listner) {
        cancelListner = listner;
    }

    public interface OnConfirmListner {
        void select(String date);
    }

    /**
     * Called with no arguments when the user taps cancel.
     */
    public interface onCancelListner {
        void select();
    }
}
