/*
 * Lists the signed-in user's current ride tickets, ten per request, with pull-to-refresh and
 * load-more. onCreate binds the views, initView shows the "已失效" link and attaches the swipe
 * gestures to this activity, and initData connects the adapter and requests page 1. The refresh
 * and load-more gestures adjust PageNo before calling getData. Its callback stops the spinners,
 * steps PageNo back when a later page brings no rows, fills or extends the adapter, and switches
 * to the empty view when the list has nothing.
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
 * 类描述：乘车券
 */
public class MyPassengerTicketActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * Bound to text_right, unlike the expired screen's tv_right, which uses the same layout.
     * Clicking it opens that screen.
     */
    @Bind(R.id.text_right)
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
     * Page number requested next, starting at 1. onRefresh sets it back to 1, and the callback
     * undoes a load-more step that brought nothing.
     */
    private int PageNo = 1;
    private int PageSize = 10;
    /**
     * Shared with the adapter from initData onward. onRefresh empties it, and the callback checks
     * it for the empty view.
     */
    private List<PassengerTicketBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_passengerticket);
        // Must follow setContentView so the binder finds the views. initView then relies on
        // tvRight and swipeToLoadLayout being set.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        user = StoreMember.getInstance().getMember(context);
        tvTitle.setText("我的乘车券");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("已失效");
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
        getData();
    }

    /**
     * Both ids reach this one method, and the switch picks the action by the clicked view's id.
     */
    @OnClick({R.id.tv_back, R.id.text_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.text_right:
                // Opens the expired-ticket list with no extras. This activity isn't finished here.
                openActivity(MyInvaildPassengerTicketActivity.class,null);
                break;
        }
    }

    /**
     * 查询乘车券信息列表
     */
    private void getData() {
        // 0 selects this screen's list, and the expired-ticket screen passes 1 here. With PageSize
        // 10, the second load-more pull requests page 3 when the first brought rows.
        Retrofit.getApi().getPassengerTicketList(user.getCELLPHONENUMBER(),
                0, PageSize, PageNo).enqueue(new ApiCallBack<BaseEntity<List<PassengerTicketBean>>>() {
            @Override
            public String onResult(boolean isSuccess, BaseEntity<List<PassengerTicketBean>> data, String errMsg) {
                // Stops both spinners whatever the outcome, since a refresh or a load more may
                // have sent this request.
                swipeToLoadLayout.setLoadingMore(false);
                swipeToLoadLayout.setRefreshing(false);
                // A page that brought no rows is asked for again by the next load more.
                if (PageNo > 1 && (!isSuccess || data == null || data.getData() == null || data.getData().isEmpty())) {
                    PageNo--;
                }
                // A failed call leaves the rows and the empty-view state untouched.
                if (isSuccess) {
                    if (data == null) {
                        showShortToast(context.getString(R.string.no_data));
                    } else {
                        // Runs after the step-back above. A load more to page 2 that returns rows
                        // keeps PageNo at 2 and appends them through updateList, while page 1
                        // replaces the rows with setData.
                        if (PageNo == 1) {
                            adapter.setData(data.getData());
                        } else {
                            adapter.updateList(data.getData());
                        }
                        // Visibility is decided by the list given to the adapter, not by how many
                        // rows this response held.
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
        // Incremented before the request so that getData sends the next page number, for example 1
        // to 2 on the first pull.
        PageNo++;
        getData();
    }

    @Override
    public void onRefresh() {
        // Empties the rows and notifies the adapter before requesting page 1, so stale tickets
        // disappear during the reload.
        list.clear();
        adapter.notifyDataSetChanged();
        PageNo = 1;
        getData();
    }

}
