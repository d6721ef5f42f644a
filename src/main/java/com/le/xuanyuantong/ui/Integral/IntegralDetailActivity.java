/*
 * Shows the signed-in user's points history as a paged list with pull-to-refresh and load-more.
 * PageNo and PageSize drive getData, which requests one page by the user's phone number. onRefresh
 * resets to page 1 and onLoadMore advances it, while the shared callback stops both spinners and
 * may step PageNo back. The list field's emptiness decides whether the list or the empty panel is
 * visible.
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
import com.le.xuanyuantong.adapter.IntegralDetailAdapter;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.IntegralBean;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.util.RefreshEx;
import com.le.xuanyuantong.util.StoreMember;

import java.util.ArrayList;
import java.util.List;

public class IntegralDetailActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.text_right)
    TextView tvRight;
    @Bind(R.id.recview)
    ListView listView;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    private IntegralDetailAdapter adapter;
    private User user;

    /**
     * PageNo is 1-based; onRefresh, onLoadMore and the callback's step back are the only places
     * that change it. PageSize is sent with every request and stays at 10.
     */
    private int PageNo = 1;
    private int PageSize = 10;

    private List<IntegralBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_detail);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        // The member is read here and again in initData; getData needs it non-null because it
        // reads the phone number from it.
        user = StoreMember.getInstance().getMember(context);
        tvTitle.setText("积分明细");
        swipeToLoadLayout.setLoadMoreEnabled(true);
        swipeToLoadLayout.setRefreshEnabled(true);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        RefreshEx.fixCanNotScrollBug(swipeToLoadLayout, listView);
    }

    private void initData() {
        user = StoreMember.getInstance().getMember(this);
        // The adapter is handed the list field itself. onRefresh clears that same list and the
        // empty-panel check reads it, so the field must keep pointing at this one list.
        adapter = new IntegralDetailAdapter(this, list);
        listView.setAdapter(adapter);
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

    private void getData() {
        Retrofit.getApi().getIntegralDetailList(user.getCELLPHONENUMBER(), PageSize, PageNo)
                .enqueue(new ApiCallBack<BaseEntity<List<IntegralBean>>>() {
                    @Override
                    public String onResult(boolean success, BaseEntity<List<IntegralBean>> result, String message) {
                        // Both spinners are stopped first, on success or failure, so a failed
                        // request never leaves the container stuck loading.
                        swipeToLoadLayout.setLoadingMore(false);
                        swipeToLoadLayout.setRefreshing(false);
                        // A page that brought no rows is asked for again by the next load more.
                        if (PageNo > 1 && (!success || result == null || result.getData() == null || result.getData().isEmpty())) {
                            PageNo--;
                        }
                        if (success) {
                            // A successful call with no body only shows the no-data toast and
                            // leaves the rows and panels as they were.
                            if (result == null) {
                                showShortToast(context.getString(R.string.no_data));
                            } else {
                                // Page 1 replaces the adapter's rows with this page; any later
                                // page is appended through updateList.
                                if (PageNo == 1) {
                                    adapter.setData(result.getData());
                                } else {
                                    adapter.updateList(result.getData());
                                }
                                if (list.isEmpty()) {
                                    listView.setVisibility(View.GONE);
                                    llEmpty.setVisibility(View.VISIBLE);
                                } else {
                                    listView.setVisibility(View.VISIBLE);
                                    llEmpty.setVisibility(View.GONE);
                                }
                            }
                        }
                        return message;
                    }
                });
    }

    @Override
    public void onLoadMore() {
        // Advance first, then fetch. If that page comes back empty the callback steps PageNo back,
        // e.g. 3 returns to 2, so the next load more asks for page 3 again.
        PageNo += 1;
        getData();
    }

    @Override
    public void onRefresh() {
        // The old rows are dropped and the view notified before the request, so a refresh shows an
        // empty list until page 1 arrives.
        list.clear();
        adapter.notifyDataSetChanged();
        PageNo = 1;
        getData();
    }
}
