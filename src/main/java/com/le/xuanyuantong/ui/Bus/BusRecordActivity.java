/*
 * Shows the signed-in member's bus ride records as a paged list with pull-to-refresh and swipe-up
 * load-more. onCreate binds the views, sets up the adapter and listeners, then calls onRefresh for
 * the first page. onRefresh and onLoadMore adjust PageNo, and refresh also clears the rows, before
 * getData sends an asynchronous request. Its callback appends the returned rows to datas, hands
 * that list to the adapter and switches between the list and the empty block. Tapping a row opens
 * RecordDetailActivity with that record.
 */
package com.le.xuanyuantong.ui.Bus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.BusRecordBean;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.util.RefreshEx;
import com.le.xuanyuantong.util.StoreMember;

import java.util.ArrayList;
import java.util.List;

public class BusRecordActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, AdapterView.OnItemClickListener {

    @Bind(R.id.list_view)
    ListView swipeListView;


    private User user;
    private BusRecordAdapter adapter;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    /**
     * One-based page index sent to the server. onRefresh resets it to 1, onLoadMore advances
     * it before each fetch, and a failed fetch steps it back.
     */
    private int PageNo = 1;
    private int PageSize = 10;
    /**
     * Rows loaded since the last refresh, in arrival order. After the first successful fetch the
     * adapter holds this same list object, so clearing or appending here changes what the adapter
     * shows once it is notified.
     */
    private List<BusRecordBean> datas = new ArrayList<>();
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    private boolean isUnPay ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_record);

        isUnPay = getIntent().getBooleanExtra("isUnPay",false);

        // Binding must come before initData and initView, which use the bound list, swipe layout
        // and title; called earlier they would find those fields null.
        ButterKnife.bind(this);

        initData();

        initView();
        // Runs after initData because getData reads user and the adapter.
        onRefresh();
    }

    private void initView() {
        swipeToLoadLayout.setLoadMoreEnabled(true);
        swipeToLoadLayout.setRefreshEnabled(true);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        tvTitle.setText("乘车记录");
    }

    private void initData() {
        // Read once per screen; every request in getData sends its phone number, token and ID card
        // number.
        user = StoreMember.getInstance().getMember(this);
        adapter = new BusRecordAdapter(this);
        swipeListView.setAdapter(adapter);
        swipeListView.setOnItemClickListener(this);
        RefreshEx.fixCanNotScrollBug(swipeToLoadLayout, swipeListView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Indexes the activity's list, which is also the adapter's list once data has arrived, so
        // the tapped row and the record line up.
        BusRecordBean bean = datas.get(position);

        Intent intent = new Intent(this, RecordDetailActivity.class);
        // RecordDetailActivity reads the record back with getSerializableExtra under the same key.
        intent.putExtra("bus",bean);
        startActivity(intent);

    }

    private void getData() {
        // The callback closes this dialog on success and on failure alike.
        showLodingDialog();

        Retrofit.getApi().getBusRecodes(user.getCELLPHONENUMBER(), user.getTOKEN(), user.getIDCARDNUMBER(), "0",
                PageNo, PageSize).enqueue(new ApiCallBack<BaseEntity<List<BusRecordBean>>>() {
            @Override
            public String onResult(boolean success, BaseEntity<List<BusRecordBean>> entity, String msg) {
                // Both indicators are stopped before the outcome check, whichever gesture started
                // the fetch, so neither spinner stays on after a failure.
                swipeToLoadLayout.setLoadingMore(false);
                swipeToLoadLayout.setRefreshing(false);
                closeLodingDialog();
                if (success) {
                    // A successful call with no body only shows a toast; the rows and the empty
                    // block are left as they were.
                    if (entity == null) {
                        showShortToast(context.getString(R.string.no_data));
                    } else {


                        if (entity.getData() != null) {
                            // Rows are appended, so a refresh depends on onRefresh having cleared
                            // the list first: a refresh returning 10 rows followed by a load-more
                            // returning 4 leaves 14.
                            datas.addAll(entity.getData());
                            adapter.setDatas(datas);
                        }

                        // Decided on the whole list, not on this page alone, so a load-more that
                        // returns nothing keeps the earlier rows visible.
                        if (datas.isEmpty()) {
                            swipeListView.setVisibility(View.GONE);
                            llEmpty.setVisibility(View.VISIBLE);
                        } else {
                            swipeListView.setVisibility(View.VISIBLE);
                            llEmpty.setVisibility(View.GONE);
                        }

                    }
                } else {
                    // The failed page is fetched again by the next load-more (page 1 after a
                    // failed refresh).
                    PageNo--;
                    showShortToast(msg);
                }
                return msg;
            }

        });

    }


    @Override
    public void onLoadMore() {
        // Advanced before the fetch so getData asks for the next page: with page 1 shown, a
        // swipe-up requests page 2.
        PageNo++;
        getData();
    }

    @Override
    public void onRefresh() {
        // Clearing before the fetch makes the result replace the shown rows instead of extending
        // them. The adapter reads this list, so it is told at once.
        datas.clear();
        adapter.notifyDataSetChanged();
        PageNo = 1;
        getData();
    }


    @OnClick(R.id.tv_back)
    public void returnLeft(View view) {
        finish();
    }


    class BusRecordAdapter extends BaseAdapter {

        private List<BusRecordBean> datas = new ArrayList<>();
        public Context context;

        public BusRecordAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // setDatas is only called with the activity's non-null list here, so the null guard
            // matters only for other callers.
            return datas == null ? 0 : datas.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the index rather than the record; onItemClick reads the record from the
            // activity's list instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated and bound only when no recycled view is offered; a recycled view
            // brings its holder back through the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_bus_record, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_info.setText("公交付款");
            holder.tv_time.setText(datas.get(position).getTRADETIME());
            String price = datas.get(position).getTRADEFARE();

            holder.tv_money.setText("— " + price);

            holder.tv_status.setText(datas.get(position).getPAYSTATE());

            // Any state containing 已支付 is shown grey and every other state red; getResources here
            // is the enclosing activity's.
            if (datas.get(position).getPAYSTATE().contains("已支付")) {
                holder.tv_status.setTextColor(getResources().getColor(R.color.tv_dark_gray));
            }else {
                holder.tv_status.setTextColor(getResources().getColor(R.color.red));
            }

            return convertView;
        }

        public void setDatas(List<BusRecordBean> datas) {
            // Keeps the caller's list object, which is what lets the activity's later appends and
            // clears reach this adapter.
            this.datas = datas;
            notifyDataSetChanged();
        }

        class ViewHolder {
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

            @Bind(R.id.tv_info)
            TextView tv_info;
            @Bind(R.id.tv_money)
            TextView tv_money;
            @Bind(R.id.tv_time)
            TextView tv_time;
            @Bind(R.id.tv_status)
            TextView tv_status;
        }
    }

}
