/*
 * Shows past transfer searches as rows of "start → end". Taps report the row's adapter position to
 * the optional listener. The screen owns the list, replaces it with setList and reads it back
 * through getList to map a position to a start and end pair.
 */
package com.le.xuanyuantong.Bus.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.le.xuanyuantong.Bus.bean.TransferSearchHistoryModel;
import com.le.xuanyuantong.R;

import java.util.List;

/**
 * 换乘查询历史：起点 → 终点
 */
public class TransferSearchHistoryRecyclerAdapter extends RecyclerView.Adapter<TransferSearchHistoryRecyclerAdapter.Holder> {
    private Activity activity;
    private List<TransferSearchHistoryModel> list;
    /**
     * Optional; row taps do nothing until one is set.
     */
    private OnItemClickListener onItemClickListener;

    public TransferSearchHistoryRecyclerAdapter(Activity activity, List<TransferSearchHistoryModel> list) {
        this.activity = activity;
        this.list = list;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public List<TransferSearchHistoryModel> getList() {
        return list;
    }

    public void setList(List<TransferSearchHistoryModel> list) {
        // Only swaps the reference; rows refresh once the adapter is notified.
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_transfer_history, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        TransferSearchHistoryModel model = list.get(position);
        // Example: start "A" and end "B" show as "A → B". Both points must be non-null, or this
        // line fails.
        holder.text.setText(model.getStartPoi().getName() + " → " + model.getEndPoi().getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at tap time, so it matches the row's current place in
                    // the list.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView text;

        Holder(View view) {
            super(view);
            text = (TextView) view.findViewById(R.id.tv_history);
        }
    }
}
