/*
 * Runs the traffic tab. A header holds start and end boxes, a swap button, a route search button
 * and a map entry, and a list below shows saved addresses and past route searches, both loaded
 * from and saved to StoreMyAddress and StoreSearchHistory. Tapping a box, or adding or editing an
 * address, records which target is being chosen and opens SearchRouteActivity. A posted String
 * event later fills that box or creates or updates the address. Each route search opens
 * BusRouteActivity with start and end names, points and a search-type code. Points come from
 * RoutePlanActivity's static fields or from LocationService.mapLocation.
 */
package com.le.xuanyuantong.ui.Traffic;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps2d.CoordinateConverter;
import com.amap.api.maps2d.model.LatLng;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.adapter.MyAddressRouteHistoryAdapter;
import com.le.xuanyuantong.base.BaseFragment;
import com.le.xuanyuantong.bean.BaseBean;
import com.le.xuanyuantong.bean.MyAddressBean;
import com.le.xuanyuantong.bean.RouteHistoryBean;
import com.le.xuanyuantong.mapservice.LocationService;
import com.le.xuanyuantong.ui.BusRouteActivity;
import com.le.xuanyuantong.ui.SearchRouteActivity;
import com.le.xuanyuantong.util.StoreMyAddress;
import com.le.xuanyuantong.util.StoreSearchHistory;
import com.le.xuanyuantong.view.BottomDialog;
import com.le.xuanyuantong.view.CustomConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * main layout for traffic module feathers loading the fragment
 */
public class TrafficFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Rows handed to the adapter, of mixed kinds told apart by getType(). The order is set in
     * initData, and row insertions and removals elsewhere depend on that order.
     */
    private List<BaseBean> beanList = new ArrayList<>();
    /**
     * Persisted addresses. initData adds these same objects to beanList, so a change made to a
     * bean through one list shows in the other.
     */
    private List<MyAddressBean> myAddressBeanList = new ArrayList<>();
    /**
     * Persisted history. It is never left null, so receiveSearchRoute can always append to it.
     */
    private List<RouteHistoryBean> searchHistoryBeanList = new ArrayList<>();
    /**
     * Address being edited. editMyAddress sets it and addMyAddress clears it. The edit branch of
     * receiveSelectLocation changes it in place and then saves myAddressBeanList, so the change is
     * saved only if this bean is an element of that list.
     */
    private MyAddressBean myAddressBean = new MyAddressBean();

    @Bind(R.id.list_view)
    ListView listView;

    //my location
    public final static String MY_LOCATION = "我的位置";

    /**
     * Static, so these points are shared by every instance and stay after the view is destroyed.
     * The place screen writes the same points to RoutePlanActivity's fields, which this tab reads.
     */
    public static LatLng fromLatLng;
    public static LatLng toLatLng;
    /**
     * Extra keys for the start and end points sent to BusRouteActivity.
     */
    public final static String FROM_LATLNG_KEY = "fromLatLng";
    public final static String TO_LATLNG_KEY = "toLatLng";


    /**
     * FROM_KEY has two uses: the start name sent to BusRouteActivity and the request code sent to
     * SearchRouteActivity.
     */
    public final static String FROM_KEY = "from";
    public final static String TO_KEY = "to";

    /**
     * Each code is the startActivityForResult request code and also goes out under FROM_KEY. The
     * add and edit codes are also stored in operatingLocationType to steer receiveSelectLocation.
     */
    public final static int REQUEST_FROM_LOCATION_CODE = 1000;
    public final static int REQUEST_TO_LOCATION_CODE = 2000;
    public final static int REQUEST_TO_MAP_LOCATION_CODE = 3000;
    public final static int REQUEST_MY_ADDRESS_ADD_LOCATION_CODE = 4000;
    public final static int REQUEST_MY_ADDRESS_EDIT_LOCATION_CODE = 5000;

    EditText edtToLocation;
    EditText edtFromLocation;

    /**
     * Extras that send the current name and point to SearchRouteActivity. For add and edit both
     * are null.
     */
    public final static String LOCATION_NAME_KEY = "locationName";
    public final static String LOCATION_LATLNG_KEY = "locationLatLng";

    /**
     * Non-null only after a box tap. Every click in onClick and both addMyAddress and
     * editMyAddress reset it. receiveSelectLocation checks it before the address modes, so a
     * selected box takes priority.
     */
    private EditText edtCurrentOperatedLocation;

    private static boolean operatingFromLocation = true;

    /**
     * Static, and also readable through getOperatingLocationType. It is set to 0 once an add or
     * edit has been applied.
     */
    private static int operatingLocationType;

    public static LatLng myAddressLatLng;


    /**
     * Tells BusRouteActivity which path started the search: the search button (30), a saved
     * address (31) or a history entry (32).
     */
    public static final String SEARCH_ROUTE_TYPE = "searchRouteType";
    public static final int SEARCH_ROUTE_NORMAL_TYPE = 30;
    public static final int SEARCH_ROUTE_MY_ADDRESS_TYPE = 31;
    public static final int SEARCH_ROUTE_HISTORY_TYPE = 32;
    private MyAddressRouteHistoryAdapter listAdapter;
    /**
     * beanList index where the next new address row is inserted, supplied by addMyAddress.
     */
    private int myAddressCount;
    private int currentListPos;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_jiaotong, null);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so the subscriptions below last as
        // long as the view they fill.
        EventBus.getDefault().register(this);
        // Must run before initView, because initView sets the adapter that initData builds.
        initData();
        initView();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the rows from storage. If no addresses are stored, it seeds two default entries
     * (types 10 and 11) and saves them at once, so later loads find them.
     */
    private void initData() {
        BaseBean baseBean = new BaseBean();
        myAddressBeanList = StoreMyAddress.getInstance().getMyAddressList(context);
        if (myAddressBeanList == null || myAddressBeanList.size() == 0) {
            myAddressBeanList = new ArrayList<>();

            MyAddressBean homeBean = new MyAddressBean();
            homeBean.setName("回家");
            homeBean.setType(10);
            myAddressBeanList.add(homeBean);

            MyAddressBean companyBean = new MyAddressBean();
            companyBean.setType(11);
            companyBean.setName("公司");
            myAddressBeanList.add(companyBean);

            StoreMyAddress.getInstance().saveMyAddressList(context, myAddressBeanList);
        }

        // beanList layout: my addresses, then a type-13 row, then, if history exists, a type-14
        // row, the history entries and a closing type-16 row. A new view starts it afresh.
        beanList.clear();
        // Addresses come first, so the address at index i in myAddressBeanList is also row i here.
        // With only the two defaults, the type-13 row lands at index 2.
        beanList.addAll(myAddressBeanList);
        baseBean.setType(13);
        beanList.add(baseBean);

        searchHistoryBeanList = StoreSearchHistory.getInstance().getSearchHistoryList(context);
        if (searchHistoryBeanList != null && searchHistoryBeanList.size() > 0) {
            Log.d("test", "init size: " + searchHistoryBeanList.size());
            BaseBean historyTitleBean = new BaseBean();
            historyTitleBean.setType(14);
            beanList.add(historyTitleBean);
            beanList.addAll(searchHistoryBeanList);

            BaseBean clearHistoryBean = new BaseBean();
            clearHistoryBean.setType(16);
            beanList.add(clearHistoryBean);
        } else {
            Log.d("test", "init null: ");
            // Replaces a null or empty result with a fresh list, so the history stays non-null.
            searchHistoryBeanList = new ArrayList<>();
        }

        // The adapter receives this fragment along with the rows.
        listAdapter = new MyAddressRouteHistoryAdapter(getActivity(), this, beanList);
    }

    private void initView() {
        // The header is added before setAdapter. The ListView then counts it as position 0, so its
        // own item positions are one ahead of beanList indices.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.jiaotong_main_header, null);
        listView.addHeaderView(headerView);
        listView.setAdapter(listAdapter);

        headerView.findViewById(R.id.llMyFavoriteRoute).setOnClickListener(this);
        headerView.findViewById(R.id.llMap).setOnClickListener(this);
        edtFromLocation = (EditText) headerView.findViewById(R.id.edtFromLocation);
        edtToLocation = (EditText) headerView.findViewById(R.id.edtToLocation);
        edtFromLocation.setOnClickListener(this);
        edtToLocation.setOnClickListener(this);
        headerView.findViewById(R.id.btnSwitchLocation).setOnClickListener(this);
        headerView.findViewById(R.id.txtSearchRoute).setOnClickListener(this);
    }

    /**
     * Checks the start box first and then the end box, toasting about the first one that is empty.
     * It returns true only when both have text.
     */
    private boolean checkSearchRouteDataValid() {
        boolean result = false;
        if (TextUtils.isEmpty(edtFromLocation.getText())) {
            showShortToast("起点不能为空！");
        } else if (TextUtils.isEmpty(edtToLocation.getText())) {
            showShortToast("终点不能为空！");
        } else {
            result = true;
        }
        return result;
    }


    @Override
    public void onClick(View view) {
        // Cleared on every click, so a later String event fills a box only if this click was a box
        // tap.
        edtCurrentOperatedLocation = null;
        switch (view.getId()) {
            case R.id.llMap:
                Intent intent = new Intent(context, TrafficMapActivity.class);
                context.startActivity(intent);
                break;

            // Swaps the texts and RoutePlanActivity's points together, so each name keeps its
            // point. Both texts are read before either box is set.
            case R.id.btnSwitchLocation: {
                Editable from = edtFromLocation.getText();
                Editable to = edtToLocation.getText();
                LatLng fromLatLng = RoutePlanActivity.fromLatLng;
                LatLng toLatLng = RoutePlanActivity.toLatLng;
                RoutePlanActivity.fromLatLng = toLatLng;
                RoutePlanActivity.toLatLng = fromLatLng;
                edtFromLocation.setText(to);
                edtToLocation.setText(from);
                break;
            }

            // Records this box as the target and opens the place search with its current text and
            // point.
            case R.id.edtFromLocation:
                operatingFromLocation = true;
                edtCurrentOperatedLocation = edtFromLocation;
                operatingLocationType = REQUEST_FROM_LOCATION_CODE;
                startSearchLocationActivity(REQUEST_FROM_LOCATION_CODE, edtFromLocation.getText().toString().trim(), RoutePlanActivity.fromLatLng);
                break;

            case R.id.edtToLocation:
                operatingFromLocation = false;
                edtCurrentOperatedLocation = edtToLocation;
                operatingLocationType = REQUEST_TO_LOCATION_CODE;
                startSearchLocationActivity(REQUEST_TO_LOCATION_CODE, edtToLocation.getText().toString().trim(), RoutePlanActivity.toLatLng);
                break;

            case R.id.txtSearchRoute:
                if (checkSearchRouteDataValid()) {
                    // When a box says MY_LOCATION and a fix exists, the fix is converted from GPS
                    // to the map SDK's coordinates and replaces the stored point. Without a fix,
                    // the stored point is sent unchanged.
                    if (MY_LOCATION.equals(edtFromLocation.getText().toString()) && LocationService.mapLocation != null) {
                        CoordinateConverter converter = new CoordinateConverter();
                        converter.from(CoordinateConverter.CoordType.GPS);
                        converter.coord(new LatLng(LocationService.mapLocation.getLatitude(), LocationService.mapLocation.getLongitude()));
                        RoutePlanActivity.fromLatLng = converter.convert();
                    }

                    if (MY_LOCATION.equals(edtToLocation.getText().toString()) && LocationService.mapLocation != null) {
                        CoordinateConverter converter = new CoordinateConverter();
                        converter.from(CoordinateConverter.CoordType.GPS);
                        converter.coord(new LatLng(LocationService.mapLocation.getLatitude(), LocationService.mapLocation.getLongitude()));
                        RoutePlanActivity.toLatLng = converter.convert();
                    }

                    Intent searchedLocationIntent = new Intent(getContext(), BusRouteActivity.class);
                    searchedLocationIntent.putExtra(FROM_KEY, edtFromLocation.getText().toString());
                    searchedLocationIntent.putExtra(TO_KEY, edtToLocation.getText().toString());
                    searchedLocationIntent.putExtra(FROM_LATLNG_KEY, RoutePlanActivity.fromLatLng);
                    searchedLocationIntent.putExtra(TO_LATLNG_KEY, RoutePlanActivity.toLatLng);
                    searchedLocationIntent.putExtra(SEARCH_ROUTE_TYPE, SEARCH_ROUTE_NORMAL_TYPE);
                    // FLAG_ACTIVITY_CLEAR_TOP reuses an existing BusRouteActivity in the task by
                    // finishing the activities above it.
                    searchedLocationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(searchedLocationIntent);
                }
                break;
        }
    }

    /**
     * Sends the request code both as the result code and under FROM_KEY. The name and point may be
     * null, as they are for add and edit.
     */
    private void startSearchLocationActivity(int requestLocationCode, String location, LatLng latLng) {
        Intent fromIntent = new Intent(getActivity(), SearchRouteActivity.class);
        fromIntent.putExtra(FROM_KEY, requestLocationCode);
        fromIntent.putExtra(LOCATION_NAME_KEY, location);
        fromIntent.putExtra(LOCATION_LATLNG_KEY, latLng);
        startActivityForResult(fromIntent, requestLocationCode);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ButterKnife.unbind(this);
    }


    /**
     * Appends the entry to the history and saves it. For the first entry it also appends the
     * type-14 and type-16 rows. The entry then goes before the last row. Example: [A, B, 13]
     * becomes [A, B, 13, 14, 16], and inserting at size - 1 = 4 gives [A, B, 13, 14, H, 16]. Later
     * entries go just before the 16 row.
     */
    @Subscribe
    public void receiveSearchRoute(RouteHistoryBean searchHistoryBean) {
        if (searchHistoryBean != null) {
            searchHistoryBeanList.add(searchHistoryBean);
            StoreSearchHistory.getInstance().saveSearchHistoryList(context, searchHistoryBeanList);

            if (searchHistoryBeanList.size() == 1) {
                BaseBean historyTitleBean = new BaseBean();
                historyTitleBean.setType(14);
                beanList.add(historyTitleBean);

                BaseBean clearHistoryBean = new BaseBean();
                clearHistoryBean.setType(16);
                beanList.add(clearHistoryBean);
            }
            beanList.add(beanList.size() - 1, searchHistoryBean);

            // A new adapter is set on the ListView rather than the old one being notified.
            listAdapter = new MyAddressRouteHistoryAdapter(getActivity(), TrafficFragment.this, beanList);
            listView.setAdapter(listAdapter);
        }
    }

    /**
     * A non-empty name goes to the tapped box if there is one. Otherwise it creates or updates an
     * address, depending on operatingLocationType. With neither set, the name is ignored.
     */
    @Subscribe
    public void receiveSelectLocation(String locationName) {
        if (!TextUtils.isEmpty(locationName)) {
            if (edtCurrentOperatedLocation != null) {//主界面输入起点和终点
                edtCurrentOperatedLocation.setText(locationName);
                // Only one box may hold MY_LOCATION, so choosing it for one box empties the other
                // box if that box holds it.
                if (MY_LOCATION.equals(locationName)) {
                    if ((edtToLocation == edtCurrentOperatedLocation) && MY_LOCATION.equals(edtFromLocation.getText().toString().trim())) {
                        edtFromLocation.setText("");
                    }

                    if ((edtFromLocation == edtCurrentOperatedLocation) && MY_LOCATION.equals(edtToLocation.getText().toString().trim())) {
                        edtToLocation.setText("");
                    }
                }
            } else if (operatingLocationType == REQUEST_MY_ADDRESS_ADD_LOCATION_CODE) {//添加我的位置
                // Addresses added here get type 12, unlike the two seeded defaults.
                MyAddressBean myAddressBean = new MyAddressBean();
                myAddressBean.setType(12);
                myAddressBean.setName(locationName);
                // The route to it names the address as its end.
                myAddressBean.setAddress(locationName);
                // The place screen sets RoutePlanActivity.myAddressLatLng before posting. Stored as
                // "lat,lng", e.g. 39.9 and 116.4 become "39.9,116.4"; searchMyAddressRoute splits
                // it on the comma.
                myAddressBean.setLatLng(RoutePlanActivity.myAddressLatLng.latitude + "," + RoutePlanActivity.myAddressLatLng.longitude);
                // The row goes in at myAddressCount, but the stored list gets the bean at its end.
                // Saved order matches the rows only when myAddressCount equals the current number
                // of addresses.
                beanList.add(myAddressCount, myAddressBean);
                listAdapter = new MyAddressRouteHistoryAdapter(getActivity(), TrafficFragment.this, beanList);
                listView.setAdapter(listAdapter);
                myAddressBeanList.add(myAddressBean);
                StoreMyAddress.getInstance().saveMyAddressList(context, myAddressBeanList);
                // Handled: a later name with no box selected adds nothing more.
                operatingLocationType = 0;
            } else if (operatingLocationType == REQUEST_MY_ADDRESS_EDIT_LOCATION_CODE) {//修改我的位置
                // Home and company keep their label; another address is named after its place.
                if (myAddressBean.getType() == 12) myAddressBean.setName(locationName);
                myAddressBean.setAddress(locationName);
                myAddressBean.setLatLng(RoutePlanActivity.myAddressLatLng.latitude + "," + RoutePlanActivity.myAddressLatLng.longitude);
                // Notifying is enough here because the bean changed in place and the number of
                // rows is unchanged.
                listAdapter.notifyDataSetChanged();
                StoreMyAddress.getInstance().saveMyAddressList(context, myAddressBeanList);
                operatingLocationType = 0;
            }
        }
    }

    /**
     * Static getter, so it reports the mode without a fragment instance.
     */
    public static int getOperatingLocationType() {
        return operatingLocationType;
    }

    /**
     * Switches to add mode with no box and no bean selected, and opens the place search empty.
     * receiveSelectLocation finishes the add.
     */
    public void addMyAddress(int index) {
        myAddressCount = index;
        edtCurrentOperatedLocation = null;
        operatingLocationType = REQUEST_MY_ADDRESS_ADD_LOCATION_CODE;
        myAddressBean = null;
        startSearchLocationActivity(REQUEST_MY_ADDRESS_ADD_LOCATION_CODE, null, null);
    }

    /**
     * Switches to edit mode for the given bean and opens the place search empty.
     * receiveSelectLocation applies the chosen place to this bean.
     */
    public void editMyAddress(int index, MyAddressBean myAddressBeanTmp) {
        edtCurrentOperatedLocation = null;
        operatingLocationType = REQUEST_MY_ADDRESS_EDIT_LOCATION_CODE;
        myAddressBean = myAddressBeanTmp;
        currentListPos = index;
        startSearchLocationActivity(REQUEST_MY_ADDRESS_EDIT_LOCATION_CODE, null, null);
    }

    /**
     * Shows a bottom dialog with reset, delete and cancel for one address. pos must be the bean's
     * index in beanList, because delete removes by that index.
     */
    public void showMyAddressDialog(int pos, MyAddressBean myAddressBeanTmp) {
        final int position = pos;
        final MyAddressBean bean = myAddressBeanTmp;

        BottomDialog.Builder dBuilder = new BottomDialog.Builder(getActivity());
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_my_address, null);
        TextView txtRest = (TextView) layout.findViewById(R.id.txtReset);
        TextView txtDelete = (TextView) layout.findViewById(R.id.txtDelete);
        TextView txtCancel = (TextView) layout.findViewById(R.id.txtCancel);
        dBuilder.setContentView(layout);
        final BottomDialog dialog = dBuilder.create();
        dialog.show();

        txtRest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editMyAddress(position, bean);
                dialog.dismiss();
            }
        });

        txtDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two defaults (types 10 and 11) keep their rows and only lose their address
                // and point. Other addresses lose their row by index and are removed from the
                // stored list by object.
                if (bean.getType() == 10 || bean.getType() == 11) {//清空
                    bean.setLatLng(null);
                    bean.setAddress(null);
                    listAdapter.notifyDataSetChanged();
                } else {//删除
                    beanList.remove(position);
                    myAddressBeanList.remove(bean);
                    listAdapter = new MyAddressRouteHistoryAdapter(getActivity(), TrafficFragment.this, beanList);
                    listView.setAdapter(listAdapter);
                }
                // Saves after either branch, so storage matches what the list shows.
                StoreMyAddress.getInstance().saveMyAddressList(context, myAddressBeanList);
                dialog.dismiss();
            }
        });

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Routes from the current fix to a saved address. Its "lat,lng" string is split on the comma
     * and each part parsed as a double. The fix is used as given, without the GPS conversion the
     * search button applies. Nothing happens unless both the address point and a fix exist.
     */
    public void searchMyAddressRoute(int pos, MyAddressBean myAddressBean) {
        LatLng toLatLng = null;
        LatLng fromLatLng = null;

        if (myAddressBean != null && myAddressBean.getLatLng() != null) {
            String latLngStr[] = myAddressBean.getLatLng().split(",");
            toLatLng = new LatLng(Double.parseDouble(latLngStr[0]), Double.parseDouble(latLngStr[1]));
        }

        if (LocationService.mapLocation != null) {
            fromLatLng = new LatLng(LocationService.mapLocation.getLatitude(), LocationService.mapLocation.getLongitude());
        }

        if (toLatLng != null && fromLatLng != null) {
            Intent searchedLocationIntent = new Intent(getContext(), BusRouteActivity.class);
            searchedLocationIntent.putExtra(FROM_KEY, MY_LOCATION);
            searchedLocationIntent.putExtra(TO_KEY, myAddressBean.getAddress());
            searchedLocationIntent.putExtra(FROM_LATLNG_KEY, fromLatLng);
            searchedLocationIntent.putExtra(TO_LATLNG_KEY, toLatLng);
            searchedLocationIntent.putExtra(SEARCH_ROUTE_TYPE, SEARCH_ROUTE_MY_ADDRESS_TYPE);
            searchedLocationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(searchedLocationIntent);
        }
    }

    /**
     * Reruns a past search from its stored "lat,lng" start and end strings and names. Nothing
     * happens unless both points are present.
     */
    public void searchHistoryRoute(int pos, RouteHistoryBean routeHistoryBean) {
        LatLng toLatLng = null;
        LatLng fromLatLng = null;

        if (routeHistoryBean != null && routeHistoryBean.getEndLatLng() != null) {
            String latLngStr[] = routeHistoryBean.getEndLatLng().split(",");
            toLatLng = new LatLng(Double.parseDouble(latLngStr[0]), Double.parseDouble(latLngStr[1]));
        }

        if (routeHistoryBean != null && routeHistoryBean.getStartLatLng() != null) {
            String latLngStr[] = routeHistoryBean.getStartLatLng().split(",");
            fromLatLng = new LatLng(Double.parseDouble(latLngStr[0]), Double.parseDouble(latLngStr[1]));
        }

        if (toLatLng != null && fromLatLng != null) {
            Intent searchedLocationIntent = new Intent(getContext(), BusRouteActivity.class);
            searchedLocationIntent.putExtra(FROM_KEY, routeHistoryBean.getStartName());
            searchedLocationIntent.putExtra(TO_KEY, routeHistoryBean.getEndName());
            searchedLocationIntent.putExtra(FROM_LATLNG_KEY, fromLatLng);
            searchedLocationIntent.putExtra(TO_LATLNG_KEY, toLatLng);
            searchedLocationIntent.putExtra(SEARCH_ROUTE_TYPE, SEARCH_ROUTE_HISTORY_TYPE);
            searchedLocationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(searchedLocationIntent);
        }
    }

    /**
     * Shows a confirm dialog. Cancel only closes it, and confirm calls clearSearchHistory.
     */
    public void showClearSearchHistoryDialog() {
        final CustomConfirmDialog dialog = new CustomConfirmDialog(context);
        dialog.setData("清空历史", "确认要清空搜索历史吗？");
        dialog.setCancleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSearchHistory();
            }
        });
        dialog.show();
    }

    /**
     * Wipes stored history, then drops the type-14, type-15 and type-16 rows. Matching rows are
     * collected first and removed with removeAll, because removing from beanList while iterating
     * over it would throw ConcurrentModificationException. Emptying searchHistoryBeanList means
     * the next receiveSearchRoute sees size 1 and adds the title and clear rows again.
     */
    private void clearSearchHistory() {
        StoreSearchHistory.getInstance().clearSearchHistoryList(getActivity());
        List<BaseBean> baseBeanListToMove = new ArrayList<>();
        for (BaseBean baseBean : beanList) {
            if (baseBean.getType() == 15 ||
                    baseBean.getType() == 16 ||
                    baseBean.getType() == 14
                    ) {
                baseBeanListToMove.add(baseBean);
            }
        }
        beanList.removeAll(baseBeanListToMove);
        searchHistoryBeanList.clear();
        listAdapter = new MyAddressRouteHistoryAdapter(getActivity(), TrafficFragment.this, beanList);
        listView.setAdapter(listAdapter);
        // Reads storage back only to log whether the clear left a null or a sized list.
        List<RouteHistoryBean> storedHistory = StoreSearchHistory.getInstance().getSearchHistoryList(context);
        if (storedHistory == null) {
            Log.d("test", "clearSearchHistory null");
        } else {
            Log.d("test", "clearSearchHistory size: " + storedHistory.size());
        }
    }
}
