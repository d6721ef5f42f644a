package com.le.xuanyuantong.view;

import android.content.Context;
import android.view.View;

import com.le.xuanyuantong.R;

import java.util.Calendar;

/**
 * 证件有效期: a DateDialog with one more button, 长期有效, which reports "长期有效" instead of a date.
 */
public class ValidityDateDialog extends DateDialog {

    public ValidityDateDialog(Context context, Calendar calendar) {
        super(context, calendar);
        View always = findViewById(R.id.tv_date_long);
        always.setVisibility(View.VISIBLE);
        always.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm("长期有效");
            }
        });
    }
}
