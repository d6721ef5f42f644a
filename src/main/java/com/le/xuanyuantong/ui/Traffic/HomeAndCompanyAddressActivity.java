/*
 * Lets the user pick an address in one of two ways: by typing, which fetches asynchronous input
 * tips from the AMap search service limited to one city, or by tapping a my-location row filled
 * from LocationService's last fix. onCreate binds the views, then initData reads the intent's type
 * and the city and copies the fix, then initEvent attaches the text watcher and the list listener.
 * That order matters because the hints and listeners need the bound views. Each non-empty edit
 * starts doSearchQuery, and its reply in onGetInputtips replaces the adapter. A pick from the list
 * or the row fills the shared addressBean, posts it on the default EventBus and finishes.
 */
package com.le.xuanyuantong.ui.Traffic;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.le.xuanyuantong.bean.AddressBean;
import com.le.xuanyuantong.mapservice.LocationService;
import com.le.xuanyuantong.ui.Home.HomeFragment;
import com.le.xuanyuantong.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 地址搜索
 */
public class HomeAndCompanyAddressActivity extends AppCompatActivity implements Inputtips.InputtipsListener{

    @Bind(R.id.ll_my_location)
    LinearLayout llMyLocation;
    @Bind(R.id.txtMyLocation)
    TextView tvMylocation;
    @Bind(R.id.edtLocation)
    EditText edtLocation;
    @Bind(R.id.lvSearchedLocation)
    ListView lvSearchedLocation;
    @Bind(R.id.img_clear)
    ImageView ivClear;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;

    private MyAdapter adapter;
    private LatLng latLng;
    private Double latitude;
    private Double longitude;
    private String address;
    private String locationName;
    /**
     * Placeholder until initData copies HomeFragment.city; that same text is then swapped for a
     * fallback city, so a query never carries it.
     */
    private String city = "正在定位";
    /**
     * Replaced by the result list on each successful query that returns tips; the current adapter
     * reads whatever list it was built with.
     */
    private List<Tip> tipList = new ArrayList<>();
    private int fromCode; //判断是从哪来的
    /**
     * Created in initData and reused by both pick paths; it carries the intent's type along with
     * each pick.
     */
    private AddressBean addressBean;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_and_company_address);
        ButterKnife.bind(this);

        initData();
        initEvent();
    }

    private void initEvent() {
        edtLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed, so input of only spaces counts as empty and sends no query.
                String newText = s.toString().trim();
                if (TextUtils.isEmpty(newText)) { //为空
                    lvSearchedLocation.setVisibility(View.GONE);
                    ivClear.setVisibility(View.GONE);
                    // Typing text does not hide this view again; onGetInputtips hides it only once
                    // a query returns at least one tip.
                    llEmpty.setVisibility(View.VISIBLE);
                } else {
                    lvSearchedLocation.setVisibility(View.VISIBLE);
                    ivClear.setVisibility(View.VISIBLE);
                    // Each keystroke that leaves text sends a new request, and no earlier request
                    // is cancelled.
                    doSearchQuery(newText);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        edtLocation.requestFocus();

        if (TextUtils.isEmpty(locationName)) {
            locationName = "我的位置";
        }

        //listView的点击事件
        lvSearchedLocation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's list, which holds only tips whose point was
                // non-null when onGetInputtips built it.
                Tip tip = adapter.getItem(position);

                // fromCode picks which static coordinate on RoutePlanActivity receives the tip's
                // point; the else branch covers every other value.
                if (fromCode == TrafficFragment.REQUEST_FROM_LOCATION_CODE) { //出发地
                    if (tip.getPoint() != null) {
                        RoutePlanActivity.fromLatLng = new LatLng(tip.getPoint().getLatitude(),
                                tip.getPoint().getLongitude());
                    } else {
                        RoutePlanActivity.fromLatLng = null;
                    }

                } else if (fromCode == TrafficFragment.REQUEST_TO_LOCATION_CODE) { //目的地
                    if (tip.getPoint() != null) {
                        RoutePlanActivity.toLatLng = new LatLng(tip.getPoint().getLatitude(),
                                tip.getPoint().getLongitude());
                    } else {
                        RoutePlanActivity.toLatLng = null;
                    }
                } else { //从我的位置跳转过来的
                    if (tip.getPoint() != null) {
                        RoutePlanActivity.myAddressLatLng = new LatLng(tip.getPoint().getLatitude(),
                                tip.getPoint().getLongitude());
                    } else {
                        RoutePlanActivity.myAddressLatLng = null;
                    }
                }

                // Two events go out: the tip's name as a String, then the bean; EventBus delivers
                // each to subscribers of that type.
                EventBus.getDefault().post(tip.getName());
                addressBean.setAddress(tip.getName());
                // getPoint is read here without a check, relying on onGetInputtips having dropped
                // point-less tips before they reached the adapter.
                addressBean.setLatitude(tip.getPoint().getLatitude());
                addressBean.setLongitude(tip.getPoint().getLongitude());
                EventBus.getDefault().post(addressBean);
                finish();
            }
        });
    }

    /**
     * The my-location row depends on a fix in LocationService. Without one, the method returns
     * after the toast, and its address and coordinates stay null; the search still works.
     */
    private void initData() {
        addressBean=new AddressBean();

        type = getIntent().getStringExtra("type");
        addressBean.setType(type);
        // HomeFragment.city is a static field read once at creation; a later change there does not
        // reach this screen's queries.
        city = HomeFragment.city;

        // If the home screen still shows the placeholder, queries fall back to a fixed city rather
        // than the placeholder text.
        if ("正在定位".equals(city)) {
            city = "安阳市";
        }

        // type is compared against constants in TrafficMainFragment; any other or null type keeps
        // the layout's hint.
        if(TrafficMainFragment.HOME.equals(type)){
            edtLocation.setHint("请输入家的位置");
        }
        if(TrafficMainFragment.COMPANY.equals(type)){
            edtLocation.setHint("请输入公司的位置");
        }

        if (LocationService.mapLocation == null) {
            ToastUtil.show(this,"正在定位，请稍后");
            return;
        }
        // address keeps the area name so the row's click can post the same text that the row
        // shows.
        address = LocationService.mapLocation.getAoiName();
        latitude = LocationService.mapLocation.getLatitude();
        longitude = LocationService.mapLocation.getLongitude();
        tvMylocation.setText("我的位置(" + LocationService.mapLocation.getAoiName() + ")");
    }

    @OnClick({R.id.img_clear, R.id.btnBack, R.id.ll_my_location})
    public void OnClick(View view){
        switch (view.getId()) {
            case R.id.img_clear:
                resetSearch();
                break;
            case R.id.btnBack: //返回上一个界面
                hideKeyboard();
                finish();
                break;
            // Posts the current fix stored by initData, not a searched tip; without one it waits.
            case R.id.ll_my_location: //我的位置
                // latitude is null only when initData returned early, so this checks for the whole
                // fix; it is not refreshed if a fix arrives later.
                if (latitude == null) {
                    ToastUtil.show(this,"正在定位，请稍后");
                    break;
                }
                addressBean.setAddress(address);
                addressBean.setLatitude(latitude);
                addressBean.setLongitude(longitude);
                EventBus.getDefault().post(addressBean);
                hideKeyboard();
                finish();
                break;
        }
    }

    /**
     * Skips hiding when the window's soft input mode is set to stay hidden or when nothing has
     * focus, since without focus there is no window token to pass.
     */
    protected void hideKeyboard() {
        InputMethodManager im = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        int softInputMode = getWindow().getAttributes().softInputMode;
        if (softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN &&
                getCurrentFocus() != null) {
            im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void resetSearch() {
        // This fires onTextChanged with empty text, which hides the list and the clear icon and
        // shows the empty view. tipList is the adapter's list, so the adapter is told it emptied.
        edtLocation.setText("");
        tipList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // On failure the error code goes to a toast, and the list and adapter stay as they were.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            List<Tip> needDeletedTipList = new ArrayList<Tip>();
            for(Tip tip:tipList){
                if(tip.getPoint() == null){
                    needDeletedTipList.add(tip);
                }
            }
            if (!needDeletedTipList.isEmpty()) {
                // tipList here is the parameter, which hides the field until the assignment below;
                // filtering it in place means every tip shown has a point.
                tipList.removeAll(needDeletedTipList);
            }

            this.tipList = tipList;
            // An empty result leaves the old adapter and the empty view in place; a non-empty one
            // builds a fresh adapter on this list, so 3 tips give getCount 3.
            if (this.tipList.size() > 0) {
                llEmpty.setVisibility(View.GONE);
                lvSearchedLocation.setVisibility(View.VISIBLE);
                adapter = new MyAdapter(this, this.tipList);
                lvSearchedLocation.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        } else {
            ToastUtil.showerror(this.getApplicationContext(), rCode);
        }
    }

    private void hideSoftKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
    }

    /**
     * 根据城市搜索地址
     */
    void doSearchQuery(String newText) {
        // setCityLimit(true) keeps tips inside the given city.
        InputtipsQuery inputquery = new InputtipsQuery(newText, city);
        inputquery.setCityLimit(true);
        // The listener is this activity, so replies come to onGetInputtips; requestInputtipsAsyn
        // returns without waiting for them.
        Inputtips inputTips = new Inputtips(this, inputquery);
        inputTips.setInputtipsListener(this);
        inputTips.requestInputtipsAsyn();
    }

    /**
     * Keeps the list it is given by reference, so clearing that list and calling
     * notifyDataSetChanged empties the rows.
     */
    class MyAdapter extends BaseAdapter{
        private List<Tip> mData;
        private LayoutInflater mInflater;

        public MyAdapter(Context context, List<Tip> tipList) {
            mData = tipList;
            mInflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return mData.size();
        }

        public Tip getItem(int position) {
            return mData.get(position);
        }

        public long getItemId(int position) {
            // Row ids are positions, so they do not stay stable from one result set to the next.
            return position;
        }

        public final class ViewHolder {
            public TextView txtLocationName;
            public TextView txtLocationAddress;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            Tip item = mData.get(position);
            // Rows are inflated only when no recycled view is offered; the ViewHolder kept in the
            // tag saves the findViewById lookups on reuse.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.inputtip_item_layout, null);
                viewHolder = new ViewHolder();
                viewHolder.txtLocationName = (TextView)convertView.findViewById(R.id.txtLocationName);
                viewHolder.txtLocationAddress = (TextView)convertView.findViewById(R.id.txtLocationAddress);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder)convertView.getTag();
            }

            viewHolder.txtLocationName.setText(item.getName());
            viewHolder.txtLocationAddress.setText(item.getAddress());
            return convertView;
        }
    }
}
