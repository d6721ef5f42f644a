/*
 * Reuses AddressPickerView but reports names instead of codes. When the view's sure button passes
 * its check, this dialog closes and reads the chosen regions straight from the view's fields.
 */
package com.le.xuanyuantong.view;

import android.app.Dialog;
import android.content.Context;

import com.le.xuanyuantong.R;

/**
 * Bottom dialog picking province, city and (optionally, else "") county by name; 确定 closes it.
 */
public class CityPickerDialog extends Dialog {
    private OnConfirmListener listener;

    public CityPickerDialog(Context context) {
        super(context, R.style.ViewsDialog);
        final AddressPickerView view = new AddressPickerView(context);
        setContentView(view);
        BottomDialog.fitBottom(this);
        view.setOnAddressPickerSure(new AddressPickerView.OnAddressPickerSureListener() {
            @Override
            public void onSureClick(String address, String provinceCode, String cityCode, String districtCode) {
                // Runs only after the view has confirmed a city is chosen, so province and city
                // are non-null here.
                dismiss();
                if (listener != null) {
                    // The codes from the view are dropped; a missing district is reported as the
                    // empty string.
                    listener.selectString(view.province.name, view.city.name,
                            view.district == null ? "" : view.district.name);
                }
            }
        });
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmListener {
        void selectString(String province, String city, String county);
    }
}
