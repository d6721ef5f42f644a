/*
 * Shows bus lines as list rows, each with the line name, a star marking whether the line id is in
 * the favourites list, and the stop after a target station, filled in later by an asynchronous
 * line search. Tapping an unchecked star saves the line as a favourite with label 70, then opens a
 * bottom menu; tapping a checked star opens the menu directly. The menu sets label 71, 72 or 70,
 * or removes the favourite; each of these saves the adapter's favourite list, closes the dialog
 * and posts a FavouriteLineListBean on the default EventBus. getView reads the target station's
 * city code, so notifyDataChanged must supply a station before rows are drawn.
 */
package com.le.xuanyuantong.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusLineResult;
import com.amap.api.services.busline.BusLineSearch;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.AMapException;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.bean.FavouriteLineBean;
import com.le.xuanyuantong.bean.FavouriteLineListBean;
import com.le.xuanyuantong.mapservice.LocationService;
import com.le.xuanyuantong.util.StoreFavoriteLine;
import com.le.xuanyuantong.view.BottomDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BusListAdapter extends BaseAdapter {

    private Context context;
    private List<BusLineItem> busLineItems;
    /**
     * Station whose following stop each row shows; its city code scopes every line search.
     */
    private BusStationItem targetStation;
    /**
     * In-memory favourites used for the star check. notifyFavouriteDataChanged replaces it, saving
     * a new favourite replaces it with the store's list, and the menu listener edits it in place
     * before saving it back.
     */
    private List<FavouriteLineBean> favouriteLineBeanList;
    /**
     * The menu dialog shown most recently; the menu listeners dismiss or cancel whatever this
     * field holds when they run.
     */
    private BottomDialog dialog;

    public BusListAdapter(Context context, List<BusLineItem> busLineItems) {
        this.context = context;
        this.busLineItems = busLineItems;
        favouriteLineBeanList = StoreFavoriteLine.getInstance().getFavouriteLineList(context);
    }

    @Override
    public int getCount() {
        return busLineItems.size();
    }

    @Override
    public BusLineItem getItem(int position) {
        return busLineItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call instead of reusing convertView, so each row gets
        // its own ViewHolder and starts its own line search.
        View rowView = LayoutInflater.from(context).inflate(R.layout.item_bus_line, null);
        ViewHolder viewHolder = new ViewHolder(rowView);
        showBusLineInfo(viewHolder, position);
        return rowView;
    }

    /**
     * The name, star and click handler are set at once; the next-stop text arrives later in the
     * search callback, which writes into this same holder.
     */
    private void showBusLineInfo(final ViewHolder viewHolder, final int position) {
        final BusLineItem busLineItem = busLineItems.get(position);
        viewHolder.tvBusCode.setText(busLineItem.getBusLineName());

        // The star and tag are reset first and set to checked only when a stored favourite has the
        // same line id; the tag carries the matched bean to the click handler.
        viewHolder.imgType.setImageResource(R.drawable.start_uncheck);
        viewHolder.imgType.setTag(null);
        for (FavouriteLineBean bean : favouriteLineBeanList) {
            if (bean.getBusLineId().equals(busLineItem.getBusLineId())) {
                viewHolder.imgType.setImageResource(R.drawable.start_check);
                viewHolder.imgType.setTag(bean);
                break;
            }
        }
        viewHolder.imgType.setOnClickListener(viewHolder);
        // Stored so onClick can look up this row's line through getItem.
        viewHolder.position = position;

        // Searches this line by id within the target station's city; the row's text changes only
        // when the callback runs.
        LocationService.searchLine(context, busLineItem.getBusLineId(), targetStation.getCityCode(), new BusLineSearch.OnBusLineSearchListener() {
            @Override
            public void onBusLineSearched(BusLineResult busLineResult, int rCode) {
                // On any result code other than success, the next-stop text stays as the layout
                // left it.
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    List<BusLineItem> lineItems = busLineResult.getBusLines();
                    for (BusLineItem lineItem : lineItems) {
                        // Only the result whose id matches this row's line is scanned.
                        if (lineItem.getBusLineId().equals(busLineItem.getBusLineId())) {
                            List<BusStationItem> lineStations = lineItem.getBusStations();
                            for (int i = 0; i < lineStations.size(); i++) {
                                BusStationItem busStationItem = lineStations.get(i);
                                // A stop matches when the target station's name contains the
                                // stop's name, so a target named "Central Square East" matches a
                                // stop named "Central Square". The loop does not stop at a match,
                                // so if several stops match, the last one sets the text.
                                if (targetStation != null && targetStation.getBusStationName().contains(busStationItem.getBusStationName())) {
                                    // A match before the final stop shows the stop after it; a
                                    // match at the final stop shows the terminus text. For
                                    // example, with 5 stops, a match at i=4 gives the terminus
                                    // text.
                                    if (i < lineStations.size() - 1) {
                                        viewHolder.tvNextStation.setText("下一站:" + lineStations.get(i + 1).getBusStationName());
                                    } else {
                                        viewHolder.tvNextStation.setText("终点站");
                                    }
                                }
                            }

                        }
                    }
                }
            }
        });
    }


    /**
     * Holds one row's views, bound by ButterKnife, and handles taps on that row's star using the
     * stored position.
     */
    class ViewHolder implements View.OnClickListener {

        @Bind(R.id.tv_bus_code)
        TextView tvBusCode;
        @Bind(R.id.tv_next_station)
        TextView tvNextStation;
        @Bind(R.id.img_type)
        ImageView imgType;

        int position;

        ViewHolder(View rootView) {
            ButterKnife.bind(this, rootView);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.img_type) {
                Log.d("test", "favourite line pos: " + position);
                // A tag means the line is already a favourite, so only the menu opens.
                if (v.getTag() != null) {
                    showMenuDialog((FavouriteLineBean) v.getTag());
                    Log.d("test", "favourite line pos: " + position);
                } else {
                    // Builds a favourite from the row's line with label 70, which the menu treats
                    // as no label.
                    BusLineItem busLineItem = getItem(position);
                    FavouriteLineBean favouriteLineBean = new FavouriteLineBean();
                    favouriteLineBean.setBusLineId(busLineItem.getBusLineId());
                    favouriteLineBean.setBusLineName(busLineItem.getBusLineName());
                    favouriteLineBean.setOriginatingStation(busLineItem.getOriginatingStation());
                    favouriteLineBean.setTerminalStation(busLineItem.getTerminalStation());
                    favouriteLineBean.setLabels(70);
                    // Reloads from the store rather than reusing the adapter's list, and treats a
                    // null result as empty. The duplicate check relies on FavouriteLineBean's
                    // equals.
                    List<FavouriteLineBean> favouriteLineBeanList = StoreFavoriteLine.getInstance().getFavouriteLineList(context);
                    if (favouriteLineBeanList == null) {
                        favouriteLineBeanList = new ArrayList<>();
                    }
                    if (!favouriteLineBeanList.contains(favouriteLineBean)) {
                        favouriteLineBeanList.add(favouriteLineBean);
                    }
                    StoreFavoriteLine.getInstance().saveFavouriteLineList(context, favouriteLineBeanList);

                    BusListAdapter.this.favouriteLineBeanList = favouriteLineBeanList;
                    Log.d("test", "favourite save ok: " + position);
                    // Checks the star and tags it with the new bean, so the menu opened next
                    // receives that bean through v.getTag().
                    imgType.setImageResource(R.drawable.start_check);
                    imgType.setTag(favouriteLineBean);

                    showMenuDialog((FavouriteLineBean) v.getTag());
                }
            }
        }
    }


    /**
     * Sets the station used for the next-stop lookup and redraws, which starts a new search for
     * every row that is drawn.
     */
    public void notifyDataChanged(BusStationItem targetStation) {
        this.targetStation = targetStation;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list used for the star check and redraws, so every star is recomputed.
     */
    public void notifyFavouriteDataChanged(List<FavouriteLineBean> favouriteLineBeanList) {
        this.favouriteLineBeanList = favouriteLineBeanList;
        notifyDataSetChanged();
    }

    /**
     * Builds the bottom menu for one favourite and gives every option a listener bound to that
     * bean. The check marks show 72 as home, 71 as work and any other label as neither.
     */
    private void showMenuDialog(FavouriteLineBean favouriteLineBean) {
        BottomDialog.Builder dBuilder = new BottomDialog.Builder(context);
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_favourite_line_menu, null);
        RelativeLayout layoutWork = (RelativeLayout) layout.findViewById(R.id.layout_work);
        RelativeLayout layoutHome = (RelativeLayout) layout.findViewById(R.id.layout_home);
        RelativeLayout layoutNonelabel = (RelativeLayout) layout.findViewById(R.id.layout_nonelabel);
        RelativeLayout layoutUnfavourite = (RelativeLayout) layout.findViewById(R.id.layout_unfavourite);
        ImageView imgHomeChoose = (ImageView) layout.findViewById(R.id.img_home_choose);
        ImageView imgWorkChoose = (ImageView) layout.findViewById(R.id.img_work_choose);
        TextView txtCancel = (TextView) layout.findViewById(R.id.txt_cancel);
        layoutWork.setOnClickListener(new MenuDialogOnClickListener(favouriteLineBean));
        layoutHome.setOnClickListener(new MenuDialogOnClickListener(favouriteLineBean));
        layoutNonelabel.setOnClickListener(new MenuDialogOnClickListener(favouriteLineBean));
        layoutUnfavourite.setOnClickListener(new MenuDialogOnClickListener(favouriteLineBean));
        txtCancel.setOnClickListener(new MenuDialogOnClickListener(favouriteLineBean));

        if (favouriteLineBean.getLabels() == 72) {
            imgHomeChoose.setVisibility(View.VISIBLE);
            imgWorkChoose.setVisibility(View.INVISIBLE);
        } else if (favouriteLineBean.getLabels() == 71) {
            imgHomeChoose.setVisibility(View.INVISIBLE);
            imgWorkChoose.setVisibility(View.VISIBLE);
        } else {
            imgHomeChoose.setVisibility(View.INVISIBLE);
            imgWorkChoose.setVisibility(View.INVISIBLE);
        }

        dBuilder.setContentView(layout);
        dialog = dBuilder.create();
        dialog.show();
    }

    /**
     * Handles the menu rows for one bean, using the same codes showMenuDialog checks: 71 for work,
     * 72 for home and 70 for no label.
     */
    private class MenuDialogOnClickListener implements View.OnClickListener {


        FavouriteLineBean favouriteLineBean;

        MenuDialogOnClickListener(FavouriteLineBean favouriteLineBean) {
            this.favouriteLineBean = favouriteLineBean;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_work:
                    // 工作标签
                    updateFavouriteLabel(v, 71);
                    break;
                case R.id.layout_home:
                    // 家标签
                    updateFavouriteLabel(v, 72);
                    break;
                case R.id.layout_nonelabel:
                    // 无标签
                    updateFavouriteLabel(v, 70);
                    break;
                case R.id.layout_unfavourite:
                    // 取消收藏
                    deleteFavourite(v);
                    break;
                case R.id.txt_cancel:
                    dialog.cancel();
                    break;
                default:
                    break;
            }
        }

        /**
         * Sets the label on the bean itself, saves the adapter's whole list and closes the menu.
         * It then posts the list under the "FavouriteLine" label so subscribers can refresh.
         */
        private void updateFavouriteLabel(View view, int label) {
            favouriteLineBean.setLabels(label);
            view.setTag(favouriteLineBean);
            StoreFavoriteLine.getInstance().saveFavouriteLineList(context, BusListAdapter.this.favouriteLineBeanList);
            dialog.dismiss();
            FavouriteLineListBean favouriteLineListBean = new FavouriteLineListBean();
            favouriteLineListBean.setLabels("FavouriteLine");
            favouriteLineListBean.setFavouriteLineList(BusListAdapter.this.favouriteLineBeanList);
            EventBus.getDefault().post(favouriteLineListBean);
        }

        /**
         * Removes the bean from the adapter's list using equals, saves the list, closes the menu
         * and posts the shorter list under the same label. The row's star keeps its tag until the
         * rows are redrawn, because showBusLineInfo recomputes the star on each draw.
         */
        private void deleteFavourite(View view) {
            BusListAdapter.this.favouriteLineBeanList.remove(favouriteLineBean);
            view.setTag(null);
            StoreFavoriteLine.getInstance().saveFavouriteLineList(context, BusListAdapter.this.favouriteLineBeanList);
            dialog.dismiss();
            FavouriteLineListBean favouriteLineListBean = new FavouriteLineListBean();
            favouriteLineListBean.setLabels("FavouriteLine");
            favouriteLineListBean.setFavouriteLineList(BusListAdapter.this.favouriteLineBeanList);
            EventBus.getDefault().post(favouriteLineListBean);
        }
    }
}
