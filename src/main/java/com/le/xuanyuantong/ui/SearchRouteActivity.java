/*
 * A location picker for route planning. As the user types, AMap input tips limited to one city are
 * fetched and listed. Picking a tip, a saved history row or the current position writes a LatLng
 * into a RoutePlanActivity static field, posts the place name on the default EventBus and
 * finishes. fromCode, read from the launching intent, chooses which field is written and which
 * hint is shown. History is read from and saved to StoreTrafficSearchHistory, and shown with a
 * header row and a clear-all footer row.
 */
package com.le.xuanyuantong.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.adapter.RouteSearchHistoryAdapter;
import com.le.xuanyuantong.bean.AddressBean;
import com.le.xuanyuantong.bean.RouteSearchHistoryBean;
import com.le.xuanyuantong.mapservice.LocationService;
import com.le.xuanyuantong.ui.Home.HomeFragment;
import com.le.xuanyuantong.ui.Traffic.RoutePlanActivity;
import com.le.xuanyuantong.ui.Traffic.TrafficFragment;
import com.le.xuanyuantong.util.L;
import com.le.xuanyuantong.util.StoreTrafficSearchHistory;
import com.le.xuanyuantong.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchRouteActivity extends AppCompatActivity implements Inputtips.InputtipsListener {


    @Bind(R.id.txtMyLocation)
    TextView txtMyLocation;


    @Bind(R.id.edtLocation)
    EditText edtLocation; //搜索框

    @Bind(R.id.lvSearchedLocation)
    ListView lvSearchedLocation;

    @Bind(R.id.img_clear)
    ImageView ivClear;

    private MyAdapter adapter;
    /**
     * Starts as the same text initData compares HomeFragment.city against, and initData replaces
     * it before any query is sent.
     */
    private String city = "正在定位";
    /**
     * Holds the latest successful tip list; resetSearch empties it in place.
     */
    private List<Tip> tipList = new ArrayList<>();

    @Bind(R.id.layout_init)
    LinearLayout layoutInit;


    @Bind(R.id.layout_history)
    LinearLayout layoutHistory;

    /**
     * Replaced in initData by the stored history. The history click handler indexes into it, so it
     * has to match the rows the history list shows.
     */
    private List<RouteSearchHistoryBean> searchHistoryBeanList = new ArrayList<>();

    @Bind(R.id.list_route_history)
    ListView listRouteHistory;


    @Bind(R.id.layout_result)
    LinearLayout layoutResult;

    private RouteSearchHistoryAdapter routeSearchHistoryAdapter;

    /**
     * type is only forwarded to MapActivity. locationName gets a default in initEvent when the
     * intent carries none.
     */
    private String type, locationName;

    private LatLng latLng;
    private AddressBean addressBean;
    //1000:起点搜索（来自routePlanActivity），2000:终点搜索（来自routePlanActivity），其他参数：来自MapActivity
    private int fromCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_route);
        ButterKnife.bind(this);

        // Order matters: initData sets fromCode and city and creates the history adapter that
        // initView attaches, and initEvent only fills locationName if initData left it empty.
        initData();
        initView();
        initEvent();
        initSearchView();
    }

    private void initEvent() {
        edtLocation.requestFocus();
        if (TextUtils.isEmpty(locationName)) {
            locationName = "我的位置";
        }
    }

    private void initView() {

        edtLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Input is trimmed, so whitespace-only text counts as empty: the list and clear
                // button hide, no request is sent and the history or empty panel comes back.
                String query = s.toString().trim();
                if (TextUtils.isEmpty(query)) {
                    lvSearchedLocation.setVisibility(View.GONE);
                    ivClear.setVisibility(View.GONE);
                    initSearchView();
                } else {
                    lvSearchedLocation.setVisibility(View.VISIBLE);
                    ivClear.setVisibility(View.VISIBLE);
                    doSearchQuery(query); //实时搜索
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // adapter is still null at this point. onGetInputtips builds a new MyAdapter and sets it
        // on this list each time results arrive.
        lvSearchedLocation.setAdapter(adapter);

        lvSearchedLocation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tips reach this list only through onGetInputtips, which drops tips without a
                // point. A null point is still handled here, and it clears the chosen field.
                Tip tip = adapter.getItem(position);
                if (fromCode == TrafficFragment.REQUEST_FROM_LOCATION_CODE) {
                    if (tip.getPoint() != null) {
                        RoutePlanActivity.fromLatLng = new LatLng(tip.getPoint().getLatitude(), tip.getPoint().getLongitude());
                    } else {
                        RoutePlanActivity.fromLatLng = null;
                    }
                } else if (fromCode == TrafficFragment.REQUEST_TO_LOCATION_CODE) {
                    if (tip.getPoint() != null) {
                        RoutePlanActivity.toLatLng = new LatLng(tip.getPoint().getLatitude(), tip.getPoint().getLongitude());
                    } else {
                        RoutePlanActivity.toLatLng = null;
                    }
                } else {
                    if (tip.getPoint() != null) {
                        RoutePlanActivity.myAddressLatLng = new LatLng(tip.getPoint().getLatitude(), tip.getPoint().getLongitude());
                    } else {
                        RoutePlanActivity.myAddressLatLng = null;
                    }
                }
                //EventBus通知,更新数据
                EventBus.getDefault().post(tip.getName());
                // The pick is saved before finishing; saveRouteHistory reads the point's
                // coordinates.
                saveRouteHistory(tip);

                finish();
            }
        });

        // Header and footer are inflated without a parent and added before setAdapter, the order
        // older ListView versions require.
        View header = LayoutInflater.from(this).inflate(R.layout.traffic_search_history_header, null);
        View footer = LayoutInflater.from(this).inflate(R.layout.traffic_search_history_footer, null);

        listRouteHistory.addHeaderView(header);
        listRouteHistory.addFooterView(footer);
        listRouteHistory.setAdapter(routeSearchHistoryAdapter);


        listRouteHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The header shifts every position by one. With three saved entries, 0 is the
                // header, 1 to 3 map to list indexes 0 to 2, and 4 is the footer, which clears the
                // history.
                if (position == 0) { //header
                    L.e("nature", "" + position);

                } else if (position == searchHistoryBeanList.size() + 1) { //footer
                    L.e("nature1", "" + position);
                    clearSearchHistory();
                } else { //content

                    L.e("nature2", "" + position);

                    RouteSearchHistoryBean routeSearchHistoryBean = searchHistoryBeanList.get(position - 1);

                    L.e("nature2", "" + routeSearchHistoryBean.toString());

                    // A history pick writes the same RoutePlanActivity field a tip pick would, but
                    // it does not add the entry to history again.
                    if (fromCode == TrafficFragment.REQUEST_FROM_LOCATION_CODE) {
                        RoutePlanActivity.fromLatLng = new LatLng(routeSearchHistoryBean.getLatitude(), routeSearchHistoryBean.getLongitude());
                    } else if (fromCode == TrafficFragment.REQUEST_TO_LOCATION_CODE) {
                        RoutePlanActivity.toLatLng = new LatLng(routeSearchHistoryBean.getLatitude(), routeSearchHistoryBean.getLongitude());
                    } else {
                        RoutePlanActivity.myAddressLatLng = new LatLng(routeSearchHistoryBean.getLatitude(), routeSearchHistoryBean.getLongitude());
                    }

                    //EventBus通知,更新数据
                    EventBus.getDefault().post(routeSearchHistoryBean.getName());
                    finish();
                }


            }
        });

    }

    /**
     * Inserts at index 0 so the newest pick is listed first, then rewrites the whole stored list.
     * An earlier entry for the same place is kept, so a repeated pick adds another row.
     */
    private void saveRouteHistory(Tip tip) {
        RouteSearchHistoryBean r = new RouteSearchHistoryBean();
        r.setName(tip.getName());
        r.setLatitude(tip.getPoint().getLatitude());
        r.setLongitude(tip.getPoint().getLongitude());
        searchHistoryBeanList.add(0, r);
        StoreTrafficSearchHistory.getInstance().saveRouteHistoryList(this, searchHistoryBeanList);
    }

    /**
     * Empties the list instance the history adapter was given in initData and persists the empty
     * list. initSearchView then switches back to the empty-state panel.
     */
    private void clearSearchHistory() {
        searchHistoryBeanList.clear();
        StoreTrafficSearchHistory.getInstance().saveRouteHistoryList(SearchRouteActivity.this, searchHistoryBeanList);
        initSearchView();
    }

    private void initData() {

        addressBean = new AddressBean();
        // type is stored on addressBean and also kept for the map screen.
        type = getIntent().getStringExtra("type");
        addressBean.setType(type);
        // When HomeFragment.city still equals the starting text of city, a fixed city name is used
        // instead, so queries are never limited to that text.
        city = HomeFragment.city; //HomeFragment 静态成员存放城市名
        if ("正在定位".equals(city)) {
            city = "安阳市";
        }


        Intent intent = getIntent();
        if (intent != null) {
            // Without a "from" extra, fromCode defaults to the start-point code. For start and end
            // searches, MapActivity.sourceLatLng is preset to the current start or end point; for
            // any other code it is left unchanged.
            fromCode = intent.getIntExtra("from", TrafficFragment.REQUEST_FROM_LOCATION_CODE);
            if (fromCode == TrafficFragment.REQUEST_FROM_LOCATION_CODE) {
                MapActivity.sourceLatLng = RoutePlanActivity.fromLatLng;
            } else if (fromCode == TrafficFragment.REQUEST_TO_LOCATION_CODE) {
                MapActivity.sourceLatLng = RoutePlanActivity.toLatLng;
            }
            locationName = intent.getStringExtra("locationName");
            latLng = intent.getParcelableExtra("locationLatLng");
        }

        if (fromCode == TrafficFragment.REQUEST_FROM_LOCATION_CODE) {
            edtLocation.setHint("输入起点...");
        } else if (fromCode == TrafficFragment.REQUEST_TO_LOCATION_CODE) {
            edtLocation.setHint("输入终点...");
        } else {
            edtLocation.setHint("输入地点...");
        }


        // 获取搜索历史记录
        searchHistoryBeanList = StoreTrafficSearchHistory.getInstance().getRouteHistoryList(this);
        routeSearchHistoryAdapter = new RouteSearchHistoryAdapter(this, searchHistoryBeanList);
    }


    /**
     * 点击清除后搜索内容清空
     */
    private void resetSearch() {
        // Clearing the text also fires onTextChanged with empty input, which hides the result list
        // and clear button. tipList is the adapter's list, so the adapter is told it emptied.
        this.edtLocation.setText("");
        tipList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        initSearchView();
    }

    private void hideSoftKeyBoard(View editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0); //强制隐藏键盘
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, including the finish after a pick, so the keyboard does not stay up
        // over the next screen.
        hideSoftKeyBoard(edtLocation);
    }

    @OnClick({R.id.btnBack, R.id.img_clear, R.id.txtMyLocation, R.id.txtOpenMap})
    public void onClick(View view) {
        // All four ids arrive here through the generated binder's debounced listeners.
        switch (view.getId()) {
            case R.id.img_clear:
                resetSearch();
                break;
            case R.id.btnBack:
                finish();
                break;

            case R.id.txtMyLocation:
                //我的位置
                RouteSearchHistoryBean r = new RouteSearchHistoryBean();
                // Uses the last fix held in LocationService.mapLocation, with its AOI name in the
                // label. As for a tip, fromCode picks the RoutePlanActivity LatLng field written.
                r.setName("我的位置(" + LocationService.mapLocation.getAoiName() + ")");
                r.setLatitude(LocationService.mapLocation.getLatitude());
                r.setLongitude(LocationService.mapLocation.getLongitude());
                if (fromCode == TrafficFragment.REQUEST_FROM_LOCATION_CODE) {
                    RoutePlanActivity.fromLatLng = new LatLng(r.getLatitude(), r.getLongitude());
                } else if (fromCode == TrafficFragment.REQUEST_TO_LOCATION_CODE) {
                    RoutePlanActivity.toLatLng = new LatLng(r.getLatitude(), r.getLongitude());
                } else {
                    RoutePlanActivity.myAddressLatLng = new LatLng(r.getLatitude(), r.getLongitude());
                }
                searchHistoryBeanList.add(0, r);
                StoreTrafficSearchHistory.getInstance().saveRouteHistoryList(SearchRouteActivity.this, searchHistoryBeanList);
                //EventBus通知,更新数据
                EventBus.getDefault().post("我的位置(" + LocationService.mapLocation.getAoiName() + ")");
                finish();
                break;
            case R.id.txtOpenMap:
                //地图选点
                Intent intent = new Intent(this, MapActivity.class);
                // CLEAR_TOP lets an existing MapActivity in the task be reused by clearing the
                // activities above it. type and locationName go along, and this screen finishes
                // right after the launch.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                intent.putExtra("type", type);
                intent.putExtra("locationName", locationName);
                startActivityForResult(intent, TrafficFragment.REQUEST_TO_MAP_LOCATION_CODE);
                finish();
                break;
        }
    }

    /**
     * 输入提示搜索
     */
    void doSearchQuery(String query) {
        // Called for every non-empty change of the trimmed text. Each call starts a new
        // asynchronous request, and its answer arrives in onGetInputtips.
        InputtipsQuery inputquery = new InputtipsQuery(query, city);
        // Tips are restricted to the city chosen in initData.
        inputquery.setCityLimit(true);//限制在当前城市
        Inputtips inputTips = new Inputtips(this, inputquery);
        inputTips.setInputtipsListener(this);
        inputTips.requestInputtipsAsyn();
    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            // Tips without a point are collected first and removed afterwards, since removing
            // inside the for-each loop would throw ConcurrentModificationException. The removal
            // changes the callback's own list.
            List<Tip> needDeletedTipList = new ArrayList<>();
            for (Tip tip : tipList) {
                if (tip.getPoint() == null) {
                    needDeletedTipList.add(tip);
                }
            }
            if (!needDeletedTipList.isEmpty()) {
                tipList.removeAll(needDeletedTipList); //删除搜不到的数据
            }
            // For example, 5 tips of which 2 lack a point leave 3 rows, and the empty panel and
            // history list hide. If 0 tips remain, the empty panel and history list are shown
            // again.
            this.tipList = tipList;
            if (this.tipList.size() > 0) {
                layoutInit.setVisibility(View.GONE);
                listRouteHistory.setVisibility(View.GONE);
                lvSearchedLocation.setVisibility(View.VISIBLE);
                adapter = new MyAdapter(this, tipList);
                lvSearchedLocation.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                layoutInit.setVisibility(View.VISIBLE);
                listRouteHistory.setVisibility(View.VISIBLE);
                lvSearchedLocation.setVisibility(View.GONE);

            }
        } else {
            // Any other result code goes to ToastUtil.showerror, and the panels keep their current
            // visibility.
            ToastUtil.showerror(getApplicationContext(), rCode);
        }
    }


    private void initSearchView() {
        // Chooses between the empty-state panel and the history panel; a null list counts as
        // empty. The history list itself is shown again after search results hid it.
        if (searchHistoryBeanList == null || searchHistoryBeanList.size() == 0) {
            layoutInit.setVisibility(View.VISIBLE);
            layoutHistory.setVisibility(View.GONE);
        } else {
            layoutInit.setVisibility(View.GONE);
            layoutHistory.setVisibility(View.VISIBLE);
            listRouteHistory.setVisibility(View.VISIBLE);
            routeSearchHistoryAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Wraps the list passed in without copying it, and uses each row's position as its item id.
     */
    class MyAdapter extends BaseAdapter {

        private List<Tip> mData;

        private LayoutInflater mInflater;

        public MyAdapter(Context context, List<Tip> data) {
            this.mData = data;
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Tip getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Tip d = mData.get(position);
            ViewHolder vh;
            // Rows are recycled: a new row is inflated only when convertView is null, and its
            // ViewHolder is kept in the tag so later binds skip findViewById.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.inputtip_item_layout, null);
                vh = new ViewHolder();
                vh.txtLocationName = (TextView) convertView.findViewById(R.id.txtLocationName);
                vh.txtLocationAddress = (TextView) convertView.findViewById(R.id.txtLocationAddress);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            vh.txtLocationName.setText(d.getName());
            vh.txtLocationAddress.setText(d.getAddress());

            return convertView;
        }

        public final class ViewHolder {
            public TextView txtLocationName;
            public TextView txtLocationAddress;
        }
    }
}
