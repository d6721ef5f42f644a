/*
 * Lists past route searches by name in recycled rows. Names that carry a "我的位置(...)" wrapper are
 * shown with only the text inside the brackets. The holder is cached in each row's tag and built
 * with ButterKnife.
 */
package com.le.xuanyuantong.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.bean.RouteSearchHistoryBean;
import com.le.xuanyuantong.ui.SearchRouteActivity;

import java.util.List;

public class RouteSearchHistoryAdapter extends BaseAdapter {

    /**
     * Shared with the caller; items are read from it directly on every bind.
     */
    private List<RouteSearchHistoryBean> list;
    /**
     * Scratch value for the current row's trimmed name, overwritten on each bind.
     */
    private String name;
    public Context context;
    public SearchRouteActivity activity;

    /**
     * The activity must be a SearchRouteActivity, or the cast fails here.
     */
    public RouteSearchHistoryAdapter(Context context, Activity activity, List<RouteSearchHistoryBean> list) {
        this.context = context;
        this.activity = (SearchRouteActivity) activity;
        this.list = list;
    }

    public RouteSearchHistoryAdapter(Context context, List<RouteSearchHistoryBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public RouteSearchHistoryBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RouteSearchHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_route_search, null);
            holder = new RouteSearchHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (RouteSearchHolder) convertView.getTag();

        }
        // Strips the prefix and every ")" that follows, for example "我的位置(人民路)" becomes "人民路".
        // Names without the marker are shown as they are.
        if (list.get(position).getName().contains("我的位置")) {
            name = list.get(position).getName().replace("我的位置(", "");
            name = name.replace(")", "");
            holder.tvRouteName.setText(name);
        } else {
            holder.tvRouteName.setText(list.get(position).getName());
        }
        return convertView;
    }

    class RouteSearchHolder implements View.OnClickListener {
        @Bind(R.id.tv_route_search_name)
        TextView tvRouteName;

        int position;

        RouteSearchHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }

        @Override
        public void onClick(View v) {
            getItem(position);
        }
    }

}
