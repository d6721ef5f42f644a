/*
 * Shows the mixed traffic search result list in two-line platform rows, choosing what to show by
 * the bean's concrete type. Line rows show name and both end stations, place rows title and
 * snippet, station and title rows only a name, titles in grey. Only "more" rows get a click
 * listener here, which asks the TrafficSearchActivity to show that section in full.
 */
package com.le.xuanyuantong.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.busline.BusLineItem;
import com.le.xuanyuantong.bean.TrafficSearchBaseBean;
import com.le.xuanyuantong.bean.TrafficSearchLineBean;
import com.le.xuanyuantong.bean.TrafficSearchMoreBean;
import com.le.xuanyuantong.bean.TrafficSearchPoiBean;
import com.le.xuanyuantong.bean.TrafficSearchStationBean;
import com.le.xuanyuantong.bean.TrafficSearchTitleBean;
import com.le.xuanyuantong.ui.Traffic.TrafficSearchActivity;

import java.util.List;

/**
 * The traffic search results: section titles (x0), lines (31), stations (41), places (51) and
 * "more" rows (x2), which open the whole section.
 */
public class TrafficSearchAdapter extends BaseAdapter {
    private Context context;
    private TrafficSearchActivity activity;
    private List<TrafficSearchBaseBean> list;

    public TrafficSearchAdapter(Context context, TrafficSearchActivity activity, List<TrafficSearchBaseBean> list) {
        this.context = context;
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TrafficSearchBaseBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call instead of reusing convertView, so grey title text
        // or a "more" click listener never carries over into another row.
        View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        TextView name = (TextView) view.findViewById(android.R.id.text1);
        TextView detail = (TextView) view.findViewById(android.R.id.text2);
        final TrafficSearchBaseBean bean = list.get(position);
        // Each bean matches at most one branch; a bean of any other type yields an empty row.
        if (bean instanceof TrafficSearchTitleBean) {
            name.setText(((TrafficSearchTitleBean) bean).getName());
            name.setTextColor(Color.GRAY);
        } else if (bean instanceof TrafficSearchLineBean) {
            BusLineItem line = ((TrafficSearchLineBean) bean).getBusLineItem();
            name.setText(line.getBusLineName());
            // The second line reads "origin → terminal" from the AMap bus line item.
            detail.setText(line.getOriginatingStation() + " → " + line.getTerminalStation());
        } else if (bean instanceof TrafficSearchStationBean) {
            // Stations show only their name; the second line stays empty.
            name.setText(((TrafficSearchStationBean) bean).getBusStationItem().getBusStationName());
        } else if (bean instanceof TrafficSearchPoiBean) {
            name.setText(((TrafficSearchPoiBean) bean).getPoiItem().getTitle());
            detail.setText(((TrafficSearchPoiBean) bean).getPoiItem().getSnippet());
        } else if (bean instanceof TrafficSearchMoreBean) {
            name.setText(((TrafficSearchMoreBean) bean).getName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // bean is final so the listener can call back with the exact row that was
                    // tapped.
                    activity.showMoreResult((TrafficSearchMoreBean) bean);
                }
            });
        }
        return view;
    }
}
