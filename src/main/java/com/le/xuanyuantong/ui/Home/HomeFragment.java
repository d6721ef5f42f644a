/*
 * Drives the app's home screen: balance, account and bus-code status, the latest bus payment, an
 * advert banner, a quick-menu grid and the current city. onCreateView binds the views, registers
 * for location events and starts location; onResume reloads the stored user and fires the network
 * requests. Request callbacks either post results to a Handler or build the banner, and both paths
 * return early once onDestroyView has unbound the views. The static busService and city values,
 * together with a stored "isFirst" flag, decide which prompts and screens a tap leads to. Taps on
 * the grid and on panels are checked against login and verification state before any screen opens.
 */
package com.le.xuanyuantong.ui.Home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.le.xuanyuantong.Bus.LineStationSearchActivity;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.adapter.ClassifyAdapter;
import com.le.xuanyuantong.application.Constant;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.base.BaseFragment;
import com.le.xuanyuantong.base.ClassifyProject;
import com.le.xuanyuantong.base.ProjectBean;
import com.le.xuanyuantong.bean.AdvertiseBean;
import com.le.xuanyuantong.bean.BusDredgeBean;
import com.le.xuanyuantong.bean.BusRecordBean;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.mapservice.LocationService;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.ui.Bus.BusInitQrcodeActivity;
import com.le.xuanyuantong.ui.Bus.BusOpenActivity;
import com.le.xuanyuantong.ui.Bus.BusRecordActivity;
import com.le.xuanyuantong.ui.CaptureActivity;
import com.le.xuanyuantong.ui.Login_Register.AccountLoginActivity;
import com.le.xuanyuantong.ui.Main.NFCRechargeActivity;
import com.le.xuanyuantong.ui.Payment.RechargeActivity;
import com.le.xuanyuantong.ui.SimpleWebActivity;
import com.le.xuanyuantong.ui.VerifiedActivity;
import com.le.xuanyuantong.util.ScreenTool;
import com.le.xuanyuantong.util.SharedUtils;
import com.le.xuanyuantong.util.StoreMember;
import com.le.xuanyuantong.view.NoScrollGridView;
import com.le.xuanyuantong.view.OpenQrcodeDialog;
import com.le.xuanyuantong.view.TipsDialog;
import com.le.xuanyuantong.view.TrueNameDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Receives location results through onLocationChanged and quick-menu taps through onItemClick.
 */
public class HomeFragment extends BaseFragment implements AMapLocationListener, AdapterView.OnItemClickListener {

    /**
     * onActivityResult matches this code to accept a chosen city.
     */
    private static final int REQUEST_CODE_CITY_SELECT = 101;// 定位点返回码

    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.gv_total_quick)
    NoScrollGridView classifyGridView;
    @Bind(R.id.tv_blance)
    TextView tvBlance;

    @Bind(R.id.convenientBanner)
    ConvenientBanner banner_home;

    /**
     * Grid positions index into this list, because the same list is handed to the adapter.
     */
    private List<ProjectBean> classifylist; // 分类列表

    /**
     * Static, so it is shared by every instance and readable elsewhere; it holds the placeholder
     * text until a location fix or a city selection replaces it.
     */
    public static String city = "正在定位";
    private User user;
    private OpenQrcodeDialog openQrcodeDialog;
    /**
     * Mirrors the stored "isFirst" preference, which showDialog reads and then sets to false.
     */
    private boolean isFirst; // 第一次
    /**
     * Static. Written by the handler from the service state reply and read by showDialog and the
     * bus-code click path.
     */
    public static int busService = 0; // 0=没开通，1开通，
    /**
     * The banner is given this very list, so getAd clears and refills it in place rather than
     * replacing it.
     */
    private List<AdvertiseBean> imgbannerUrl = new ArrayList<>();
    @Bind(R.id.tv_bus_code_status)
    TextView tvBusCodeStatus;
    @Bind(R.id.tv_account_status)
    TextView tvAccountStatus;
    @Bind(R.id.ll_consume_not_available)
    LinearLayout llConsumeNotAvailable;
    @Bind(R.id.ll_consume_recent)
    LinearLayout llConsumeRecent;
    @Bind(R.id.tv_consumption_money)
    TextView tvConsumeRecentMoney;
    @Bind(R.id.tv_consumption_time)
    TextView tvConsumeRecentTime;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.tv_consumption_info)
    TextView tvConsumeType;
    /**
     * Network callbacks post their results here rather than touching views directly. "what" 1
     * carries a non-empty list of recent bus records and 3 carries the bus service state string.
     * A reply that comes after the views were unbound is dropped.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // tvStatus stands in for all bound views: unbind nulls every bound field together.
            if (tvStatus == null) return;
            switch (msg.what) {
                case 1:
                    // The cast matches what getBusRecord posts; that method only posts non-empty
                    // lists, so get(0) exists, and the first element fills the panel.
                    List<BusRecordBean> recentList = (List<BusRecordBean>) msg.obj;
                    llConsumeRecent.setVisibility(View.VISIBLE);
                    llConsumeNotAvailable.setVisibility(View.GONE);
                    tvConsumeRecentMoney.setText(recentList.get(0).getTRADEFARE());
                    tvConsumeRecentTime.setText(recentList.get(0).getPAYTIME());
                    tvStatus.setText(recentList.get(0).getPAYSTATE());
                    tvConsumeType.setText("公交乘车");
                    break;

                case 3:
                    String message = (String) msg.obj;
                    // A state other than these two strings leaves busService as it was, but
                    // showDialog still runs.
                    if ("已注销".equals(message)) {
                        tvBusCodeStatus.setVisibility(View.VISIBLE);
                        busService = 0;
                    }
                    if ("已开通".equals(message)) {
                        tvBusCodeStatus.setVisibility(View.GONE);
                        busService = 1;
                    }
                    // user is non-null here, because judgeBusService, the only sender of what 3,
                    // runs only after onResume has found a user.
                    showDialog(); // 实名认证或公交二维码开通提示框
                    break;
            }
        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must come before initData, which sets up classifyGridView. Registering with
        // EventBus lets location events reach onLocationChanged; onDestroyView undoes both steps.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        initData();
        return view;
    }

    /**
     * 初始化UI
     */
    private void initView() {
        String balance;
        // An empty or null balance is shown as "0.0" rather than as a blank field.
        if (TextUtils.isEmpty(user.getAvailableBalance())) {
            balance = "0.0";
        } else {
            balance = user.getAvailableBalance();
        }
        tvBlance.setText(balance);
        // A certification status of 2 is treated as verified throughout this class; any other
        // value keeps the status hint visible.
        if (2 == user.getCERTIFICATIONSTATUS()) {
            tvAccountStatus.setVisibility(View.INVISIBLE);
        } else {
            tvAccountStatus.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The location started here is delivered later through onLocationChanged.
     */
    protected void initData() {
        classifylist = ClassifyProject.getHomeProject();
        classifyGridView.setAdapter(new ClassifyAdapter(context, classifylist));
        classifyGridView.setOnItemClickListener(this);
        LocationService.startLocation(context);
    }


    /**
     * 未实名认证或者公交二维码
     */
    private void showDialog() {
        // The flag defaults to true when it has never been stored. It is written back as false
        // whichever branch ran, so at most one prompt appears while it stays false. For example,
        // an unverified user sees the verification prompt once; after verifying, no bus-code
        // prompt follows.
        isFirst = (Boolean) SharedUtils.get(context, "isFirst", true);
        if (isFirst) {
            if (2 != user.getCERTIFICATIONSTATUS()) {
                showTrueNameDialog();
            } else if (1 != busService) {
                showOpenQrcodeDialog();
            }
            SharedUtils.put(context, "isFirst", false);
        }
    }

    /**
     * 开通二维码dialog
     */
    private void showOpenQrcodeDialog() {
        // A new dialog is built on every call, and the field keeps only the latest one.
        openQrcodeDialog = new OpenQrcodeDialog(context);
        openQrcodeDialog.setConfimListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BusOpenActivity.class);
                startActivity(intent);
            }
        });
        openQrcodeDialog.show();
    }


    private void showTrueNameDialog() {
        TrueNameDialog trueNameDialog = new TrueNameDialog(context);
        trueNameDialog.setConfimListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VerifiedActivity.class);
                startActivity(intent);
            }
        });
        trueNameDialog.show();
    }

    /**
     * 快捷菜单
     */

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position comes from the grid, whose adapter shows classifylist in the same order.
        final ProjectBean projectBean = classifylist.get(position);
        if (user != null) {
            // Items with no target class do nothing, even for a logged-in user.
            if (projectBean.getCls() == null) {
                return;
            }
            // Any target other than NFCRechargeActivity opens directly, with the item passed along
            // as "projectBean".
            if (projectBean.getCls() != NFCRechargeActivity.class) { // 不是NFC充值
                Intent projectIntent = new Intent(context, projectBean.getCls());
                projectIntent.putExtra("projectBean", projectBean);
                startActivity(projectIntent);
            } else if (projectBean.getCls() == CaptureActivity.class) { // 二维码识卡
                Intent captureIntent = new Intent(context, CaptureActivity.class);
                startActivity(captureIntent);
            } else {
                // In this branch the target is NFCRechargeActivity, which first requires a
                // verified account.
                if (2 != user.getCERTIFICATIONSTATUS()) {
                    showShortToast("请先进行实名认证");
                    startActivity(new Intent(context, VerifiedActivity.class));
                } else {
                    // 手机能否使用nfc功能
                    boolean nfc = getActivity().getPackageManager().hasSystemFeature(android.content.pm.PackageManager.FEATURE_NFC);
                    // On a device with NFC the NFC recharge screen opens. On other devices the
                    // user must confirm the tip before RechargeActivity opens with "from" set to
                    // 1.
                    if (nfc) {
                        Intent projectIntent = new Intent(context, projectBean.getCls());
                        projectIntent.putExtra("projectBean", projectBean);
                        startActivity(projectIntent);
                    } else {
                        final TipsDialog dialog = new TipsDialog(getActivity());
                        dialog.showCallBack("该设备不支持NFC功能，在应用内充值扣款成功后需要到附近圈存机进行圈存，充值流程结束。是否确认充值？",
                                new TipsDialog.OnConfirmListner() {
                            @Override
                            public void onConfirm(boolean isConfirm) {
                                // Declining does nothing here; the dialog is dismissed only on
                                // confirmation.
                                if (isConfirm) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(context, RechargeActivity.class);
                                    intent.putExtra("from", 1);
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                }
            }
        } else {
            // With no user loaded, every quick-menu tap leads to login.
            startActivity(new Intent(context, AccountLoginActivity.class));
        }


    }

    @OnClick({R.id.tv_setting, R.id.tv_traffic_search, R.id.tv_location, R.id.ll_buscode, R.id.tv_more_recodes,
            R.id.ll_consume_not_available, R.id.ll_consume_recent})
    public void onPublicClick(View v) {
        // tv_location and ll_consume_recent are bound to this method but reach the default case,
        // so tapping them does nothing.
        switch (v.getId()) {
            case R.id.tv_setting: // 设置
                startActivity(new Intent(context, SettingActivity.class));
                break;
            case R.id.tv_traffic_search: // 公交车
                startActivity(new Intent(context, LineStationSearchActivity.class));
                break;
            case R.id.ll_buscode: // 公交二维码
            case R.id.ll_consume_not_available: // 点击开通扫码公交
                // Both the QR code entry and the "not available" panel route here. A logged-out user
                // is sent to login, verified users with busService 1 get the QR code screen, and
                // other verified users get the opening screen.
                if (user == null) {
                    startActivity(new Intent(context, AccountLoginActivity.class));
                } else if (2 == user.getCERTIFICATIONSTATUS()) {
                    if (1 == busService) {
                        startActivity(new Intent(context, BusInitQrcodeActivity.class));
                    } else {
                        startActivity(new Intent(context, BusOpenActivity.class));
                    }
                } else {
                    showShortToast("请先进行实名认证");
                    startActivity(new Intent(context, VerifiedActivity.class));
                }
                break;
            case R.id.tv_more_recodes: // 最近记录更多
                startActivity(new Intent(context, BusRecordActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the city-selection result is handled; an OK result without data, or any other
        // result, leaves the city unchanged.
        switch (requestCode) {
            case REQUEST_CODE_CITY_SELECT:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    city = data.getStringExtra("city");
                    tvLocation.setText(city);
                }
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user is re-read on every resume so that login or verification done on other screens
        // shows up. It must come before initView and the requests, which all read it; logged out,
        // only the ads are loaded.
        user = StoreMember.getInstance().getMember(context);
        getAd();
        if (user == null) return;
        initView();
        judgeBusService();
        getBusRecord();
    }

    /**
     * 获取最近消费记录(只要公交)
     */

    private void getBusRecord() {
        // Success with an empty list posts nothing, which leaves the panel as it was. Failure only
        // closes the loading dialog, and a null entity is ignored. The callback hands msg back to
        // ApiCallBack.
        Retrofit.getApi().getBusRecodes(user.getCELLPHONENUMBER(), user.getTOKEN(), user.getIDCARDNUMBER(),
                "0", 1, 10).enqueue(new ApiCallBack<BaseEntity<List<BusRecordBean>>>() {
            @Override
            public String onResult(boolean success, BaseEntity<List<BusRecordBean>> busRecordBeanBaseEntity, String msg) {
                if (busRecordBeanBaseEntity != null) {
                    if (success) {
                        List<BusRecordBean> list = busRecordBeanBaseEntity.getData();
                        if (!list.isEmpty()) {
                            Message message = new Message();
                            message.what = 1;
                            message.obj = list;
                            handler.sendMessage(message);
                        }
                    } else {
                        closeLodingDialog();
                    }
                }
                return msg;
            }
        });
    }

    /**
     * 判断是否开通扫码业务
     */
    private void judgeBusService() {
        Retrofit.getApi().judgeBusServerice(user.getCELLPHONENUMBER(), user.getTOKEN(),
                user.getIDCARDNUMBER()).enqueue(new ApiCallBack<BaseEntity<BusDredgeBean>>() {
            @Override
            public String onResult(boolean success, BaseEntity<BusDredgeBean> baseEntity, String msg) {
                // The product state string is posted as what 3 for the handler to compare and
                // apply.
                if (success && baseEntity != null) {
                    Message message = new Message();
                    message.what = 3;
                    message.obj = baseEntity.getData().getProductSate();
                    handler.sendMessage(message);
                }
                return msg;
            }
        });
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only delegates; showing the fragment again does not refresh its data, which is done in
        // onResume.
        super.onHiddenChanged(hidden);
    }

    /**
     * 高德定位回调
     *
     * @param aMapLocation 定位结果
     */

    @Override
    @Subscribe
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A non-zero error code leaves both the static city and the label unchanged.
        int code = aMapLocation.getErrorCode();
        if (code == 0) {
            city = aMapLocation.getCity();
            tvLocation.setText(city);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the fields that late replies check. Unregistering stops location events,
        // which would otherwise call setText on the now-null tvLocation.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }


    /**
     * 获取广告
     */
    private void getAd() {
        Retrofit.getApi().getAdvertisements("0", "0")
                .enqueue(new ApiCallBack<BaseEntity<List<AdvertiseBean>>>() {
                    @Override
                    public String onResult(boolean isSuc,
                                           BaseEntity<List<AdvertiseBean>> listBaseEntity, String msg) {
                        // A failed request is ignored silently. Success without an entity shows a
                        // no-data toast, and a null ad list leaves the current banner untouched.
                        if (isSuc) {
                            if (listBaseEntity == null) {
                                showShortToast(context.getString(R.string.no_data));
                            } else {
                                List<AdvertiseBean> adList = listBaseEntity.getData();
                                if (adList != null) {
                                    // The list is refilled before initAD, which hands the same
                                    // list to the banner again.
                                    imgbannerUrl.clear();
                                    imgbannerUrl.addAll(adList);
                                    initAD();
                                }
                            }
                        }
                        return msg;
                    }
                });
    }

    /**
     * 加载广告图
     */
    private void initAD() {
        if (banner_home == null) return; // the views were unbound before the reply came
        // The height is half the screen width; for example, a 1080-pixel-wide screen gives a
        // 540-pixel banner.
        banner_home.getLayoutParams().height = ScreenTool.getScreenWidth(context) / 2;
        banner_home.setPages(new CBViewHolderCreator<ImageHolderView>() {
            @Override
            public ImageHolderView createHolder() {
                return new ImageHolderView();
            }
        }, imgbannerUrl)
                .startTurning(5000)
                .setPageIndicator(new int[]{R.drawable.dot_normal, R.drawable.dot_focus})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // The banner turns pages every 5000 ms and each page change animates over 1000 ms.
        banner_home.setScrollDuration(1000);

    }

    /**
     * The banner creates one holder per page through the creator set in initAD; each holder keeps
     * its own ImageView.
     */
    public class ImageHolderView implements Holder<AdvertiseBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // banner_home is passed as parent only to supply layout params; with false the view is
            // not attached to it.
            imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_banner, banner_home, false);
            return imageView;
        }

        @Override
        public void UpdateUI(final Context context, int position, final AdvertiseBean data) {
            // The ad's URL is treated as a path and appended to Constant.Base_Url, with a
            // placeholder shown until the image loads.
            Glide.with(context)
                    .load(Constant.Base_Url + data.getURL())
                    .placeholder(R.drawable.ab_banner)
                    .into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ads with a null or empty link stay display-only; the others open their link
                    // in SimpleWebActivity.
                    if (data.getLINK() == null || "".equals(data.getLINK())) {
                        return;
                    }
                    Intent webIntent = new Intent(context, SimpleWebActivity.class);
                    webIntent.putExtra("loadUrl", data.getLINK());
                    startActivity(webIntent);
                }
            });
        }
    }

}
