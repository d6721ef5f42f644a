/*
 * Reports whether any network known to ConnectivityManager is in the CONNECTED state. It uses the
 * per-network API from SDK 21 on and the older array API below it.
 */
package com.le.xuanyuantong.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * 判断网络的连接状态
 */
public class NetUtil {
    // 判断网络是否可用
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Below SDK 21, the first CONNECTED entry returns true. States such as CONNECTING do not
        // count.
        if (Build.VERSION.SDK_INT < 21) {
            NetworkInfo[] info = manager.getAllNetworkInfo();
            for (int i = 0; i < info.length; i++) {
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        } else {
            Network[] networks = manager.getAllNetworks();
            boolean connected = false;
            // The loop stops at the first connected network. An empty array leaves connected
            // false.
            for (int i = 0; i < networks.length; i++) {
                NetworkInfo info = manager.getNetworkInfo(networks[i]);
                connected = info.getState() == NetworkInfo.State.CONNECTED;
                if(connected){
                    break;
                }

            }
            return connected;

        }
        return false;
    }
}
