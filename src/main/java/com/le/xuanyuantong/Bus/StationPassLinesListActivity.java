/*
 * Lists the bus lines that pass through a station, whose name comes in as the "stationName" intent
 * extra. onCreate sets up the adapter and then requests the lines asynchronously. On success, the
 * callback replaces result_list and gives the same list to the adapter, so list rows and
 * result_list indexes match. Tapping a row opens LineDetailsActivity with that line's number, name
 * and direction flag.
 */
package com.le.xuanyuantong.Bus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.le.xuanyuantong.Bus.adapter.StationPassLinesAdapter;
import com.le.xuanyuantong.Bus.app.Contects;
import com.le.xuanyuantong.Bus.bean.LineModel;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseBusEntity;
import com.le.xuanyuantong.net.BusApiCallBack;
import com.le.xuanyuantong.net.Retrofit;

import java.util.ArrayList;
import java.util.List;

public class StationPassLinesListActivity extends BaseActivity {

    @Bind(R.id.list_result)
    ListView listResult;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * Both the adapter and the item-click handler read this list, so whenever it is replaced, the
     * new list must also be passed to the adapter.
     */
    List<LineModel> result_list = new ArrayList<>();
    private StationPassLinesAdapter linesAdapter;
    /**
     * The empty default is overwritten in onCreate; getStringExtra yields null if the caller
     * passed no "stationName".
     */
    private  String stationName="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_pass_lines_list_layout);
        ButterKnife.bind(this);


        // The adapter must exist before the request starts, because the callback uses linesAdapter.
        initView();
        stationName=getIntent().getStringExtra("stationName");
        getStationPassLines(stationName);
    }
    private void initView() {
        tvTitle.setText("同站线路");
        linesAdapter = new StationPassLinesAdapter(this);
        linesAdapter.setList(result_list);
        listResult.setAdapter(linesAdapter);
        listResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes result_list directly, which is correct only while the adapter
                // holds this same list.
                LineModel baseBean=result_list.get(position);
                Intent intent=new Intent();
                intent.putExtra("lineNo",baseBean.getLineNo());
                intent.putExtra("lineName",baseBean.getLineName());
                // isUpDown tells the details screen which direction of the line to show.
                intent.putExtra("isUpDown",baseBean.getIsUpDown());
                intent.setClass(StationPassLinesListActivity.this,LineDetailsActivity.class);
                startActivity(intent);
            }
        });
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
        // Unbinding sets the bound view fields to null once the screen is gone.
        ButterKnife.unbind(this);
    }

    /***
     * 获取同站线路列表
     * @param keyword 站点名称
     */
    private void getStationPassLines(String keyword) {
        // The call is queued on the server at Contects.IP_MAIN and answers off the current call
        // stack, after initView has already run.
        Retrofit.getApi(Contects.IP_MAIN).getStationPassLines(keyword)
                .enqueue(new BusApiCallBack<BaseBusEntity<List<LineModel>>>() {
            @Override
            public String onResult(boolean isOk, BaseBusEntity<List<LineModel>> data, String msg) {
                // On failure the list keeps its previous contents, which is empty on the first
                // load, and only the message is returned.
                if (isOk) {
                    result_list = data.getResult();
                    linesAdapter.setList(result_list);
                    linesAdapter.notifyDataSetChanged();
                }
                return msg;
            }
        });
    }

}
