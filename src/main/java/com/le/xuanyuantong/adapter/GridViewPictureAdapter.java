/*
 * Shows a grid of picture items. Each cell loads the item's image URL through Glide,
 * center-cropped and with a placeholder, and shows a play icon when the item has a non-empty link
 * URL. Each cell also has a delete button that removes its item from the list passed in and
 * redraws. The selected position, which starts at -1, is only stored and returned here.
 */
package com.le.xuanyuantong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.bean.PictureBaseBean;

import java.util.ArrayList;
import java.util.List;

public class GridViewPictureAdapter extends BaseAdapter {
    private Context mContext;
    private List<PictureBaseBean> list = new ArrayList<PictureBaseBean>();
    private LayoutInflater inflater;
    private int selectedPosition = -1;

    public GridViewPictureAdapter(Context context, List<PictureBaseBean> list) {
        this.mContext = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        int num = 0;
        if (list.size() > 0) {
            num = list.size();
        }
        return num;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the bean at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.gridview_pic_item, parent,
                    false);

            holder = new ViewHolder();

            holder.image = (ImageView) convertView
                    .findViewById(R.id.item_grid_image);
            holder.btnDel = (Button) convertView.findViewById(R.id.del_btn);
            holder.ivPlay = (ImageView) convertView.findViewById(R.id.iv_video_play);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 每次显示图片之前都重置一下值，因为控件会重用
        holder.ivPlay.setVisibility(View.GONE);
        // The icon was hidden just above, so a recycled cell shows it only when this item has a
        // link URL.
        if (list.get(position).getLinkUrl() != null && !"".equals(list.get(position).getLinkUrl())) {
            holder.ivPlay.setVisibility(View.VISIBLE);
        }
        Glide.with(mContext)
                .load(list.get(position).getImageUrl())
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.pic_dir)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.image);
        holder.btnDel.setVisibility(View.VISIBLE);
        // The tag holds the position from the last bind. After a removal the grid redraws, so
        // every tag is refreshed: removing index 1 of 3 makes the former index 2 draw at index 1
        // with tag 1.
        holder.btnDel.setTag(Integer.valueOf(position));
        holder.btnDel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Parsing to a primitive int selects List.remove(int), so the item is removed by
                // index rather than by object.
                list.remove(Integer.parseInt(v.getTag().toString()));
                GridViewPictureAdapter.this.notifyDataSetChanged();
            }
        });

        return convertView;
    }

    public class ViewHolder {
        public ImageView image;
        public Button btnDel;
        public ImageView ivPlay;
    }
}
