/*
 * Lists the lines through a station, each row with the same bus icon and the line name. It reuses
 * the search row layout and holds no data until setList is called.
 */
package com.le.xuanyuantong.Bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.le.xuanyuantong.Bus.bean.LineModel;
import com.le.xuanyuantong.R;

import java.util.List;

/**
 * Lines through a station, one row per line.
 */
public class StationPassLinesAdapter extends BaseAdapter {
    private Context context;
    /**
     * Null until setList; getCount treats that as no rows.
     */
    private List<LineModel> list;

    public StationPassLinesAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<LineModel> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public LineModel getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Recycled rows are reused; only their icon and name are reset.
            view = LayoutInflater.from(context).inflate(R.layout.item_traffic_search, viewGroup, false);
        }
        ((ImageView) view.findViewById(R.id.img_type)).setImageResource(R.drawable.ic_search_bus);
        ((TextView) view.findViewById(R.id.txt_name)).setText(getItem(i).getLineName());
        return view;
    }
}
