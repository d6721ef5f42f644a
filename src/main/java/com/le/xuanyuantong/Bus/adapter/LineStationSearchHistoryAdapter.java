/*
 * Backs a ListView with saved search entries, reusing one row layout for every entry type. getView
 * picks both the icon and the name field according to model_type.
 */
package com.le.xuanyuantong.Bus.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.le.xuanyuantong.Bus.bean.LineStationPoiModel;
import com.le.xuanyuantong.R;

import java.util.List;

/**
 * Search history of the line/station/place search: one row per entry (the screen maps list
 * positions onto entries), with the icon and name of its type (0 line, 1 station, 2 place).
 */
public class LineStationSearchHistoryAdapter extends BaseAdapter {
    private Context context;
    /**
     * May be null; getCount then reports 0 rows.
     */
    private List<LineStationPoiModel> list;

    public LineStationSearchHistoryAdapter(Context context, Activity activity, List<LineStationPoiModel> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<LineStationPoiModel> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public LineStationPoiModel getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Recycled rows keep their inflated layout; only the icon and text are rewritten below.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_traffic_search, viewGroup, false);
        }
        ImageView imgType = (ImageView) view.findViewById(R.id.img_type);
        TextView txtName = (TextView) view.findViewById(R.id.txt_name);
        LineStationPoiModel bean = getItem(i);
        // Each entry type stores its label in a different field, so the name getter has to match
        // the type.
        if (bean.getModel_type() == 0) {
            imgType.setImageResource(R.drawable.ic_search_bus);
            txtName.setText(bean.getLineName());
        } else if (bean.getModel_type() == 1) {
            imgType.setImageResource(R.drawable.ic_search_station);
            txtName.setText(bean.getStationName());
        } else {
            imgType.setImageResource(R.drawable.ic_search_line);
            txtName.setText(bean.getName());
        }
        return view;
    }
}
