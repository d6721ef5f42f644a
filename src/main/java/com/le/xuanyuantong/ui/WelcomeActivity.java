/*
 * A splash screen that sends the user on to the guide (no stored user and the isFirst flag still
 * true), the login screen (no stored user otherwise) or the main screen (a stored user).
 * Navigation is started by mRunnable, posted 2000 ms after creation or 500 ms after a restart or a
 * permission grant, and only while every permission in Constant.permission is held. The skip
 * button, a tap on the ad image and any resume after the first can also navigate. An ad list is
 * fetched alongside, and the first ad's image is loaded with Glide. If permissions are denied, a
 * settings dialog appears whose cancel button closes the splash.
 */
package com.le.xuanyuantong.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.application.Constant;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.AdvertiseBean;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.ui.Login_Register.AccountLoginActivity;
import com.le.xuanyuantong.ui.fragment.NewMainActivity;
import com.le.xuanyuantong.util.SharedUtils;
import com.le.xuanyuantong.util.StoreMember;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class WelcomeActivity extends Activity implements EasyPermissions.PermissionCallbacks {

    /**
     * This handler queues mRunnable, which the skip button, the ad tap and onDestroy remove.
     */
    private Handler handler = new Handler();
    /**
     * Tells the resume that follows onCreate apart from later ones, which navigate at once.
     */
    private boolean isFirstResume = true;
    private boolean isFirst;
    private Button btnEnter;
    /**
     * Null until getAd's callback runs, so a tap on the image before then does nothing.
     */
    private List<AdvertiseBean> tips;
    private ImageView ivImage;
    private User user;

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (isFinishing()) return; // already navigated: onResume navigates too, onRestart and the permission answer post it too
            Intent intent;
            // The same three-way choice of destination is repeated in the skip button, the ad tap
            // and onResume, so all of them must be changed together.
            if (user == null) {
                intent = new Intent(WelcomeActivity.this, isFirst ? GuideActivity.class : AccountLoginActivity.class);
            } else {
                intent = new Intent(WelcomeActivity.this, NewMainActivity.class);
            }
            startActivity(intent);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //检测该Activity不是从桌面启动的则直接关掉
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // Finishing here skips setContentView, the ad request and the timer, so nothing else
            // is set up on this path.
            finish();
        } else {
            setContentView(R.layout.activity_welcome);
            if (Build.VERSION.SDK_INT > 19) {
                // 透明状态栏
                Window window = this.getWindow();
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            // initView must come first, because the ad callback's updateView writes into ivImage
            // and the buttons read user and isFirst, which initData loads.
            initView();
            getAd();
            initData();
        }
    }

    private void initView() {
        ivImage = (ImageView)findViewById(R.id.load_iv);
        btnEnter = (Button) findViewById(R.id.tiaoguo_btn);
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removing the pending runnable stops the timer from starting a second navigation
                // after this one.
                btnEnter.setVisibility(View.GONE);
                handler.removeCallbacks(mRunnable);
                Intent intent;
                if (user == null) {
                    intent = new Intent(WelcomeActivity.this, isFirst ? GuideActivity.class : AccountLoginActivity.class);
                } else {
                    intent = new Intent(WelcomeActivity.this, NewMainActivity.class);
                }
                startActivity(intent);
                finish();
            }
        });
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only once a non-empty ad list has arrived.
                if(tips != null && tips.size()>0 ){
                    handler.removeCallbacks(mRunnable);
                    Intent intent;
                    if (user == null) {
                        intent = new Intent(WelcomeActivity.this, isFirst ? GuideActivity.class : AccountLoginActivity.class);
                    } else {
                        intent = new Intent(WelcomeActivity.this, NewMainActivity.class);
                    }
                    Intent adIntent = new Intent(WelcomeActivity.this, SimpleWebActivity.class);
                    adIntent.putExtra("loadUrl", tips.get(0).getLINK());
                    adIntent.putExtra("title", "活动详情");
                    // startActivities stacks the ad page on top of the normal destination, so
                    // backing out of the ad lands on guide, login or main.
                    Intent[] intents = {intent, adIntent};
                    startActivities(intents);
                    finish();
                }
            }
        });
    }

    protected void initData() {
        // SharedUtils.get returns an Object that is cast to boolean, and it falls back to true
        // when the key is absent.
        isFirst = (boolean) SharedUtils.get(this, "isFirst", true);
        user = StoreMember.getInstance().getMember(this);
        // The timer starts only if the permissions are already held; otherwise getPermiss starts a
        // request, and onPermissionsGranted posts the runnable instead.
        if(getPermiss()){
            handler.postDelayed(mRunnable, 2000);
        }
    }

    private void getAd() {
        Retrofit.getApi().getAdvertisements("0","2").enqueue(new ApiCallBack<BaseEntity<List<AdvertiseBean>>>() {
            @Override
            public String onResult(boolean isSuc, BaseEntity<List<AdvertiseBean>> listBaseEntity, String msg) {
                if (isSuc && listBaseEntity != null) {
                    // tips is kept even when it is empty, but the image is only updated when there
                    // is at least one ad.
                    tips = listBaseEntity.getData();
                    if(tips != null && tips.size() > 0){
                        updateView(tips);
                    }

                }
                return msg;
            }
        });
    }

    private void updateView( List<AdvertiseBean> tips) {
        if (isFinishing()) return; // the splash has already left; Glide refuses a destroyed activity
        ivImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // The image URL is Constant.Base_Url followed by the first ad's URL, and welcome_bg serves
        // both as placeholder and as error image, so a failed load leaves the default background.
        Glide.with(this).load(Constant.Base_Url + tips.get(0).getURL()).asBitmap().placeholder(R.drawable.welcome_bg).error(R.drawable.welcome_bg).into(ivImage);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if(getPermiss()){
            // A return to this screen, for example from system settings, uses the shorter 500 ms
            // delay.
            handler.postDelayed(mRunnable, 500);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending runnable keeps it from firing after the activity is gone.
        handler.removeCallbacks(mRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume after the first navigates at once, but only when the permissions are held:
        // the permission dialog pauses and resumes this screen too. onRestart runs before this on a return.
        if (!isFirstResume) {
            if (!EasyPermissions.hasPermissions(this, Constant.permission)) return;
            Intent intent;
            if (user == null) {
                intent = new Intent(this, isFirst ? GuideActivity.class : AccountLoginActivity.class);
            } else {
                intent = new Intent(this, NewMainActivity.class);
            }
            startActivity(intent);
            finish();
        } else {
            isFirstResume = false;
        }
    }

    //获取权限
    public boolean getPermiss() {
        // Returns true only when every permission in Constant.permission is held. Otherwise it
        // requests them with request code 0 and returns false, so callers must not start the
        // timer.
        if (EasyPermissions.hasPermissions(this, Constant.permission)) {
            return true;
        } else {
            EasyPermissions.requestPermissions(this, "为了您能正常使用，请开启响应权限!",
                    0, Constant.permission);
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result on to EasyPermissions is what leads to onPermissionsGranted or
        // onPermissionsDenied being called on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The grant callback can report only some of the permissions, so all of them are checked
        // again before the runnable is posted.
        if (EasyPermissions.hasPermissions(this, Constant.permission)) {
            handler.postDelayed(mRunnable, 500);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial shows this dialog: "去设置" opens the app's settings screen, and on the return
        // onRestart checks again, while "取消" finishes the splash without navigating.
        new AppSettingsDialog.Builder(this, "为了您能正常使用，请开启定位,拍照,存储权限！")
                .setTitle("提示")
                .setPositiveButton("去设置")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .build()
                .show();
    }
}
