/*
 * Lists the user's saved common addresses, one name per row. A tap on a row reports its current
 * adapter position to the registered OnItemClickListener. The edit icon instead hands that row's
 * model straight to the owning TabTravelFragment's update-or-delete dialog. The list reference is
 * owned by the caller and swapped through setList.
 */
package com.le.xuanyuantong.Bus.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.le.xuanyuantong.Bus.bean.SelectAddressSearchModel;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.ui.fragment.TabTravelFragment;

import java.util.List;

/**
 * 常用地址：点击一行规划到该地址的路线，点击编辑按钮修改或删除
 */
public class CommonAddressRecyclerAdapter extends RecyclerView.Adapter<CommonAddressRecyclerAdapter.Holder> {
    private TabTravelFragment fragment;
    private List<SelectAddressSearchModel> list;
    /**
     * Optional; when unset, row taps do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public CommonAddressRecyclerAdapter(TabTravelFragment fragment, List<SelectAddressSearchModel> list) {
        this.fragment = fragment;
        this.list = list;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public List<SelectAddressSearchModel> getList() {
        return list;
    }

    public void setList(List<SelectAddressSearchModel> list) {
        // Only swaps the reference; the rows on screen change once the adapter is notified.
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_address, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final SelectAddressSearchModel model = list.get(position);
        holder.name.setText(model.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Reads the position at click time rather than bind time, so a row that has
                    // moved since binding reports where it is now.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the model captured when this row was bound.
                fragment.updateOrDeleteCommonAddressDialog(model);
            }
        });
    }

    @Override
    public int getItemCount() {
        // No null check here, so the list must be non-null whenever the RecyclerView asks for a
        // count.
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView name;
        View edit;

        Holder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_address_name);
            edit = view.findViewById(R.id.iv_address_edit);
        }
    }
}
