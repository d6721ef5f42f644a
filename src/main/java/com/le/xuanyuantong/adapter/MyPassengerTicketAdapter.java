/*
 * Lists ride tickets in one row layout, choosing background and stamp from the ticket's consumed
 * and expired flags. setData replaces the contents and updateList appends, which suits paging. A
 * rule link on each row opens IntegralRuleActivity with the ticket's rule text. Rows are recycled
 * through a tag-held ViewHolder, so every field shown must be set on each bind.
 */
package com.le.xuanyuantong.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.bean.PassengerTicketBean;
import com.le.xuanyuantong.ui.Integral.IntegralRuleActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:我的乘车券
 */
public class MyPassengerTicketAdapter extends BaseAdapter {
    /**
     * Holds the caller's list itself, so setData's clear and addAll change the caller's list too.
     */
    private List<PassengerTicketBean> list = new ArrayList<PassengerTicketBean>();

    public Context context;

    public MyPassengerTicketAdapter(Context context, List<PassengerTicketBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * A null or empty input leaves the current tickets in place, but the list is still redrawn.
     */
    public void setData(List<PassengerTicketBean> list) {
        if (list != null && list.size() > 0) {
            this.list.clear();
            this.list.addAll(list);
        }

        notifyDataSetChanged();
    }

    /**
     * Appends a page; a null or empty page only redraws the list.
     */
    public void updateList(List<PassengerTicketBean> list) {
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        }

        notifyDataSetChanged();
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
        final PassengerTicketBean data = (PassengerTicketBean) getItem(position);

        ViewHolder viewHolder;
        // Views are looked up once per inflated row and cached in the tag; a recycled row reuses
        // them.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.mypassenger_ticket_list_item, null);
            viewHolder.ivStatusBg = (ImageView) convertView.findViewById(R.id.ccq_status_iv);
            viewHolder.ivStatus = (ImageView) convertView.findViewById(R.id.ccq_status);
            viewHolder.tvType = (TextView) convertView.findViewById(R.id.tv_ccq_type);
            viewHolder.tvDate = (TextView) convertView.findViewById(R.id.tv_ccq_over_date);
            viewHolder.tvRule = (TextView) convertView.findViewById(R.id.tv_rule);
            viewHolder.tvText = (TextView) convertView.findViewById(R.id.tv_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvType.setText("1元乘车券");
        // Not consumed (0): if not expired, the active background is shown with no stamp; if
        // expired, the grey background and invalid stamp are shown, and the expiry date is shown
        // either way. Consumed (1): the grey background, used stamp and use time are shown.
        switch (data.getIsConsum()) {
            case 0:
                if (data.getIsExpire() == 0) {
                    viewHolder.ivStatusBg.setBackgroundResource(R.drawable.ccq_bg1);
                    viewHolder.ivStatus.setVisibility(View.GONE);
                } else {
                    viewHolder.ivStatusBg.setBackgroundResource(R.drawable.ccq_bg3);
                    viewHolder.ivStatus.setVisibility(View.VISIBLE);
                    viewHolder.ivStatus.setImageResource(R.drawable.chq_invalid);
                }
                viewHolder.tvText.setText("有效期至：");
                viewHolder.tvDate.setText(data.getIndateDate());
                break;
            case 1:
                viewHolder.ivStatusBg.setBackgroundResource(R.drawable.ccq_bg3);
                viewHolder.ivStatus.setVisibility(View.VISIBLE);
                viewHolder.ivStatus.setImageResource(R.drawable.chq_used);
                viewHolder.tvText.setText("使用时间：");
                viewHolder.tvDate.setText(data.getConTime());
                break;
            // Any other consumed value changes nothing, so a recycled row keeps the previous
            // ticket's background, stamp and dates.
            default:
                break;
        }

        // A new listener is attached on each bind so it captures this row's ticket, not the one
        // the recycled view last showed.
        viewHolder.tvRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, IntegralRuleActivity.class);
                intent.putExtra("rule", data.getTicRule());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    class ViewHolder {
        ImageView ivStatusBg;
        ImageView ivStatus;
        TextView tvType;
        TextView tvDate;
        TextView tvRule;
        TextView tvText;
    }

}
