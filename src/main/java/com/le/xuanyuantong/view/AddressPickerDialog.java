package com.le.xuanyuantong.view;

import android.app.Dialog;
import android.content.Context;

import com.le.xuanyuantong.R;

/**
 * Bottom dialog holding an AddressPickerView; the caller listens on getView() and dismisses.
 */
public class AddressPickerDialog extends Dialog {
    private final AddressPickerView view;

    public AddressPickerDialog(Context context) {
        super(context, R.style.ViewsDialog);
        view = new AddressPickerView(context);
        setContentView(view);
        BottomDialog.fitBottom(this);
    }

    public AddressPickerView getView() {
        return view;
    }
}
