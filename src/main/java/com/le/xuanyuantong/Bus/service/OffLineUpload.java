package com.le.xuanyuantong.Bus.service;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.le.xuanyuantong.base.BasePhotoEntity;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.util.NetUtil;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;

/**
 * Background offline upload: files left in the app's "offline_upload" folder while there was no
 * network are sent to the file server, one by one, once a minute while the network is up; each
 * is deleted once the server has taken it. Runs from start() to stop().
 */
public class OffLineUpload {
    static final String FOLDER = "offline_upload";
    private static final long PERIOD = 60 * 1000;
    private static HandlerThread thread;

    public static synchronized void start(Context context) {
        if (thread != null) {
            return;
        }
        final Context app = context.getApplicationContext();
        thread = new HandlerThread("OffLineUpload");
        thread.start();
        final Handler handler = new Handler(thread.getLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (NetUtil.isNetworkConnected(app)) {
                    uploadAll(new File(app.getFilesDir(), FOLDER));
                }
                handler.postDelayed(this, PERIOD);
            }
        });
    }

    public static synchronized void stop(Context context) {
        if (thread != null) {
            thread.quit();
            thread = null;
        }
    }

    static void uploadAll(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            MultipartBody.Part part = MultipartBody.Part.createFormData("myfile", file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
            try {
                Response<BasePhotoEntity> response = Retrofit.getApi("http://api.example/")
                        .uploadFile(part, new HashMap<String, RequestBody>()).execute();
                if (response.body() != null && response.body().isSuccess()) {
                    file.delete();
                }
            } catch (Exception e) {
                return; // network gone: try again on the next round
            }
        }
    }
}
