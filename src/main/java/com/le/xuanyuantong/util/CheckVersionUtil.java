/*
 * Asks the server for the latest and minimum version codes and compares them with the caller's
 * code. When an update is due, it shows an update dialog whose confirm button downloads an APK on
 * a worker thread, writes it to storage and opens the system installer. The from field, set in the
 * constructor, decides whether the "already latest" and error toasts appear, and it is also passed
 * to the dialog. The pdialog field is created by showProgressDialog at the start of loadAPK and is
 * later dismissed by the progress listener or by the download callbacks.
 */
package com.le.xuanyuantong.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.bean.CheckVersionBean;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.ProgressListener;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.view.UpVersionDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckVersionUtil {
    Activity context;

    ProgressDialog pdialog;
    /**
     * When 1, status and error toasts are shown; any other value keeps the check silent, as does
     * the default 0 from the one-argument constructor.
     */
    int from = 0;

    public CheckVersionUtil(Activity context) {
        this.context = context;
    }

    public CheckVersionUtil(Activity context, int from) {
        this.context = context;
        this.from = from;
    }

    /**
     * Example with minimum 3 and latest 7: versionCode 7 only toasts, and only when from is 1;
     * versionCode 2 opens a forced dialog; 5 records updateFlag and opens an optional dialog; 8
     * matches no branch, so nothing happens. Both version strings go through Integer.parseInt, so
     * a non-numeric value throws NumberFormatException inside the callback.
     */
    public void checkVersions(final int versionCode) {
        Call<CheckVersionBean> call = Retrofit.getApi().checkVersionCode("YDZFAndroidAPP");
        call.enqueue(new ApiCallBack<CheckVersionBean>() {
            @Override
            public String onResult(boolean isSuccess, final CheckVersionBean data, String message) {
                if (isSuccess) {
                    if (data != null) {
                        int lastVer = Integer.parseInt(data.getLastestVersion());
                        int minVersion = Integer.parseInt(data.getMinVersion());
                        if (versionCode == lastVer) {//已经是最新版本
                            if (from == 1)
                                Toast.makeText(context, "已经是最新版本了", Toast.LENGTH_SHORT).show();
                        } else if (versionCode < minVersion) {//小于最低版本
                            showComitDialog(data.getContent(), data.getDownLoadUrl(), true);
                        } else if (versionCode >= minVersion && versionCode < lastVer) {//需要更新
                            // The flag is stored only in the optional-update case, before the
                            // dialog is shown.
                            SharedUtils.put(context,"updateFlag",true);
                            showComitDialog(data.getContent(), data.getDownLoadUrl(), false);
                        }
                    }
                } else {
                    if (from == 1)
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
                return message;
            }
        });
    }

    /**
     * forceUp and from are handed to the dialog. The cancel button finishes the host activity.
     */
    public void showComitDialog(String content, String url, boolean forceUp) {
        final UpVersionDialog upVersionDialog = new UpVersionDialog(context);
        upVersionDialog.setContent(content, forceUp, from);
        upVersionDialog.setConfimListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Looper.prepare gives this worker thread a message queue, which the
                        // progress dialog and toasts created inside loadAPK need. Looper.loop then
                        // keeps the thread servicing messages and does not return while the loop
                        // runs.
                        Looper.prepare();
                        loadAPK(url);
                        Looper.loop();// 进入loop中的消息循环
                    }
                }).start();
            }
        });
        upVersionDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.finish();
            }
        });
        upVersionDialog.show();
    }

    public void showProgressDialog() {
        pdialog = new ProgressDialog(context);
        pdialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pdialog.setCancelable(false);
        pdialog.setCanceledOnTouchOutside(false);
        // 设置ProgressDialog 标题
        pdialog.setTitle("正在更新数据...");
        pdialog.setMax(100);
        pdialog.show();
    }

    public void loadAPK(String url) {
        showProgressDialog();
        Retrofit.setProgressListener(new ProgressListener() {
            @Override
            public void onProgress(final long bytesRead, final long contentLength, boolean done) {
                try {
                    if (pdialog != null && pdialog.isShowing()) {
                        // Progress is computed from bytesRead alone. For example, 3,952,640 bytes
                        // read gives 3952640 / 39526.4 = 100, then / 10 = 10 on the 0–100 bar.
                        pdialog.setProgress((int) (bytesRead / 39526.4 / 10.0));
                    }
                    // This relies on pdialog having been created by showProgressDialog at the top
                    // of loadAPK.
                    if (done) {
                        pdialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        Call<ResponseBody> call = Retrofit.getApi().downloadFile(url);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A null response or a null body only shows the no-data toast.
                if (response == null || response.body() == null) {
                    Toast.makeText(context, context.getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        InputStream is = response.body().byteStream();
                        // The current time in milliseconds goes into the file name, so each
                        // download writes a new file rather than overwriting an earlier one.
                        File file = new File(FileTool.getRootFilePath("ChengShiTong") + "XuanYuanTong" + System.currentTimeMillis() + ".apk");
                        FileOutputStream fos = new FileOutputStream(file);
                        BufferedInputStream bis = new BufferedInputStream(is);
                        byte[] buffer = new byte[1024];
                        int len;
                        // Copies in 1024-byte chunks until read returns -1 at the end of the
                        // stream.
                        while ((len = bis.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                            fos.flush();
                        }
                        fos.close();
                        bis.close();
                        is.close();
                        pdialog.dismiss();
                        // Opens the saved file with ACTION_VIEW and the APK MIME type so the
                        // system package installer handles it. FLAG_ACTIVITY_NEW_TASK starts it as
                        // a new task.
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addCategory("android.intent.category.DEFAULT");
                        Uri newApkUri = Uri.fromFile(file);
                        intent.setDataAndType(newApkUri, "application/vnd.android.package-archive");
                        context.startActivity(intent);
                        // After handing the file to the installer, the app ends its own process.
                        android.os.Process.killProcess(android.os.Process.myPid());
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                        pdialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(context, context.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
    }
}
