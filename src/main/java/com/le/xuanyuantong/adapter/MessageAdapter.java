package com.le.xuanyuantong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.bean.MessageBean;
import com.le.xuanyuantong.util.DateTool;

import java.util.List;

/**
 * 我的消息：标题、日期、内容，未读（STATUS 0.0）显示红点。setData/updateList 改动构造时给的列表。
 */
public class MessageAdapter extends BaseAdapter {
    private List<MessageBean> list;
    private Context context;

    public MessageAdapter(Context context, List<MessageBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setData(List<MessageBean> data) {
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void updateList(List<MessageBean> data) {
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MessageBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageBean data = list.get(position);
        ViewHolder h;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
            h = new ViewHolder();
            h.ivUnread = (ImageView) convertView.findViewById(R.id.iv_unread);
            h.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            h.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            h.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        h.tvTitle.setText(data.getMESSTITLE());
        h.tvTime.setText(DateTool.getStringDate(data.getADDTIME(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
        h.tvContent.setText(data.getMESSCONTENT());
        h.ivUnread.setVisibility(data.getSTATUS() == 0.0 ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    class ViewHolder {
        ImageView ivUnread;
        TextView tvTitle;
        TextView tvContent;
        TextView tvTime;
    }
}
