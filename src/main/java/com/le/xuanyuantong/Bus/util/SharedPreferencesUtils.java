/*
 * Reads and writes string and int values in the private preferences file bus_data through the
 * application context, so callers need no Context of their own; writes use apply and reach disk
 * asynchronously.
 */
package com.le.xuanyuantong.Bus.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.le.xuanyuantong.application.MyApplication;

/**
 * 公交模块的 SharedPreferences（使用应用的 Context）
 */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "bus_data";

    /**
     * Needs MyApplication.onCreate to have set applicationContext before the first call.
     */
    private static SharedPreferences sp() {
        return MyApplication.applicationContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveStringValue(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    /** 没有时返回 "" */
    public static String getStringValue(String key) {
        return sp().getString(key, "");
    }

    public static void saveIntValue(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static int getIntValue(String key, int defValue) {
        return sp().getInt(key, defValue);
    }
}
