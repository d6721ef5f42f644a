/*
 * Feeds a RecyclerView with address rows. The screen supplies the list and reads it back through
 * getList to resolve a tapped position into a model. The registered listener receives the view and
 * the adapter position at the time of the tap.
 */
package com.le.xuanyuantong.Bus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.le.xuanyuantong.Bus.bean.SelectAddressSearchModel;
import com.le.xuanyuantong.R;

import java.util.List;

/**
 * Address tips or picked-address history: name and address per row; a tap reports its position.
 */
public class SelectAddressSerachRecyclerAdapter extends RecyclerView.Adapter<SelectAddressSerachRecyclerAdapter.MyHolder> {
    private Context mContext;
    private List<SelectAddressSearchModel> mDatas;
    /**
     * Optional; when unset, taps are ignored.
     */
    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public SelectAddressSerachRecyclerAdapter(Context mContext, List<SelectAddressSearchModel> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public void setList(List<SelectAddressSearchModel> mList) {
        // Only replaces the reference; rows on screen update once the adapter is notified.
        this.mDatas = mList;
    }

    public List<SelectAddressSearchModel> getList() {
        return mDatas;
    }

    @Override
    public int getItemCount() {
        // A null list simply shows no rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_select_address_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, int position) {
        SelectAddressSearchModel model = mDatas.get(position);
        holder.name_text.setText(model.getName());
        holder.address_text.setText(model.getAddress());
        // TextUtils.isEmpty covers both null and "". Visibility is set in both directions because
        // recycled holders may still be hidden from an earlier row.
        holder.address_text.setVisibility(TextUtils.isEmpty(model.getAddress()) ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // The position is taken when the tap happens, so a row shifted after binding
                    // still reports its current index.
                    mItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    class MyHolder extends RecyclerView.ViewHolder {
        private TextView name_text;
        private TextView address_text;

        public MyHolder(View view) {
            super(view);
            name_text = (TextView) view.findViewById(R.id.name_text);
            address_text = (TextView) view.findViewById(R.id.address_text);
        }
    }
}
