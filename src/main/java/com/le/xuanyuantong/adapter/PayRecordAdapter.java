/*
 * Shows wallet records as rows of trade type, trade time and amount followed by "元", reusing
 * recycled rows. setData swaps the whole list and asks the list view to redraw.
 */
package com.le.xuanyuantong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.bean.PayRecordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Wallet flow rows: type, time and signed amount.
 */
public class PayRecordAdapter extends BaseAdapter {
    private Context context;
    private List<PayRecordBean> data;

    public PayRecordAdapter(Context context, List<PayRecordBean> data) {
        this.context = context;
        // A null list becomes an empty one, so a fresh adapter shows zero rows.
        this.data = data == null ? new ArrayList<PayRecordBean>() : data;
    }

    public void setData(List<PayRecordBean> data) {
        // No null substitution here; getCount then reports 0 rows.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pay_record, parent, false);
        }
        // Every text view is rewritten, so a recycled row shows only this record's values.
        PayRecordBean bean = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv_type)).setText(bean.getTRADETYPE());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(bean.getTRADETIME());
        ((TextView) convertView.findViewById(R.id.tv_money)).setText(bean.getTRADEMONEY() + "元");
        return convertView;
    }
}
