/*
 * Returns a device identifier. It uses ANDROID_ID when the system returns one; otherwise it uses a
 * random UUID stored through SharedUtils under "devUUid", so later calls return the same value.
 */
package com.le.xuanyuantong.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceIdUtil {

    /**
     * 设备标识：ANDROID_ID，取不到时用首次生成并保存的 UUID
     */
    public static String getDevUUid(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        id = (String) SharedUtils.get(context, "devUUid", "");
        if (TextUtils.isEmpty(id)) {
            // Removing the hyphens leaves 32 hex characters.
            id = UUID.randomUUID().toString().replace("-", "");
            SharedUtils.put(context, "devUUid", id);
        }
        return id;
    }
}
