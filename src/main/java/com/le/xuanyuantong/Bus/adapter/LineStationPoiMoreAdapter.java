/*
 * Shows a list of LineStationPoiModel search results as rows with a type icon and a name. getView
 * inflates a fresh row for every call and fills it through showResult. Which icon and which name
 * getter are used depends on the model's model_type, which is also reported as the view type.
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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.le.xuanyuantong.Bus.LineStationSearchActivity;
import com.le.xuanyuantong.Bus.bean.LineStationPoiModel;
import com.le.xuanyuantong.R;

import java.util.List;

public class LineStationPoiMoreAdapter extends BaseAdapter {

    public Context context;
    public LineStationSearchActivity activity;
    private List<LineStationPoiModel> list;

    /**
     * The activity argument is cast to LineStationSearchActivity, so passing any other Activity
     * throws ClassCastException.
     */
    public LineStationPoiMoreAdapter(Context context, Activity activity,
                                 List<LineStationPoiModel> list) {
        this.context = context;
        this.activity = (LineStationSearchActivity)activity;
        this.list = list;
    }

    /**
     * This constructor leaves activity null.
     */
    public LineStationPoiMoreAdapter(Context context, List<LineStationPoiModel> list) {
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

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The passed-in convertView is ignored, so every call inflates and binds a new row.
        view =  LayoutInflater.from(context).inflate(R.layout.item_traffic_search,null);
        ResultViewHolder holder = new ResultViewHolder(view);
        view.setTag(holder);
        showResult(holder,i);
        return view;

    }
    /**
     * Reports the model's own model_type (0, 1 or 2 for the rows drawn here) as the view type.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position).getModel_type();
    }

    /**
     * Type 0 shows the line name with the bus icon, 1 the station name with the station icon, and
     * 2 getName with the line icon. Any other type leaves the freshly inflated row unfilled.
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

    class ResultViewHolder implements View.OnClickListener {
        @Bind(R.id.img_type)
        ImageView imgType;
        int position;
        @Bind(R.id.txt_name)
        TextView txtName;

        ResultViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void onClick(View view) {
            LineStationPoiModel bean = getItem(position);

            switch (view.getId()) {
                case R.id.txt_name:
                    Toast.makeText(context, "type: " + bean.getName(), Toast.LENGTH_LONG);
                    break;
            }
        }
    }

}
