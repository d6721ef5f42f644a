/*
 * Runs a keyword search for bus lines, bus stations and places in one city using the AMap search
 * services, shows the hits as a sectioned list, and keeps a saved history of chosen hits. Each
 * non-empty keystroke clears the list and starts a chain: the line callback starts the station
 * search and the station callback starts the place search, so sections appear in the order lines,
 * stations, places. Rows carry an int type: 30/40/50 mark section titles, 31/41/51 hits and
 * 32/42/52 'more' rows. Picking a hit prepends a history entry, saves the whole list and opens a
 * detail, station or route screen; history entries reopen the same screens from their stored
 * fields.
 */
package com.le.xuanyuantong.ui.Traffic;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusLineQuery;
import com.amap.api.services.busline.BusLineResult;
import com.amap.api.services.busline.BusLineSearch;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.busline.BusStationQuery;
import com.amap.api.services.busline.BusStationResult;
import com.amap.api.services.busline.BusStationSearch;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.adapter.TrafficSearchAdapter;
import com.le.xuanyuantong.adapter.TrafficSearchHistoryAdapter;
import com.le.xuanyuantong.bean.TrafficSearchBaseBean;
import com.le.xuanyuantong.bean.TrafficSearchHistoryBean;
import com.le.xuanyuantong.bean.TrafficSearchLineBean;
import com.le.xuanyuantong.bean.TrafficSearchMoreBean;
import com.le.xuanyuantong.bean.TrafficSearchPoiBean;
import com.le.xuanyuantong.bean.TrafficSearchStationBean;
import com.le.xuanyuantong.bean.TrafficSearchTitleBean;
import com.le.xuanyuantong.mapservice.LocationService;
import com.le.xuanyuantong.ui.BusRouteActivity;
import com.le.xuanyuantong.util.StoreTrafficSearchHistory;

import java.util.ArrayList;
import java.util.List;

public class TrafficSearchActivity extends AppCompatActivity implements
        BusLineSearch.OnBusLineSearchListener,
        BusStationSearch.OnBusStationSearchListener,
        PoiSearch.OnPoiSearchListener {

    // the view component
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

    /**
     * Created on first use by showProgressDialog and reused after that; dismissProgressDialog acts
     * only once it exists.
     */
    private ProgressDialog progDialog = null;

    private Context mContext;

    private BusLineResult busLineResult;// 公交线路查询返回数据
    private BusLineQuery busLineQuery;// 公交线路查询的查询类
    private BusLineSearch busLineSearch;// 公交线路查询
    private List<BusLineItem> lineItems = null;// 公交线路查询数据

    private BusStationQuery busStationQuery;// 公交站点查询的查询类
    private BusStationSearch busStationSearch;// 公交站点查询

    // 周边搜索返回结果
    private PoiResult poiResult;
    // 周边搜索的类
    private PoiSearch poiSearch;

    private PoiSearch.Query poiSearchQuery;// 兴趣点查询参数

    private String city;// 城市
    /**
     * Set once in initData and passed as the city to all three queries.
     */
    private String cityCode;// 城市代码
    /**
     * Trimmed text of the search box, set by the watcher; the three query builders read it, the
     * station callback compares replies against it, and showMoreResult forwards it.
     */
    private String searchKey;// 搜索内容

    // 列表适配器
    private TrafficSearchAdapter trafficSearchAdapter;
    /**
     * Flat row list behind the result adapter; rows are appended section by section as callbacks
     * arrive, and the list is cleared on every non-empty keystroke and on reset.
     */
    private List<TrafficSearchBaseBean> searchResultList;

    /**
     * Newest first: entries are prepended and the whole list is written back on each change.
     */
    private List<TrafficSearchHistoryBean> searchHistoryBeanList = new ArrayList<>();
    private TrafficSearchHistoryAdapter trafficSearchHistoryAdapter;

    // 地图上的定位
    private static final String MY_LOCATION = "我的位置";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic_search);

        // Binding must come before initView and initSearchView, which both use the bound views.
        ButterKnife.bind(this);
        mContext = getApplicationContext();

        // initData must run before initView, because initView hands the adapters created there to
        // the ListViews.
        initData();
        initView();
        initSearchView();

    }

    /**
     * Builds both adapters over their lists, loads the saved history, and takes the city code from
     * LocationService.mapLocation when a fix exists, else the literal fallback below.
     */
    private void initData() {
        // 本地搜索结果
        searchResultList = new ArrayList<>();
        trafficSearchAdapter = new TrafficSearchAdapter(this, this, searchResultList);

        // 历史搜索结果
        searchHistoryBeanList = StoreTrafficSearchHistory.getInstance().getSearchHistoryList(TrafficSearchActivity.this);
        trafficSearchHistoryAdapter = new TrafficSearchHistoryAdapter(this, this, searchHistoryBeanList);

        // 获取城市代码
        if (LocationService.mapLocation != null) {
            cityCode = LocationService.mapLocation.getCityCode();
        } else {
            cityCode = "010";
        }
    }

    private void initView() {
        // 关键字输入框
        edtKey.addTextChangedListener(new SearchKeyWatcher());

        // 搜索结果ListView
        listResult.setAdapter(trafficSearchAdapter);
        listResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TrafficSearchBaseBean baseBean = searchResultList.get(position);
                // Each hit is saved to history before its screen opens, so the entry exists even
                // when the launch does nothing, as happens for a place without a location fix.
                // Title rows and more rows match no branch, so clicking them does nothing in this
                // listener.
                if (baseBean.getType() == 41) {
                    // 车站

                    saveBusStation(baseBean);

                    showBusList(baseBean);
                } else if (baseBean.getType() == 51) {
                    // 路线

                    savePoi(baseBean);

                    showRouteList(baseBean);
                } else if (baseBean.getType() == 31) {
                    // 公交线路

                    saveBusLine(baseBean);

                    showBusDetail(baseBean);
                }

            }
        });

        // 历史搜索结果ListView
        View headerView = LayoutInflater.from(TrafficSearchActivity.this).inflate(R.layout.traffic_search_history_header, null);
        View footerView = LayoutInflater.from(TrafficSearchActivity.this).inflate(R.layout.traffic_search_history_footer, null);
        // Header and footer are added before setAdapter, which ListView requires on older Android
        // versions.
        listHistory.addHeaderView(headerView);
        listHistory.addFooterView(footerView);
        listHistory.setAdapter(trafficSearchHistoryAdapter);
        listHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With n history items, position 0 is the header, 1 to n are items and n + 1 is
                // the footer. For n = 3, position 2 opens item index 1 and position 4 clears the
                // history.
                if (position == 0) {
                    // 点击 真实的顶部

                    Log.d("test", "History header");

                } else if (position == searchHistoryBeanList.size() + 1) {
                    // 点击 真实的底部

                    Log.d("test", "History footer");

                    clearSearchHistory();

                } else {
                    // 点击 搜索结果项

                    Log.d("test", "History items");

                    // Subtracting one removes the header's offset.
                    TrafficSearchHistoryBean historyBean = searchHistoryBeanList.get(position - 1);

                    if (historyBean.getType() == 31) {
                        // 公交线路

                        BusLineItem busLineItem = new BusLineItem();
                        // The item is rebuilt from only the four stored fields, so
                        // BusDetailActivity gets id, name and end stations but nothing else from
                        // the original search.
                        busLineItem.setBusLineId(historyBean.getBusLineId());
                        busLineItem.setBusLineName(historyBean.getName());
                        busLineItem.setOriginatingStation(historyBean.getOriginatingStation());
                        busLineItem.setTerminalStation(historyBean.getTerminalStation());

                        Intent intent = new Intent(TrafficSearchActivity.this, BusDetailActivity.class);
                        intent.putExtra("BusLineItem", busLineItem);
                        startActivity(intent);

                    } else if (historyBean.getType() == 41) {
                        // 车站

                        PoiItem poiItem = new PoiItem(historyBean.getName(), null, historyBean.getName(), null);
                        // A station entry stores only its name, so the PoiItem uses that name as
                        // both id and title and goes out as "PoiItem", whereas a result click
                        // sends a full "BusStationItem".
                        Intent intent = new Intent(TrafficSearchActivity.this, BusListActivity.class);
                        intent.putExtra("PoiItem", poiItem);
                        startActivity(intent);

                    } else if (historyBean.getType() == 51) {
                        // 路线

                        LatLng toLatLng = null;
                        LatLng fromLatLng = null;
                        if (historyBean != null) {
                            // The stored form is "lat,lng" as written by savePoi; for "1.5,2.5",
                            // array[0] gives latitude 1.5 and array[1] longitude 2.5.
                            String ll = historyBean.getLatLng();
                            String[] array = ll.split(",");
                            toLatLng = new LatLng(Double.parseDouble(array[0]), Double.parseDouble(array[1]));
                        }
                        if (LocationService.mapLocation != null) {
                            fromLatLng = new LatLng(LocationService.mapLocation.getLatitude(), LocationService.mapLocation.getLongitude());
                        }
                        // Without a location fix the origin stays null and the click starts
                        // nothing.
                        if (toLatLng != null && fromLatLng != null) {
                            Intent intent = new Intent(TrafficSearchActivity.this, BusRouteActivity.class);
                            intent.putExtra("from", MY_LOCATION);
                            intent.putExtra("to", historyBean.getName());
                            intent.putExtra("fromLatLng", fromLatLng);
                            intent.putExtra("toLatLng", toLatLng);
                            intent.putExtra(TrafficFragment.SEARCH_ROUTE_TYPE, TrafficFragment.SEARCH_ROUTE_NORMAL_TYPE);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }

                    }

                }
            }
        });

    }

    /**
     * Shows the history layout when any history exists, else the initial layout. Only onCreate,
     * resetSearch and clearSearchHistory call it, so entries added by a result click do not change
     * which panel shows until one of those runs.
     */
    private void initSearchView() {
        if (searchHistoryBeanList != null && searchHistoryBeanList.size() != 0) {
            layoutInit.setVisibility(View.GONE);
            layoutHistory.setVisibility(View.VISIBLE);
            trafficSearchHistoryAdapter.notifyDataSetChanged();
        } else {
            layoutInit.setVisibility(View.VISIBLE);
            layoutHistory.setVisibility(View.GONE);
        }
    }

    /**
     * 显示进度对话框
     */
    private void showProgressDialog() {
        // One dialog is reused, with spinner style and message reapplied on each call.
        if (progDialog == null)
            progDialog = new ProgressDialog(this);
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(true);
        progDialog.setMessage("正在搜索");
        progDialog.show();
    }

    /**
     * 隐藏进度对话框
     */
    private void dismissProgressDialog() {
        // Does nothing when no dialog was ever created, so the end of the search chain can call it
        // whatever happened before.
        if (progDialog != null) {
            progDialog.dismiss();
        }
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields through the generated binder's unbind.
        ButterKnife.unbind(this);
    }

    /**
     * 重置查询
     */
    private void resetSearch() {
        // Setting empty text fires the watcher, which hides the result list and the clear icon;
        // the rows are then dropped and the idle panel is chosen again.
        edtKey.setText("");
        searchResultList.clear();
        trafficSearchAdapter.notifyDataSetChanged();

        initSearchView();
    }

    private void hideSoftKeyBoard(View v) {
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * 清空搜索历史记录
     */
    private void clearSearchHistory() {
        // Clears the list in place and saves it empty; initSearchView then swaps the history
        // layout for the initial one because the list is now empty.
        searchHistoryBeanList.clear();
        StoreTrafficSearchHistory.getInstance().saveSearchHistoryList(TrafficSearchActivity.this, searchHistoryBeanList);

        initSearchView();
    }

    /**
     * 保存公交站
     */
    private void saveBusStation(TrafficSearchBaseBean baseBean) {
        // The cast holds because the click listener calls this only for type 41 rows, which
        // addBusStationList builds as TrafficSearchStationBean.
        TrafficSearchStationBean stationBean = (TrafficSearchStationBean) baseBean;

        TrafficSearchHistoryBean historyBean = new TrafficSearchHistoryBean();
        historyBean.setType(41);
        historyBean.setName(stationBean.getBusStationItem().getBusStationName());
        // Entries are not merged, so picking the same station twice stores two entries.
        searchHistoryBeanList.add(0, historyBean);

        StoreTrafficSearchHistory.getInstance().saveSearchHistoryList(TrafficSearchActivity.this, searchHistoryBeanList);
    }

    /**
     * 显示公交站/车站
     */
    private void showBusList(TrafficSearchBaseBean baseBean) {
        TrafficSearchStationBean stationBean = (TrafficSearchStationBean) baseBean;
        BusStationItem busStationItem = stationBean.getBusStationItem();
        Intent intent = new Intent(this, BusListActivity.class);
        intent.putExtra("BusStationItem", busStationItem);
        startActivity(intent);
    }

    /**
     * 保存路线/地点
     */
    private void savePoi(TrafficSearchBaseBean baseBean) {
        // Nothing is saved when the place has no PoiItem; latitude and longitude are joined as
        // "lat,lng", the form the history click splits on the comma.
        TrafficSearchPoiBean poiBean = (TrafficSearchPoiBean) baseBean;

        LatLng toLatLng = null;
        if (poiBean != null && poiBean.getPoiItem() != null) {
            LatLonPoint lp = poiBean.getPoiItem().getLatLonPoint();
            toLatLng = new LatLng(lp.getLatitude(), lp.getLongitude());
        }

        if (toLatLng != null) {
            TrafficSearchHistoryBean historyBean = new TrafficSearchHistoryBean();
            historyBean.setType(51);
            historyBean.setName(poiBean.getPoiItem().getTitle());
            historyBean.setLatLng(toLatLng.latitude + "," + toLatLng.longitude);
            searchHistoryBeanList.add(0, historyBean);

            StoreTrafficSearchHistory.getInstance().saveSearchHistoryList(TrafficSearchActivity.this, searchHistoryBeanList);
        }
    }

    /**
     * 显示路线
     */
    private void showRouteList(TrafficSearchBaseBean baseBean) {
        TrafficSearchPoiBean poiBean = (TrafficSearchPoiBean) baseBean;

        LatLng toLatLng = null;
        LatLng fromLatLng = null;
        if (poiBean != null && poiBean.getPoiItem() != null) {
            LatLonPoint lp = poiBean.getPoiItem().getLatLonPoint();
            toLatLng = new LatLng(lp.getLatitude(), lp.getLongitude());
        }
        if (LocationService.mapLocation != null) {
            fromLatLng = new LatLng(LocationService.mapLocation.getLatitude(), LocationService.mapLocation.getLongitude());
        }
        // The destination comes from the place and the origin from the current location, labelled
        // with MY_LOCATION; the route screen opens only when both exist.
        if (toLatLng != null && fromLatLng != null) {
            Intent intent = new Intent(this, BusRouteActivity.class);
            intent.putExtra("from", MY_LOCATION);
            intent.putExtra("to", poiBean.getPoiItem().getTitle());
            intent.putExtra("fromLatLng", fromLatLng);
            intent.putExtra("toLatLng", toLatLng);
            intent.putExtra(TrafficFragment.SEARCH_ROUTE_TYPE, TrafficFragment.SEARCH_ROUTE_NORMAL_TYPE);
            // If a route screen is already in the back stack, CLEAR_TOP brings it forward and
            // finishes the activities above it, this one included.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * 保存公交线路
     */
    private void saveBusLine(TrafficSearchBaseBean baseBean) {
        // Copies the four BusLineItem fields that the history click later needs to rebuild the
        // item.
        TrafficSearchLineBean lineBean = (TrafficSearchLineBean) baseBean;

        TrafficSearchHistoryBean historyBean = new TrafficSearchHistoryBean();
        historyBean.setType(31);
        historyBean.setName(lineBean.getBusLineItem().getBusLineName());
        historyBean.setBusLineId(lineBean.getBusLineItem().getBusLineId());
        historyBean.setOriginatingStation(lineBean.getBusLineItem().getOriginatingStation());
        historyBean.setTerminalStation(lineBean.getBusLineItem().getTerminalStation());
        searchHistoryBeanList.add(0, historyBean);

        StoreTrafficSearchHistory.getInstance().saveSearchHistoryList(TrafficSearchActivity.this, searchHistoryBeanList);
    }

    /**
     * 显示公交线路
     */
    private void showBusDetail(TrafficSearchBaseBean baseBean) {
        TrafficSearchLineBean lineBean = (TrafficSearchLineBean) baseBean;
        // Unlike the history path, this passes the full BusLineItem from the search result.
        BusLineItem busLineItem = lineBean.getBusLineItem();

        Intent intent = new Intent(this, BusDetailActivity.class);
        intent.putExtra("BusLineItem", busLineItem);
        startActivity(intent);
    }

    /**
     * 输入框文字变化
     */
    private class SearchKeyWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Because of the trim, a key made only of spaces counts as empty.
            searchKey = s.toString().trim();

            if (TextUtils.isEmpty(searchKey)) {// 关键字为空
                // An empty key stops here: no search runs, and the list is hidden but its rows are
                // kept.
                listResult.setVisibility(View.GONE);
                imgClear.setVisibility(View.GONE);
            } else {// 不为空
                listResult.setVisibility(View.VISIBLE);
                imgClear.setVisibility(View.VISIBLE);
                // Every change clears the list and restarts the chain. The adapter is told of each
                // change, here and as each section is added.
                searchResultList.clear();
                trafficSearchAdapter.notifyDataSetChanged();
                // Only the line search starts here; the station and place searches are started by
                // the callbacks that follow.
                searchBusLine();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @OnClick({R.id.img_back, R.id.img_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                // The keyboard is hidden while this window still holds focus, before finishing.
                hideKeyboard();
                this.finish();
                break;

            case R.id.img_clear:
                resetSearch();
                break;

            default:
                break;
        }
    }

    /**
     * 隐藏键盘
     */
    protected void hideKeyboard() {
        // Acts only when the window's soft input mode is not STATE_HIDDEN and some view has focus;
        // HIDE_NOT_ALWAYS leaves open a keyboard that was shown with SHOW_FORCED.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    /**
     * 公交线路查询回调方法
     */
    @Override
    public void onBusLineSearched(BusLineResult result, int rCode) {
        // A reply to a query that a later keystroke replaced ends its chain here.
        if (result != null && result.getQuery() != null && !result.getQuery().equals(busLineQuery)) {
            return;
        }

        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {
                if (result.getQuery().equals(busLineQuery)) { // 是否是同一条
                    // searchBusLine always queries by name, so this is the branch that fills the
                    // line section, and only when at least one page and one line came back.
                    if (result.getQuery().getCategory() == BusLineQuery.SearchType.BY_LINE_NAME) {
                        if (result.getPageCount() > 0 && result.getBusLines() != null && result.getBusLines().size() > 0) {
                            // 展示一部分 再有一个 更多线路
                            addBusLineList(result.getBusLines());
                        }
                    }
                    if (result.getQuery().getCategory() == BusLineQuery.SearchType.BY_LINE_ID) {
                        // 以路线ID搜索
                    }

                }
            }
        } else {
            // The toast shows only for a failed code; a successful reply with no lines adds
            // nothing and shows nothing.
            Toast.makeText(TrafficSearchActivity.this, "无公交查询结果", Toast.LENGTH_SHORT)
                    .show();
        }

        // Runs whatever the outcome of the current query, so stations and places are still
        // searched when the line search fails.
        searchBusStation();

    }

    /**
     * 公交站查询回调方法
     */
    @Override
    public void onBusStationSearched(BusStationResult result, int rCode) {
        // A reply for a key that a later keystroke replaced ends its chain here.
        if (result != null && result.getQuery() != null && !result.getQuery().getQueryString().equals(searchKey)) {
            return;
        }
        // Only code 1000 adds rows. The POI search below starts either way.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            // A reply with no pages or no stations adds no section, and the chain still goes on to
            // the place search.
            if (result != null && result.getPageCount() > 0 && result.getBusStations() != null && result.getBusStations().size() > 0) {

                ArrayList<BusStationItem> busStationItemList = (ArrayList<BusStationItem>) result
                        .getBusStations();

                if (busStationItemList != null && busStationItemList.size() > 0) {
                    addBusStationList(busStationItemList);
                }

            }
        } else {
            Toast.makeText(TrafficSearchActivity.this, "无公交搜索结果", Toast.LENGTH_SHORT).show();
        }

        searchPoi();
    }

    /**
     * poi地点搜索回调方法
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
    }


    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Unlike the other two callbacks there is no early return: a reply for an earlier
        // poiSearchQuery adds no rows but still dismisses the dialog and refreshes the list.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {
                if (result.getQuery().equals(poiSearchQuery)) {
                    poiResult = result;

                    // 拿到 poiItems
                    List<PoiItem> poiItems = poiResult.getPois();
                    List<SuggestionCity> suggestionCities = poiResult
                            .getSearchSuggestionCitys();

                    if (poiItems != null && poiItems.size() > 0) {
                        addPoiList(poiItems);
                    } else if (suggestionCities != null
                            && suggestionCities.size() > 0) {
                    }
                }
            } else {
                // Reached when the code is success but the result or its query is null.
                Toast.makeText(TrafficSearchActivity.this, "无公交查询结果", Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            Toast.makeText(TrafficSearchActivity.this, "无公交查询结果", Toast.LENGTH_SHORT)
                    .show();
        }

        // This is the end of the chain; the places, if any, are redrawn here.
        dismissProgressDialog();

        trafficSearchAdapter.notifyDataSetChanged();
    }


    private void searchBusLine() {
        // Each call replaces busLineQuery, which onBusLineSearched compares with the reply's query
        // to drop replies from earlier keystrokes. The query asks for page 0 of up to 10 lines, of
        // which addBusLineList shows three.
        busLineQuery = new BusLineQuery(searchKey, BusLineQuery.SearchType.BY_LINE_NAME, cityCode);
        busLineQuery.setPageSize(10);// 设置每页返回多少条数据
        busLineQuery.setPageNumber(0);// 第一页从0开始
        busLineSearch = new BusLineSearch(this, busLineQuery);
        busLineSearch.setOnBusLineSearchListener(this);
        busLineSearch.searchBusLineAsyn();// 异步搜索公交线路
    }

    private void searchBusStation() {
        busStationQuery = new BusStationQuery(searchKey, cityCode);
        busStationQuery.setPageSize(10);// 设置每页返回多少条数据
        busStationQuery.setPageNumber(0);// 设置查询第一页
        busStationSearch = new BusStationSearch(this, busStationQuery);
        busStationSearch.setOnBusStationSearchListener(this);
        BusStationQuery newbusStationQuery = new BusStationQuery(searchKey, cityCode);
        // The search runs with this second query, set just before the start; its query string is
        // what onBusStationSearched compares with searchKey.
        busStationSearch.setQuery(newbusStationQuery);
        busStationSearch.searchBusStationAsyn();// 异步搜索公交站点
    }

    private void searchPoi() {
        // Each call replaces poiSearchQuery, which onPoiSearched compares with the reply;
        // setCityLimit keeps hits inside cityCode.
        poiSearchQuery = new PoiSearch.Query(searchKey, "", cityCode);
        poiSearchQuery.setPageSize(10);// 设置每页最多返回多少条poiitem
        poiSearchQuery.setPageNum(0);// 设置查第一页
        poiSearchQuery.setCityLimit(true); // 设置限定只在本城市
        poiSearch = new PoiSearch(this, poiSearchQuery);
        poiSearch.setOnPoiSearchListener(this);

        poiSearch.searchPOIAsyn();
    }


    /**
     * Appends a title row, at most defCount line rows and, only when more lines came back, a more
     * row. With 5 lines that is a title, 3 lines and a more row, 5 rows in all; with 2 lines, a
     * title and 2 rows.
     */
    private void addBusLineList(List<BusLineItem> busLineItemList) {
        TrafficSearchTitleBean titleBean = new TrafficSearchTitleBean();
        titleBean.setType(30);
        titleBean.setName("线路");
        searchResultList.add(titleBean);

        int defCount = 3;
        int lineCount = Math.min(busLineItemList.size(), defCount);
        for (int i = 0; i < lineCount; i++) {
            BusLineItem busLineItem = busLineItemList.get(i);
            TrafficSearchLineBean lineBean = new TrafficSearchLineBean();
            lineBean.setType(31);
            lineBean.setBusLineItem(busLineItem);
            searchResultList.add(lineBean);
        }

        // 超过默认值，write 查看更多线路 操作
        if (busLineItemList.size() > defCount) {
            TrafficSearchMoreBean moreBean = new TrafficSearchMoreBean();
            moreBean.setType(32);
            moreBean.setName("查看更多线路");
            searchResultList.add(moreBean);
        }
        trafficSearchAdapter.notifyDataSetChanged();
    }

    /**
     * Same layout as the line section with types 40, 41 and 42; the first three stations become
     * rows.
     */
    private void addBusStationList(List<BusStationItem> busStationItemList) {
        TrafficSearchTitleBean titleBean = new TrafficSearchTitleBean();
        titleBean.setType(40);
        titleBean.setName("车站");
        searchResultList.add(titleBean);

        int defCount = 3;
        int lineCount = Math.min(busStationItemList.size(), defCount);
        for (int i = 0; i < lineCount; i++) {
            BusStationItem busStationItem = busStationItemList.get(i);
            TrafficSearchStationBean stationBean = new TrafficSearchStationBean();
            stationBean.setType(41);
            stationBean.setBusStationItem(busStationItem);
            searchResultList.add(stationBean);
        }

        // 超过默认值，write 查看更多车站 操作
        if (busStationItemList.size() > defCount) {
            TrafficSearchMoreBean moreBean = new TrafficSearchMoreBean();
            moreBean.setType(42);
            moreBean.setName("查看更多车站");
            searchResultList.add(moreBean);
        }
        trafficSearchAdapter.notifyDataSetChanged();
    }

    /**
     * Same layout with types 50, 51 and 52, but unlike the other two add methods it leaves the
     * adapter refresh to its caller.
     */
    private void addPoiList(List<PoiItem> poiItemList) {
        TrafficSearchTitleBean titleBean = new TrafficSearchTitleBean();
        titleBean.setType(50);
        titleBean.setName("到这去");
        searchResultList.add(titleBean);

        int defCount = 3;
        int lineCount = Math.min(poiItemList.size(), defCount);
        for (int i = 0; i < lineCount; i++) {
            PoiItem poiItem = poiItemList.get(i);
            TrafficSearchPoiBean poiBean = new TrafficSearchPoiBean();
            poiBean.setType(51);
            poiBean.setPoiItem(poiItem);
            searchResultList.add(poiBean);
        }

        // 超过默认值，write 查看更多地点 操作
        if (poiItemList.size() > defCount) {
            TrafficSearchMoreBean moreBean = new TrafficSearchMoreBean();
            moreBean.setType(52);
            moreBean.setName("查看更多地点");
            searchResultList.add(moreBean);
        }
    }

    /**
     * 查看更多
     */
    public void showMoreResult(TrafficSearchMoreBean moreBean) {
        // Passes the current searchKey and the more row's type (32, 42 or 52 as set by the add
        // methods), which identifies the section the row closed.
        Intent intent = new Intent(TrafficSearchActivity.this, TrafficSearchMoreActivity.class);
        intent.putExtra("SearchKey", searchKey);
        intent.putExtra("Type", moreBean.getType());
        startActivity(intent);
    }

}
