/*
 * Drives one list that mixes saved addresses (home, work, other), an add-address row, and a
 * search-history block with a title and a clear row. The row layout is chosen from each bean's
 * getType code. For every row type except the title, the holder is also the click listener, and
 * clicks are forwarded to the TrafficFragment together with the row position. Holders remember
 * their position, and onClick re-reads the bean from the shared list through getItem. Because of
 * this, the list must not change between drawing a row and clicking it.
 */
package com.le.xuanyuantong.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.bean.BaseBean;
import com.le.xuanyuantong.bean.MyAddressBean;
import com.le.xuanyuantong.bean.RouteHistoryBean;
import com.le.xuanyuantong.ui.Traffic.TrafficFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 我的地址/搜索历史 适配器
 */
public class MyAddressRouteHistoryAdapter extends BaseAdapter {
    /**
     * Shared with the caller: both constructors store the given list itself, so changes the caller
     * makes show up after the list is redrawn.
     */
    private List<BaseBean> list = new ArrayList<BaseBean>();

    public Context context;
    /**
     * Target of every click handler below; it stays null when the two-argument constructor is
     * used.
     */
    public TrafficFragment fragment;

    /**
     * 构造器
     *
     * @param context
     * @param fragment
     * @param list
     */
    public MyAddressRouteHistoryAdapter(Context context, TrafficFragment fragment, List<BaseBean> list) {
        this.context = context;
        this.fragment = fragment;
        this.list = list;
    }
    /**
     * Leaves fragment null, and every holder's onClick calls into fragment.
     */
    public MyAddressRouteHistoryAdapter(Context context, List<BaseBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public BaseBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view and holder are inflated on every call and convertView is never reused, so
        // each row always gets its own holder with the current position. A type outside 10–16
        // matches no branch, and the convertView passed in is returned unchanged.
        int type = getItemViewType(position);
        // 10:家 11:公司 12:其他地址 13:添加地址 14:搜索历史标题 15:搜索历史 16:清空搜索历史
        if (type == 10 || type == 11 || type == 12) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_address, null);
            MyAddressViewHolder holder = new MyAddressViewHolder(convertView);

            convertView.setTag(holder);
            showMyAddress(holder, position);
        } else if (type == 13) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_add_my_address, null);
            AddMyAddressViewHolder holder = new AddMyAddressViewHolder(convertView);

            convertView.setTag(holder);

            holder.layoutMain.setOnClickListener(holder);
            // Stored so onClick can tell the fragment which list slot the add button occupies.
            holder.position = position;

        } else if (type == 14) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_history_title, null);
            SearchHistoryTitleViewHolder holder = new SearchHistoryTitleViewHolder(convertView);

            convertView.setTag(holder);

        } else if (type == 15) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_history, null);
            SearchHistoryViewHolder holder = new SearchHistoryViewHolder(convertView);

            convertView.setTag(holder);

            showSearchHistory(holder, position);
        } else if (type == 16) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_history_clear, null);
            SearchHistoryClearViewHolder holder = new SearchHistoryClearViewHolder(convertView);

            convertView.setTag(holder);
            holder.layoutMain.setOnClickListener(holder);
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        BaseBean baseBean = getItem(position);
        return baseBean.getType();
    }

    /**
     * 设置我的地址
     *
     * @param holder
     * @param position
     */
    private void showMyAddress(MyAddressViewHolder holder, int position) {
        // A row of type 10–12 whose bean is not a MyAddressBean keeps the layout's default
        // contents and gets no click listeners.
        if (list.get(position) instanceof MyAddressBean) {
            MyAddressBean itemObj = (MyAddressBean) list.get(position);

            holder.txtName.setText(itemObj.getName());

            // Home: with no coordinates stored, the address and menu are hidden and a set-home
            // prompt is shown instead. With coordinates, the address and menu are shown and the
            // prompt is hidden.
            if (itemObj.getType() == 10) {
                holder.imgType.setImageResource(R.drawable.ic_home);
                if (TextUtils.isEmpty(itemObj.getLatLng())) {
                    holder.txtAddress.setVisibility(View.GONE);
                    holder.imgMenu.setVisibility(View.GONE);
                    holder.txtTip.setVisibility(View.VISIBLE);
                    holder.txtTip.setText("设置家的位置");
                } else {
                    holder.txtAddress.setVisibility(View.VISIBLE);
                    holder.txtAddress.setText(itemObj.getAddress());
                    holder.imgMenu.setVisibility(View.VISIBLE);

                    holder.imgMenu.setOnClickListener(holder);
                    holder.position = position;
                    holder.txtTip.setVisibility(View.GONE);
                }

            } else if (itemObj.getType() == 11) {
                // Work follows the same rule as home, using the work icon and a set-company
                // prompt.
                holder.imgType.setImageResource(R.drawable.ic_work);
                if (TextUtils.isEmpty(itemObj.getLatLng())) {
                    holder.txtAddress.setVisibility(View.GONE);
                    holder.imgMenu.setVisibility(View.GONE);
                    holder.txtTip.setVisibility(View.VISIBLE);
                    holder.txtTip.setText("设置公司的位置");
                } else {
                    holder.txtAddress.setVisibility(View.VISIBLE);
                    holder.txtAddress.setText(itemObj.getAddress());
                    holder.imgMenu.setVisibility(View.VISIBLE);

                    holder.imgMenu.setOnClickListener(holder);
                    holder.position = position;
                    holder.txtTip.setVisibility(View.GONE);
                }
            } else {
                // Any other address type always shows the menu and never shows an address line or
                // a prompt, whatever its coordinates.
                holder.imgType.setImageResource(R.drawable.ic_others);
                holder.txtAddress.setVisibility(View.GONE);
                holder.txtTip.setVisibility(View.GONE);
                holder.imgMenu.setVisibility(View.VISIBLE);
                holder.imgMenu.setOnClickListener(holder);
                holder.position = position;
            }

            // Set last for every branch, so the whole-row click and the stored position hold even
            // where the menu was hidden.
            holder.layoutMain.setOnClickListener(holder);
            holder.position = position;
        }
    }

    /**
     * 搜索历史标题
     */
    static class SearchHistoryTitleViewHolder {
        @Bind(R.id.layoutMain)
        RelativeLayout layoutMain;

        SearchHistoryTitleViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }

    /**
     * 搜索历史
     *
     * @param holder
     * @param position
     */
    private void showSearchHistory(SearchHistoryViewHolder holder, int position) {
        if (list.get(position) instanceof RouteHistoryBean) {
            RouteHistoryBean itemObj = (RouteHistoryBean) list.get(position);

            // Shows "start->end" in the name line, for example a start of A and an end of B give
            // "A->B". txtAddress is left with whatever the layout provides.
            holder.txtName.setText(itemObj.getStartName() + "->" + itemObj.getEndName());
            holder.layoutMain.setOnClickListener(holder);
            holder.position = position;
        }
    }

    /**
     * 添加我的地址控件
     */
    class AddMyAddressViewHolder implements View.OnClickListener {
        @Bind(R.id.layoutMain)
        LinearLayout layoutMain;

        /**
         * Set by getView; it is the index passed to fragment.addMyAddress.
         */
        int position;

        AddMyAddressViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }

        @Override
        public void onClick(View v) {
            fragment.addMyAddress(position);
        }
    }

    /**
     * 清空搜索历史
     */
    class SearchHistoryClearViewHolder implements View.OnClickListener {
        @Bind(R.id.layoutMain)
        RelativeLayout layoutMain;

        SearchHistoryClearViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }

        @Override
        public void onClick(View v) {
            // Only the row layout is registered with this listener, so the switch has a single
            // case.
            switch (v.getId()) {
                case R.id.layoutMain:
                    fragment.showClearSearchHistoryDialog();
                    break;
            }
        }
    }

    /**
     * 搜索历史
     */
    class SearchHistoryViewHolder implements View.OnClickListener {
        @Bind(R.id.layoutMain)
        LinearLayout layoutMain;
        @Bind(R.id.txtName)
        TextView txtName;
        @Bind(R.id.txtAddress)
        TextView txtAddress;

        int position;

        SearchHistoryViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }

        @Override
        public void onClick(View v) {
            // The cast runs before the id check, so the bean at position must be a
            // RouteHistoryBean.
            RouteHistoryBean searchHistoryBean = (RouteHistoryBean) getItem(position);
            switch (v.getId()) {
                case R.id.layoutMain:
                    //点击了item
                    fragment.searchHistoryRoute(position, searchHistoryBean);
                    break;
            }
        }
    }

    /**
     * 我的地址控件
     */
    class MyAddressViewHolder implements View.OnClickListener {
        @Bind(R.id.layoutMain)
        LinearLayout layoutMain;
        @Bind(R.id.imgType)
        ImageView imgType;
        @Bind(R.id.txtName)
        TextView txtName;
        @Bind(R.id.txtAddress)
        TextView txtAddress;
        @Bind(R.id.txtTip)
        TextView txtTip;
        @Bind(R.id.imgMenu)
        ImageView imgMenu;

        int position;

        MyAddressViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }

        @Override
        public void onClick(View v) {
            // Re-reads the bean at click time: an address without coordinates opens the editor,
            // and one with coordinates starts a route search.
            MyAddressBean myAddressBean = (MyAddressBean) getItem(position);
            switch (v.getId()) {
                case R.id.layoutMain:
                    //点击了我的地址
                    if (TextUtils.isEmpty(myAddressBean.getLatLng())) {
                        fragment.editMyAddress(position, myAddressBean);
                    } else {
                        fragment.searchMyAddressRoute(position, myAddressBean);
                    }

                    break;
                // Only reachable when imgMenu was given this listener, which happens for home and
                // work with coordinates and always for other addresses.
                case R.id.imgMenu:
                    //点击了菜单，弹出我的地址点击菜单
                    fragment.showMyAddressDialog(position, myAddressBean);
                    break;
            }
        }
    }


}
