/*
 * Shows the signed-in user's messages as a paged list with pull-to-refresh and load-more. Pages
 * are fetched one at a time by getData, with PageNo as the cursor. onRefresh resets PageNo to 1,
 * and onLoadMore advances it by one. Tapping a row marks the message read in three places: on the
 * row, in the locally stored list of read IDs, and on the server. It then opens the message body
 * in a web page.
 */
package com.le.xuanyuantong.ui.Home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.le.xuanyuantong.adapter.NewsListAdapter;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.InfoBean;
import com.le.xuanyuantong.bean.MessageBean;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.ui.WebActivity;
import com.le.xuanyuantong.util.RefreshEx;
import com.le.xuanyuantong.util.StoreMember;
import com.le.xuanyuantong.util.StoreReadedNews;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */

public class NewsListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, AdapterView.OnItemClickListener {

    /**
     * Loaded once in initData; every request sends its phone number and token.
     */
    private User user;
    /**
     * One-based index of the page most recently asked for. It goes back down by one when a later
     * page comes back empty or fails.
     */
    private int PageNo = 1;
    private int PageSize = 10;
    private NewsListAdapter adapter;

    /**
     * Backing list handed to the adapter, and the source that onItemClick reads rows from by
     * position.
     */
    private List<MessageBean> newsdata = new ArrayList<>();
    /**
     * IDs of read messages kept as strings. The list is loaded from storage, appended on each tap
     * and written back whole.
     */
    private List<String> readNewsdata = new ArrayList<>();

    @Bind(R.id.recview)
    ListView listView;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.text_right)
    TextView tvRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Binding must run before initData and initView, because both use the bound views straight
        // away.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initView() {
        tvTitle.setText("消息");
        tvRight.setVisibility(View.GONE);
        tvRight.setText("清空");

        // 上拉，下拉刷新
        swipeToLoadLayout.setLoadMoreEnabled(true);
        swipeToLoadLayout.setRefreshEnabled(true);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        // Passes the list to a RefreshEx helper together with the swipe layout, so the two are set
        // up to scroll together.
        RefreshEx.fixCanNotScrollBug(swipeToLoadLayout, listView);
    }

    private void initData() {
        user = StoreMember.getInstance().getMember(this);
        //已经阅读的消息集合
        readNewsdata = StoreReadedNews.getInstance().getReadedNewsIDList(context);
        // The adapter is handed newsdata itself, so onItemClick can index newsdata by the tapped
        // row's position.
        adapter = new NewsListAdapter(this, newsdata);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        // The first page is requested as soon as the adapter is attached, with PageNo still 1.
        getData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //把读取过的消息记录下来
        MessageBean messageBean = newsdata.get(position);
        // Setting the status on the bean and notifying the adapter updates the row at once,
        // without waiting for the server call below.
        messageBean.setSTATUS(1.0);
        adapter.notifyDataSetChanged();
        // The ID is stored as a string, so message 42 is recorded as "42". The whole list is then
        // saved again.
        readNewsdata.add(messageBean.getID() + "");
        StoreReadedNews.getInstance().saveReadedNewsList(context, readNewsdata);
        ReadMessage(messageBean.getID());

        // The detail page gets a fixed title and the message content as its body, packed into an
        // InfoBean extra.
        InfoBean infobean = new InfoBean();
        infobean.setPUBTITLE("详情");
        infobean.setDetailString(messageBean.getMESSCONTENT());
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("infoBean", infobean);
        startActivity(intent);

    }

    private void getData() {
        Retrofit.getApi().getMessageList(user.getCELLPHONENUMBER(), user.getTOKEN(), "", PageSize, PageNo).enqueue(new ApiCallBack<BaseEntity<List<MessageBean>>>() {
            @Override
            public String onResult(boolean success, BaseEntity<List<MessageBean>> entity, String msg) {
                // Both indicators are stopped before anything else, so a failed or empty reply
                // also ends the spinner for whichever gesture started it.
                swipeToLoadLayout.setLoadingMore(false);
                swipeToLoadLayout.setRefreshing(false);
                // A page that brought no rows is asked for again by the next load more.
                if (PageNo > 1 && (!success || entity == null || entity.getData() == null || entity.getData().isEmpty())) {
                    // For example, if load-more moved PageNo from 2 to 3 and page 3 is empty,
                    // PageNo drops back to 2, and the next swipe asks for page 3 again.
                    PageNo--;
                }
                if (success) {
                    if (entity == null) {
                        showShortToast(context.getString(R.string.no_data));
                    } else {
                        // This check uses PageNo after any decrement above. Page 1 replaces the
                        // adapter's data; later pages are passed to updateList.
                        if (PageNo == 1) {
                            adapter.setData(entity.getData());
                        } else {
                            adapter.updateList(entity.getData());
                        }
                        // The empty placeholder and the list are swapped, based on whether the
                        // backing list holds rows after the update.
                        if (newsdata.isEmpty()) {
                            listView.setVisibility(View.GONE);
                            llEmpty.setVisibility(View.VISIBLE);
                        } else {
                            listView.setVisibility(View.VISIBLE);
                            llEmpty.setVisibility(View.GONE);
                        }
                    }
                }
                return msg;
            }

        });
    }

    //点击后，阅读消息，不显示红点状态
    private void ReadMessage(int messageid) {
        // The server's answer is not used here; the row has already been marked read in
        // onItemClick.
        Retrofit.getApi().readMessage(user.getCELLPHONENUMBER(), user.getTOKEN(), messageid).enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean success, BaseEntity baseEntity, String msg) {
                return msg;
            }
        });
    }

    @Override
    public void onLoadMore() {
        // The page number is raised before the request, and getData lowers it again if that page
        // brings no rows.
        PageNo++;
        getData();
    }

    @Override
    public void onRefresh() {
        // Clearing and notifying first empties the screen while page 1 loads. Resetting PageNo to
        // 1 makes getData take its replace branch.
        newsdata.clear();
        adapter.notifyDataSetChanged();
        PageNo = 1;
        getData();
    }

    @OnClick({R.id.tv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                // 关闭页面
                finish();
                break;
        }


    }

}
