package com.le.xuanyuantong.Bus.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.le.xuanyuantong.Bus.bean.LineBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏线路
 */
public class LineCollectAdapter extends BaseAdapter {
    private Activity activity;
    private List<LineBean> list = new ArrayList<>();

    public LineCollectAdapter(Activity activity) {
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
        return NearLineAdapter.lineRow(activity, list.get(position), convertView, parent);
    }
}
