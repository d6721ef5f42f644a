/*
 * Runs the bus search screen. Each edit of the key box sends the trimmed text to the search API.
 * The reply's lines, stations and places are flattened into one list of typed rows: a title row
 * for each non-empty group, at most five lines and at most three stations and three places, and a
 * "more" row for any group that holds more than that. Tapping a row opens line details, the lines
 * passing a station, a transfer route from the current location, or the full group. The first
 * three kinds also move the item to the front of the stored history. layoutInit or layoutHistory
 * is chosen by whether any history is stored, and layoutResult is visible only while the key is
 * non-empty.
 */
package com.le.xuanyuantong.Bus;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.le.xuanyuantong.Bus.adapter.LineStationSearchAdapter;
import com.le.xuanyuantong.Bus.adapter.LineStationSearchHistoryAdapter;
import com.le.xuanyuantong.Bus.app.Contects;
import com.le.xuanyuantong.Bus.bean.LineStationPoiModel;
import com.le.xuanyuantong.Bus.util.AMapUtil;
import com.le.xuanyuantong.Bus.util.StoreLineStationPoiSearchHistory;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.mapservice.LocationService;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.util.ToastUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LineStationSearchActivity extends BaseActivity {

    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.edt_key)
    EditText edtKey;
    @Bind(R.id.img_clear)
    ImageView imgClear;
    @Bind(R.id.layout_title)
    LinearLayout layoutTitle;
    @Bind(R.id.layout_init)
    RelativeLayout layoutInit;

    @Bind(R.id.list_result)
    ListView listResult;
    @Bind(R.id.layout_result)
    LinearLayout layoutResult;

    @Bind(R.id.list_history)
    ListView listHistory;
    @Bind(R.id.layout_history)
    LinearLayout layoutHistory;
    private String searchKey;
    /**
     * Adapter for listResult. Its list is replaced whole on each reply or reset, and row taps
     * index into getList(), so a tapped position refers to the list that was last set.
     */
    private LineStationSearchAdapter trafficSearchAdapter;
    private ProgressDialog progDialog;
    private LineStationSearchHistoryAdapter trafficSearchHistoryAdapter;
    /**
     * Rows of listHistory, reloaded from storage in several places. The history click handler
     * indexes it at position minus one because of the header, so it must match what the history
     * adapter shows.
     */
    private List<LineStationPoiModel> searchHistoryBeanList = new ArrayList<>();
    /**
     * Full groups from the last search reply, before truncation. The "more" rows hand these to
     * MoreLineStationPoiListActivity, and each reply replaces them.
     */
    private List<LineStationPoiModel> line_list =new ArrayList<>();
    private List<LineStationPoiModel> station_list =new ArrayList<>();
    private List<LineStationPoiModel> poi_list =new ArrayList<>();
    private Context mContext;
    /**
     * Set in initData from the current location's city code, or from a fixed code when no location
     * is available.
     */
    private String cityCode;
    /**
     * Label for the start point of transfer routes built from the device location.
     */
    private static final String MY_LOCATION="我的位置";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind needs the views that setContentView creates. initData must come before
        // initView because initView installs the adapters that initData builds.
        setContentView(R.layout.activity_traffic_search);
        ButterKnife.bind(this);
        mContext=getApplicationContext();
        initData();
        initView();
        initSearchView();
    }

    private void initData() {
        // Starts empty, and each search reply replaces its list.
        trafficSearchAdapter = new LineStationSearchAdapter(this,this,new ArrayList<LineStationPoiModel>());
        searchHistoryBeanList = StoreLineStationPoiSearchHistory.getInstance().getSearchHistoryList(this);
        trafficSearchHistoryAdapter =new LineStationSearchHistoryAdapter(this,this,searchHistoryBeanList);
        // LocationService.mapLocation is a static that can be null, for example before any
        // location fix, so it needs a fallback.
        if (LocationService.mapLocation != null) {
            cityCode = LocationService.mapLocation.getCityCode();
        } else {
            cityCode="010";
        }
    }

    private void initView() {
        layoutResult.setVisibility(View.GONE);
        // The layout, shared with TrafficSearchActivity, starts with its list hidden; this screen
        // shows and hides the list's container instead.
        listResult.setVisibility(View.VISIBLE);
        edtKey.addTextChangedListener(new SearchKeyWatcher());
        listResult.setAdapter(trafficSearchAdapter);
        listResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are typed by model_type. 0, 1 and 2 are line, station and place items. 3, 5
                // and 7 are group titles, whose taps do nothing. 4, 6 and 8 are the "more" rows
                // for the three groups.
                LineStationPoiModel baseBean=trafficSearchAdapter.getList().get(position);
                if(baseBean.getModel_type()==3){

                }else if(baseBean.getModel_type()==0){
                    // The item is recorded before the next screen opens, so it sits at the top of
                    // history when the user returns.
                    saveLineStationPoiModel(baseBean);
                    Intent intent=new Intent();
                    intent.putExtra("lineNo", baseBean.getLineNo());
                    intent.putExtra("lineName", baseBean.getLineName());
                    intent.putExtra("isUpDown", baseBean.getIsUpDown());
                    intent.setClass(LineStationSearchActivity.this, LineDetailsActivity.class);
                    startActivity(intent);
                }else if(baseBean.getModel_type()==4){
                    // Passes the whole line group, not only the five shown. The type argument is
                    // the item type the full list will carry.
                    showMoreLineStationPoiList(line_list,0);
                }else if(baseBean.getModel_type()==5){

                }else if(baseBean.getModel_type()==1){
                    saveLineStationPoiModel(baseBean);
                    Intent intent=new Intent();
                    intent.putExtra("stationName", baseBean.getStationName());
                    intent.setClass(LineStationSearchActivity.this, StationPassLinesListActivity.class);
                    startActivity(intent);
                }else if(baseBean.getModel_type()==6){
                    showMoreLineStationPoiList(station_list,1);
                }else if(baseBean.getModel_type()==7){

                }else if(baseBean.getModel_type()==2){
                    saveLineStationPoiModel(baseBean);
                    // A place needs the device location as a route start. Without a location the
                    // tap only logs.
                    if (LocationService.mapLocation != null) {
                        // The start point is encoded as "longitude,latitude", the reverse of
                        // LatLng's latitude-first order.
                        LineStationPoiModel startPoi =new LineStationPoiModel(MY_LOCATION, LocationService.mapLocation.getLongitude() + "," + LocationService.mapLocation.getLatitude());
                        AMapUtil.jumpToAMapTransferPage(LineStationSearchActivity.this,startPoi,baseBean);
                    } else {
                        Log.i("MSG","获取定位信息失败");
                    }
                }else if(baseBean.getModel_type()==8){
                    showMoreLineStationPoiList(poi_list,2);
                }
            }
        });

        // The header takes position 0 and the footer position size + 1, and the history click
        // handler relies on this. With 3 history items, position 0 is the header, positions 1 to 3
        // map to indices 0 to 2, and position 4 is the footer.
        View header = LayoutInflater.from(this).inflate(R.layout.traffic_search_history_header, null);
        View footer = LayoutInflater.from(this).inflate(R.layout.traffic_search_history_footer, null);
        listHistory.addHeaderView(header);
        listHistory.addFooterView(footer);
        listHistory.setAdapter(trafficSearchHistoryAdapter);
        listHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header taps are ignored.
                if (position == 0) {
                } else if (position == searchHistoryBeanList.size() + 1) {
                    // A tap on the footer clears all history.
                    clearSearchHistory();
                }else {
                    // Unlike result taps, history taps do not call saveLineStationPoiModel, so the
                    // stored order stays as it is.
                    LineStationPoiModel baseBean=searchHistoryBeanList.get(position-1);
                    if(baseBean.getModel_type()==0){
                        Intent intent=new Intent();
                        intent.putExtra("lineNo", baseBean.getLineNo());
                        intent.putExtra("lineName", baseBean.getLineName());
                        intent.putExtra("isUpDown", baseBean.getIsUpDown());
                        intent.setClass(LineStationSearchActivity.this, LineDetailsActivity.class);
                        startActivity(intent);
                    }else if(baseBean.getModel_type()==1){
                        Intent intent=new Intent();
                        intent.putExtra("stationName", baseBean.getStationName());
                        intent.setClass(LineStationSearchActivity.this, StationPassLinesListActivity.class);
                        startActivity(intent);
                    }else if(baseBean.getModel_type()==2){
                        if (LocationService.mapLocation != null) {
                            LineStationPoiModel startPoi =new LineStationPoiModel(MY_LOCATION, LocationService.mapLocation.getLongitude() + "," + LocationService.mapLocation.getLatitude());
                            AMapUtil.jumpToAMapTransferPage(LineStationSearchActivity.this,startPoi,baseBean);
                        } else {
                            Log.i("MSG","获取定位信息失败");
                        }
                    }
                }
            }
        });
    }

    private void initSearchView() {
        // Null or empty history shows the init panel. Otherwise the history panel is shown and
        // refilled from storage.
        if (searchHistoryBeanList == null || searchHistoryBeanList.size() == 0) {
            layoutInit.setVisibility(View.VISIBLE);
            layoutHistory.setVisibility(View.GONE);

        } else {
            layoutInit.setVisibility(View.GONE);
            layoutHistory.setVisibility(View.VISIBLE);
            initHistoryView();
        }
    }

    private void showProgressDialog() {
        // The dialog is created once and reused; each later call resets its style and message and
        // shows it again.
        if (progDialog == null)
            progDialog = new ProgressDialog(this);

        progDialog
                .setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(true);
        progDialog.setMessage("正在搜索");
        progDialog.show();
    }

    private void dismissProgressDialog() {
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }

    private void resetSearch() {
        // Clearing the text fires SearchKeyWatcher, which hides the results on empty text. The
        // steps that follow re-pick the panel, because history may have changed during the search.
        edtKey.setText("");
        layoutResult.setVisibility(View.GONE);
        trafficSearchAdapter.setList(new ArrayList<LineStationPoiModel>());
        trafficSearchAdapter.notifyDataSetChanged();
        initSearchView();
    }

    private void initHistoryView() {
        // Reloads from storage, because result taps save there rather than into this list.
        searchHistoryBeanList = StoreLineStationPoiSearchHistory.getInstance().getSearchHistoryList(this);
        trafficSearchHistoryAdapter.setList(searchHistoryBeanList);
        trafficSearchHistoryAdapter.notifyDataSetChanged();
    }

    private void hideSoftKeyBoard(View v) {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * 清空公交搜索的历史纪录
     */
    private void clearSearchHistory() {
        // The emptied list is saved over the stored history. initSearchView then finds it empty
        // and switches to the init panel.
        searchHistoryBeanList.clear();
        StoreLineStationPoiSearchHistory.getInstance().saveSearchHistoryList(this, searchHistoryBeanList);
        initSearchView();
    }
    /**
     * Sets every item in the group to the plain item type (0, 1 or 2), so the target screen gets
     * item rows. This changes the same objects held in the group field. The list travels as a JSON
     * string under "list", with the type under "type".
     */
    private void showMoreLineStationPoiList(List<LineStationPoiModel> list, int type) {
        for(LineStationPoiModel baseBean:list){
            baseBean.setModel_type(type);
        }
        Intent intent = new Intent(this, MoreLineStationPoiListActivity.class);
        Gson gson=new Gson();
        intent.putExtra("list", gson.toJson(list));
        intent.putExtra("type",type);
        startActivity(intent);
    }
    /**
     * 添加公交搜索的历史记录
     */
    private void saveLineStationPoiModel(LineStationPoiModel baseBean) {
        // Deleting the item first and then inserting it at index 0 keeps the newest pick at the
        // front of history.
        StoreLineStationPoiSearchHistory.getInstance().deleteBean(this, baseBean);

        List<LineStationPoiModel> list = StoreLineStationPoiSearchHistory.getInstance().getSearchHistoryList(this);
        list.add(0, baseBean);
        StoreLineStationPoiSearchHistory.getInstance().saveSearchHistoryList(this, list);
    }
    @Override
    protected void onResume() {
        super.onResume();
        //处理系统其它应用传递的Intent数据
        Intent intent = getIntent();
        // Only intents that carry a data URI take this path; their title and content query
        // parameters are logged and shown in a toast. This runs on every resume with the same
        // intent, so the toast appears again each time the screen returns.
        Uri intentData = intent.getData();
        if(null!=intentData){
            String title = intentData.getQueryParameter("title");
            String content = intentData.getQueryParameter("content");
            Log.i("MSG","===TITLE===:"+title);
            Log.i("MSG","===CONTENT===:"+content);
            ToastUtil.show(LineStationSearchActivity.this,title+"==="+content);
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
    }




    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound views. The reply callback checks edtKey for null because of this.
        ButterKnife.unbind(this);

    }

    @OnClick({R.id.img_clear, R.id.img_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_clear:
                resetSearch();
                break;
            case R.id.img_back:
                // The keyboard is hidden before finish, while the focused view still has a window
                // token.
                hideKeyboard();
                finish();
                break;
        }
    }

    @Override
    protected void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //单前是否可输入
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                //已输入推出键盘
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Every edit triggers onTextChanged, which sends one request for each change that leaves text.
     * Requests are neither delayed nor cancelled, so onResponse drops stale replies.
     */
    private class SearchKeyWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            Log.i("MSGG", "onTextChanged()");
            // Trimming makes text of only spaces count as empty, and "a " is searched as "a".
            searchKey = s.toString().trim() ;
                if (TextUtils.isEmpty(searchKey)) {
                    layoutResult.setVisibility(View.GONE);
                    imgClear.setVisibility(View.GONE);
                    trafficSearchAdapter.setList(new ArrayList<LineStationPoiModel>());
                    trafficSearchAdapter.notifyDataSetChanged();
                }else {
                    layoutResult.setVisibility(View.VISIBLE);
                    imgClear.setVisibility(View.VISIBLE);
                    // Each edit that leaves non-empty text sends its own request.
                    searchByKey(searchKey,"0372");
                }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            Log.i("MSGG", "beforeTextChanged()");
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.i("MSGG", "afterTextChanged()");
            // Repeats the panel visibility from onTextChanged and reloads history from storage, so
            // that saves made by result taps show up in the history list.
            String newText = s.toString().trim();

            if (TextUtils.isEmpty(newText)) {
                layoutResult.setVisibility(View.GONE);
                imgClear.setVisibility(View.GONE);
            } else {
                layoutResult.setVisibility(View.VISIBLE);
                imgClear.setVisibility(View.VISIBLE);
            }
            searchHistoryBeanList = StoreLineStationPoiSearchHistory.getInstance().getSearchHistoryList(LineStationSearchActivity.this);
            trafficSearchHistoryAdapter.setList(searchHistoryBeanList);
            trafficSearchHistoryAdapter.notifyDataSetChanged();
        }
    }

    private void searchByKey(final String key, String cityCode) {
        // Retrofit on Android delivers enqueue callbacks on the main thread, so the callbacks
        // below can touch views and fields directly.
        Retrofit.getApi(Contects.IP_MAIN)
                .search(key
                        , cityCode)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // This drops replies for keys the user has already typed past, before they
                        // replace the lists the "more" rows open, and replies that come after
                        // onDestroy has unbound the views.
                        if (edtKey == null || !key.equals(edtKey.getText().toString().trim())) return;
                        List<LineStationPoiModel> result_list =new ArrayList<LineStationPoiModel>();
                        try {

                            Log.i("MSG", "原始数据："+key+"===" + response.body());
                            // response.body() is null for a non-success reply. Calling toString on
                            // it throws, and the catch turns that into an empty result list.
                            JSONObject body = new JSONObject(response.body().toString());
                            // On Android, getString turns a JSON boolean into "true", so the state
                            // can arrive either as a boolean or as a string. A missing key throws,
                            // and the catch then shows no rows.
                            if ("true".equals(body.getString("state"))) {
                                line_list.clear();
                                station_list.clear();
                                poi_list.clear();
                                Gson gson=new Gson();
                                Type type = new TypeToken<List<LineStationPoiModel>>() {}.getType();
                                // fromJson returns new lists, so these fields now hold this
                                // reply's groups.
                                line_list = gson.fromJson(body.getString("lineList"),type);
                                station_list = gson.fromJson(body.getString("stationList"),type);
                                poi_list = gson.fromJson(body.getString("poiPlaceList"),type);
                                if(line_list!=null&&line_list.size()>0){
                                    // Lines are sorted before truncation, so the five shortest
                                    // names are the ones shown.
                                    listSort(line_list);
                                }
                                // For example, with 7 lines, 2 stations and 0 places the rows are:
                                // a lines title, 5 lines, a more-lines row, a stations title and 2
                                // stations. There is no places title because that group is empty,
                                // and no more-stations row because 2 is not below 2.
                                int result_line_counts=0,result_station_counts=0,result_poi_counts=0;
                                result_list.clear();
                                if(line_list.size()>5) {
                                    result_line_counts = 5;
                                }else{
                                    result_line_counts=line_list.size();
                                }
                                if(line_list.size()>0) {
                                    LineStationPoiModel baseBean = new LineStationPoiModel();
                                    baseBean.setModel_type(3);
                                    baseBean.setTitleName("线路");
                                    result_list.add(baseBean);
                                }
                                for(int i=0;i<result_line_counts;i++){
                                    LineStationPoiModel baseBean=line_list.get(i);
                                    // Sets the type on an object still held in line_list, which
                                    // the "more" row later changes again.
                                    baseBean.setModel_type(0);
                                    result_list.add(baseBean);
                                }
                                if(result_line_counts<line_list.size()) {
                                    LineStationPoiModel baseBean = new LineStationPoiModel();
                                    baseBean.setModel_type(4);
                                    baseBean.setMoreName("查看更多线路");
                                    result_list.add(baseBean);
                                }
                                if(station_list.size()>3) {
                                    result_station_counts = 3;
                                }else{
                                    result_station_counts=station_list.size();
                                }
                                if(station_list.size()>0){
                                    LineStationPoiModel baseBean = new LineStationPoiModel();
                                    baseBean.setModel_type(5);
                                    baseBean.setTitleName("站点");
                                    result_list.add(baseBean);
                                }

                                for(int i=0;i<result_station_counts;i++){
                                    LineStationPoiModel baseBean=station_list.get(i);
                                    baseBean.setModel_type(1);
                                    result_list.add(baseBean);
                                }
                                if(result_station_counts<station_list.size()) {
                                    LineStationPoiModel baseBean = new LineStationPoiModel();
                                    baseBean.setModel_type(6);
                                    baseBean.setMoreName("查看更多站点");
                                    result_list.add(baseBean);
                                }
                                if(poi_list.size()>3) {
                                    result_poi_counts = 3;
                                }else {
                                    result_poi_counts=poi_list.size();
                                }
                                if(poi_list.size()>0){
                                    LineStationPoiModel baseBean = new LineStationPoiModel();
                                    baseBean.setModel_type(7);
                                    baseBean.setTitleName("地点");
                                    result_list.add(baseBean);
                                }
                                for(int i=0;i<result_poi_counts;i++){
                                    LineStationPoiModel baseBean=poi_list.get(i);
                                    baseBean.setModel_type(2);
                                    result_list.add(baseBean);
                                }
                                if(result_poi_counts<poi_list.size()) {
                                    LineStationPoiModel baseBean = new LineStationPoiModel();
                                    baseBean.setModel_type(8);
                                    baseBean.setMoreName("查看更多地点");
                                    result_list.add(baseBean);
                                }
                                Log.i("MSG", "计算之后的数据："+key+"==="+gson.toJson(result_list));

                            } else {
                                // A state other than "true" leaves the list empty, which clears
                                // the shown rows.
                                result_list=new ArrayList<LineStationPoiModel>();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            result_list=new ArrayList<LineStationPoiModel>();
                        }
                        // Every path above ends with a fresh list, so a failed parse also removes
                        // the previous rows.
                        trafficSearchAdapter.setList(result_list);
                        trafficSearchAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // A failed request only logs, so the rows from the last reply stay on
                        // screen.
                        Log.i("MSG", t.toString() + "");
                    }
                });
    }
    /**
     * Orders by name length only, shortest first. For example, names of 10, 2 and 3 characters
     * come out as 2, 3, 10. Collections.sort is stable, so names of equal length keep their reply
     * order. A null name would throw here, inside onResponse's try.
     */
    private void listSort(List<LineStationPoiModel> list) {
        Collections.sort(list, new Comparator<LineStationPoiModel>() {
            @Override
            public int compare(LineStationPoiModel item1, LineStationPoiModel item2) {
                String lineName1=item1.getLineName();
                String lineName2=item2.getLineName();
                return lineName1.length()-lineName2.length();
            }
        });
    }

}
