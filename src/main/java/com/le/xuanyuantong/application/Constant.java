package com.le.xuanyuantong.application;

import android.Manifest;
import android.os.Environment;

public class Constant {

    /**
     * Main server address, ending in "/": system property "xyt.server", else environment variable
     * XYT_SERVER, else the local server. Image paths from the server are relative to it.
     */
    public static String Base_Url = serverUrl();

    /**
     * Directory (no trailing "/") for cropped portraits and photos taken for reports.
     */
    public static final String FILE_SAVEPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/XuanYuanTong/image";

    /**
     * Permissions asked for at start: location, camera and storage.
     */
    public static final String[] permission = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Share page; the inviter's code is appended as "?code=".
     */
    public static final String share_url = Base_Url + "share/register";

    private static String serverUrl() {
        String url = System.getProperty("xyt.server", System.getenv("XYT_SERVER"));
        if (url == null || url.trim().length() == 0) {
            url = "http://localhost:8086/";
        }
        url = url.trim();
        return url.endsWith("/") ? url : url + "/";
    }
}
