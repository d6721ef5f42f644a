/*
 * Drives a bus tab with a grid of service shortcuts, a weather strip and two switchable lists of
 * bus lines, one nearby and one collected. onCreateView inflates the layout once, binds views,
 * subscribes to location events and starts locating. Each location callback, successful or not,
 * fires the weather request and the nearby-line request. Collected lines are fetched for a
 * logged-in user at startup, on switching to that tab and through updateView. Network callbacks
 * fill the list adapters directly, while weather data passes through a Handler before the widgets
 * are set.
 */
package com.le.xuanyuantong.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.le.xuanyuantong.Bus.LineDetailsActivity;
import com.le.xuanyuantong.Bus.LineStationSearchActivity;
import com.le.xuanyuantong.Bus.adapter.LineCollectAdapter;
import com.le.xuanyuantong.Bus.adapter.NearLineAdapter;
import com.le.xuanyuantong.Bus.app.Contects;
import com.le.xuanyuantong.Bus.bean.LineBean;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.adapter.ClassifyAdapter;
import com.le.xuanyuantong.base.BaseBusEntity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.base.BaseFragment;
import com.le.xuanyuantong.base.ClassifyProject;
import com.le.xuanyuantong.base.ProjectBean;
import com.le.xuanyuantong.bean.BusDredgeBean;
import com.le.xuanyuantong.bean.InfoBean;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.bean.WeatherBean;
import com.le.xuanyuantong.mapservice.LocationService;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.BusApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.ui.Bus.BusInitQrcodeActivity;
import com.le.xuanyuantong.ui.Bus.BusOpenActivity;
import com.le.xuanyuantong.ui.Login_Register.AccountLoginActivity;
import com.le.xuanyuantong.ui.SimpleWebActivity;
import com.le.xuanyuantong.ui.VerifiedActivity;
import com.le.xuanyuantong.ui.WebActivity;
import com.le.xuanyuantong.util.StoreMember;
import com.le.xuanyuantong.view.NoScrollGridView;
import com.le.xuanyuantong.view.NoScrollListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @Description: 候车
 */
public class TabWaitingBusFragment extends BaseFragment implements AMapLocationListener, AdapterView.OnItemClickListener {

    @Bind(R.id.radioGroup)
    RadioGroup radioGroup;

    @Bind(R.id.near_listView)
    NoScrollListView nearListView;
    @Bind(R.id.collect_listView)
    NoScrollListView collectListView;
    @Bind(R.id.gv_total_quick)
    NoScrollGridView classifyGridView;

    @Bind(R.id.iv_weather)
    ImageView ivWeather;
    @Bind(R.id.tv_weather)
    TextView tvWeather;
    @Bind(R.id.tv_temperature)
    TextView tvTemperature;
    @Bind(R.id.tv_wind)
    TextView tvWind;
    @Bind(R.id.tv_data)
    TextView tvData;

    /**
     * Kept across view recreation, so the layout is inflated only once per fragment instance.
     */
    private View rootView;

    private LineCollectAdapter collectAdapter;
    private NearLineAdapter nearLineAdapter;
    private User user;
    /**
     * These stay empty until a location callback fills them. getNearLine sends whatever they hold
     * at call time, so a call made through updateView before any location result sends empty
     * coordinates.
     */
    private String lat = "", lng = "";//纬度，经度
    private List<ProjectBean> classifylist;
    /**
     * These two lists only give the adapters a starting empty list; later responses replace the
     * adapter's list through setList instead of filling them.
     */
    private List<LineBean> collectLineList = new ArrayList<>();
    private List<LineBean> nearLineList = new ArrayList<>();

    /**
     * Static, so the value is shared by every instance and outlives the fragment. The placeholder
     * text marks that no location callback has changed it yet, and onResume checks for it.
     */
    public static String city = "正在定位";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater
            , @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_main_traffic, container, false);
        }
        // A reused rootView may still be attached to the previous container, and a view that has a
        // parent cannot be returned again. removeAllViewsInLayout detaches it without requesting a
        // layout pass.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        // Binding must come before initView and initEvent, which use the bound fields. The
        // register call is paired with unregister in onDestroyView, so each create/destroy cycle
        // subscribes once.
        ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        // Results arrive later in onLocationChanged, which triggers the weather and nearby-line
        // requests.
        LocationService.startLocation(context);//开始定位

        initView();
        initEvent();
        return rootView;
    }

    /**
     * Adapters receive their lists before setAdapter. The nearby list starts visible and the
     * collected list hidden. Collected lines are requested at once, while nearby lines wait for a
     * location callback.
     */
    private void initView() {
        user = StoreMember.getInstance().getMember(context);
        classifylist = ClassifyProject.getTrafficProject();
        classifyGridView.setAdapter(new ClassifyAdapter(context, classifylist));
        classifyGridView.setOnItemClickListener(this);
        collectAdapter = new LineCollectAdapter(getActivity());
        collectAdapter.setList(collectLineList);
        collectListView.setAdapter(collectAdapter);
        nearLineAdapter = new NearLineAdapter(getActivity());
        nearLineAdapter.setList(nearLineList);
        nearListView.setAdapter(nearLineAdapter);
        nearListView.setVisibility(View.VISIBLE);
        collectListView.setVisibility(View.GONE);
        getCollectLine();
    }

    /**
     * Re-requests both lists with the current coordinates and user. Each list is replaced only
     * when the server returns a non-empty one.
     */
    public void updateView() {
        getNearLine();
        getCollectLine();
    }

    private void initEvent() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                // Only the two known button ids act; any other id leaves visibility unchanged.
                // Choosing the collected tab queries again each time, so lines collected elsewhere
                // appear.
                switch (checkedId) {
                    case R.id.rb_nearline:
                        nearListView.setVisibility(View.VISIBLE);
                        collectListView.setVisibility(View.GONE);
                        break;
                    case R.id.rb_mycollect:
                        nearListView.setVisibility(View.GONE);
                        collectListView.setVisibility(View.VISIBLE);
                        getCollectLine();//查询收藏的公交线路
                        break;
                }
            }
        });

        collectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the adapter's current list, which a network response may have
                // replaced. The three extras are what the details screen is given.
                LineBean info = (LineBean) collectAdapter.getItem(i);
                Intent intent = new Intent(getActivity(), LineDetailsActivity.class);
                intent.putExtra("lineNo", info.getLineNo());
                intent.putExtra("lineName", info.getLineName());
                intent.putExtra("isUpDown", info.getIsUpDown());
                startActivity(intent);
            }
        });
        nearListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                LineBean info = (LineBean) nearLineAdapter.getItem(i);
                Intent intent = new Intent(getActivity(), LineDetailsActivity.class);
                intent.putExtra("lineNo", info.getLineNo());
                intent.putExtra("lineName", info.getLineName());
                intent.putExtra("isUpDown", info.getIsUpDown());
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.tv_traffic_search})
    public void OnClick(View view) {
        // Only the search view is wired to this method, so the switch has a single case.
        switch (view.getId()) {
            case R.id.tv_traffic_search://线路&站点查询
                Intent intent = new Intent(context, LineStationSearchActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes classifylist, the same list handed to ClassifyAdapter.
        ProjectBean projectBean = classifylist.get(position);
        // Without a logged-in user, every shortcut opens login. With a user, an item whose class
        // is null does nothing. Otherwise names are checked in order: the scan item needs
        // certification status 2 before checking the bus service, the exchange item loads help
        // content of type "coinRecharge", the charter item opens a fixed web page, and any other
        // item opens its own class with the bean as an extra.
        if (user != null) {
            if (projectBean.getCls() != null) {
                if ("扫码乘车".equals(projectBean.getName())) {
                    if (2 == user.getCERTIFICATIONSTATUS()) {//2:实名认证通过
                        judgeBusService();
                    } else {
                        showShortToast("请先进行实名认证");
                        startActivity(new Intent(context, VerifiedActivity.class));
                    }
                } else if ("零币兑换".equals(projectBean.getName())) {
                    getContent("coinRecharge");
                } else if ("包车热线".equals(projectBean.getName())) {
                    Intent intent = new Intent(context, SimpleWebActivity.class);
                    intent.putExtra("loadUrl", "https://mp.weixin.qq.com/s/Pc4pJXd42bU-m0enOfhYWA");
                    intent.putExtra("title", "包车热线");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, projectBean.getCls());
                    intent.putExtra("projectBean", projectBean);
                    startActivity(intent);
                }
            }
        } else {
            startActivity(new Intent(context, AccountLoginActivity.class));
        }
    }

    private void judgeBusService() {
        showLodingDialog();
        // The loading dialog closes on every result. Only the two product states compared below
        // open a screen. Any other state, a failed call or missing data just closes the dialog.
        Retrofit.getApi().judgeBusServerice(user.getCELLPHONENUMBER(), user.getTOKEN(), user.getIDCARDNUMBER()).enqueue(new ApiCallBack<BaseEntity<BusDredgeBean>>() {
            @Override
            public String onResult(boolean isSuc, BaseEntity<BusDredgeBean> baseEntity, String msg) {
                closeLodingDialog();
                if (baseEntity != null && isSuc && baseEntity.getData() != null) {
                    if ("已开通".equals(baseEntity.getData().getProductSate())) {
                        startActivity(new Intent(context, BusInitQrcodeActivity.class));
                    }
                    if ("已注销".equals(baseEntity.getData().getProductSate())) {
                        startActivity(new Intent(context, BusOpenActivity.class));
                    }
                }
                return msg;
            }
        });
    }

    private void getWeather(String cityName) {

        Log.e("---city---", cityName);
        // Failures are ignored. On success the weather data is posted as msg.obj to handler, so
        // the widgets are set in handleMessage on the handler's thread.
        Retrofit.getApi().getWeatherInfo(cityName).enqueue(new ApiCallBack<BaseEntity<WeatherBean>>() {
            @Override
            public String onResult(boolean isSuc, BaseEntity<WeatherBean> baseEntity, String msg) {
                if (isSuc && baseEntity != null) {
                    WeatherBean bean = baseEntity.getData();
                    Message message = new Message();
                    message.obj = bean;
                    handler.sendMessage(message);
                }
                return msg;
            }
        });
    }

    private void getNearLine() {
        // Longitude is passed before latitude, together with the fixed string "1000". A null or
        // empty result leaves the list already shown.
        Retrofit.getApi(Contects.IP_MAIN).getNearLine(lng, lat, "1000").enqueue(new BusApiCallBack<BaseBusEntity<List<LineBean>>>() {
            @Override
            public String onResult(boolean isSuc, BaseBusEntity<List<LineBean>> listBaseBusEntity, String msg) {
                if (isSuc) {
                    List<LineBean> list = listBaseBusEntity.getResult();
                    if (list != null && list.size() > 0) {
                        nearLineAdapter.setList(list);
                        nearLineAdapter.notifyDataSetChanged();
                    }
                }
                return msg;
            }
        });
    }

    private void getCollectLine() {
        // not logged in: no collected lines to query
        if (user == null) {
            return;
        }
        // As with nearby lines, a null or empty response keeps the current collected list on
        // screen.
        Retrofit.getApi().getCollectLine(user.getCELLPHONENUMBER(), user.getTOKEN()).enqueue(new ApiCallBack<BaseEntity<List<LineBean>>>() {
            @Override
            public String onResult(boolean isSuc, BaseEntity<List<LineBean>> listBaseEntity, String msg) {
                if (isSuc) {
                    List<LineBean> list = listBaseEntity.getData();
                    if (list != null && list.size() > 0) {
                        collectAdapter.setList(list);
                        collectAdapter.notifyDataSetChanged();
                    }
                }
                return msg;
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, so a login or logout made on another screen applies to the
        // shortcut checks and the collected-line query.
        user = StoreMember.getInstance().getMember(context);
        // Weather is fetched here only after a location callback has replaced the placeholder. The
        // city is then set to the fixed name before the request.
        if (!"正在定位".equals(city)) {
            city = "安阳市";
            getWeather(city);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null. handleMessage checks ivWeather so that weather
        // arriving later is skipped.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 定位监听
     */
    @Subscribe
    @Override
    public void onLocationChanged(AMapLocation loc) {
        int errorCode = loc.getErrorCode();
        // With error code 0, the coordinates come from the location result. The city read from it
        // is then overwritten with the fixed name, so weather always uses that name.
        if (errorCode == 0) {
            city = loc.getCity();//城市信息
            lat = loc.getLatitude() + "";//纬度
            lng = loc.getLongitude() + "";//经度
            city = "安阳市";
        } else {
            // On failure, earlier coordinates are kept and only empty ones get the fallback
            // values. A failed update after a good one therefore still queries around the last
            // good position.
            city = "安阳市";
            if (lat == null || "".equals(lat)) {
                lat = "36.127987";//纬度
            }
            if (lng == null || "".equals(lng)) {
                lng = "114.3488";//经度
            }
        }
        // Both requests run on every callback, whether it succeeded or failed.
        getWeather(city);
        getNearLine();
    }

    /**
     * 子线程更新UI
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (ivWeather == null) return;
            WeatherBean bean = (WeatherBean) msg.obj;
            //当前天气url
            Glide.with(context).load(bean.getWeatherUrl()).placeholder(R.drawable.traffic_weather).into(ivWeather);
            tvWeather.setText(bean.getType());

            String high = bean.getHigh();
            // substring(3) keeps everything from the fourth character on; for example, a
            // seven-character value leaves its last four characters.
            high = high.substring(3);
            // The low value is shown only when it is non-empty. Otherwise the text is the high
            // value prefixed with "最高温度".
            if (bean.getLow() != null && !"".equals(bean.getLow())) {
                String low = bean.getLow();
                low = low.substring(3);
                tvTemperature.setText(high + "/" + low);//气温
            } else {
                tvTemperature.setText("最高温度" + high);//气温
            }

            tvWind.setText(bean.getFengxiang() + bean.getFengli());//风力
            //获取当前系统时间
            long time = System.currentTimeMillis();
            Date date = new Date(time);
            // The pattern uses the default locale, and EEEE gives the full weekday name; for
            // example, March 5 shows as "03月05日 " followed by that day's name.
            SimpleDateFormat format = new SimpleDateFormat("MM月dd日 EEEE");
            tvData.setText(format.format(date));//当前日期
        }
    };

    /**
     * 根据类型获取帮助信息
     */
    private void getContent(String type) {
        showLodingDialog();
        // Help content is requested with 0 and the type. On success the first InfoBean opens in
        // WebActivity. A null entity shows the no-data toast, an empty list does nothing, and a
        // failure shows the returned message.
        Retrofit.getApi().getHelpInfo(0, type).enqueue(new ApiCallBack<BaseEntity<List<InfoBean>>>() {
            @Override
            public String onResult(boolean isSuc, BaseEntity<List<InfoBean>> listBaseEntity, String msg) {
                closeLodingDialog();
                if (isSuc) {
                    if (listBaseEntity == null) {
                        showShortToast(context.getString(R.string.no_data));
                    } else {
                        List<InfoBean> listinfo = listBaseEntity.getData();
                        if (listinfo != null && !listinfo.isEmpty()) {
                            Intent intent = new Intent(context, WebActivity.class);
                            intent.putExtra("infoBean", listinfo.get(0));
                            startActivity(intent);
                        }
                    }
                } else {
                    showShortToast(msg);
                }
                return msg;
            }
        });
    }

}
