/*
 * Lets the user pick a place in one of four ways: a city-limited text suggestion from the map
 * service, a stored earlier pick, the current location, or a point chosen on a map screen. The
 * chosen place goes back to the caller as a "model" extra with result code 99. Non-empty text
 * starts an async tips request and shows the search panel. Empty text shows the history panel and
 * reloads history from StoreAddressSearchHistory. When the page is opened with type 5, the
 * returned model takes the addressId of the old_model extra.
 */
package com.le.xuanyuantong.Bus;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.google.gson.Gson;
import com.le.xuanyuantong.Bus.adapter.SelectAddressSerachRecyclerAdapter;
import com.le.xuanyuantong.Bus.bean.SelectAddressSearchModel;
import com.le.xuanyuantong.Bus.util.StoreAddressSearchHistory;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.mapservice.LocationService;
import com.le.xuanyuantong.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地址
 */
public class SelectAddressActivity extends BaseActivity implements Inputtips.InputtipsListener {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.editText_place)
    EditText editText_place;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.btn_locaiton)
    LinearLayout btn_locaiton;
    @Bind(R.id.btn_map)
    LinearLayout btn_map;


    @Bind(R.id.history_main_layout)
    LinearLayout history_main_layout;
    @Bind(R.id.delete_history_btn)
    TextView delete_history_btn;
    @Bind(R.id.history_list_view)
    RecyclerView history_list_view;
    @Bind(R.id.no_history_data_view)
    TextView no_history_data_view;

    @Bind(R.id.search_main_layout)
    LinearLayout search_main_layout;
    @Bind(R.id.search_list_view)
    RecyclerView search_list_view;
    @Bind(R.id.no_search_data_view)
    TextView no_search_data_view;


    /**
     * Reassigned to the stored list by refrushHistoryListViewData each time, and handed to
     * historyAdapter through setList.
     */
    List<SelectAddressSearchModel> historyList = new ArrayList<>();
    /**
     * The same instance is given to searchAdapter. onGetInputtips clears and refills it in place.
     */
    List<SelectAddressSearchModel> searchList = new ArrayList<>();

    //页面类型 5：换乘
    private int type = 0;
    /**
     * Set only when type is 5. Every return path reads it only under that same condition.
     */
    SelectAddressSearchModel oldModel = null;

    private LinearLayoutManager mSearchLayoutManager;
    private SelectAddressSerachRecyclerAdapter searchAdapter;
    private LinearLayoutManager mHistoryLayoutManager;
    private SelectAddressSerachRecyclerAdapter historyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address_layout);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitle.setText("选择地点");
        // The default of -1 applies when no type is passed, and then no old_model is read.
        type = getIntent().getIntExtra("type", -1);
        if (type == 5) {//换乘
            oldModel = (SelectAddressSearchModel) getIntent().getSerializableExtra("old_model");
        }
        // The starting state shows the history panel with its empty text and hides the search
        // panel. refrushHistoryListViewData then decides between the list and the empty text.
        search_main_layout.setVisibility(View.GONE);
        no_search_data_view.setVisibility(View.VISIBLE);
        search_list_view.setVisibility(View.GONE);

        history_main_layout.setVisibility(View.VISIBLE);
        no_history_data_view.setVisibility(View.VISIBLE);
        history_list_view.setVisibility(View.GONE);

        editText_place.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is trimmed, so input made only of spaces counts as empty and shows
                // history.
                String newText = s.toString().trim();
                if (!TextUtils.isEmpty(newText)) {
                    InputtipsQuery inputquery = new InputtipsQuery(newText, "安阳市");
                    // setCityLimit(true) keeps the suggestions inside the named city.
                    inputquery.setCityLimit(true);
                    Inputtips inputTips = new Inputtips(SelectAddressActivity.this, inputquery);
                    inputTips.setInputtipsListener(SelectAddressActivity.this);
                    // A new request goes out on each text change. Each reply rebuilds searchList
                    // in onGetInputtips.
                    inputTips.requestInputtipsAsyn();

                    search_main_layout.setVisibility(View.VISIBLE);
                    history_main_layout.setVisibility(View.GONE);
                } else {
                    search_main_layout.setVisibility(View.GONE);
                    history_main_layout.setVisibility(View.VISIBLE);
                    refrushHistoryListViewData();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        //搜索框推荐的地址点击
        mSearchLayoutManager = new LinearLayoutManager(this);
        search_list_view.setLayoutManager(mSearchLayoutManager);
        mSearchLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        search_list_view.setHasFixedSize(false);
        search_list_view.setNestedScrollingEnabled(true);
        searchAdapter = new SelectAddressSerachRecyclerAdapter(this, searchList);
        search_list_view.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener(new SelectAddressSerachRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The row comes from the adapter's current list, which onGetInputtips has filled.
                SelectAddressSearchModel baseBean = searchAdapter.getList().get(position);
                // History is saved before the addressId is copied from oldModel.
                saveSelectAddressModel(baseBean);
                Intent intent = new Intent();
                if (type == 5) {//换乘
                    baseBean.setAddressId(oldModel.getAddressId());
                }
                intent.putExtra("model", baseBean);
                // The caller receives the pick under the key "model" with result code 99. The
                // history, location and map paths do the same.
                setResult(99, intent);
                finish();
            }
        });

        //历史记录点击
        mHistoryLayoutManager = new LinearLayoutManager(this);
        history_list_view.setLayoutManager(mHistoryLayoutManager);
        mHistoryLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        history_list_view.setHasFixedSize(false);
        history_list_view.setNestedScrollingEnabled(true);
        historyAdapter = new SelectAddressSerachRecyclerAdapter(this, historyList);
        history_list_view.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(new SelectAddressSerachRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // History picks are not moved to the top. For type 5 they take the addressId of the
                // place being replaced, like the other picks.
                SelectAddressSearchModel baseBean = historyAdapter.getList().get(position);
                Intent intent = new Intent();
                if (type == 5) {//换乘
                    baseBean.setAddressId(oldModel.getAddressId());
                }
                intent.putExtra("model", baseBean);
                setResult(99, intent);
                finish();
            }
        });


        /**
         * 展示历史记录
         * */
        refrushHistoryListViewData();
    }

    /**
     * 保存用户选择过的地址
     */
    private void saveSelectAddressModel(SelectAddressSearchModel searchModel) {
        // Same move-to-front pattern as the line and station history: deleteBean, reload, insert
        // at index 0, save. Then the history panel is refreshed.
        StoreAddressSearchHistory.getInstance().deleteBean(this, searchModel);
        List<SelectAddressSearchModel> result_list = StoreAddressSearchHistory.getInstance().getSearchHistoryList(this);
        result_list.add(0, searchModel);
        StoreAddressSearchHistory.getInstance().saveSearchHistoryList(this, result_list);

        refrushHistoryListViewData();
    }

    /**
     * 刷新历史列表
     */
    private void refrushHistoryListViewData() {
        // refrushHistoryListViewData replaces the field with the stored list. The null check below
        // covers a null return.
        historyList = StoreAddressSearchHistory.getInstance().getSearchHistoryList(this);

        if (null != historyList && historyList.size() > 0) {
            no_history_data_view.setVisibility(View.GONE);
            history_list_view.setVisibility(View.VISIBLE);

        } else {
            no_history_data_view.setVisibility(View.VISIBLE);
            history_list_view.setVisibility(View.GONE);

        }
        // The adapter is given the new list instance, because the field was just replaced.
        historyAdapter.setList(historyList);
        historyAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.tv_back, R.id.btn_locaiton, R.id.btn_map, R.id.delete_history_btn})
    public void onClick(View view) {
        // This intent is created up front for the location branch. The map branch makes its own.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_locaiton:
                // The name comes from the fix's POI name, and the location is written as
                // "longitude,latitude". This is the same order the suggestions use. This path does
                // not save to history.
                if (LocationService.isSuccess) {
                    SelectAddressSearchModel baseBean = new SelectAddressSearchModel();
                    baseBean.setName("" + LocationService.mapLocation.getPoiName());
                    baseBean.setLocation(LocationService.mapLocation.getLongitude() + "," + LocationService.mapLocation.getLatitude());

                    if (type == 5) {//换乘
                        baseBean.setAddressId(oldModel.getAddressId());
                    }
                    intent.putExtra("model", baseBean);
                    setResult(99, intent);
                    finish();
                } else {
                    // With no location fix, the page stays open and shows a message.
                    ToastUtil.show(this, "定位异常，请检查定位服务是否开启");
                }

                break;
            case R.id.btn_map://获取地图上的坐标位置
                intent = new Intent();
                intent.setClass(this, SelectAddressOnMapActivity.class);
                // Request code 10. onActivityResult picks up the map result only when the result
                // code is also 10.
                startActivityForResult(intent, 10);
                break;
            case R.id.delete_history_btn://清空历史记录
                // Clears the stored history. The refresh then shows the empty-state text.
                StoreAddressSearchHistory.getInstance().clearSearchHistoryList(this);
                refrushHistoryListViewData();
                break;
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
        ButterKnife.unbind(this);
    }


    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // Tips can come after onDestroy has unbound the views.
        if (no_search_data_view == null) return;
        // Any code other than success shows the raw number in a short toast.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {// 正确返回
            searchList.clear();
            if (null != tipList) {
                for (int i = 0, len = tipList.size(); i < len; i++) {
                    Tip tip = tipList.get(i);
                    // Tips with no point are skipped. For example, if 5 tips come back and 2 have
                    // no point, 3 rows are shown.
                    if (tip != null && tip.getPoint() != null) {
                        SelectAddressSearchModel model = new SelectAddressSearchModel();
                        model.setName(tip.getName());
                        model.setAddress(tip.getAddress());
                        model.setLocation(tip.getPoint().getLongitude() + "," + tip.getPoint().getLatitude());
                        searchList.add(model);
                    }
                }

                // An empty list after filtering shows the no-results text instead of the list.
                if (searchList.size() == 0) {
                    no_search_data_view.setVisibility(View.VISIBLE);
                    search_list_view.setVisibility(View.GONE);
                } else {
                    no_search_data_view.setVisibility(View.GONE);
                    search_list_view.setVisibility(View.VISIBLE);
                }
                searchAdapter.setList(searchList);
                searchAdapter.notifyDataSetChanged();

                Log.i("MSG", "" + new Gson().toJson(tipList));
            }
        } else {
            ToastUtil.showShortToast(this, "" + rCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10) {
            if (resultCode == 10) {
                // The model from the map screen is saved to history. For type 5 it then takes
                // oldModel's addressId, and it is returned with code 99.
                SelectAddressSearchModel baseBean = (SelectAddressSearchModel) data.getSerializableExtra("model");
                saveSelectAddressModel(baseBean);
                if (type == 5) {//换乘
                    baseBean.setAddressId(oldModel.getAddressId());
                }
                data = new Intent();
                data.putExtra("model", baseBean);
                setResult(99, data);
                finish();
            }
        }
    }
}
