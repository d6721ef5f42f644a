/*
 * Shows a full list of line, station or place results passed in as JSON, and opens the matching
 * screen when a row is tapped. onCreate binds the views first, then runs initData, then initView.
 * initData writes tvTitle, which needs the binding, and it builds moreAdapter, which initView
 * attaches. So that order matters. Each tapped row is first moved to the front of the stored
 * search history through saveLineStationPoiModel, then handled according to its model type.
 */
package com.le.xuanyuantong.Bus;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.le.xuanyuantong.Bus.adapter.LineStationPoiMoreAdapter;
import com.le.xuanyuantong.Bus.bean.LineStationPoiModel;
import com.le.xuanyuantong.Bus.util.AMapUtil;
import com.le.xuanyuantong.Bus.util.StoreLineStationPoiSearchHistory;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.mapservice.LocationService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 更多 线路 站点 明细
 */
public class MoreLineStationPoiListActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.list_result)
    ListView listResult;

    /**
     * Replaced by the decoded list in initData. The adapter and the click handler read the same
     * instance, so a row position indexes straight into it.
     */
    List<LineStationPoiModel> result_list = new ArrayList<>();
    private LineStationPoiMoreAdapter moreAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_line_station_poi_list_layout);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        Gson gson = new Gson();
        // The TypeToken keeps the generic element type, so Gson builds LineStationPoiModel objects
        // instead of generic maps.
        result_list = gson.fromJson("" + getIntent().getStringExtra("list"), new TypeToken<List<LineStationPoiModel>>() {
        }.getType());
        // The default of -1 applies when the extra is absent, and it falls through to the plain
        // title. For example, type 1 gives the station title and type 7 gives the generic one.
        int type = getIntent().getIntExtra("type", -1);
        if (type == 0) {
            tvTitle.setText("更多线路");
        } else if (1 == type) {
            tvTitle.setText("更多站点");
        } else if (2 == type) {
            tvTitle.setText("更多地点");
        } else {
            tvTitle.setText("更多");
        }
        // The adapter gets the same list that the click handler reads.
        moreAdapter = new LineStationPoiMoreAdapter(this, result_list);

    }

    private void initView() {
        listResult.setAdapter(moreAdapter);
        listResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LineStationPoiModel baseBean = result_list.get(position);
                if (baseBean.getModel_type() == 0) {//线路
                    // The row is saved to history before any navigation, in each of the three
                    // branches.
                    saveLineStationPoiModel(baseBean);
                    Intent intent = new Intent();
                    // The line detail screen gets the line number, the line name and the direction
                    // flag.
                    intent.putExtra("lineNo", baseBean.getLineNo());
                    intent.putExtra("lineName", baseBean.getLineName());
                    intent.putExtra("isUpDown", baseBean.getIsUpDown());

                    intent.setClass(MoreLineStationPoiListActivity.this, LineDetailsActivity.class);
                    startActivity(intent);


                } else if (baseBean.getModel_type() == 1) {//站点
                    saveLineStationPoiModel(baseBean);
                    Intent intent = new Intent();
                    // The station screen gets only the station name and finds its passing lines
                    // from that.
                    intent.putExtra("stationName", baseBean.getStationName());
                    intent.setClass(MoreLineStationPoiListActivity.this, StationPassLinesListActivity.class);
                    startActivity(intent);

                } else if (baseBean.getModel_type() == 2) {//地点
                    saveLineStationPoiModel(baseBean);

                    // A place needs the current position as its start point. With no location fix,
                    // the row is still saved to history, but only a log entry follows and no
                    // screen opens.
                    if (LocationService.mapLocation != null) {
                        // Converts the current fix with AMapUtil.gaoDeToGps. The result is joined
                        // as "lon,lat", so longitude comes first.
                        HashMap<String, Double> map = AMapUtil.gaoDeToGps(LocationService.mapLocation.getLatitude(), LocationService.mapLocation.getLongitude());
                        LineStationPoiModel model = new LineStationPoiModel("我的位置", map.get("lon") + "," + map.get("lat"));
                        // The start point is the synthetic current-position model, and the
                        // destination is the tapped place.
                        AMapUtil.jumpToAMapTransferPage(MoreLineStationPoiListActivity.this, model, baseBean);
                    } else {
                        Log.i("MSG", "获取定位信息失败");
                    }

                }
            }
        });

        moreAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.tv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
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
        // Clears the bound view fields through the binder's unbind once the activity is destroyed.
        ButterKnife.unbind(this);
    }

    /**
     * 保存用户选择过的 线路 站点 地点
     */
    private void saveLineStationPoiModel(LineStationPoiModel searchModel) {
        // The model is removed through deleteBean, the stored list is reloaded, the model is put
        // at index 0 and the list is saved back. The local result_list shadows the field, so the
        // list shown on screen is not changed. For example, if deleteBean drops the earlier B from
        // [A,B,C], the saved list becomes [B,A,C].
        StoreLineStationPoiSearchHistory.getInstance().deleteBean(this, searchModel);
        List<LineStationPoiModel> result_list = StoreLineStationPoiSearchHistory.getInstance().getSearchHistoryList(this);
        result_list.add(0, searchModel);
        StoreLineStationPoiSearchHistory.getInstance().saveSearchHistoryList(this, result_list);

    }
}
