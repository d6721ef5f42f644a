/*
 * Reads the current display width in pixels from the context's resources.
 */
package com.le.xuanyuantong.util;

import android.content.Context;

public class ScreenTool {

    /** 屏幕宽度（像素） */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
