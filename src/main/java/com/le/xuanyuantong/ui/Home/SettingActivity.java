/*
 * Settings screen for the app. When a user is signed in, it offers password change, cache
 * clearing, a version check, feedback, a server-side ticket-preference toggle and logout. initData
 * reads the stored user, the installed version code and the ticket preference, and hides the
 * account-only controls when nobody is signed in. Tappable rows all go through onClick, which
 * switches on the view id. Every server call is made with the stored user's phone number. Logout
 * clears the locally stored member and returns to the login screen on a fresh task.
 */
package com.le.xuanyuantong.ui.Home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.CheckVersionBean;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.ui.Login_Register.AccountLoginActivity;
import com.le.xuanyuantong.ui.Login_Register.UpdatePwdActivity;
import com.le.xuanyuantong.ui.Main.FeedBackActivity;
import com.le.xuanyuantong.util.CacheUtils;
import com.le.xuanyuantong.util.CheckVersionUtil;
import com.le.xuanyuantong.util.SharedUtils;
import com.le.xuanyuantong.util.StoreMember;

/**
 * 功能：设置界面
 */
public class SettingActivity extends BaseActivity {

    /**
     * Last folder size read by getCacheSize. It keeps its earlier value, starting at 0, if a later
     * read throws.
     */
    private long cacheSize;
    private String cardNo;
    private User user;
    /**
     * Kept in a field so the exit dialog's button listeners can dismiss it.
     */
    private Dialog dialog;

    private String versionName;
    /**
     * Installed version code, or 0 if the package lookup throws. It is used both for the red dot
     * and for the manual check.
     */
    private int versionCode;

    @Bind(R.id.ll_pwd)
    LinearLayout llPwd;
    @Bind(R.id.bt_exit)
    Button btExit;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_new_version)
    TextView tvNewVersion;
    @Bind(R.id.cb_push)
    CheckBox cbPush;
    @Bind(R.id.cb_setting_exchange)
    CheckBox cbExchange;

    @Bind(R.id.iv_update_dot)
    ImageView ivUpdateDot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        tvTitle.setText("设置");
    }

    protected void initData() {
        user = StoreMember.getInstance().getMember(this);
        // With no signed-in user, the password row and logout button are hidden. This keeps
        // exit(), which reads user, out of reach.
        if (user == null) {
            llPwd.setVisibility(View.GONE);
            btExit.setVisibility(View.GONE);
        }

        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
            tvNewVersion.setText("当前版本号:v" + versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even when the lookup above failed, in which case versionCode is 0.
        checkVersions(versionCode);

        // The listener is registered before the server value is fetched. When isUseTicketFirst()
        // later calls setChecked with a value that differs from the box, the listener fires and
        // posts that value back.
        cbExchange.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isUseTicketFirst("1");
                } else {
                    isUseTicketFirst("0");
                }
            }
        });

        // Reads the current ticket preference from the server to set the checkbox.
        isUseTicketFirst();
    }


    @OnClick({R.id.tv_back, R.id.ll_clear, R.id.ll_pwd,
            R.id.bt_exit, R.id.ll_checkversion, R.id.ll_feedback})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_back:
                // 关闭页面
                finish();
                break;
            case R.id.ll_clear:
                clearCache();
                break;
            case R.id.ll_checkversion:
                // Manual check on tap, delegated to CheckVersionUtil with the version code read in
                // initData.
                CheckVersionUtil checkVersionUtil = new CheckVersionUtil(SettingActivity.this, 1);
                checkVersionUtil.checkVersions(versionCode);
                break;
            case R.id.ll_pwd:
                intent = new Intent(SettingActivity.this, UpdatePwdActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_feedback:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;

            //退出登录
            case R.id.bt_exit:
                showExitDialog();
                break;
        }
    }

    private void clearCache() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        // The size is measured when the dialog is built, so the prompt shows the cache size at
        // that moment.
        builder.setMessage("您确定清理缓存(" + getCacheSize() + ")");
        // Not cancelable, so the dialog can only be closed with one of its two buttons.
        builder.setCancelable(false);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Deletes the app's cache directory through CacheUtils, then shows a toast posted
                // to the UI thread.
                CacheUtils.deleteDir(context.getCacheDir());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showShortToast("清理完成");
                    }
                });
            }
        });
        builder.create().show();
    }

    /**
     * 获取缓存大小
     */
    private String getCacheSize() {
        try {
            // If measuring fails, the stack trace is printed and the earlier cacheSize is
            // formatted instead.
            cacheSize = CacheUtils.getFolderSize(context.getCacheDir());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CacheUtils.getFormatSize(cacheSize);
    }

    public void showExitDialog() {
        dialog = new Dialog(this, R.style.LodingDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.exit_alert_dialog, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView message = (TextView) view.findViewById(R.id.alert_message);
        Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        title.setText("退出登录");
        message.setText("您确定退出登录？");
        dialog.setContentView(view);
        // setCancelable(false) is called last, so neither back nor an outside touch closes the
        // dialog; only its two buttons do.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        dialog.show();
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Logout is started before the dialog is dismissed. The loading dialog from exit()
                // covers the wait for the server.
                exit();
                dialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void exit() {
        // The loading dialog is closed at the top of the callback, so it ends on success and on
        // failure alike.
        showLodingDialog();
        Retrofit.getApi().exitLogin(user.getCELLPHONENUMBER()).enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean success, BaseEntity baseEntity, String msg) {
                closeLodingDialog();
                if (success) {
                    showShortToast("退出登录成功");
                    // Saving null as the member signs the user out locally. On the next visit,
                    // initData sees no user and hides the account controls.
                    StoreMember.getInstance().saveMember(SettingActivity.this, null);

                    // 退出账户,清空推送对应的设备号
                    JPushInterface.setAlias(SettingActivity.this, "", null);
                    //清除二维码
                    SharedUtils.put(context, "qrcode", "");
                    Intent intent = new Intent(SettingActivity.this, AccountLoginActivity.class);
                    // NEW_TASK together with CLEAR_TASK starts the login screen on a fresh task,
                    // with nothing left behind it to go back to.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    SettingActivity.this.startActivity(intent);
                    SettingActivity.this.finish();
                } else {
                    // On failure nothing local is cleared and the user stays signed in.
                    showShortToast("退出登录失败");
                }
                return msg;
            }
        });
    }

    public void checkVersions(final int versionCode) {
        Retrofit.getApi().checkVersionCode("YDZFAndroidAPP").enqueue(new ApiCallBack<CheckVersionBean>() {
            @Override
            public String onResult(boolean success, CheckVersionBean checkVersionBean, String msg) {
                if (success && (null != checkVersionBean)) {
                    // Both version fields must be decimal integer strings, or parseInt throws.
                    int lastVer = Integer.parseInt(checkVersionBean.getLastestVersion());
                    int MinVersion = Integer.parseInt(checkVersionBean.getMinVersion());


                    // Example with latest 12 and minimum 10: version 12 hides the dot, version 9
                    // shows it as a forced update, and version 11 shows it as optional. Version 13
                    // matches no branch and leaves the dot as it was.
                    if (versionCode == lastVer) {
                        //版本一致
                        ivUpdateDot.setVisibility(View.GONE);

                    } else if (versionCode < MinVersion) {
                        //强制更新
                        ivUpdateDot.setVisibility(View.VISIBLE);

                    } else if (versionCode >= MinVersion && versionCode < lastVer) {
                        //不强制更新
                        ivUpdateDot.setVisibility(View.VISIBLE);
                    }

                }
                return msg;
            }
        });
    }

    /**
     * Sends "1" or "0" from the checkbox. Nothing is sent when no user is stored. On failure the
     * server message is shown as a toast and the box is left as the user set it.
     */
    private void isUseTicketFirst(String isUse) {
        if (user == null) {
            return;
        }
        Retrofit.getApi().useTicketFirst(user.getCELLPHONENUMBER(), isUse).enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean success, BaseEntity baseEntity, String msg) {
                if (!success) {
                    showShortToast(msg);
                }
                return msg;
            }
        });
    }

    /**
     * Reads the stored preference. A data value of 1 ticks the box; any other number unticks it.
     */
    private void isUseTicketFirst() {
        if (user == null) {
            return;
        }
        Retrofit.getApi().useTicketFirst(user.getCELLPHONENUMBER()).enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean success, BaseEntity baseEntity, String msg) {
                if (success) {
                    Double result = (Double) baseEntity.getData();
                    cbExchange.setChecked(result == 1);
                }
                return null;
            }
        });
    }
}
