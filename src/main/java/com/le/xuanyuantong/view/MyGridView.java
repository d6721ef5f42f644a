package com.le.xuanyuantong.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The attachment grid; as tall as all its rows like NoScrollGridView.
 */
public class MyGridView extends NoScrollGridView {

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
