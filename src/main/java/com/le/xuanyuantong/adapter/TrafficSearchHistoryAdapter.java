/*
 * Shows the traffic search history in two-line platform rows, each with the entry's name, and for
 * type 31 a second line with the origin and terminal stations.
 */
package com.le.xuanyuantong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.le.xuanyuantong.bean.TrafficSearchHistoryBean;
import com.le.xuanyuantong.ui.Traffic.TrafficSearchActivity;

import java.util.List;

/**
 * The traffic search history: lines (31) with their ends, stations (41) and places (51).
 */
public class TrafficSearchHistoryAdapter extends BaseAdapter {
    private Context context;
    private List<TrafficSearchHistoryBean> list;

    public TrafficSearchHistoryAdapter(Context context, TrafficSearchActivity activity, List<TrafficSearchHistoryBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TrafficSearchHistoryBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call, so a second line set for a type 31 row never appears
        // on another row.
        View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        TrafficSearchHistoryBean bean = list.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(bean.getName());
        // Only type 31 fills the second line; every other type leaves it empty.
        if (bean.getType() == 31) {
            ((TextView) view.findViewById(android.R.id.text2)).setText(bean.getOriginatingStation() + " → " + bean.getTerminalStation());
        }
        return view;
    }
}
