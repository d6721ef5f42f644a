/*
 * Shows the signed-in user's wallet flow records as a paged list with pull-to-refresh and
 * load-more. onCreate binds the views, then initData loads the stored user, attaches the adapter
 * to the shared data list and asks for the first page, and initView turns on both swipe gestures
 * with this activity as their listener. onRefresh and onLoadMore only set PageIndex, clearing the
 * list where needed, and then call getData. The getData callback appends each page to data and
 * switches between the list and the empty view.
 */
package com.le.xuanyuantong.ui.Payment;

import android.os.Bundle;
import android.view.View;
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
import com.le.xuanyuantong.adapter.PayRecordAdapter;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.PayRecordBean;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.util.RefreshEx;
import com.le.xuanyuantong.util.StoreMember;

import java.util.ArrayList;
import java.util.List;

/**
 * 消费记录
 */
public class PayRecordActivity extends BaseActivity implements OnRefreshListener,
        OnLoadMoreListener {
    @Bind(R.id.list_view)
    ListView swipeListView;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * The single list shared with the adapter: each fetched page is appended here and onRefresh
     * empties it.
     */
    private List<PayRecordBean> data = new ArrayList<>();
    private PayRecordAdapter adapter;
    /**
     * Pages are 1-based. onRefresh resets this to 1, onLoadMore advances it by one, and a failed
     * fetch steps it back.
     */
    private int PageIndex = 1;
    /**
     * Number of rows asked for per page, sent with PageIndex on every request.
     */
    private int PageSize = 10;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_record);
        // Binding has to come before initData, which uses swipeListView and tvTitle.
        ButterKnife.bind(this);

        initData();
        initView();
    }

    private void initView() {
        swipeToLoadLayout.setLoadMoreEnabled(true);
        swipeToLoadLayout.setRefreshEnabled(true);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        RefreshEx.fixCanNotScrollBug(swipeToLoadLayout, swipeListView);
    }

    private void initData() {
        // The stored user must be loaded before getData, which reads its phone number.
        user = StoreMember.getInstance().getMember(this);
        adapter = new PayRecordAdapter(context, data);
        swipeListView.setAdapter(adapter);

        tvTitle.setText("消费记录");
        getData();
    }


    private void getData() {
        showLodingDialog();
        Retrofit.getApi().getWalletFlowRecords(user.getCELLPHONENUMBER(), PageIndex, PageSize).enqueue(new ApiCallBack<BaseEntity<List<PayRecordBean>>>() {
            @Override
            public String onResult(boolean success, BaseEntity<List<PayRecordBean>> payRecordBeanBaseEntity, String msg) {
                closeLodingDialog();
                // Both indicators are stopped on every response, success or failure, since getData
                // does not record whether a refresh or a load-more started it.
                swipeToLoadLayout.setLoadingMore(false);
                swipeToLoadLayout.setRefreshing(false);
                if (success) {
                    if (payRecordBeanBaseEntity == null) {
                        showShortToast(context.getString(R.string.no_data));
                    } else {
                        // Each page is appended, so a first page of 10 rows followed by a
                        // load-more page of 3 leaves 13 rows. An empty page leaves the list as it
                        // was and PageIndex still advanced.
                        data.addAll(payRecordBeanBaseEntity.getData());
                        adapter.setData(data);
                        // The empty view shows only when no rows are held at all, not when just
                        // the latest page came back empty.
                        if (data.isEmpty()) {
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
                    PageIndex -= 1;
                    showShortToast(msg);
                }
                return msg;
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page before fetching; getData steps it back if the request fails.
        PageIndex += 1;
        getData();
    }

    @Override
    public void onRefresh() {
        // The list is cleared before page 1 is fetched, so old rows never mix with the new first
        // page. The adapter reads this list, so it is told at once.
        data.clear();
        adapter.notifyDataSetChanged();
        PageIndex = 1;
        getData();
    }

    /**
     * The back view closes this screen.
     */
    @OnClick(R.id.tv_back)
    public void OnClick(View v) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
