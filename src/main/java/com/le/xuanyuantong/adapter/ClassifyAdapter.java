/*
 * Fills a grid of shortcut entries from a ProjectBean list, one icon-and-name cell per bean,
 * reusing recycled cells.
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
import com.le.xuanyuantong.base.ProjectBean;

import java.util.List;

/**
 * 快捷入口宫格：图标和名称
 */
public class ClassifyAdapter extends BaseAdapter {
    private Context context;
    private List<ProjectBean> list;

    public ClassifyAdapter(Context context, List<ProjectBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must not be null; it is read directly on every call.
        return list.size();
    }

    @Override
    public ProjectBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only inflated when there is no recycled cell; a reused cell has both views
            // overwritten below, so nothing stale shows.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_classify, parent, false);
        }
        ProjectBean bean = list.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_icon)).setImageResource(bean.getIcon());
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getName());
        return convertView;
    }
}
