/*
 * Shows the signed-in user's expired ride tickets in a pull-to-refresh list, ten per request.
 * onCreate inflates and binds the views, initView sets the title and points the swipe layout's
 * refresh and load-more gestures at this activity, and initData gives the adapter the list and
 * asks for page 1. onRefresh and onLoadMore set PageNo and call getData. Its callback stops both
 * spinners, steps PageNo back when a later page brings nothing, and then replaces or appends rows
 * and switches between the list and the empty view.
 */
package com.le.xuanyuantong.ui.Integral;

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
import com.le.xuanyuantong.adapter.MyPassengerTicketAdapter;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.PassengerTicketBean;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.util.RefreshEx;
import com.le.xuanyuantong.util.StoreMember;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：我的乘车券失效的乘车券
 */
public class MyInvaildPassengerTicketActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.recview)
    ListView listView;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    private MyPassengerTicketAdapter adapter;
    private User user;
    /**
     * Page number sent with each request, starting at 1. onLoadMore raises it, onRefresh resets
     * it, and the callback lowers it when a page after the first fails or brings no rows.
     */
    private int PageNo = 1;
    private int PageSize = 10;
    /**
     * The adapter receives this list in initData. onRefresh clears it, and the callback reads it
     * to choose between the list and the empty view.
     */
    private List<PassengerTicketBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_passengerticket);
        // Must follow setContentView, because the binder searches the inflated layout. initView
        // and initData then rely on the bound fields.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        user = StoreMember.getInstance().getMember(context);
        tvTitle.setText("失效乘车券");
        // The shared layout carries a right-hand text. This screen hides it, while the main ticket
        // screen shows it.
        tvRight.setVisibility(View.GONE);
        swipeToLoadLayout.setLoadMoreEnabled(true);
        swipeToLoadLayout.setRefreshEnabled(true);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        RefreshEx.fixCanNotScrollBug(swipeToLoadLayout, listView);
    }

    private void initData() {
        user = StoreMember.getInstance().getMember(this);
        adapter = new MyPassengerTicketAdapter(this, list);
        listView.setAdapter(adapter);
        // The first request goes out with PageNo 1 and fills the list through adapter.setData.
        getData();
    }

    @OnClick({R.id.tv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }

    /**
     * 查询乘车券信息列表
     */
    private void getData() {
        // The second argument is 1 here, where MyPassengerTicketActivity passes 0 with the same
        // paging. With PageSize 10, two load-more pulls that bring rows move PageNo 1 → 2 → 3 and
        // request the third page of ten.
        Retrofit.getApi().getPassengerTicketList(user.getCELLPHONENUMBER(),
                1, PageSize, PageNo).enqueue(new ApiCallBack<BaseEntity<List<PassengerTicketBean>>>() {
            @Override
            public String onResult(boolean isSuccess, BaseEntity<List<PassengerTicketBean>> data, String errMsg) {
                // Both spinners are stopped on every response, success or failure, because either
                // gesture may have started this request.
                swipeToLoadLayout.setLoadingMore(false);
                swipeToLoadLayout.setRefreshing(false);
                // A page that brought no rows is asked for again by the next load more.
                if (PageNo > 1 && (!isSuccess || data == null || data.getData() == null || data.getData().isEmpty())) {
                    PageNo--;
                }
                // On failure the rows and the visibility of the list and empty view stay as they
                // were.
                if (isSuccess) {
                    if (data == null) {
                        showShortToast(context.getString(R.string.no_data));
                    } else {
                        // PageNo is checked after the step-back above. A load more that raised
                        // PageNo to 2 and got rows keeps 2, so those rows go to updateList.
                        if (PageNo == 1) {
                            adapter.setData(data.getData());
                        } else {
                            adapter.updateList(data.getData());
                        }
                        // Visibility follows the list handed to the adapter, not the size of this
                        // response.
                        if (list.isEmpty()) {
                            listView.setVisibility(View.GONE);
                            llEmpty.setVisibility(View.VISIBLE);
                        } else {
                            listView.setVisibility(View.VISIBLE);
                            llEmpty.setVisibility(View.GONE);
                        }
                    }
                }
                return errMsg;
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Raised before the request so that getData asks for the next page.
        PageNo++;
        getData();
    }

    @Override
    public void onRefresh() {
        // The rows are cleared and the adapter told before page 1 is requested, so old rows don't
        // stay on screen while it loads.
        list.clear();
        adapter.notifyDataSetChanged();
        PageNo = 1;
        getData();
    }
}
