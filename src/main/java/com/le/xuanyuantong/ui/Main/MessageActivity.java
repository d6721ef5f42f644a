/*
 * Lists the logged-in member's messages page by page with pull-to-refresh and load-more, marks a
 * message read when it is opened, and can clear them all. onCreate runs initData before initView,
 * so the first page is requested before the swipe listeners are set. PageNo is the shared cursor:
 * onLoadMore raises it and onRefresh resets it. getData's callback lowers it again when a later
 * page brings nothing, then uses its value to choose between setData and updateList.
 */
package com.le.xuanyuantong.ui.Main;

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
import com.le.xuanyuantong.adapter.MessageAdapter;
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
import com.le.xuanyuantong.view.TipsDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息
 */
public class MessageActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, AdapterView.OnItemClickListener {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.text_right)
    TextView tvRight;
    @Bind(R.id.recview)
    ListView listView;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;

    private User user;
    /**
     * This 1-based page number is sent with each request. It only moves through onLoadMore,
     * onRefresh and the rollback in getData's callback.
     */
    private int PageNo = 1;
    private int PageSize = 10;
    /**
     * Handed to MessageAdapter at construction; onItemClick, onRefresh, deleteMessage and the
     * empty-state check in getData work on this list directly.
     */
    private List<MessageBean> newsdata = new ArrayList<>();
    private MessageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initView() {
        tvTitle.setText("消息");
        tvRight.setVisibility(View.VISIBLE);
        // The clear button; onClick handles text_right.
        tvRight.setText("清空");
        swipeToLoadLayout.setLoadMoreEnabled(true);
        swipeToLoadLayout.setRefreshEnabled(true);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        RefreshEx.fixCanNotScrollBug(swipeToLoadLayout, listView);
    }

    private void initData() {
        user =  StoreMember.getInstance().getMember(this);
        adapter = new MessageAdapter(this, newsdata);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        getData();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The row is given status 1.0 locally before the server call, so the list updates at once
        // whatever readMessage returns.
        MessageBean messageBean = newsdata.get(position);
        messageBean.setSTATUS(1.0);
        adapter.notifyDataSetChanged();
        //已读消息
        ReadMessage(messageBean.getID());
        //读取详情信息
        InfoBean infobean = new InfoBean();
        // The message body reaches WebActivity as the detail string of a new InfoBean titled '详情',
        // sent under the same 'infoBean' extra as the help screen uses.
        infobean.setPUBTITLE("详情");
        infobean.setDetailString(messageBean.getMESSCONTENT());
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("infoBean", infobean);
        startActivity(intent);
    }

    /**
     * 获取消息
     */
    private void getData() {
        Retrofit.getApi().getMessageList(user.getCELLPHONENUMBER(), user.getTOKEN(), "",
                PageSize, PageNo).enqueue(new ApiCallBack<BaseEntity<List<MessageBean>>>() {
            @Override
            public String onResult(boolean success, BaseEntity<List<MessageBean>> entity, String msg) {
                // Both spinners are stopped first, whatever the outcome, because this one callback
                // answers both a refresh and a load more.
                swipeToLoadLayout.setLoadingMore(false);
                swipeToLoadLayout.setRefreshing(false);
                // A page that brought no rows is asked for again by the next load more.
                if (PageNo > 1 && (!success || entity == null || entity.getData() == null || entity.getData().isEmpty())) {
                    PageNo--;
                }
                if (success) {
                    if (entity == null) {
                        showShortToast(context.getString(R.string.no_data));
                    } else {
                        // The branch reads PageNo after the rollback: page 1 goes to setData and
                        // higher pages go to updateList. An empty page 2 that fell back to 1 also
                        // goes to setData.
                        if (PageNo == 1) {
                            adapter.setData(entity.getData());
                        } else {
                            adapter.updateList(entity.getData());
                        }
                        // The empty view follows newsdata, the list given to the adapter in
                        // initData, rather than the rows in this response.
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

    /**
     * 已读消息
     *
     * @param messageid
     */
    private void ReadMessage(int messageid) {
        // The result is ignored; the row was already marked in onItemClick.
        Retrofit.getApi().readMessage(user.getCELLPHONENUMBER(), user.getTOKEN(), messageid).enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean success, BaseEntity entity, String msg) {

                return msg;
            }
        });
    }

    @Override
    public void onLoadMore() {
        PageNo++;
        getData();
    }

    @Override
    public void onRefresh() {
        // The list is emptied before the request, and PageNo is reset so the response takes the
        // setData branch.
        newsdata.clear();
        adapter.notifyDataSetChanged();
        PageNo = 1;
        getData();
    }


    @OnClick({R.id.tv_back, R.id.text_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.text_right:
                // With no rows to clear, a toast is shown and no dialog opens.
                if (adapter == null || adapter.getCount() <= 0){
                    showShortToast("暂无可清除的消息内容");
                    return;
                }
                final TipsDialog dialog = new TipsDialog(this);
                dialog.showCallBack("是否确认清空消息列表全部数据？", new TipsDialog.OnConfirmListner() {
                    @Override
                    public void onConfirm(boolean isConfirm) {
                        // The dialog is dismissed on either answer; only a confirm sends the
                        // delete.
                        if (isConfirm) {
                            dialog.dismiss();
                            deleteMessage();
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
                break;
        }
    }

    /**
     * 清空
     */
    private void deleteMessage() {
        Retrofit.getApi().deleteAllMessage(user.getCELLPHONENUMBER(), user.getTOKEN()).enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean success, BaseEntity entity, String msg) {
                // The local list is emptied only after the server reports success; on failure the
                // rows stay and nothing is shown.
                if (success) {
                    showShortToast("删除成功");
                    newsdata.clear();
                    adapter.notifyDataSetChanged();
                    listView.setVisibility(View.GONE);
                    llEmpty.setVisibility(View.VISIBLE);
                }
                return msg;
            }
        });
    }


}
