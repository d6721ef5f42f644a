/*
 * Shows one bus line: a header with terminal stations, times and fare, a horizontal strip of its
 * stations, and a grid of the three buses nearest the selected station. Loading is a chain of
 * replies on the main thread. getUpDownStations stores both directions and selects a station;
 * getRoadAndBuses then merges speeds and buses into the strip, asks getLastThreeBusInfo for the
 * selected station and posts a message that repeats getRoadAndBuses every five seconds. Two
 * boolean fields drop overlapping requests, and a null handler after onDestroy ends the loop.
 * Favourites live on the server; boarding and alighting alarms live in SharedPreferences.
 */
package com.le.xuanyuantong.Bus;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.le.xuanyuantong.Bus.adapter.LastThreeBusRecyclerAdapter;
import com.le.xuanyuantong.Bus.adapter.LineStationRecyclerAdapter;
import com.le.xuanyuantong.Bus.app.Contects;
import com.le.xuanyuantong.Bus.bean.Bus;
import com.le.xuanyuantong.Bus.bean.LastThreeBusModel;
import com.le.xuanyuantong.Bus.bean.LineSpeedModel;
import com.le.xuanyuantong.Bus.bean.Station;
import com.le.xuanyuantong.Bus.bean.UpDownLineModel;
import com.le.xuanyuantong.Bus.util.AMapUtil;
import com.le.xuanyuantong.Bus.util.SharedPreferencesUtils;
import com.le.xuanyuantong.Bus.view.FloatView;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseBusEntity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.mapservice.LocationService;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.BusApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.util.StoreMember;
import com.le.xuanyuantong.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class LineDetailsActivity extends BaseActivity {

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
    @Bind(R.id.collect_btn)
    ImageView collectBtn;
    @Bind(R.id.line_detail_station_operate_btn)
    ImageView ivPop;

    /**
     * last_three_bus_list shows three grid cells of buses. line_station_list is the horizontal
     * station strip, and its selected index drives the bus query, the popup and the map screen.
     */
    private RecyclerView last_three_bus_list, line_station_list;
    private GridLayoutManager mLayoutManager;
    private LineStationRecyclerAdapter lineStationAdapter;
    private LastThreeBusRecyclerAdapter lastThreeBusAdapter;
    private LinearLayoutManager line_station_mLayoutManager;
    /**
     * Rotation state of the direction button, 0 or 1. startLoadingAnimation reads it to choose
     * 0→180 or 180→0 degrees and flips it when the animation ends.
     */
    int btntag = 0;
    /**
     * Read from the intent in initView and onNewIntent; every request and every stored alarm uses
     * it.
     */
    private String lineNo = "";
    private String lineName = "";
    /**
     * Besides the switch button, getUpDownStations forces this to the only direction a line has.
     * Each poll asks for whichever direction it holds at that moment.
     */
    private int is_up_down_flag = 0;//0是上行，1是下行
    /**
     * Last station list built by initLineStationData. It is returned unchanged when a model is
     * null or has no stations, so the strip keeps its previous stations.
     */
    private List<Station> currentline = new ArrayList<Station>();
    /**
     * Each stays null until the stations reply carries that direction. The map button and the poll
     * check the shown direction for null before using it.
     */
    private UpDownLineModel upLineModel = null, downLineModel = null;//上行下行线路数据
    private View mainView=null;
    /**
     * Created on the main thread in onCreate, so poll messages, and the requests they start, run
     * on the main thread. Set to null in onDestroy, after which a reply schedules no poll.
     */
    private MyHander handler = null;

    /**
     * handler must exist before initView, whose request chain schedules polls on it.
     * ButterKnife.bind must run before initView sets tvTitle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new MyHander();
        mainView=getLayoutInflater().inflate(R.layout.activity_line_details_layout, null);
        setContentView(mainView);
        ButterKnife.bind(this);
        initView();
        initSuspensionView();
        // Runs after initView because lineNo is only read from the intent there.
        getLineCollectStatus(lineNo);
    }

    /**
     * Reloads the header, stations, polling data and favourite state for the line named in the new
     * intent, reading the same extras as initView.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        lineNo = intent.getStringExtra("lineNo");
        lineName = intent.getStringExtra("lineName");
        is_up_down_flag = intent.getIntExtra("isUpDown", 0);
        tvTitle.setText("" + lineName);
        // The previous line's directions must not stand in for a direction the new line lacks.
        upLineModel = null;
        downLineModel = null;
        // A poll already pending reads lineNo when it fires, so it also moves to the new line.
        getUpDownStations(lineNo);
        getLineCollectStatus(lineNo);
    }

    private void initView() {
        lineNo = getIntent().getStringExtra("lineNo");
        lineName = getIntent().getStringExtra("lineName");
        is_up_down_flag = getIntent().getIntExtra("isUpDown", 0);
        tvTitle.setText("" + lineName);
        mLayoutManager = new GridLayoutManager(this, 3);
        last_three_bus_list = (RecyclerView) findViewById(R.id.last_three_bus_list);
        last_three_bus_list.setLayoutManager(mLayoutManager);
        last_three_bus_list.setHasFixedSize(true);//不改变宽高
        last_three_bus_list.setNestedScrollingEnabled(false);
        // Three null entries give three empty cells before the first reply; getLastThreeBusInfo
        // pads its result with nulls to the same count.
        List<LastThreeBusModel> threeBuses = new ArrayList<>();
        threeBuses.add(null);
        threeBuses.add(null);
        threeBuses.add(null);
        lastThreeBusAdapter = new LastThreeBusRecyclerAdapter(this, threeBuses);
        last_three_bus_list.setAdapter(lastThreeBusAdapter);
        lastThreeBusAdapter.setOnItemClickListener(new LastThreeBusRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });

        // The reply cannot arrive before lineStationAdapter is created below. Retrofit delivers it
        // on the main thread, which stays busy until initView returns.
        getUpDownStations(lineNo);

        //初始化线路站点
        line_station_mLayoutManager = new LinearLayoutManager(this);
        line_station_list = (RecyclerView) findViewById(R.id.line_station_list);
        line_station_list.setLayoutManager(line_station_mLayoutManager);
        line_station_mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        line_station_list.setHasFixedSize(true);
        line_station_list.setNestedScrollingEnabled(false);
        lineStationAdapter = new LineStationRecyclerAdapter(this);
        // Starts empty so getItemCount is 0 until the stations reply. The operate button and
        // onFailure check the selected index against this count.
        lineStationAdapter.setStationList(new ArrayList<Station>());
        line_station_list.setAdapter(lineStationAdapter);
        lineStationAdapter.setOnItemClickListener(new LineStationRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
        lineStationAdapter.notifyDataSetChanged();

    }

    /**
     * 初始化悬浮按钮
     */
    private void initSuspensionView() {
        // Sets up the floating map button at the bottom right; its click opens
        // LineMapDetailsActivity.
        FloatView floatView = (FloatView) findViewById(R.id.view_float);
        floatView.setViewSize(120, 120);
        floatView.setViewTextColor(getResources().getColor(android.R.color.white));
        floatView.setViewBackground(R.mipmap.line_detail_map_btn);
        RelativeLayout.LayoutParams lp = floatView.getViewLayoutParams();
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        floatView.setViewLayoutParams(lp);
        floatView.setOnFloatClickListener(new FloatView.OnFloatClickListener() {
            @Override
            public void onFloatClick() {
                // Nothing to show on the map while the shown direction is not loaded.
                if ((is_up_down_flag == 0 ? upLineModel : downLineModel) == null) return;
                Intent intent = new Intent();
                intent.putExtra("lineNo", lineNo);
                intent.putExtra("is_up_down_flag", is_up_down_flag);
                // Both directions are sent as JSON even though only one is shown; Gson writes a
                // null model as the text null.
                intent.putExtra("upLineModel", new Gson().toJson(upLineModel));
                intent.putExtra("downLineModel", new Gson().toJson(downLineModel));
                // The selected station index lets the map screen start at the same station.
                intent.putExtra("currStationIndex", lineStationAdapter.getCurrentPosition());
                intent.setClass(LineDetailsActivity.this, LineMapDetailsActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Scrolls the strip so the tapped station sits near the middle, then loads the nearest buses
     * for it with the loading dialog. The offset is the child's left edge, minus half of the
     * strip's visible width less the item width, plus 70. Example: visible width 1080, item width
     * 200 and left 700 give reWidth 880 and a scroll of 700 − 440 + 70 = 330 pixels.
     */
    public void scrollToMiddleW(View view, int position, Station model) {
        int vWidth = view.getWidth();
        Rect rect = new Rect();
        line_station_list.getGlobalVisibleRect(rect);
        int reWidth = rect.right - rect.left - vWidth;
        int firstPosition = line_station_mLayoutManager.findFirstVisibleItemPosition();
        // RecyclerView children are only the attached views, so the adapter position becomes a
        // child index by subtracting the first visible position. The tapped item must be on
        // screen.
        int left = line_station_list.getChildAt(position - firstPosition).getLeft();
        int moveDis = left - reWidth / 2;
        line_station_list.smoothScrollBy(moveDis + 70, 0);
        //滚动后再去获取后三车信息
        getLastThreeBusInfo(lineNo, is_up_down_flag, model, true);
    }

    @OnClick({R.id.tv_back, R.id.collect_btn, R.id.refresh_btn, R.id.line_up_down_switch_btn,
            R.id.line_detail_station_operate_btn})
    public void onClick(View view) {
        // All five bound views share this handler and are told apart by id.
        switch (view.getId()) {
            case R.id.tv_back://返回
                finish();
                break;
            case R.id.collect_btn://收藏/取消收藏
                // The selected state mirrors the server's favourite state, as set by
                // getLineCollectStatus, addLineCollect and deleteLineCollect.
                if (collectBtn.isSelected()) {//取消收藏
                    deleteLineCollect(lineNo);
                } else {
                    // Adding needs line details. They come from the up direction when it is
                    // loaded, otherwise from the down direction.
                    if (upLineModel != null) {
                        addLineCollect(upLineModel);//添加收藏
                    } else if (upLineModel == null && downLineModel != null) {
                        addLineCollect(downLineModel);//添加收藏
                    } else {
                        ToastUtil.show(this, "获取线路信息失败");
                    }
                }
                break;
            case R.id.refresh_btn:
                // Shows the dialog, but the call is dropped while a poll request is running.
                getRoadAndBuses(lineNo, is_up_down_flag, true);
                break;
            case R.id.line_up_down_switch_btn://上、下行切换
                startLoadingAnimation();
                // The flag flips before the request. A running poll's reply compares its direction
                // with the flag, so it discards the old direction's data and asks again for the
                // new one.
                if (is_up_down_flag == 0) {
                    is_up_down_flag = 1;//1：下行
                    getRoadAndBuses(lineNo, 1, true);
                } else {
                    is_up_down_flag = 0;//0：上行
                    getRoadAndBuses(lineNo, 0, true);
                }
                // Rebuilds the strip at once from the cached model, without speeds or buses, so
                // the new direction shows before its road and bus reply.
                setCurrStationSelected();
                lineStationAdapter.notifyDataSetChanged();
                break;
            case R.id.line_detail_station_operate_btn:
                if (lineStationAdapter != null) {
                    int currPosition = lineStationAdapter.getCurrentPosition();
                    // An empty strip or an unset selection opens no popup.
                    if (currPosition < 0 || currPosition >= lineStationAdapter.getItemCount()) return;
                    Station currStation = lineStationAdapter.getItem(currPosition);
                    initPopWindowView(view, currStation);//弹出popupWindow
                }
                break;
        }
    }

    /**
     * 弹出popupWindow
     *
     * @param currView
     * @param currStation
     */
    private void initPopWindowView(View currView, final Station currStation) {
        //绑定布局
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_line_detail_station_operate_layout, null);
        //声明一个弹出窗口
        final PopupWindow popupWindow = new PopupWindow(popupView, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        //设置这个窗口触点外面可以让窗口消失
        popupWindow.setOutsideTouchable(true);
        //设置允许在外点击消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //计算show的位置
        popupView.measure(0, 0);
        // measure(0, 0) passes unspecified specs, so these are the popup's natural size, known
        // before it is shown.
        final int popupWidth = popupView.getMeasuredWidth();
        final int popupHeight = popupView.getMeasuredHeight();
        int[] location = new int[2];
        // The popup is centred above the anchor and raised 44 pixels. Example: an anchor at x 500,
        // y 1200 and 80 wide, with a 300 by 150 popup, places it at x 500 + 40 − 150 = 390 and y
        // 1200 − 150 − 44 = 1006.
        currView.getLocationOnScreen(location);
        //显示窗口
        popupWindow.showAtLocation(currView, 0, location[0] + currView.getWidth() / 2 - popupWidth / 2, location[1] - popupHeight - 44);
        //获取ui组件
        View get_on_naoling_btn = popupView.findViewById(R.id.get_on_naoling_btn);
        View get_off_naoling_btn = popupView.findViewById(R.id.get_off_naoling_btn);
        View lines_btn = popupView.findViewById(R.id.lines_btn);
        final ImageView get_on_naoling_img = (ImageView) popupView.findViewById(R.id.get_on_naoling_img);
        final ImageView get_off_naoling_img = (ImageView) popupView.findViewById(R.id.get_off_naoling_img);
        final ImageView linesImg = (ImageView) popupView.findViewById(R.id.lines_img);
        // An alarm saves the strip's current list together with its station.
        final List<Station> currListData = lineStationAdapter.getList();

        //加载数据
        Station onStationModel = new Gson().fromJson(SharedPreferencesUtils.getStringValue(Contects.NAOLING_ON_KEY_CURRENT_STATION), Station.class);
        int onTiQianLabelNo = SharedPreferencesUtils.getIntValue(Contects.NAOLING_ON_KEY_TIQIAN_LABEL_NO, -1);
        List<Station> onStationList = new Gson().fromJson(SharedPreferencesUtils.getStringValue(Contects.NAOLING_ON_KEY_STATION_LIST), new TypeToken<List<Station>>() {
        }.getType());
        // Each alarm icon is selected only when the stored station matches this one on id, name
        // and label number; with nothing stored it is cleared.
        if (onStationModel == null) {
            get_on_naoling_img.setSelected(false);
        } else {
            if (currStation.getStationId().equals(onStationModel.getStationId())
                    && currStation.getStationName().equals(onStationModel.getStationName())
                    && currStation.getLabelNo() == onStationModel.getLabelNo()) {
                get_on_naoling_img.setSelected(true);
            } else {
                get_on_naoling_img.setSelected(false);
            }
        }
        Station offStationModel = new Gson().fromJson(SharedPreferencesUtils.getStringValue(Contects.NAOLING_OFF_KEY_CURRENT_STATION), Station.class);
        int offTiQianLabelNo = SharedPreferencesUtils.getIntValue(Contects.NAOLING_OFF_KEY_TIQIAN_LABEL_NO, -1);
        List<Station> offStationList = new Gson().fromJson(SharedPreferencesUtils.getStringValue(Contects.NAOLING_OFF_KEY_STATION_LIST), new TypeToken<List<Station>>() {
        }.getType());
        if (offStationModel == null) {
            get_off_naoling_img.setSelected(false);
        } else {
            if (currStation.getStationId().equals(offStationModel.getStationId())
                    && currStation.getStationName().equals(offStationModel.getStationName())
                    && currStation.getLabelNo() == offStationModel.getLabelNo()) {
                get_off_naoling_img.setSelected(true);
            } else {
                get_off_naoling_img.setSelected(false);
            }
        }
        //加载控件监听
        get_on_naoling_btn.setOnClickListener(new View.OnClickListener() {
            // The boarding and alighting handlers work the same way, each with its own keys. The
            // stored station was read when the popup opened. If none is stored, this one is
            // stored; if it is the same station, the alarm is cleared; otherwise it is replaced.
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing())
                    popupWindow.dismiss();
                if (onStationModel == null) {//存储
                    SharedPreferencesUtils.saveStringValue(Contects.NAOLING_ON_KEY_CURRENT_STATION, new Gson().toJson(currStation));
                    // The TIQIAN value is one less than the label number for labels 1 and 2, and 2
                    // for any other label. So label 1 gives 0, label 2 gives 1 and label 7 gives
                    // 2.
                    if (currStation.getLabelNo() == 1) {
                        SharedPreferencesUtils.saveIntValue(Contects.NAOLING_ON_KEY_TIQIAN_LABEL_NO, 0);
                    } else if (currStation.getLabelNo() == 2) {
                        SharedPreferencesUtils.saveIntValue(Contects.NAOLING_ON_KEY_TIQIAN_LABEL_NO, 1);
                    } else {
                        SharedPreferencesUtils.saveIntValue(Contects.NAOLING_ON_KEY_TIQIAN_LABEL_NO, 2);
                    }
                    SharedPreferencesUtils.saveStringValue(Contects.NAOLING_ON_KEY_LINE_NO, lineNo);
                    SharedPreferencesUtils.saveIntValue(Contects.NAOLING_ON_KEY_IS_UP_DOWN, is_up_down_flag);
                    SharedPreferencesUtils.saveStringValue(Contects.NAOLING_ON_KEY_STATION_LIST, new Gson().toJson(currListData));
                    showShortToast("添加上车闹铃");
                } else {
                    if (currStation.getStationId().equals(onStationModel.getStationId())
                            && currStation.getStationName().equals(onStationModel.getStationName())
                            && currStation.getLabelNo() == onStationModel.getLabelNo()) {//同一站点取消闹铃
                        //清空闹铃数据
                        SharedPreferencesUtils.saveStringValue(Contects.NAOLING_ON_KEY_CURRENT_STATION, "");
                        // -1 matches the default used when the TIQIAN value is read back as the
                        // popup opens.
                        SharedPreferencesUtils.saveIntValue(Contects.NAOLING_ON_KEY_TIQIAN_LABEL_NO, -1);
                        SharedPreferencesUtils.saveStringValue(Contects.NAOLING_ON_KEY_LINE_NO, "");
                        SharedPreferencesUtils.saveIntValue(Contects.NAOLING_ON_KEY_IS_UP_DOWN, -1);
                        SharedPreferencesUtils.saveStringValue(Contects.NAOLING_ON_KEY_STATION_LIST, "");
                        showShortToast("取消上车闹铃");
                    } else {
                        //清空闹铃数据,重新存储
                        SharedPreferencesUtils.saveStringValue(Contects.NAOLING_ON_KEY_CURRENT_STATION, new Gson().toJson(currStation));
                        if (currStation.getLabelNo() == 1) {
                            SharedPreferencesUtils.saveIntValue(Contects.NAOLING_ON_KEY_TIQIAN_LABEL_NO, 0);
                        } else if (currStation.getLabelNo() == 2) {
                            SharedPreferencesUtils.saveIntValue(Contects.NAOLING_ON_KEY_TIQIAN_LABEL_NO, 1);
                        } else {
                            SharedPreferencesUtils.saveIntValue(Contects.NAOLING_ON_KEY_TIQIAN_LABEL_NO, 2);
                        }
                        SharedPreferencesUtils.saveStringValue(Contects.NAOLING_ON_KEY_LINE_NO, lineNo);
                        SharedPreferencesUtils.saveIntValue(Contects.NAOLING_ON_KEY_IS_UP_DOWN, is_up_down_flag);
                        SharedPreferencesUtils.saveStringValue(Contects.NAOLING_ON_KEY_STATION_LIST, new Gson().toJson(currListData));
                        showShortToast("添加上车闹铃");
                    }
                }
            }
        });

        // Same as the boarding handler, on the OFF keys.
        get_off_naoling_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing())
                    popupWindow.dismiss();
                if (offStationModel == null) {//存储
                    SharedPreferencesUtils.saveStringValue(Contects.NAOLING_OFF_KEY_CURRENT_STATION, new Gson().toJson(currStation));
                    if (currStation.getLabelNo() == 1) {
                        SharedPreferencesUtils.saveIntValue(Contects.NAOLING_OFF_KEY_TIQIAN_LABEL_NO, 0);
                    } else if (currStation.getLabelNo() == 2) {
                        SharedPreferencesUtils.saveIntValue(Contects.NAOLING_OFF_KEY_TIQIAN_LABEL_NO, 1);
                    } else {
                        SharedPreferencesUtils.saveIntValue(Contects.NAOLING_OFF_KEY_TIQIAN_LABEL_NO, 2);
                    }
                    SharedPreferencesUtils.saveStringValue(Contects.NAOLING_OFF_KEY_LINE_NO, lineNo);
                    SharedPreferencesUtils.saveIntValue(Contects.NAOLING_OFF_KEY_IS_UP_DOWN, is_up_down_flag);
                    SharedPreferencesUtils.saveStringValue(Contects.NAOLING_OFF_KEY_STATION_LIST, new Gson().toJson(currListData));
                    showShortToast("添加下车闹铃");
                } else {
                    if (currStation.getStationId().equals(offStationModel.getStationId())
                            && currStation.getStationName().equals(offStationModel.getStationName())
                            && currStation.getLabelNo() == offStationModel.getLabelNo()) {//同一站点取消闹铃
                        //清空闹铃数据
                        SharedPreferencesUtils.saveStringValue(Contects.NAOLING_OFF_KEY_CURRENT_STATION, "");
                        SharedPreferencesUtils.saveIntValue(Contects.NAOLING_OFF_KEY_TIQIAN_LABEL_NO, -1);
                        SharedPreferencesUtils.saveStringValue(Contects.NAOLING_OFF_KEY_LINE_NO, "");
                        SharedPreferencesUtils.saveIntValue(Contects.NAOLING_OFF_KEY_IS_UP_DOWN, -1);
                        SharedPreferencesUtils.saveStringValue(Contects.NAOLING_OFF_KEY_STATION_LIST, "");
                        showShortToast("取消下车闹铃");
                    } else {
                        //清空闹铃数据,重新存储
                        SharedPreferencesUtils.saveStringValue(Contects.NAOLING_OFF_KEY_CURRENT_STATION, new Gson().toJson(currStation));
                        if (currStation.getLabelNo() == 1) {
                            SharedPreferencesUtils.saveIntValue(Contects.NAOLING_OFF_KEY_TIQIAN_LABEL_NO, 0);
                        } else if (currStation.getLabelNo() == 2) {
                            SharedPreferencesUtils.saveIntValue(Contects.NAOLING_OFF_KEY_TIQIAN_LABEL_NO, 1);
                        } else {
                            SharedPreferencesUtils.saveIntValue(Contects.NAOLING_OFF_KEY_TIQIAN_LABEL_NO, 2);
                        }
                        SharedPreferencesUtils.saveStringValue(Contects.NAOLING_OFF_KEY_LINE_NO, lineNo);
                        SharedPreferencesUtils.saveIntValue(Contects.NAOLING_OFF_KEY_IS_UP_DOWN, is_up_down_flag);
                        SharedPreferencesUtils.saveStringValue(Contects.NAOLING_OFF_KEY_STATION_LIST, new Gson().toJson(currListData));
                        showShortToast("添加下车闹铃");
                    }
                }
            }
        });
        // Opens the list of lines passing this station, looked up by its name.
        lines_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing())
                    popupWindow.dismiss();
                Intent intent = new Intent();
                intent.putExtra("stationName", currStation.getStationName());
                intent.setClass(LineDetailsActivity.this, StationPassLinesListActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Rotates the switch button by 180 degrees in the direction chosen by btntag; setFillAfter
     * keeps the end angle. btntag flips only in onAnimationEnd, so a second tap within the 500 ms
     * starts from the same angle as the first.
     */
    private void startLoadingAnimation() {
        final RotateAnimation rotateAnimation = new RotateAnimation(btntag == 0 ? 0 : 180f,
                btntag == 0 ? 180f : 0, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                btntag = btntag == 0 ? 1 : 0;
            }
        });
        lineUpDownSwitchBtn.startAnimation(rotateAnimation);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * ButterKnife.unbind nulls the bound views, which the favourite replies check. Nulling handler
     * ends the poll loop, since both road callbacks return before posting when it is null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        if(handler!=null){
            handler.removeMessages(0);
            handler=null;
        }

        if(handler!=null){
            handler.removeMessages(1);
            handler=null;
        }
    }

    /**
     * 获取上下行站点
     *
     * @param mLineNo
     */
    private void getUpDownStations(String mLineNo) {
        showLodingDialog("详情加载中...");
        Retrofit.getApi(Contects.IP_MAIN).getUpDownStations(mLineNo).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                closeLodingDialogWhitTips();
                try {
                    Log.i("MSG", "" + response.body());
                    JSONObject json = new JSONObject(response.body().toString());
                    if ("true".equals(json.getString("state"))) {//成功
                        JSONObject json_result = new JSONObject("" + json.get("result"));
                        if (json_result.has("upLine")) {
                            upLineModel = new Gson().fromJson("" + json_result.get("upLine"), UpDownLineModel.class);
                        }
                        if (json_result.has("downLine")) {
                            downLineModel = new Gson().fromJson("" + json_result.get("downLine"), UpDownLineModel.class);
                        }
                        // The switch shows only when both directions have stations. A line with
                        // one direction is forced to it and the switch is hidden. If none of the
                        // three cases holds, the flag and the switch stay as they were.
                        if (json_result.has("upLine") && json_result.has("downLine")
                                && upLineModel.getListStation() != null && upLineModel.getListStation().size() > 0
                                && downLineModel.getListStation() != null && downLineModel.getListStation().size() > 0) {//上下行都在
                            lineUpDownSwitchBtn.setVisibility(View.VISIBLE);
                        } else if (json_result.has("upLine") && !json_result.has("downLine")
                                && upLineModel.getListStation() != null && upLineModel.getListStation().size() > 0) {//只有上行
                            is_up_down_flag = 0;
                            lineUpDownSwitchBtn.setVisibility(View.GONE);
                        } else if (json_result.has("downLine") && !json_result.has("upLine")
                                && downLineModel.getListStation() != null && downLineModel.getListStation().size() > 0) {//只有下行
                            is_up_down_flag = 1;
                            lineUpDownSwitchBtn.setVisibility(View.GONE);
                        }
                        setCurrStationSelected();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    // Runs even when parsing throws or state is not "true", and this call starts
                    // the poll loop.
                    getRoadAndBuses(lineNo, is_up_down_flag, false);//获取所有站点的路况，鹊客，候车
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                closeLodingDialogWhitTips();
            }
        });
    }

    /**
     * 设置默认选中站点
     */
    private void setCurrStationSelected() {
        if (is_up_down_flag == 0) {
            //上行
            initLineDetailsView(upLineModel);
            lineStationAdapter.setStationList(initLineStationData(upLineModel, new ArrayList<LineSpeedModel>(), new ArrayList<Bus>()));
        } else {
            //下行
            initLineDetailsView(downLineModel);
            lineStationAdapter.setStationList(initLineStationData(downLineModel, new ArrayList<LineSpeedModel>(), new ArrayList<Bus>()));
        }
        if (LocationService.mapLocation != null) {
            int nearestIndex = 0;
            double nearestDistance = 0;
            UpDownLineModel model = is_up_down_flag == 0 ? upLineModel : downLineModel;
            for (int i = 0; i < model.getListStation().size(); i++) {
                // Each station is parsed from the model's list and its coordinates passed through
                // AMapUtil.gpsToGaoDeLatLng before measuring against the location. With distances
                // 800, 300 and 450, index 1 is selected.
                Station s = new Gson().fromJson(model.getListStation().get(i), Station.class);
                com.amap.api.maps.model.LatLng ll = AMapUtil.gpsToGaoDeLatLng(new com.amap.api.maps.model.LatLng(s.getLat(), s.getLng()));
                double stationDistance = AMapUtil.getDistance(ll.longitude, ll.latitude, LocationService.mapLocation.getLongitude(), LocationService.mapLocation.getLatitude());
                if (nearestDistance == 0 || stationDistance < nearestDistance) {
                    nearestDistance = stationDistance;
                    nearestIndex = i;
                }
            }
            lineStationAdapter.setCurrentPosition(nearestIndex);
            Log.i("MSG", "==========:" + nearestIndex);
            line_station_list.scrollToPosition(nearestIndex);
        } else {
            Log.i("MSG", "getItemCount:" + lineStationAdapter.getItemCount());
            // With 20 stations this selects index 19. With an empty strip it gives -1, which the
            // range checks at the operate button and in onFailure reject.
            lineStationAdapter.setCurrentPosition(lineStationAdapter.getItemCount() - 1);
            line_station_list.scrollToPosition(lineStationAdapter.getItemCount() - 1);
        }

        lineStationAdapter.notifyDataSetChanged();
    }

    /**
     * True while a road and bus request is in flight; both callbacks clear it.
     */
    boolean getRoadAndBuses_flag = false;

    /**
     * 路况、鹊客、候车
     *
     * @param mLineNo
     */
    private void getRoadAndBuses(String mLineNo, final int is_up_down, boolean isLoadingDialogShow) {
        // A call made while one is running is dropped; after a direction switch, the running
        // call's reply asks again.
        if (getRoadAndBuses_flag) return;
        getRoadAndBuses_flag = true;
        if (isLoadingDialogShow)
            showLodingDialog("加载中...");
        // is_up_down is final so the reply can compare the direction it asked for with the one
        // shown when it arrives.
        Retrofit.getApi(Contects.IP_MAIN).getRoadAndBuses(mLineNo, is_up_down).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                closeLodingDialogWhitTips();
                getRoadAndBuses_flag = false;
                // A reply for the direction shown before a switch is dropped, and the shown one is
                // asked for at once.
                if (is_up_down != is_up_down_flag) {
                    getRoadAndBuses(lineNo, is_up_down_flag, false);
                    return;
                }
                // These default to empty lists, so a missing or failed section leaves stations
                // without speeds or buses.
                List<LineSpeedModel> speed_list = new ArrayList<>();
                List<Bus> bus_list = new ArrayList<>();
                try {
                    JSONObject json = new JSONObject(response.body().toString());
                    // roadInfo and busInfo are separate objects, each with its own state and
                    // result, so one can succeed without the other.
                    if (json.has("roadInfo")) {//路况
                        JSONObject json_road = new JSONObject("" + json.get("roadInfo"));
                        if ("true".equals(json_road.getString("state"))) {
                            speed_list = new Gson().fromJson("" + json_road.get("result"), new TypeToken<List<LineSpeedModel>>() {
                            }.getType());
                        } else {
                            speed_list = new ArrayList<LineSpeedModel>();
                        }
                    }
                    if (json.has("busInfo")) {//鹊客
                        JSONObject json_bus = new JSONObject("" + json.get("busInfo"));
                        if ("true".equals(json_bus.getString("state"))) {
                            bus_list = new Gson().fromJson("" + json_bus.get("result"), new TypeToken<List<Bus>>() {
                            }.getType());
                        } else {
                            bus_list = new ArrayList<Bus>();
                        }
                    }
                    // The direction captured when the request was made, still the current one here.
                    if (is_up_down == 0) {//这是上行数据
                        initLineDetailsView(upLineModel);
                        lineStationAdapter.setStationList(initLineStationData(upLineModel, speed_list, bus_list));
                    } else {//这是下行数据
                        initLineDetailsView(downLineModel);
                        lineStationAdapter.setStationList(initLineStationData(downLineModel, speed_list, bus_list));
                    }
                    lineStationAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // After any reply for the shown direction, the nearest buses are refreshed for
                    // the selected station and one poll is queued 5000 ms ahead. Removing message
                    // 0 first keeps at most one poll pending. If the selected index is outside the
                    // strip, get throws before the poll is queued, and the loop stops.
                    try {
                        Log.i("MSG position", ""+lineStationAdapter.getCurrentPosition());
                        getLastThreeBusInfo(lineNo, is_up_down_flag, lineStationAdapter.getList().get(lineStationAdapter.getCurrentPosition()), false);
                        if(handler==null) return;
                        handler.removeMessages(0);
                        handler.sendEmptyMessageDelayed(0, 5000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // A failed request still refreshes the nearest buses and queues the next poll, so
            // polling continues across network errors.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                closeLodingDialog();
                // No station is selected while the strip is empty, e.g. after a failed first load.
                if (lineStationAdapter.getCurrentPosition() >= 0 && lineStationAdapter.getCurrentPosition() < lineStationAdapter.getItemCount())
                    getLastThreeBusInfo(lineNo, is_up_down_flag, lineStationAdapter.getList().get(lineStationAdapter.getCurrentPosition()), false);
                Log.i("MSG", "候车接口异常：" + t.toString());
                getRoadAndBuses_flag = false;
                //候车信息轮询
                if(handler==null) return;
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0, 5000);
            }
        });
    }

    /**
     * 轮询数据
     */
    class MyHander extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Lines with a single direction are polled too: only the shown one is needed.
                    if ((is_up_down_flag == 0 ? upLineModel : downLineModel) != null)
                        getRoadAndBuses(lineNo, is_up_down_flag, false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Cleared only in onResult, so while one request is in flight, calls from polls, scrolls or
     * refreshes are dropped rather than queued.
     */
    boolean getLastThreeBusInfo_flag = false;//标识，避免重复请求

    /**
     * 加载最近三车信息
     *
     * @param mLineNo    线路编号
     * @param is_up_down 0:上行,1:下行
     */
    private void getLastThreeBusInfo(String mLineNo, final int is_up_down, final Station currStation, boolean isLoadingDialogShow) {
        if (getLastThreeBusInfo_flag) return;
        getLastThreeBusInfo_flag = true;
        if (isLoadingDialogShow)
            showLodingDialog();
        Retrofit.getApi(Contects.IP_MAIN).getLastThreeBusInfo(mLineNo, is_up_down, currStation.getLabelNo()).enqueue(new BusApiCallBack<BaseBusEntity<List<LastThreeBusModel>>>() {
            @Override
            public String onResult(boolean success, BaseBusEntity<List<LastThreeBusModel>> listBaseBusEntity, String msg) {
                closeLodingDialog();
                getLastThreeBusInfo_flag = false;
                List<LastThreeBusModel> result_list = new ArrayList<>();
                if (success) {
                    List<LastThreeBusModel> lastThreeBus_list = listBaseBusEntity.getResult();
                    // A longer list is cut to its first three entries; a shorter one is taken
                    // whole and padded below.
                    if(lastThreeBus_list.size()>3){
                        for (int i=0;i<3;i++) {
                            LastThreeBusModel model=new LastThreeBusModel();
                            // The label difference counts one less for a bus not yet at its
                            // station. With selected label 10 and a bus at label 7, an arrived bus
                            // gives 3 and one still between stations gives 2. Run distance is the
                            // station's distance minus the bus's, e.g. 5200 − 3800 = 1400.
                            if(lastThreeBus_list.get(i).getOnStation()==1){//已到站
                                model.setLabelNo(currStation.getLabelNo()-lastThreeBus_list.get(i).getLabelNo());
                            }else{//未到站
                                model.setLabelNo(currStation.getLabelNo()-lastThreeBus_list.get(i).getLabelNo()-1);
                            }
                            model.setToStationTime(lastThreeBus_list.get(i).getToStationTime());
                            model.setRunDistance(currStation.getDistance()-lastThreeBus_list.get(i).getRunDistance());
                            model.setFullRate(lastThreeBus_list.get(i).getFullRate());
                            result_list.add(model);
                        }
                    }else{
                        for (int i=0;i<lastThreeBus_list.size();i++) {
                            LastThreeBusModel model=new LastThreeBusModel();
                            if(lastThreeBus_list.get(i).getOnStation()==1){//已到站
                                model.setLabelNo(currStation.getLabelNo()-lastThreeBus_list.get(i).getLabelNo());
                            }else{//未到站
                                model.setLabelNo(currStation.getLabelNo()-lastThreeBus_list.get(i).getLabelNo()-1);
                            }
                            model.setToStationTime(lastThreeBus_list.get(i).getToStationTime());
                            model.setRunDistance(currStation.getDistance()-lastThreeBus_list.get(i).getRunDistance());
                            model.setFullRate(lastThreeBus_list.get(i).getFullRate());
                            result_list.add(model);
                        }
                        // Padding makes the grid always hold three cells: 0 results become three
                        // nulls, 1 gets two and 2 gets one. Each if brings the size to 3, so the
                        // later ifs add nothing.
                        if(result_list.size()==0){
                            result_list.add(null);
                            result_list.add(null);
                            result_list.add(null);
                        }
                        if(result_list.size()==1){
                            result_list.add(null);
                            result_list.add(null);
                        }
                        if(result_list.size()==2){
                            result_list.add(null);
                        }
                    }
                    // On failure the grid keeps its previous cells.
                    lastThreeBusAdapter.setList(result_list);
                    lastThreeBusAdapter.notifyDataSetChanged();
                }
                return msg;
            }
        });
    }

    /**
     * 是否收藏该线路
     *
     * @param mLineNo
     */
    private void getLineCollectStatus(String mLineNo) {
        User user = StoreMember.getInstance().getMember(context);
        Retrofit.getApi().getLineCollectStatus(user.getCELLPHONENUMBER(), user.getTOKEN(), mLineNo).enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean success, BaseEntity baseEntity, String msg) {
                // A reply can come after the screen is destroyed, with its views unbound.
                if (collectBtn == null) return msg;
                if (success) {
                    // getData is cast to Boolean, so a successful reply must carry a boolean here.
                    boolean status = (Boolean) baseEntity.getData();
                    if (status) {
                        collectBtn.setSelected(true);
                    } else {
                        collectBtn.setSelected(false);
                    }
                } else {
                    collectBtn.setSelected(false);
                }
                return msg;
            }
        });
    }

    /**
     * 添加收藏线路
     */
    private void addLineCollect(UpDownLineModel model) {
        showLodingDialog("加载中...");
        User user = StoreMember.getInstance().getMember(context);
        Retrofit.getApi().addLineCollect(user.getCELLPHONENUMBER(), user.getTOKEN(), model.getLineNo(), model.getLineName(), model.getStartStation(), model.getEndStation(), 0).enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean success, BaseEntity baseEntity, String msg) {
                // Returns before closing the dialog when the views are unbound after onDestroy.
                if (collectBtn == null) return msg;
                closeLodingDialogWhitTips();
                if (success) {
                    collectBtn.setSelected(true);
                    showShortToast("添加收藏成功");
                } else {
                    showShortToast("添加收藏失败");
                }
                return msg;
            }
        });
    }

    /**
     * 取消收藏线路
     */
    private void deleteLineCollect(String mLineNo) {
        showLodingDialog("加载中...");
        User user = StoreMember.getInstance().getMember(context);
        Retrofit.getApi().deleteLineCollect(user.getCELLPHONENUMBER(), user.getTOKEN(), mLineNo).enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean success, BaseEntity baseEntity, String msg) {
                if (collectBtn == null) return msg;
                closeLodingDialogWhitTips();
                if (success) {
                    collectBtn.setSelected(false);
                    showShortToast("取消收藏成功");
                } else {
                    showShortToast("取消收藏失败");
                }
                return msg;
            }
        });
    }

    /**
     * 初始化线路详情UI
     *
     * @param model
     */
    private void initLineDetailsView(UpDownLineModel model) {
        lineStartEndStationNameView.setText(model.getStartStation() + "→" + model.getEndStation());
        lineStartTimeView.setText("" + model.getFirstBusTime());
        lineEndTimeView.setText("" + model.getLastBusTime());
        linePriceView.setText("票价：" + model.getCarfare() + "元");
    }

    /**
     * 保存当前线路站点数据
     */
    private List<Station> initLineStationData(UpDownLineModel model, List<LineSpeedModel> speedList, List<Bus> busList) {
        if (model == null) {
            return currentline;
        } else {
            if (model.getListStation() == null || model.getListStation().size() == 0)
                return currentline;
            currentline = new Gson().fromJson(model.getListStation().toString(), new TypeToken<List<Station>>() {
            }.getType());
        }

        for (Station s : currentline) {
            for (LineSpeedModel sModel : speedList) {
                // Matching is by label number; if several speed entries share a label, the last
                // one wins.
                if (s.getLabelNo() == sModel.getLabelNo()) {
                    s.setSpeed(sModel.getSpeed());
                }
            }
            List<Bus> temp_bus_list = new ArrayList<Bus>();
            // Every bus with the station's label is grouped on that station.
            for (Bus bModel : busList) {
                if (s.getLabelNo() == bModel.getLabelNo()) {
                    temp_bus_list.add(bModel);
                }
                s.setBuses(temp_bus_list);
            }
        }

        for (int i = 0; i < currentline.size(); i++) {
            Station curr_model = currentline.get(i);
            // The first station has no predecessor: its left speed and right_a are the fixed value
            // 3, and it gets no left buses.
            if (i == 0) {
                curr_model.setSpeed_left(3);
                curr_model.setSpeed_right_a(3);
                curr_model.setSpeed_right_b(curr_model.getSpeed());

                List<Bus> left_buses = new ArrayList<Bus>();
                List<Bus> curr_buses = new ArrayList<Bus>();
                if (curr_model.getBuses() != null) {
                    for (int j = 0; j < curr_model.getBuses().size(); j++) {
                        Bus b = curr_model.getBuses().get(j);
                        if (b.getOnStation() == 1) {
                            curr_buses.add(b);
                        }
                    }
                }
                curr_model.setLeft_buses(left_buses);
                curr_model.setCurr_buses(curr_buses);
            } else if (i > 0 && i < currentline.size()) {
                // Other stations take left speed and right_a from the previous station and right_b
                // from their own. Example: with buses A (onStation 0) and B (onStation 1) on a
                // station, the next station gets A in left_buses and that station gets B in
                // curr_buses.
                Station last_station = currentline.get(i - 1);
                curr_model.setSpeed_left(last_station.getSpeed());
                curr_model.setSpeed_right_a(last_station.getSpeed());
                curr_model.setSpeed_right_b(curr_model.getSpeed());
                List<Bus> left_buses = new ArrayList<Bus>();
                List<Bus> curr_buses = new ArrayList<Bus>();
                if (last_station.getBuses() != null) {
                    for (int j = 0; j < last_station.getBuses().size(); j++) {
                        Bus b = last_station.getBuses().get(j);
                        if (b.getOnStation() == 0) {
                            left_buses.add(b);
                        }
                    }
                }
                curr_model.setLeft_buses(left_buses);
                if (curr_model.getBuses() != null) {
                    for (int j = 0; j < curr_model.getBuses().size(); j++) {
                        Bus b = curr_model.getBuses().get(j);
                        if (b.getOnStation() == 1) {
                            curr_buses.add(b);
                        }
                    }
                }
                curr_model.setCurr_buses(curr_buses);
            }
        }

        // The same list stays in currentline and is returned by later calls that have no usable
        // model.
        return currentline;
    }
}
