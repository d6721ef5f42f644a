package com.le.xuanyuantong.adapter;

import android.content.Context;

import com.le.xuanyuantong.bean.MessageBean;

import java.util.List;

/**
 * 我的消息: the rows of NewsListAdapter, filling the list that it is given.
 */
public class MessageAdapter extends NewsListAdapter {

    public MessageAdapter(Context context, List<MessageBean> list) {
        super(context, list);
    }
}
