/*
 * Hosts the app's four bottom-bar tabs and runs the start-up work for the signed-in session.
 * onCreate binds the views, then reads the installed version code and passes it to the update
 * check. It then finds or creates the tab fragments, registers the push alias and starts the
 * offline upload service, which onDestroy stops. A checked radio button maps to an index from 0 to
 * 3, and setTabSelection hides every known fragment and then adds or shows the chosen one in a
 * single transaction. Each fragment is tagged with its index so a recreated activity can find it
 * again. A second back press within two seconds ends the process.
 */
package com.le.xuanyuantong.ui.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.le.xuanyuantong.Bus.service.OffLineUpload;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.application.Constant;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.AdvertiseBean;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.ui.SimpleWebActivity;
import com.le.xuanyuantong.util.CheckVersionUtil;
import com.le.xuanyuantong.util.DeviceIdUtil;
import com.le.xuanyuantong.util.StoreMember;
import com.le.xuanyuantong.view.ActiveImageDialog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class NewMainActivity  extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @Bind(R.id.bar)
    RadioGroup bar;

    private FragmentManager fragmentManager;
    /**
     * Each tab field stays null until its tab is first selected or is recovered by tag.
     * setTabSelection and hideFragments both treat null as "not yet added to the container".
     */
    private TabMainFragment mainFragment;//主页
    private TabWaitingBusFragment waitingBusFragment;//候车中
    private TabTravelFragment travelFragment;//出行中
    private TabMineFragment mineFragment;//个人中心

    /**
     * Starts at 0, so the first back press always gives a gap of more than 2000 ms and shows the
     * prompt.
     */
    private long mExitTime; //双击即可退出程序
    private User user;
    private int versionCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_main);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // Must run before initData, which sets the listener on the bound bar field.
        ButterKnife.bind(this);
        initVersion();
        initData();
        initJPush();
        //开启后台离线上传服务
        OffLineUpload.start(context);
    }


    /*获取当前版本信息并检查版本更新*/
    protected void initVersion() {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Also runs when the package lookup fails; versionCode is then still 0.
        new CheckVersionUtil(this).checkVersions(versionCode);
    }

    protected void initData() {
        user = StoreMember.getInstance().getMember(context);

        // 获取 FragmentManager
        fragmentManager = getSupportFragmentManager();
        // After a recreation the manager has put back the tabs it held; they are found by their tags.
        mainFragment = (TabMainFragment) fragmentManager.findFragmentByTag("0");
        waitingBusFragment = (TabWaitingBusFragment) fragmentManager.findFragmentByTag("1");
        travelFragment = (TabTravelFragment) fragmentManager.findFragmentByTag("2");
        mineFragment = (TabMineFragment) fragmentManager.findFragmentByTag("3");
        // 设置默认选中首页
        bar.setOnCheckedChangeListener(this);
        setTabSelection(0);
        getAd();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each button id maps to the index that setTabSelection also uses as the fragment tag; any
        // other id is ignored.
        switch (checkedId) {
            case R.id.tab_main:
                setTabSelection(0);
                break;
            case R.id.tab_waiting_bus:
                setTabSelection(1);
                break;
            case R.id.tab_travel:
                setTabSelection(2);
                break;
            case R.id.tab_mine:
                setTabSelection(3);
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void setCurrentItem(Integer buttonId) {
        // Checks the button whose id arrives as an Integer event; checking it fires
        // onCheckedChanged, which then switches the visible tab.
        RadioButton btn = (RadioButton) bar.findViewById(buttonId);
        btn.setChecked(true);
    }

    /**
     * 显示某个Fragment
     *
     * @param btnItem
     */
    public void setTabSelection(int btnItem) {
        // 开启一个Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 隐藏掉所有的fragment, 以避免多个fragment界面同时存在.
        hideFragments(transaction);
        // Example: the first time index 1 is chosen, the main fragment is hidden and a new
        // waiting-bus fragment is added under tag "1". Choosing 1 again later only shows it and
        // calls updateView; no other tab is refreshed this way. An index outside 0 to 3 only hides
        // every fragment.
        switch (btnItem) {
            case 0:
                if (null == mainFragment) {
                    mainFragment = new TabMainFragment();
                    transaction.add(R.id.fragment_container, mainFragment, "0");
                } else {
                    transaction.show(mainFragment);
                }
                break;
            case 1:
                if (null == waitingBusFragment) {
                    waitingBusFragment = new TabWaitingBusFragment();
                    transaction.add(R.id.fragment_container, waitingBusFragment, "1");
                } else {
                    transaction.show(waitingBusFragment);
                    waitingBusFragment.updateView();
                }
                break;
            case 2:
                if (null == travelFragment) {
                    travelFragment = new TabTravelFragment();
                    transaction.add(R.id.fragment_container, travelFragment, "2");
                } else {
                    transaction.show(travelFragment);
                }
                break;
            case 3:
                if (null == mineFragment) {
                    mineFragment = new TabMineFragment();
                    transaction.add(R.id.fragment_container, mineFragment, "3");
                } else {
                    transaction.show(mineFragment);
                }
                break;

        }
        // Unlike commit, this does not throw when the activity's state has already been saved, for
        // example when an event switches tabs while the activity is stopping. A change made then
        // may be lost on restore.
        transaction.commitAllowingStateLoss();
    }


    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Only fragments that have already been added can be hidden, so null fields are skipped.
        if (mainFragment != null) {
            transaction.hide(mainFragment);
        }
        if (waitingBusFragment != null) {
            transaction.hide(waitingBusFragment);
        }
        if (travelFragment != null) {
            transaction.hide(travelFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Reacts only to the first ACTION_DOWN of a back press. Returning true below stops the
        // default back handling, so a single press never closes the screen.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            // Example: a press at t=10000 shows the toast and stores 10000. A press at 11500
            // leaves a gap of 1500, which is at most 2000, so the app exits. A press at 12500
            // instead would show the toast again.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                //结束掉进程
                int pid = android.os.Process.myPid();
                if (pid != 0) {
                    android.os.Process.killProcess(pid);
                }
                finish();
            }
            return true;

        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the references to the fragments, so nothing held here outlives the activity.
        mainFragment = null;
        waitingBusFragment = null;
        travelFragment = null;
        mineFragment = null;
        // Pairs with OffLineUpload.start in onCreate.
        OffLineUpload.stop(context);
    }

    private void initJPush() {
        User user = StoreMember.getInstance().getMember(this);
        // Expects a stored member whose phone number has at least three characters. The alias is
        // the device id followed by the number without its first three characters; for example,
        // "13812345678" contributes "12345678".
        String alias = DeviceIdUtil.getDevUUid(NewMainActivity.this) + user.getCELLPHONENUMBER().substring(3);
        Log.e("---alias-----", alias);
        JPushInterface.setAlias(NewMainActivity.this, alias, null);
    }

      /*获取活动广告*/
    private void getAd() {
        // Only the first returned advert is shown as a popup; a failed call, a null body or an
        // empty list shows nothing.
        Retrofit.getApi().getAdvertisements("0","1").enqueue(new ApiCallBack<BaseEntity<List<AdvertiseBean>>>() {
            @Override
            public String onResult(boolean isSuc, BaseEntity<List<AdvertiseBean>> listBaseEntity, String msg) {
                if (isSuc && listBaseEntity != null) {
                    List<AdvertiseBean> tips = listBaseEntity.getData();
                    if (tips != null && tips.size() > 0)
                        showActiveDialog(tips.get(0).getURL(), tips.get(0).getLINK());
                }
                return msg;
            }
        });
    }

    /*弹窗显示活动*/
    private void showActiveDialog(String url, final String link) {
        // The image address is Base_Url joined with the advert's relative URL. A tap opens the
        // advert's link in SimpleWebActivity under a fixed title.
        ActiveImageDialog dialog = new ActiveImageDialog(this, Constant.Base_Url + url);
        dialog.setCostumClick(new ActiveImageDialog.ImageClickListener() {
            @Override
            public void onImageClick() {
                Intent intent = new Intent(NewMainActivity.this, SimpleWebActivity.class);
                intent.putExtra("loadUrl",link);
                intent.putExtra("title", "活动详情");
                startActivity(intent);
            }
        });
        dialog.show();
    }

}
