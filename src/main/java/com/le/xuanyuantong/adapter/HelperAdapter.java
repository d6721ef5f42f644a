/*
 * Lists help questions, showing each InfoBean's title in one text row and reusing recycled rows.
 */
package com.le.xuanyuantong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.bean.InfoBean;

import java.util.List;

/**
 * 帮助中心：每行一个问题标题
 */
public class HelperAdapter extends BaseAdapter {
    private List<InfoBean> list;
    private Context context;

    public HelperAdapter(Context context, List<InfoBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public InfoBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused as is; only its title text is replaced.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_help, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(list.get(position).getPUBTITLE());
        return convertView;
    }
}
