package com.le.xuanyuantong.application;

import android.app.Application;
import android.content.Context;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

public class MyApplication extends Application {

    /**
     * The application context, for code that has no Context of its own (input filters,
     * SharedPreferencesUtils).
     */
    public static Context applicationContext;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
        Logger.addLogAdapter(new AndroidLogAdapter());
    }
}
