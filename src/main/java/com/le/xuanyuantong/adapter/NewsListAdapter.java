/*
 * Shows message-center rows with title, date and an unread marker. The read state comes from
 * message IDs kept by StoreReadedNews. When data arrives, any message whose ID is in that stored
 * list has its STATUS set to 1.0. getView then shows the marker only for a STATUS of exactly 0.0.
 * setData reloads the stored IDs before marking; updateList reuses the IDs from the last load.
 */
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
import com.le.xuanyuantong.util.StoreReadedNews;

import java.util.ArrayList;
import java.util.List;

/**
 * Describle:消息中心
 */
public class NewsListAdapter extends BaseAdapter {
    /**
     * Shares the caller's list object, which setData clears and refills.
     */
    private List<MessageBean> list = new ArrayList<MessageBean>();
    /**
     * Read message IDs as stored, reloaded by setData so IDs stored since are seen.
     */
    private List<String> readNewsList = new ArrayList<String>();
    public Context context;

    public NewsListAdapter(Context context, List<MessageBean> list) {
        this.context = context;
        this.list = list;
        // Loads the read IDs once up front, so updateList works even if setData is never called.
        this.readNewsList = StoreReadedNews.getInstance().getReadedNewsIDList(context);
    }

    /**
     * Null or empty input keeps the current messages but still redraws. The incoming beans
     * themselves are changed by setSTATUS.
     */
    public void setData(List<MessageBean> list) {
        if (list != null && list.size() > 0) {
            this.list.clear();
            readNewsList = StoreReadedNews.getInstance().getReadedNewsIDList(context);

            // A stored read ID marks its message read; the others keep the STATUS they arrived
            // with.
            if (readNewsList != null && readNewsList.size() > 0) {
                // IDs are compared as strings: getID() + "" must equal the stored text exactly,
                // for example an ID of 42 matches "42".
                for (int i = 0; i < list.size(); i++)
                    if (readNewsList.contains(list.get(i).getID() + "")) {
                        list.get(i).setSTATUS(1.0);
                    }
            }

            this.list.addAll(list);
        }

        notifyDataSetChanged();
    }

    public void updateList(List<MessageBean> list) {
        if (list != null && list.size() > 0) {
            // Uses the read IDs from the constructor or the last setData, so IDs stored after that
            // are not applied to appended pages.
            if (readNewsList != null && readNewsList.size() > 0) {
                for (int i = 0; i < list.size(); i++)
                    if (readNewsList.contains(list.get(i).getID() + "")) {
                        list.get(i).setSTATUS(1.0);
                    }
            }

            this.list.addAll(list);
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
        final MessageBean data = list.get(position);

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message, null);
            viewHolder.ivUnread = (ImageView) convertView.findViewById(R.id.iv_unread);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvTitle.setText(data.getMESSTITLE());
        // Shortens the stored timestamp to its date part, for example "2020-01-02 08:30:00"
        // becomes "2020-01-02".
        viewHolder.tvTime.setText(DateTool.getStringDate(data.getADDTIME(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
        viewHolder.tvContent.setText(data.getMESSCONTENT());

        //未读消息标记
        viewHolder.ivUnread.setVisibility(View.INVISIBLE);
        // The marker was first made invisible because the row may be recycled from an unread one.
        // Only a STATUS of 0.0 shows it, and any other value leaves it hidden. INVISIBLE keeps the
        // marker's space, so the text does not shift between rows.
        if (data.getSTATUS() == 0.0) {
            viewHolder.ivUnread.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    class ViewHolder {
        ImageView ivUnread;
        TextView tvTitle;
        TextView tvContent;
        TextView tvTime;
    }
}
