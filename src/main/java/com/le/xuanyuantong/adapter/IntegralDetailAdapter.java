/*
 * Lists points records. Each row shows an operation name and a signed points amount chosen by
 * operation type, plus the operation time. setData replaces the contents and updateList appends;
 * both change the constructor's list in place and then redraw.
 */
package com.le.xuanyuantong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.bean.IntegralBean;

import java.util.ArrayList;
import java.util.List;

public class IntegralDetailAdapter extends BaseAdapter {

    private List<IntegralBean> list = new ArrayList<IntegralBean>();
    public Context context;

    public IntegralDetailAdapter(Context context, List<IntegralBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Null or empty data leaves the current rows in place rather than clearing them, but the
     * adapter still redraws.
     */
    public void setData(List<IntegralBean> data) {
        if (data != null && data.size() > 0) {
            this.list.clear();
            this.list.addAll(data);
        }

        this.notifyDataSetChanged();
    }

    /**
     * Appends more records to the end; null or empty input only triggers a redraw.
     */
    public void updateList(List<IntegralBean> data) {
        if (data != null && data.size() > 0) {
            this.list.addAll(data);
        }

        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IntegralBean integralBean = (IntegralBean) getItem(position);
        final ViewHolder h;

        // A new row is inflated only when there is no recycled view; its three text views are
        // cached in the tag for reuse.
        if (convertView == null) {
            h = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.integral_detail_item, null);
            h.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
            h.tvIntegral = (TextView) convertView.findViewById(R.id.tv_integral);
            h.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }

        // Types 3 and 4 subtract points, and types 0, 1, 2 and 5 add them; for example, jfNum 20
        // with type 4 shows "-20". For any other type, both texts keep whatever the recycled row
        // showed before.
        switch (integralBean.getOperatType()) {
            case 0:
                h.tvStatus.setText("用户注册");
                h.tvIntegral.setText("+" + integralBean.getJfNum());
                break;
            case 1:
                h.tvStatus.setText("扫码乘车");
                h.tvIntegral.setText("+" + integralBean.getJfNum());
                break;
            case 2:
                h.tvStatus.setText("账户充值");
                h.tvIntegral.setText("+" + integralBean.getJfNum());
                break;
            case 3:
                h.tvStatus.setText("账户退款");
                h.tvIntegral.setText("-" + integralBean.getJfNum());
                break;
            case 4:
                h.tvStatus.setText("兑换乘车券");
                h.tvIntegral.setText("-" + integralBean.getJfNum());
                break;
            case 5:
                h.tvStatus.setText("推送奖励");
                h.tvIntegral.setText("+" + integralBean.getJfNum());
                break;
            default:
                break;
        }

        h.tvDate.setText(integralBean.getOperatTime());
        return convertView;
    }

    class ViewHolder {
        TextView tvStatus;
        TextView tvIntegral;
        TextView tvDate;
    }
}
