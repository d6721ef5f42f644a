/*
 * Draws a line's stations as a strip of cells. Each cell has a label number, a station name,
 * colored track segments beside it, and bus icons where buses are present. The hosting
 * LineDetailsActivity supplies resources and receives scroll requests, and currentPosition marks
 * the highlighted station. Tapping a station name updates currentPosition, asks the activity to
 * scroll, and rebinds every row so only the tapped cell stays highlighted. setStationList must be
 * called before the adapter is attached, because getItemCount reads the list without a null check.
 */
package com.le.xuanyuantong.Bus.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.le.xuanyuantong.Bus.LineDetailsActivity;
import com.le.xuanyuantong.Bus.bean.Station;
import com.le.xuanyuantong.Bus.view.TextViewVertical;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.util.Utils;

import java.util.List;

public class LineStationRecyclerAdapter extends RecyclerView.Adapter<LineStationRecyclerAdapter.MyHolder> {

    /**
     * Used for resources, dp conversion and scrollToMiddleW, so it must be the hosting
     * LineDetailsActivity.
     */
    private LineDetailsActivity mContext;
    private List<Station> resultList;
    /**
     * Index of the highlighted station; -1 means none, so every cell gets the normal style.
     */
    private int currentPosition = -1;
    private OnItemClickListener mItemClickListener;

    public LineStationRecyclerAdapter(LineDetailsActivity mContext) {
        this.mContext = mContext;
    }

    /**
     * Only stores the index; a rebind is needed before the highlight changes on screen.
     */
    public void setCurrentPosition(int position) {
        this.currentPosition = position;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    //定义接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    //设置点击监听器
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * Swaps the reference without notifying the RecyclerView.
     */
    public void setStationList(List<Station> stationList) {
        this.resultList = stationList;
    }

    public List<Station> getList() {
        return resultList;
    }

    public Station getItem(int position) {
        return resultList.get(position);
    }

    @Override
    public int getItemCount() {
        return resultList.size();
    }

    /**
     * Every position is its own view type, so a holder is only ever rebound at the position it was
     * created for. The position-0 and last-row tweaks below depend on that, because rows at other
     * positions do not undo them.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        final Station model = resultList.get(position);

        // The label number is prefixed with "" so the int goes through the CharSequence setText
        // rather than being taken as a resource id.
        holder.station_no_view.setText("" + (model.getLabelNo()));
        // Both full-width and ASCII parentheses become vertical bracket forms for the vertical
        // text. For example, 人民路(东) shows as 人民路︵东︶.
        holder.station_name_view.setText("" + model.getStationName().replace("（", "︵")
                .replace("）", "︶")
                .replace("(", "︵")
                .replace(")", "︶"));

        //当前站点的样式
        ViewGroup.LayoutParams para;
        // Both branches set color, size, boldness, arrow size and arrow image, so a rebind fully
        // switches a cell between the highlighted style (13/16 text, 10dp arrow) and the normal
        // style (12/15 text, 6dp arrow).
        if (currentPosition == position) {
            holder.station_no_view.setTextColor(mContext.getResources().getColor(R.color.station_name_color_red));
            holder.station_no_view.setTextSize(13);
            holder.station_no_view.getPaint().setFakeBoldText(true);
            holder.station_name_view.setTextColor(mContext.getResources().getColor(R.color.station_name_color_red));
            holder.station_name_view.setTextSize(16);
            holder.station_name_view.getPaint().setFakeBoldText(true);
            para = holder.rigth_arrow_view.getLayoutParams();
            para.height = Utils.dip2px(mContext, 10);
            para.width = Utils.dip2px(mContext, 10);
            holder.rigth_arrow_view.setLayoutParams(para);
            holder.rigth_arrow_view.setBackgroundResource(R.mipmap.right_arrow_selected_icon);
        } else {
            holder.station_no_view.setTextColor(mContext.getResources().getColor(R.color.station_name_color_black));
            holder.station_no_view.setTextSize(12);
            holder.station_no_view.getPaint().setFakeBoldText(false);
            holder.station_name_view.setTextColor(mContext.getResources().getColor(R.color.station_name_color_black));
            holder.station_name_view.setTextSize(15);
            holder.station_name_view.getPaint().setFakeBoldText(false);
            para = holder.rigth_arrow_view.getLayoutParams();
            para.height = Utils.dip2px(mContext, 6);
            para.width = Utils.dip2px(mContext, 6);
            holder.rigth_arrow_view.setLayoutParams(para);
            holder.rigth_arrow_view.setBackgroundResource(R.mipmap.right_arrow_icon);
        }

        //修改第0个单板的左侧空线的宽度
        if (position == 0) {
            holder.left_bus_view.setVisibility(View.GONE);
            holder.left_line_view.setVisibility(View.GONE);
            para = holder.left_bus_line_view.getLayoutParams();
            para.width = Utils.dip2px(mContext, 6);
            holder.left_bus_line_view.setLayoutParams(para);
        }

        //设置最后一站的空尾巴
        if (position == resultList.size() - 1) {
            para = holder.end_station_empty_view.getLayoutParams();
            para.width = Utils.dip2px(mContext, 6);
            holder.end_station_empty_view.setLayoutParams(para);
            holder.end_station_empty_view.setVisibility(View.VISIBLE);
        } else {
            holder.end_station_empty_view.setVisibility(View.GONE);
        }

        //绿=3，橙=2，红=1
        if (model.getSpeed_left() == 3) {
            holder.left_line_view.setBackgroundColor(mContext.getResources().getColor(R.color.line_green));
        } else if (model.getSpeed_left() == 2) {
            holder.left_line_view.setBackgroundColor(mContext.getResources().getColor(R.color.line_orange));
        } else if (model.getSpeed_left() == 1) {
            holder.left_line_view.setBackgroundColor(mContext.getResources().getColor(R.color.line_red));
        }

        if (model.getSpeed_right_a() == 3) {
            holder.right_line_view_a.setBackgroundColor(mContext.getResources().getColor(R.color.line_green));
        } else if (model.getSpeed_right_a() == 2) {
            holder.right_line_view_a.setBackgroundColor(mContext.getResources().getColor(R.color.line_orange));
        } else if (model.getSpeed_right_a() == 1) {
            holder.right_line_view_a.setBackgroundColor(mContext.getResources().getColor(R.color.line_red));
        }

        if (model.getSpeed_right_b() == 3) {
            holder.right_line_view_b.setBackgroundColor(mContext.getResources().getColor(R.color.line_green));
        } else if (model.getSpeed_right_b() == 2) {
            holder.right_line_view_b.setBackgroundColor(mContext.getResources().getColor(R.color.line_orange));
        } else if (model.getSpeed_right_b() == 1) {
            holder.right_line_view_b.setBackgroundColor(mContext.getResources().getColor(R.color.line_red));
        }

        // This runs after the position-0 block, so a first station with left buses shows its left
        // bus icon again. getLeft_buses and getCurr_buses must be non-null.
        if (model.getLeft_buses().size() <= 0) {
            holder.left_bus_view.setVisibility(View.GONE);
        } else {
            holder.left_bus_view.setVisibility(View.VISIBLE);
        }

        if (model.getCurr_buses().size() <= 0) {
            holder.right_bus_view.setVisibility(View.GONE);
        } else {
            holder.right_bus_view.setVisibility(View.VISIBLE);
        }

        holder.left_bus_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        holder.right_bus_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The listener captures this bind's position and model. notifyDataSetChanged then rebinds
        // every cell so the previously highlighted one returns to the normal style.
        holder.station_name_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentPosition(position);
                mContext.scrollToMiddleW(v, position, model);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item root's layout_* attributes are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.test_line_item, null);
        return new MyHolder(view);
    }

    /**
     * Looks up each child view once per holder; the fields are read directly by onBindViewHolder.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        private LinearLayout left_bus_line_view;
        private ImageView left_bus_view;
        private View left_line_view;
        private ImageView right_bus_view;
        private View right_line_view_a;
        private View right_line_view_b;
        private ImageView rigth_arrow_view;
        private TextView station_no_view;
        private TextViewVertical station_name_view;
        private LinearLayout end_station_empty_view;


        public MyHolder(View view) {
            super(view);
            left_bus_line_view = (LinearLayout) view.findViewById(R.id.left_bus_line_view);
            left_bus_view = (ImageView) view.findViewById(R.id.left_bus_view);
            left_line_view = view.findViewById(R.id.left_line_view);
            right_bus_view = (ImageView) view.findViewById(R.id.right_bus_view);
            right_line_view_a = view.findViewById(R.id.right_line_view_a);
            right_line_view_b = view.findViewById(R.id.right_line_view_b);
            rigth_arrow_view = (ImageView) view.findViewById(R.id.rigth_arrow_view);
            station_no_view = (TextView) view.findViewById(R.id.station_no_view);
            station_name_view = (TextViewVertical) view.findViewById(R.id.station_name_view);
            end_station_empty_view = (LinearLayout) view.findViewById(R.id.end_station_empty_view);
        }
    }
}
