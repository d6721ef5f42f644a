/*
 * Binds a list of LastThreeBusModel entries into rows that each show the entry's label number
 * followed by 站, its time to the station, its distance and a colored load bar. Binding casts the
 * stored Context to LineDetailsActivity to get the typeface, so the adapter must be built with
 * that activity. The list is held by reference: setList only swaps it, and a null element in the
 * list is drawn as a placeholder row of dashes.
 */
package com.le.xuanyuantong.Bus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.le.xuanyuantong.Bus.LineDetailsActivity;
import com.le.xuanyuantong.Bus.bean.LastThreeBusModel;
import com.le.xuanyuantong.Bus.util.AMapUtil;
import com.le.xuanyuantong.R;

import java.util.List;

/**
 * 后3辆车的车头控制条
 */
public class LastThreeBusRecyclerAdapter extends RecyclerView.Adapter<LastThreeBusRecyclerAdapter.MyHolder> {

    private Context mContext;
    /**
     * Read directly by getItemCount and onBindViewHolder, so it must be non-null before the
     * adapter is attached; null elements are allowed and render as placeholders.
     */
    private List<LastThreeBusModel> mDatas;
    private OnItemClickListener mItemClickListener;

    public LastThreeBusRecyclerAdapter(Context mContext, List<LastThreeBusModel> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
    }

    /**
     * Swaps the reference without notifying; call notifyDataSetChanged afterwards or the
     * RecyclerView keeps the old row count and contents.
     */
    public void setList(List<LastThreeBusModel> mList) {
        this.mDatas = mList;
    }

    public List<LastThreeBusModel> getList() {
        return mDatas;
    }

    //定义接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    //设置点击监听器
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, int position) {
        final LastThreeBusModel model = mDatas.get(position);

        // Null model: label, time and distance all show "--", and the load bar is INVISIBLE, which
        // keeps its layout space while hiding it.
        if(model==null){
            holder.station_no_text.setVisibility(View.VISIBLE);
            holder.station_str_view.setVisibility(View.VISIBLE);
            holder.station_no_text.setText("--");
            holder.station_str_view.setText("站");
            holder.time_distance_main_view.setVisibility(View.VISIBLE);
            holder.time_text.setText("--");
            holder.distance_text.setText("--");
            holder.fulldata_view.setVisibility(View.INVISIBLE);
        }else{
            // Label 0 hides the number, shows 即将到站 and makes the time/distance block INVISIBLE.
            // Because holders are recycled, the other branch sets every one of these visibilities
            // back to VISIBLE after a label-0 row has hidden them.
            if(model.getLabelNo()==0) {
                holder.station_no_text.setVisibility(View.GONE);
                holder.station_str_view.setText("即将到站");
                holder.time_distance_main_view.setVisibility(View.INVISIBLE);
                holder.fulldata_view.setVisibility(View.VISIBLE);
            }else{
                holder.station_no_text.setText(""+model.getLabelNo());
                holder.station_no_text.setVisibility(View.VISIBLE);
                holder.station_str_view.setVisibility(View.VISIBLE);
                holder.station_str_view.setText("站");
                holder.time_distance_main_view.setVisibility(View.VISIBLE);
                holder.fulldata_view.setVisibility(View.VISIBLE);
            }
            // A null or empty arrival time falls back to "--".
            String toStationTime = TextUtils.isEmpty(model.getToStationTime())?"--":model.getToStationTime();
            holder.time_text.setText(toStationTime);
            // The distance is turned into a string first, then passed through
            // AMapUtil.fomartDistance for display.
            String runDistance = TextUtils.isEmpty(model.getRunDistance()+"")?"--":AMapUtil.fomartDistance(model.getRunDistance()+"");
            holder.distance_text.setText(runDistance);
            // The cast throws ClassCastException if mContext is any Context other than a
            // LineDetailsActivity.
            holder.time_text.setTypeface(((LineDetailsActivity)mContext).getTypeface());
            holder.distance_text.setTypeface(((LineDetailsActivity)mContext).getTypeface());
            // The load value is compared as text. For example, 7 becomes "7" and picks
            // full_data_3; 0, 3, 4 and 5 pick full_data_2; 1 and 2 pick full_data_1.
            String fullRate = TextUtils.isEmpty(model.getFullRate()+"")?"0":model.getFullRate()+"";
            switch(fullRate){
                case "0":
                case "3":
                case "4":
                case "5":
                    holder.fulldata_view.setBackgroundResource(R.color.full_data_2);
                    break;
                case "1":
                case "2":
                    holder.fulldata_view.setBackgroundResource(R.color.full_data_1);
                    break;
                case "6":
                case "7":
                case "8":
                case "9":
                case "10":
                    holder.fulldata_view.setBackgroundResource(R.color.full_data_3);
                    break;
                // Any other value, such as 11, leaves the background the recycled holder already
                // had.
                default:
                    break;
            }
        }
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with a null parent, so the root's layout_* attributes from the item
        // XML are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_last_three_bus_layout, null);
        return new MyHolder(view);
    }

    /**
     * Looks up the row's child views once per holder, so binding does not repeat findViewById.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        private TextView station_no_text;
        private TextView station_str_view;
        private LinearLayout time_distance_main_view;
        private TextView time_text;
        private TextView distance_text;
        private View fulldata_view;

        public MyHolder(View view) {
            super(view);
            station_no_text = (TextView) view.findViewById(R.id.station_no_text);
            station_str_view = (TextView) view.findViewById(R.id.station_str_view);
            time_distance_main_view = (LinearLayout) view.findViewById(R.id.time_distance_main_view);
            time_text = (TextView) view.findViewById(R.id.time_text);
            distance_text = (TextView) view.findViewById(R.id.distance_text);
            fulldata_view = view.findViewById(R.id.fulldata_view);
        }
    }
}
