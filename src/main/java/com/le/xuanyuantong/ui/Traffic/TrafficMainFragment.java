/*
 * Runs the traffic tab: a grid of service entries, an auto-turning ad banner, a weather card and
 * saved home and company addresses. onCreateView binds the views, registers for EventBus and
 * builds the grid and the address handler; every onResume reloads the stored user, then requests
 * ads, saved addresses (only when logged in) and weather (only once a city is known). Network
 * callbacks hand address and weather results to two Handlers, which skip the update if the view
 * was destroyed meanwhile. Editing an address sets OperationType, opens the address picker, and
 * the picked AddressBean returns through EventBus to getAddress, which saves it to the server and
 * then refetches.
 */
package com.le.xuanyuantong.ui.Traffic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.adapter.ClassifyAdapter;
import com.le.xuanyuantong.application.Constant;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.base.BaseFragment;
import com.le.xuanyuantong.base.ClassifyProject;
import com.le.xuanyuantong.base.ProjectBean;
import com.le.xuanyuantong.bean.AddressBean;
import com.le.xuanyuantong.bean.AdvertiseBean;
import com.le.xuanyuantong.bean.BusDredgeBean;
import com.le.xuanyuantong.bean.CollectionAddressBean;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.bean.WeatherBean;
import com.le.xuanyuantong.mapservice.LocationService;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.ui.Bus.BusInitQrcodeActivity;
import com.le.xuanyuantong.ui.Bus.BusOpenActivity;
import com.le.xuanyuantong.ui.Home.HomeFragment;
import com.le.xuanyuantong.ui.Login_Register.AccountLoginActivity;
import com.le.xuanyuantong.ui.SimpleWebActivity;
import com.le.xuanyuantong.ui.VerifiedActivity;
import com.le.xuanyuantong.util.ScreenTool;
import com.le.xuanyuantong.util.StoreMember;
import com.le.xuanyuantong.view.NoScrollGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Also acts as the grid's item listener, so onItemClick receives taps on the service entries.
 */
public class TrafficMainFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @Bind(R.id.tv_location)
    TextView tvLocation;//定位城市
    private static final int REQUEST_CODE_CITY_SELECT = 101;

    @Bind(R.id.tv_traffic_search)
    TextView tvTrafficSearch;//搜索
    @Bind(R.id.gv_total_quick)
    NoScrollGridView classifyGridView;//分类
    @Bind(R.id.convenientBanner)
    ConvenientBanner banner_home;//广告条
    @Bind(R.id.tv_home)
    TextView tvHome;//回家的地址
    @Bind(R.id.tv_go_home)
    TextView tvGoHome;//回家
    @Bind(R.id.tv_go_company)
    TextView tvGoCompany;//去公司
    @Bind(R.id.tv_company)
    TextView tvCompany;//公司的地址
    @Bind(R.id.iv_weather)
    ImageView ivWeather;//天气图片
    @Bind(R.id.tv_weather)
    TextView tvWeather;//天气类型
    @Bind(R.id.tv_temperature)
    TextView tvTemperature;//温度
    @Bind(R.id.tv_wind)
    TextView tvWind;//风
    @Bind(R.id.tv_data)
    TextView tvData;//日期
    public static String city = "正在定位";

    @Bind(R.id.ll_company_address)
    RelativeLayout llCompanyAddress;//去公司的条目
    @Bind(R.id.ll_home_address)
    RelativeLayout llHomeAddress;//回家的条目
    /**
     * Boxed coordinates stay null until an address arrives from mHandler or getAddress; as Double
     * they are put into intents through the Serializable overload, so a null travels unchanged to
     * the search screen.
     */
    private  Double latitudeHome;
    private  Double longitudeHome;
    private  Double latitudeCompany;
    private  Double longitudeCompany;
    //分类模块
    private List<ProjectBean> classifylist;

    //广告
    private List<AdvertiseBean> imgbannerUrl = new ArrayList<>();
    /**
     * Created in initData on the UI thread; message what 1 carries the home address and what 2 the
     * company address.
     */
    private Handler mHandler;
    //回家地点
    public static  String HOME = "1";
    public static  String COMPANY = "2";
    /**
     * "1" means add and "2" means modify; set when an address row is tapped and read later by
     * commitAddress and by its reply.
     */
    private String  OperationType;
    private User user;
    private String PhoneNumber;
    private String Token;
    /**
     * "0" marks a home address and "1" a company address, the same codes getHomeAndCompany reads
     * from COLLECTCLASSIFY.
     */
    private String CollectClassify;
    private String AddressName;
    private String DetailedAddress;
    private String Longitude;
    private String Latitude;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_traffic_main, container, false);
        // Binding must come before initData, which uses classifyGridView straight away.
        ButterKnife.bind(this, view);
        //注册订阅者
        EventBus.getDefault().register(this);
        initData();
        return view;
    }



    protected void initData() {
        // onItemClick indexes this same list by grid position, so the adapter must be built from
        // it and not a copy in another order.
        classifylist = ClassifyProject.getTrafficProject();
        classifyGridView.setAdapter(new ClassifyAdapter(context, classifylist));
        classifyGridView.setOnItemClickListener(this);
        //定位
        LocationService.startLocation(context);
        //初始化后台返回数据
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A reply that comes after the view was destroyed has no labels to fill.
                if (tvHome == null) return;
                switch (msg.what) {
                    case 1:
                        CollectionAddressBean homeAddressBean = (CollectionAddressBean) msg.obj;

                        // LATITUDE and LONGITUDE arrive as text and are parsed with
                        // Double.valueOf, so a non-numeric value throws NumberFormatException
                        // here.
                        latitudeHome= Double.valueOf(homeAddressBean.getLATITUDE());
                        longitudeHome=Double.valueOf(homeAddressBean.getLONGITUDE());
                        tvHome.setText(homeAddressBean.getADDRESSNAME());

                        break;
                    case 2:
                        CollectionAddressBean companyAddressBean = (CollectionAddressBean) msg.obj;
                        latitudeCompany= Double.valueOf(companyAddressBean.getLATITUDE());
                        longitudeCompany=Double.valueOf(companyAddressBean.getLONGITUDE());
                        tvCompany.setText(companyAddressBean.getADDRESSNAME());
                        break;
                }

            }
        };

    }

    //天气
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A reply that comes after the view was destroyed has no card to fill.
            if (tvWeather == null) return;
            WeatherBean weatherBean = (WeatherBean) msg.obj;
            Glide.with(context).load(weatherBean.getWeatherUrl()).placeholder(R.drawable.traffic_weather).into(ivWeather);
            tvWeather.setText(weatherBean.getType());

            String high = weatherBean.getHigh();
            // Drops the first three characters of each forecast string and keeps the rest, e.g. a
            // seven-character string keeps its last four; a string shorter than three characters
            // makes substring throw.
            high = high.substring(3);
            String low = weatherBean.getLow();
            low = low.substring(3);
            tvTemperature.setText(high + "/" + low);
            tvWind.setText(weatherBean.getFengxiang() + weatherBean.getFengli());
            long currentTime = System.currentTimeMillis();
            Date date = new Date(currentTime);
            // SimpleDateFormat(String) uses the device's default locale, so the weekday name
            // follows the phone's language; the date is the device clock, not the forecast's.
            SimpleDateFormat format = new SimpleDateFormat("MM月dd日 EEEE");
            String data = format.format(date);
            tvData.setText(data);
        }


    };


    /**
     * One handler for all five clickable views, dispatching on the clicked view's id.
     */
    @OnClick({R.id.tv_traffic_search, R.id.tv_go_company, R.id.ll_home_address, R.id.tv_go_home, R.id.ll_company_address})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_traffic_search:
                Intent intent = new Intent(context, TrafficSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_go_home://回家
                // Either the placeholder text or an empty label counts as no home address yet, so
                // only a toast is shown; otherwise the label text and stored coordinates go to the
                // route search.
                if("设置回家地址".equals(tvHome.getText().toString()) | "".equals(tvHome.getText().toString())){
                    showShortToast("请选择回家的地址");
                }else {
                    Intent goHomeIntent = new Intent(context, HomeAndCompanySearchActivity.class);
                    goHomeIntent.putExtra("address",tvHome.getText().toString());
                    goHomeIntent.putExtra("type",HOME);
                    goHomeIntent.putExtra("longitudeHome",longitudeHome);
                    goHomeIntent.putExtra("latitudeHome",latitudeHome);
                    startActivity(goHomeIntent);
                }

                break;

            case R.id.ll_home_address://家:重新定位
                // mapLocation stays null until the lookup started in initData returns, and the
                // picker is not opened before that.
                if (LocationService.mapLocation==null){
                    Toast.makeText(context, "正在定位，请稍后", Toast.LENGTH_SHORT).show();
                }else {
                    // The placeholder label means no home address exists yet, so the save becomes
                    // an add; any other label makes it a modify.
                    if ("设置回家地址".equals(tvHome.getText().toString())){
                        OperationType = "1";//添加
                    }else {
                        OperationType = "2";//修改
                    }

                    Intent homeAddressIntent = new Intent(context, HomeAndCompanyAddressActivity.class);
                    homeAddressIntent.putExtra("type",HOME);
                    startActivity(homeAddressIntent);
                }


                break;

            case R.id.tv_go_company://去公司
                if("设置单位地址".equals(tvCompany.getText().toString()) | "".equals(tvCompany.getText().toString())){
                    showShortToast("请选择单位的地址");
                }else {
                    Intent goCompanyIntent = new Intent(context, HomeAndCompanySearchActivity.class);
                    goCompanyIntent.putExtra("address",tvCompany.getText().toString());
                    goCompanyIntent.putExtra("type",COMPANY);
                    goCompanyIntent.putExtra("longitudeCompany",longitudeCompany);
                    goCompanyIntent.putExtra("latitudeCompany",latitudeCompany);
                    startActivity(goCompanyIntent);
                }

        break ;
        case R.id.ll_company_address ://公司:重新定位
            // Unlike the home row, the operation type is chosen before the location check, so it
            // is set even when the picker does not open.
            if ("设置单位地址".equals(tvCompany.getText().toString())){
            OperationType ="1";//添加
        }else {
            OperationType ="2";//修改
        }
            if (LocationService.mapLocation==null){
                Toast.makeText(context, "正在定位，请稍后", Toast.LENGTH_SHORT).show();
        }else {

            Intent companyAddressIntent = new Intent(context, HomeAndCompanyAddressActivity.class);
            companyAddressIntent.putExtra("type",COMPANY);
            startActivity(companyAddressIntent);
        }

        break ;
    }
}

    /**
     * Logged-out users go to login; entries with no target class do nothing; the scan-to-ride
     * entry checks certification and bus service first; any other entry opens its class with the
     * ProjectBean as extra.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ProjectBean projectBean = classifylist.get(position);
        if (user!=null){
            if (projectBean.getCls() != null){
                //点项目：扫二维码
                if ("扫码乘车".equals(projectBean.getName())){
                    // Only CERTIFICATIONSTATUS 2 lets the user reach the bus service check; any
                    // other value sends them to VerifiedActivity.
                    if (2 == user.getCERTIFICATIONSTATUS()) {
                        judgeBusService();
                    } else {
                        showShortToast("请先进行实名认证");
                        startActivity(new Intent(context, VerifiedActivity.class));
                    }
                }else {
                    Intent intent = new Intent(context, projectBean.getCls());
                    intent.putExtra("projectBean", projectBean);
                    startActivity(intent);
                }

            }
        }else {
            startActivity(new Intent(context, AccountLoginActivity.class));
        }


    }

    /**获取回家的位置**/
    private void getHomeAndCompany(User user) {
        showLodingDialog();
        Retrofit.getApi().getCollectLineAdress(user.getCELLPHONENUMBER(), user.getTOKEN()).enqueue(new ApiCallBack<BaseEntity<List<CollectionAddressBean>>>() {
            @Override
            public String onResult(boolean isSuc, BaseEntity<List<CollectionAddressBean>> listBaseEntity, String errorMsg) {
                closeLodingDialog();
                List<CollectionAddressBean> list = new ArrayList<CollectionAddressBean>();
                if (isSuc) {
                    if (listBaseEntity != null) {
                        list = listBaseEntity.getData();

                        // An empty list leaves both labels as they are.
                        if (list.size() == 0) {
                        }

                        if (list.size() == 1) {
                            CollectionAddressBean collectionAddressBean = list.get(0);
                            String CollectClassify = collectionAddressBean.getCOLLECTCLASSIFY();
                            if ("0".equals(CollectClassify)) {
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = collectionAddressBean;
                                mHandler.sendMessage(msg);
                            } else if ("1".equals(CollectClassify)) {
                                Message msg = new Message();
                                msg.what = 2;
                                msg.obj = collectionAddressBean;
                                mHandler.sendMessage(msg);
                            }

                        }

                        if (list.size() == 2) {
                            CollectionAddressBean collectionAddressBean = list.get(0);
                            CollectionAddressBean secondAddressBean = list.get(1);
                            String CollectClassify = collectionAddressBean.getCOLLECTCLASSIFY();
                            String secondClassify = secondAddressBean.getCOLLECTCLASSIFY();
                            if ("0".equals(CollectClassify)) {
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = collectionAddressBean;
                                mHandler.sendMessage(msg);
                            } else if ("1".equals(CollectClassify)) {
                                Message msg = new Message();
                                msg.what = 2;
                                msg.obj = collectionAddressBean;
                                mHandler.sendMessage(msg);
                            }
                            if ("0".equals(secondClassify)) {
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = secondAddressBean;
                                mHandler.sendMessage(msg);
                            } else if ("1".equals(secondClassify)) {
                                Message msg = new Message();
                                msg.what = 2;
                                msg.obj = secondAddressBean;
                                mHandler.sendMessage(msg);
                            }

                        }
                    }
                } else {
                    showShortToast(errorMsg);
                }
                return errorMsg;
            }
        });
    }

    /**
     * Asks the server whether bus service is active for the user's ID number and opens the QR-code
     * screen for one product state or the opening screen for the other; any other state, or a
     * failed call, only closes the dialog.
     */
    private void judgeBusService() {
        showLodingDialog();
        Retrofit.getApi().judgeBusServerice(user.getCELLPHONENUMBER(), user.getTOKEN(), user.getIDCARDNUMBER()).enqueue(new ApiCallBack<BaseEntity<BusDredgeBean>>() {
            @Override
            public String onResult(boolean suc, BaseEntity<BusDredgeBean> baseEntity, String errorMsg) {
                closeLodingDialog();
                if (baseEntity != null) {
                    if (suc) {
                        if ("已开通".equals(baseEntity.getData().getProductSate())) {
                            startActivity(new Intent (context, BusInitQrcodeActivity.class));
                        } if ("已注销".equals(baseEntity.getData().getProductSate())){
                            startActivity(new Intent(context, BusOpenActivity.class));
                        }
                    }

                }
                return errorMsg;
            }
        });
    }


    //天气图片请求
    private void getWeather(String city) {
        Log.e("---city---",city);
        Retrofit.getApi().getWeatherInfo(city).enqueue(new ApiCallBack<BaseEntity<WeatherBean>>() {
            @Override
            public String onResult(boolean isSuc, BaseEntity<WeatherBean> baseEntity, String errorMsg) {
                if (isSuc) {
                    if (baseEntity != null) {
                        WeatherBean weatherBean = baseEntity.getData();
                        Message msg = new Message();
                        msg.obj = weatherBean;
                        handler.sendMessage(msg);

                    }
                }
                return errorMsg;
            }
        });
    }

    //自定义广告
    public class ImageHolderView implements com.bigkoo.convenientbanner.holder.Holder<AdvertiseBean> {
        private ImageView imageView;


        @Override
        public View createView(Context context) {
            // Passing banner_home with attach false gives the item the banner's layout params
            // without adding it to the banner twice.
            imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_banner, banner_home, false);
            return imageView;
        }

        @Override
        public void UpdateUI(final Context context, int position, final AdvertiseBean data) {
            // URL is a path relative to Constant.Base_Url; the ab_banner drawable shows until the
            // image loads.
            Glide.with(context).load(Constant.Base_Url + data.getURL()).placeholder(R.drawable.ab_banner).into(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only ads with a non-empty LINK open in SimpleWebActivity; others ignore
                    // taps.
                    if (data.getLINK() != null && !"".equals(data.getLINK())) {
                        Intent intent = new Intent(context, SimpleWebActivity.class);
                        intent.putExtra("loadUrl", data.getLINK());
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Called after getAd has refilled imgbannerUrl, so the banner pages always reflect the latest
     * reply.
     */
    private void initAD() {
        // A reply that comes after the view was destroyed has no banner to fill.
        if (banner_home == null) return;
        //设置控件的高度为屏幕宽度的一半
        banner_home.getLayoutParams().height = ScreenTool.getScreenWidth(context) / 2;
        banner_home.setPages(new CBViewHolderCreator<ImageHolderView>() {
            @Override
            public ImageHolderView createHolder() {
                return new ImageHolderView();
            }
        }, imgbannerUrl)
                //开始自动翻页 参数1为毫秒
                .startTurning(5000)
                //设置指示器图片及位置
                .setPageIndicator(new int[]{R.drawable.dot_normal, R.drawable.dot_focus})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        //设置翻页时间
        banner_home.setScrollDuration(1000);

    }

    /**
     * 获取广告
     */
    private void getAd() {
        showLodingDialog();
        // A null entity shows the no-data toast; a null data list keeps the previous ads, and
        // failures show nothing.
        Retrofit.getApi().getAdvertisements("0", "1").enqueue(new ApiCallBack<BaseEntity<List<AdvertiseBean>>>() {

            @Override
            public String onResult(boolean isSuc, BaseEntity<List<AdvertiseBean>> listBaseEntity, String errorMsg) {
                closeLodingDialog();
                if (isSuc) {
                    if (listBaseEntity == null) {
                        showShortToast(context.getString(R.string.no_data));
                    } else {
                        List<AdvertiseBean> tips = listBaseEntity.getData();
                        if (tips != null) {
                            // The list is refilled in place, so the object handed to setPages
                            // stays the same reference.
                            imgbannerUrl.clear();
                            imgbannerUrl.addAll(tips);
                            initAD();
                        }
                    }
                }
                return errorMsg;
            }
        });
    }



    /**
     * EventBus subscriber for the address picked in HomeAndCompanyAddressActivity; it updates the
     * matching label, coordinates and classify code, then saves. A type matching neither tag keeps
     * the previous CollectClassify.
     */
    @Subscribe
    public void getAddress(AddressBean addressBean) {
        // Addresses are kept on the server, so a logged-out user is sent to log in first.
        if (user == null) {
            startActivity(new Intent(context, AccountLoginActivity.class));
            return;
        }
        if (HOME.equals(addressBean.getType())) {
            tvHome.setText(addressBean.getAddress());
            latitudeHome=addressBean.getLatitude();
            longitudeHome=addressBean.getLongitude();
            CollectClassify  ="0";
        }
        if (COMPANY.equals(addressBean.getType())) {
            tvCompany.setText(addressBean.getAddress());
            latitudeCompany=addressBean.getLatitude();
            longitudeCompany=addressBean.getLongitude();
            CollectClassify  ="1";
        }
        commitAddress(addressBean,CollectClassify);
    }
    /**
     * Sends the picked address with the OperationType set by the last row tap; name and detail
     * both carry the address text, and coordinates become text through +"", e.g. 30.5 becomes
     * "30.5".
     */
    private void commitAddress(AddressBean addressBean, String collectClassify) {
        // Needs a logged-in user, which onResume loads from StoreMember; getAddress checks it.
        PhoneNumber = user.getCELLPHONENUMBER();
        Token = user.getTOKEN();
        AddressName = addressBean.getAddress();
        DetailedAddress = addressBean.getAddress();
        Longitude =addressBean.getLongitude()+"";
        Latitude = addressBean.getLatitude()+"";
        showLodingDialog();
        Retrofit.getApi().addLineAddress(PhoneNumber,Token,"",AddressName,collectClassify,DetailedAddress,Latitude,Longitude,OperationType)
                .enqueue(new ApiCallBack<BaseEntity>() {
                    @Override
                    public String onResult(boolean isSuc, BaseEntity baseEntity, String errorMsg) {
                        closeLodingDialog();
                        if (isSuc) {
                            // A successful add or modify refetches the addresses so the labels
                            // show what the server stored; any other OperationType shows no toast
                            // and skips the refetch.
                            if ("1".equals(OperationType)) {
                                showShortToast("添加地址成功");
                                getHomeAndCompany(user);
                            }if ("2".equals(OperationType)){
                                showShortToast("修改地址成功");
                                getHomeAndCompany(user);
                            }
                        }else {
                            showShortToast("网络连接错误,地址修改失败");
                        }
                        return errorMsg;
                    }
                });
    }
    /**
     * Only calls through, so showing or hiding the tab does not refresh it; refreshing happens in
     * onResume.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * 在fragment执行onCreate后执行
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume so a login or logout made on another screen takes effect here.
        user = StoreMember.getInstance().getMember(context);
        getAd();
        //未登录时没有收藏地址可取
        if (user != null) {
            getHomeAndCompany(user);
        }
        // HomeFragment.city holds the placeholder until location is resolved, so weather is
        // requested only after that.
        if ("正在定位".equals(HomeFragment.city)) {
            showShortToast("正在定位中");
        } else {
           getWeather(HomeFragment.city);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields that the handlers and initAD check, so replies arriving
        // after this point are ignored.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
