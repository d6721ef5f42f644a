/*
 * Shows lines as rows of a name and a direction label. LineCollectAdapter reuses it unchanged.
 */
package com.le.xuanyuantong.Bus.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.le.xuanyuantong.Bus.bean.LineBean;
import com.le.xuanyuantong.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近线路
 */
public class NearLineAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Starts empty so getCount works before setList is called; any list passed to setList must
     * also be non-null.
     */
    private List<LineBean> list = new ArrayList<>();

    public NearLineAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setList(List<LineBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LineBean line = list.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_line, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_line_name)).setText(line.getLineName());
        ((TextView) convertView.findViewById(R.id.tv_line_direction)).setText(line.getIsUpDown() == 0 ? "上行" : "下行");
        return convertView;
    }
}
