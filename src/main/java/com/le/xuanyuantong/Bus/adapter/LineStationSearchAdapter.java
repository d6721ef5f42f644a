/*
 * Shows a mixed search list in which each LineStationPoiModel's model_type chooses the row kind: a
 * section title, a result with an icon, or a "more" row. getView reads the type through
 * getItemViewType and inflates one of three layouts. It then hands the row to showTitle,
 * showResult or showMore, each of which looks the item up again by position. The list is held by
 * reference and can be swapped through setList.
 */
package com.le.xuanyuantong.Bus.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.le.xuanyuantong.Bus.bean.LineStationPoiModel;
import com.le.xuanyuantong.R;

import java.util.List;

public class LineStationSearchAdapter extends BaseAdapter {

    public Context context;
    private List<LineStationPoiModel> list;

    /**
     * The activity argument is accepted but not stored.
     */
    public LineStationSearchAdapter(Context context, Activity activity,
                                 List<LineStationPoiModel> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the list reference only; the owning view must be told to refresh
     * (notifyDataSetChanged) before the new entries appear.
     */
    public void setList(List<LineStationPoiModel> mList) {
        this.list = mList;
    }

    public List<LineStationPoiModel> getList() {
        return list;
    }

    public LineStationSearchAdapter(Context context, List<LineStationPoiModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public LineStationPoiModel getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * convertView is never reused; each call inflates a fresh layout for the type. A type outside
     * 0–8 skips all branches and returns the given convertView untouched.
     */
    @Override
    public View getView(int i,View view, ViewGroup viewGroup) {
        int type = getItemViewType(i);
        //3、5、7为标题，0、1、2为结果，4、6、8为更多
        if (type == 3 || type == 5 || type == 7) {
            view = LayoutInflater.from(context).inflate(R.layout.item_traffic_search_title,null);
            TitleViewHolder holder = new TitleViewHolder(view);
            view.setTag(holder);
            showTitle(holder,i);
        }else if (type == 0 || type == 1 || type == 2) {
            view = LayoutInflater.from(context).inflate(R.layout.item_traffic_search,null);
            ResultViewHolder holder = new ResultViewHolder(view);
            view.setTag(holder);
            showResult(holder,i);
        } else if (type == 4 || type == 6 || type == 8) {
            view = LayoutInflater.from(context).inflate(R.layout.item_traffic_search_more,null);
            MoreViewHolder holder = new MoreViewHolder(view);
            view.setTag(holder);
            showMore(holder,i);
        }
        return view;

    }
    @Override
    public int getItemViewType(int position) {
        // The model's model_type is the view type, so a row's layout and its filling both come
        // from this one field.
        return getItem(position).getModel_type();
    }

    /**
     * Binds only the name view for section title rows.
     */
    static class TitleViewHolder {
        @Bind(R.id.txt_name)
        TextView txtName;

        TitleViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Fills the title row from getTitleName.
     */
    private void showTitle(TitleViewHolder holder,int position) {
        LineStationPoiModel bean = getItem(position);

        if (bean instanceof LineStationPoiModel) {
            holder.txtName.setText(bean.getTitleName());
        }
    }

    /**
     * Binds the type icon and name view for result rows (types 0, 1 and 2).
     */
    static class ResultViewHolder {
        @Bind(R.id.img_type)
        ImageView imgType;
        @Bind(R.id.txt_name)
        TextView txtName;

        ResultViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Type 0 shows the line name with the bus icon, 1 the station name with the station icon, and
     * 2 getName with the line icon.
     */
    private void showResult(ResultViewHolder holder,int position) {
        LineStationPoiModel bean = getItem(position);

        if(bean.getModel_type()==0) {
            holder.imgType.setImageResource(R.drawable.ic_search_bus);
            holder.txtName.setText(bean.getLineName());
        }else if(bean.getModel_type()==1){
            holder.imgType.setImageResource(R.drawable.ic_search_station);
            holder.txtName.setText(bean.getStationName());
        }else if(bean.getModel_type()==2){
            holder.imgType.setImageResource(R.drawable.ic_search_line);
            holder.txtName.setText(bean.getName());
        }
    }

    /**
     * Binds the text of a "more" row and keeps the position that showMore assigns, so onClick can
     * look the item up again.
     */
    class MoreViewHolder implements View.OnClickListener {
        int position;

        @Bind(R.id.txt_name)
        TextView txtName;

        MoreViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void onClick(View view) {
            LineStationPoiModel bean = getItem(position);

            switch (view.getId()) {
                case R.id.txt_name:
                    break;
            }

        }
    }

    /**
     * Sets the "more" label from getMoreName and stores the row position in the holder for later
     * lookup.
     */
    private void showMore(MoreViewHolder holder,int position) {
        LineStationPoiModel bean = getItem(position);

        if (bean instanceof LineStationPoiModel) {
            holder.txtName.setText(bean.getMoreName());
            holder.position = position;
        }
    }

}
