/*
 * Shows one direction of a bus line on an AMap map, with its route, stations and live bus markers,
 * and lets the user flip between the up and down directions. onCreate creates the handler, binds
 * the views and calls initData. initData reads both direction models from the intent and builds
 * the route overlay, which onMapLoaded draws. Each bus reply or failure posts message 0 five
 * seconds later, and the handler then fetches again. Polling runs until onDestroy nulls the
 * handler. Clicks, replies and the handler share is_up_down_flag and the in-flight flag.
 */
package com.le.xuanyuantong.Bus;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.le.xuanyuantong.Bus.app.Contects;
import com.le.xuanyuantong.Bus.app.LonLatInfo;
import com.le.xuanyuantong.Bus.bean.Bus;
import com.le.xuanyuantong.Bus.bean.LinePointModel;
import com.le.xuanyuantong.Bus.bean.LineSpeedModel;
import com.le.xuanyuantong.Bus.bean.Station;
import com.le.xuanyuantong.Bus.bean.UpDownLineModel;
import com.le.xuanyuantong.Bus.service.LineStationRouteOverlay;
import com.le.xuanyuantong.Bus.view.WindowAdapter;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.net.Retrofit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 公交线路图详情显示类
 */
public class LineMapDetailsActivity extends BaseActivity implements AMap.OnMapLoadedListener {
    /**
     * Taken from mapView once in initData and reused after that; every overlay draws on it.
     */
    private AMap aMap;
    /**
     * Overlay for the direction on screen. It is replaced, not reused, on each switch, and it
     * receives the bus-marker updates.
     */
    private LineStationRouteOverlay mLineStationOverlay;
    @Bind(R.id.tv_back)
    TextView tv_back;
    @Bind(R.id.mapView)
    MapView mapView;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.line_start_end_station_name_view)
    TextView lineStartEndStationNameView;
    @Bind(R.id.line_start_time_view)
    TextView lineStartTimeView;
    @Bind(R.id.line_end_time_view)
    TextView lineEndTimeView;
    @Bind(R.id.line_price_view)
    TextView linePriceView;
    @Bind(R.id.line_up_down_switch_btn)
    ImageView lineUpDownSwitchBtn;
    private String lineNo = "";
    private List<LinePointModel> lineLatLon;
    private List<Bus> busStateList;
    private List<LonLatInfo> stationLatLon;
    private String stationName;
    private String lineName;
    private String latitude;
    private String langitude;
    /**
     * 0 shows the up direction from upLineModel, and 1 shows the down direction from
     * downLineModel. Each later step picks its model by this value.
     */
    private int is_up_down_flag = 0;
    private UpDownLineModel upLineModel = null;
    private UpDownLineModel downLineModel = null;
    /**
     * Passed unchanged to each overlay that is built, for both directions.
     */
    private int currStationIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created first because replies use it to schedule the next poll.
        handler = new MyHander();
        setContentView(R.layout.activity_line_map_details_layout);
        // Binding must come before initData, which writes to the bound text views and the switch
        // button.
        ButterKnife.bind(this);
        // Forwarding onCreate to the MapView has to happen before mapView.getMap() is called in
        // initData.
        mapView.onCreate(savedInstanceState);
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        lineNo = getIntent().getStringExtra("lineNo");
        is_up_down_flag = getIntent().getIntExtra("is_up_down_flag", 0);
        // The shown direction's model must be present; the other is null ("null") for a line
        // with one direction.
        upLineModel = new Gson().fromJson(getIntent().getStringExtra("upLineModel"), UpDownLineModel.class);
        downLineModel = new Gson().fromJson(getIntent().getStringExtra("downLineModel"), UpDownLineModel.class);
        currStationIndex = getIntent().getIntExtra("currStationIndex", 0);
        // A line with one direction has nothing to switch to.
        if (upLineModel == null || downLineModel == null) lineUpDownSwitchBtn.setVisibility(View.GONE);
        initLineDetailsView(is_up_down_flag == 0 ? upLineModel : downLineModel);
        tvTitle.setText("" + (is_up_down_flag == 0 ? upLineModel : downLineModel).getLineName());
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.clear();
        // The overlay is only built here. It is added to the map in onMapLoaded, once the map has
        // finished loading.
        if (is_up_down_flag == 0) {
            mLineStationOverlay = new LineStationRouteOverlay(this, aMap, upLineModel.getListLinePoint(), upLineModel.getListStation(), currStationIndex);
        } else {
            mLineStationOverlay = new LineStationRouteOverlay(this, aMap, downLineModel.getListLinePoint(), downLineModel.getListStation(), currStationIndex);
        }
        registerListener();
        // Starts the polling loop; later rounds are started by the handler.
        getRoadAndBuses(lineNo, is_up_down_flag);
    }

    @OnClick({R.id.tv_back, R.id.line_up_down_switch_btn})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.line_up_down_switch_btn://上下行切换操作
                startLoadingAnimation();
                // Clearing removes the old direction's route, stations and bus markers before the
                // new overlay is built. The map is already loaded here, unlike in initData, so the
                // new overlay is added and zoomed at once.
                aMap.clear();
                if (is_up_down_flag == 0) {// 上行切换为下行
                    is_up_down_flag = 1;
                    mLineStationOverlay = new LineStationRouteOverlay(this, aMap, downLineModel.getListLinePoint(), downLineModel.getListStation(), currStationIndex);
                    initLineDetailsView(downLineModel);
                    if (mLineStationOverlay != null) {
                        mLineStationOverlay.addToMap();
                        // The station list is turned into a string and parsed back as
                        // List<Station>, so its toString has to yield JSON that Gson can read.
                        mLineStationOverlay.zoomToSpan(new Gson().fromJson(downLineModel.getListStation().toString(),
                                new TypeToken<List<Station>>() {
                                }.getType()));
                    }
                } else {//下行切换为上行
                    is_up_down_flag = 0;
                    mLineStationOverlay = new LineStationRouteOverlay(this, aMap, upLineModel.getListLinePoint(), upLineModel.getListStation(), currStationIndex);
                    initLineDetailsView(upLineModel);
                    if (mLineStationOverlay != null) {
                        mLineStationOverlay.addToMap();
                        mLineStationOverlay.zoomToSpan(new Gson().fromJson(upLineModel.getListStation().toString(),
                                new TypeToken<List<Station>>() {
                                }.getType()));
                    }
                }
                // If a poll for the old direction is still in flight, this call does nothing. That
                // reply then sees the changed flag and asks for the new direction.
                getRoadAndBuses(lineNo, is_up_down_flag);
                break;
        }
    }

    /**
     * 注册监听
     */
    private void registerListener() {
        // onMapLoaded is what first draws the overlay built in initData.
        aMap.setOnMapLoadedListener(this);
        // Three separate WindowAdapter instances serve the info windows, info-window clicks and
        // marker clicks.
        aMap.setInfoWindowAdapter(new WindowAdapter(this));
        aMap.setOnInfoWindowClickListener(new WindowAdapter(this));
        aMap.setOnMarkerClickListener(new WindowAdapter(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        if (handler != null) {
            // Nulling the handler is the stop signal: replies that arrive after destruction find
            // it null and schedule no further poll.
            handler.removeMessages(0);
            handler = null;
        }
    }

    @Override
    public void onMapLoaded() {
        // Draws the overlay for whichever direction is shown when loading finishes, then fits the
        // camera to that direction's stations.
        if (mLineStationOverlay != null) {
            mLineStationOverlay.addToMap();
            if (is_up_down_flag == 0) {
                mLineStationOverlay.zoomToSpan(new Gson().fromJson(upLineModel.getListStation().toString(),
                        new TypeToken<List<Station>>() {
                        }.getType()));
            } else {
                mLineStationOverlay.zoomToSpan(new Gson().fromJson(downLineModel.getListStation().toString(),
                        new TypeToken<List<Station>>() {
                        }.getType()));
            }
        }
    }

    /**
     * Sets which way the next rotation turns: 0 rotates the switch button from 0 to 180 degrees,
     * and 1 rotates it back from 180 to 0. For example, the first tap turns it 0→180 and sets 1
     * when the animation ends, and the second tap turns it 180→0 and sets 0.
     */
    int btntag = 0;

    /**
     * 添加动画
     */
    private void startLoadingAnimation() {
        // The pivot is the view's own centre (0.5, 0.5 relative to itself).
        RotateAnimation rotateAnimation = new RotateAnimation(btntag == 0 ? 0 : 180, btntag == 0 ? 180 : 0,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setFillAfter(true);// 完成后停留在那个角度
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd
                    (Animation animation) {
                // Flipped only once the half turn has finished.
                btntag = (btntag == 0 ? 1 : 0);
            }
        });
        lineUpDownSwitchBtn.startAnimation(rotateAnimation);
    }

    /**
     * 初始化公交路线详细信息布局文件
     */
    private void initLineDetailsView(UpDownLineModel model) {
        // The start and end station names are joined by an arrow, and the fare is wrapped in a
        // fixed label and unit.
        lineStartEndStationNameView.setText(model.getStartStation() + "→" + model.getEndStation());
        lineStartTimeView.setText("" + model.getFirstBusTime());
        lineEndTimeView.setText("" + model.getLastBusTime());
        linePriceView.setText("票价：" + model.getCarfare() + "元");
    }

    /**
     * True while a getRoadAndBuses request is in flight, which keeps at most one request
     * outstanding. It is reset in both onResponse and onFailure.
     */
    boolean flag = false;

    /**
     * 获取路况,公交车的坐标与在当前路线上的位置
     */
    private void getRoadAndBuses(String mLineNo, int is_up_down) {
        // A call made while another is in flight is dropped, not queued. The pending reply covers
        // it, because onResponse re-asks when the direction has changed.
        if (!flag) {
            flag = true;
            Retrofit.getApi(Contects.IP_MAIN).getRoadAndBuses(mLineNo, is_up_down).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    flag = false;
                    // A reply for the direction shown before a switch is dropped, and the shown one
                    // is asked for at once.
                    if (is_up_down != is_up_down_flag) {
                        getRoadAndBuses(lineNo, is_up_down_flag);
                        return;
                    }
                    // Both lists start empty, so a missing section, or a state other than "true",
                    // leaves them empty.
                    List<LineSpeedModel> roadList = new ArrayList<>();
                    List<Bus> bus_list = new ArrayList<>();
                    JSONObject jo = null;
                    try {
                        // The body is parsed again with org.json. The roadInfo and busInfo
                        // sections are each checked for presence and for state "true" before Gson
                        // reads their result array.
                        jo = new JSONObject(response.body().toString());
                        if (jo.has("roadInfo")) {
                            JSONObject jo_road = new JSONObject("" + jo.get("roadInfo"));
                            if ("true".equals(jo_road.getString("state"))) {
                                roadList = new Gson().fromJson("" + jo_road.get("result"), new TypeToken<List<LineSpeedModel>>() {
                                }.getType());
                            }
                        }
                        if (jo.has("busInfo")) {
                            JSONObject jo_bus = new JSONObject("" + jo.get("busInfo"));
                            if ("true".equals(jo_bus.getString("state"))) {
                                bus_list = new Gson().fromJson("" + jo_bus.get("result")
                                        , new TypeToken<List<Bus>>() {
                                        }.getType());
                            }
                        }
                        // Old bus markers are removed before the fresh list is drawn, so an empty
                        // bus_list leaves no buses shown.
                        mLineStationOverlay.removeBusFromMap();
                        mLineStationOverlay.addCarToMap(bus_list);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The handler is gone once the activity is destroyed: no more polls.
                        if (handler == null) return;
                        handler.removeMessages(0);
                        // Removing first keeps at most one poll message pending.
                        handler.sendEmptyMessageDelayed(0, 5 * 1000);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // A failed request is retried on the same five-second schedule.
                    flag = false;
                    if (handler == null) return;
                    handler.removeMessages(0);
                    handler.sendEmptyMessageDelayed(0, 5 * 1000);
                }
            });
        }
    }

    /**
     * Null before onCreate and after onDestroy; the code that schedules polls checks it first.
     */
    private MyHander handler = null;

    /**
     * Created in onCreate, on the main thread, so its messages are handled there.
     */
    class MyHander extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 0 is the only kind sent. It is posted five seconds after each reply or
                // failure.
                case 0:
                    // Polling continues while the current direction's model exists; a line may have
                    // one direction only.
                    if ((is_up_down_flag == 0 ? upLineModel : downLineModel) != null) {
                        getRoadAndBuses(lineNo, is_up_down_flag);
                    }
                    break;
            }
        }
    }
}
