/*
 * Shows the help center: question entries fetched by category from the server, with a tap opening
 * the entry in WebActivity. onCreate requests both categories into one shared list. The category
 * buttons clear that list and fetch a single category. Item taps read listdata by position, so
 * listdata and the adapter are kept in step through notifyDataSetChanged.
 */
package com.le.xuanyuantong.ui.Main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.adapter.HelperAdapter;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.InfoBean;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.ui.WebActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助中心
 */
public class HelpActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.swipe_target)
    ListView lv;
    /**
     * Given to HelperAdapter at construction; each change to it here is followed by
     * notifyDataSetChanged.
     */
    private List<InfoBean> listdata = new ArrayList<>();
    private HelperAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);
        tvTitle.setText("帮助中心");
        adapter = new HelperAdapter(HelpActivity.this, listdata);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        // The two requests run at once and each one shows and closes the loading dialog. Whichever
        // answers last has its items placed above the other's, because of the insert at index 0.
        getQuestionInfo("BusProblems");
        getQuestionInfo("CommonProblems");
    }

    /**
     * 获取帮助中心数据信息
     *
     * @param type
     */
    private void getQuestionInfo(final String type) {
        showLodingDialog();
        Retrofit.getApi().getHelpInfo(0, type).enqueue(new ApiCallBack<BaseEntity<List<InfoBean>>>() {
            @Override
            public String onResult(boolean success, BaseEntity<List<InfoBean>> listbean, String msg) {
                closeLodingDialog();
                if (success) {
                    // A null body on success only shows the no-data toast and leaves the list as
                    // it was.
                    if (listbean == null) {
                        showShortToast(context.getString(R.string.no_data));
                    } else {
                        List<InfoBean> listinfo = listbean.getData();
                        // Items are inserted at index 0; a category tap empties the list first.
                        listdata.addAll(0,listinfo);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    showShortToast(msg);
                }
                return msg;
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, WebActivity.class);
        // The chosen InfoBean travels as the 'infoBean' extra, the same key MessageActivity uses
        // when opening WebActivity.
        intent.putExtra("infoBean", listdata.get(position));
        startActivity(intent);
    }

    @OnClick({R.id.tv_back, R.id.ll_bus_question, R.id.ll_pay_question, R.id.ll_call_service, R.id.iv_hkmovie})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.ll_bus_question:
                lv.setVisibility(View.VISIBLE);
                listdata.clear();
                adapter.notifyDataSetChanged();
                getQuestionInfo("BusProblems");
                break;
            case R.id.ll_pay_question:
                lv.setVisibility(View.VISIBLE);
                listdata.clear();
                adapter.notifyDataSetChanged();
                getQuestionInfo("CommonProblems");
                break;
            case R.id.ll_call_service:
                // The call-service entry only hides the list; listdata keeps its items, and a
                // later category tap clears them before fetching.
                lv.setVisibility(View.GONE);
                break;
        }
    }
}
