/*
 * Lists bus lines for a station. Each row shows the line name, a star marking whether the line is
 * among the stored favourites, and the stop after the target station, found by an asynchronous
 * LocationService.searchLine call. The favourites are loaded from StoreFavoriteLine at
 * construction and kept in favouriteLineBeanList, which row rendering, the star's click handler
 * and the bottom-sheet menu all use. Every change to that list is saved back, and changes made
 * from the menu are also posted on EventBus as a FavouriteLineListBean. Rows read the target
 * station's city code, so notifyDataChanged supplies that station.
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

public class BusLineAdapter extends BaseAdapter {
    private Context context;
    private List<BusLineItem> busLineItems;
    /**
     * Station whose following stop each row reports; set by notifyDataChanged.
     */
    private BusStationItem targetStation;
    /**
     * Current favourites; replaced after a star click or by notifyFavouriteDataChanged, and edited
     * in place by the menu.
     */
    private List<FavouriteLineBean> favouriteLineBeanList;
    /**
     * Menu dialog currently shown; its option listeners close it through this field.
     */
    private BottomDialog dialog;

    public BusLineAdapter(Context context, List<BusLineItem> busLineItems) {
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
        // A new row is inflated on every call, so each row gets its own holder and its own pending
        // line search.
        View view = LayoutInflater.from(context).inflate(R.layout.item_bus_line, null);
        ViewHolder holder = new ViewHolder(view);
        showBusLineInfo(holder, position);
        return view;
    }

    private void showBusLineInfo(final ViewHolder holder, final int position) {
        final BusLineItem busLineItem = busLineItems.get(position);
        holder.tvBusCode.setText(busLineItem.getBusLineName());
        // The star is reset to unchecked and untagged, then favourites are matched by bus line id.
        // A match checks the star and tags it with the stored bean, and the click handler uses
        // that tag to choose between opening the menu and adding a favourite.
        holder.imgType.setImageResource(R.drawable.start_uncheck);
        holder.imgType.setTag(null);
        for (FavouriteLineBean bean : favouriteLineBeanList) {
            if (bean.getBusLineId().equals(busLineItem.getBusLineId())) {
                holder.imgType.setImageResource(R.drawable.start_check);
                holder.imgType.setTag(bean);
                break;
            }
        }
        holder.imgType.setOnClickListener(holder);
        holder.position = position;
        // Searches the line by id in the target station's city. The callback runs later and writes
        // into this row's next-station text.
        LocationService.searchLine(context, busLineItem.getBusLineId(), targetStation.getCityCode(), new BusLineSearch.OnBusLineSearchListener() {
            @Override
            public void onBusLineSearched(BusLineResult busLineResult, int rCode) {
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    List<BusLineItem> lineItems = busLineResult.getBusLines();
                    for (BusLineItem lineItem : lineItems) {
                        // Only the result whose id equals this row's line is used.
                        if (lineItem.getBusLineId().equals(busLineItem.getBusLineId())) {
                            List<BusStationItem> lineStations = lineItem.getBusStations();
                            for (int i = 0; i < lineStations.size(); i++) {
                                BusStationItem busStationItem = lineStations.get(i);
                                // Matching is by substring: the target's name must contain the
                                // line station's name. If several stations match, the last one
                                // written wins. For stations A, B, C, a match on B shows "下一站:C"
                                // (next station C), and a match on C shows "终点站" (terminal
                                // station).
                                if ((targetStation != null) && targetStation.getBusStationName().contains(busStationItem.getBusStationName())) {
                                    if (i < lineStations.size() - 1) {
                                        holder.tvNextStation.setText("下一站:" + lineStations.get(i + 1).getBusStationName());
                                    } else {
                                        holder.tvNextStation.setText("终点站");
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
     * Stores the station and redraws all rows, which starts a fresh search for each row drawn.
     */
    public void notifyDataChanged(BusStationItem targetStation) {
        this.targetStation = targetStation;
        notifyDataSetChanged();
    }

    class ViewHolder implements View.OnClickListener {
        @Bind(R.id.tv_bus_code)
        TextView tvBusCode;
        @Bind(R.id.tv_next_station)
        TextView tvNextStation;
        @Bind(R.id.img_type)
        ImageView imgType;
        /**
         * Row index set by showBusLineInfo; onClick uses it to fetch the BusLineItem.
         */
        int position;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.img_type) {
                Log.d("test", "favourite line pos: " + position);
                // A tagged star means the line is already a favourite, so the menu opens.
                // Otherwise a new bean with the none label 70 is built and saved.
                if (v.getTag() != null) {
                    FavouriteLineBean favouriteLineBean = (FavouriteLineBean) v.getTag();
                    showMenuDialog(favouriteLineBean);
                } else {
                    BusLineItem busLineItem = getItem(position);
                    FavouriteLineBean favouriteLineBean = new FavouriteLineBean();
                    favouriteLineBean.setBusLineId(busLineItem.getBusLineId());
                    favouriteLineBean.setBusLineName(busLineItem.getBusLineName());
                    favouriteLineBean.setOriginatingStation(busLineItem.getOriginatingStation());
                    favouriteLineBean.setTerminalStation(busLineItem.getTerminalStation());
                    favouriteLineBean.setLabels(70);

                    // Re-reads the stored list rather than the adapter field; null is treated as
                    // empty, and the duplicate check relies on FavouriteLineBean's equals.
                    List<FavouriteLineBean> favouriteLineBeanList = StoreFavoriteLine.getInstance().getFavouriteLineList(context);
                    if (favouriteLineBeanList == null) {
                        favouriteLineBeanList = new ArrayList<>();
                    }
                    if (!favouriteLineBeanList.contains(favouriteLineBean)) {
                        favouriteLineBeanList.add(favouriteLineBean);
                    }
                    StoreFavoriteLine.getInstance().saveFavouriteLineList(context, favouriteLineBeanList);
                    // Adopting the saved list means later menu edits save this same list.
                    BusLineAdapter.this.favouriteLineBeanList = favouriteLineBeanList;
                    Log.d("test", "favourite save ok: " + position);
                    // Only this row's star is updated; other rows keep their current state until
                    // the next redraw.
                    imgType.setImageResource(R.drawable.start_check);
                    imgType.setTag(favouriteLineBean);
                }
            }
        }
    }

    /**
     * Replaces the favourites, for example with a list posted from elsewhere, and redraws so the
     * stars are matched again.
     */
    public void notifyFavouriteDataChanged(List<FavouriteLineBean> favouriteLineBeanList) {
        this.favouriteLineBeanList = favouriteLineBeanList;
        notifyDataSetChanged();
    }

    /**
     * Builds the bottom sheet. The check marks reflect the bean's current label, and any other
     * value shows neither mark.
     */
    private void showMenuDialog(FavouriteLineBean bean) {
        BottomDialog.Builder dBuilder = new BottomDialog.Builder(context);
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_favourite_line_menu, null);
        RelativeLayout layoutWork = (RelativeLayout) layout.findViewById(R.id.layout_work);
        RelativeLayout layoutHome = (RelativeLayout) layout.findViewById(R.id.layout_home);
        RelativeLayout layoutNonelabel = (RelativeLayout) layout.findViewById(R.id.layout_nonelabel);
        RelativeLayout layoutUnfavourite = (RelativeLayout) layout.findViewById(R.id.layout_unfavourite);
        ImageView imgHomeChoose = (ImageView) layout.findViewById(R.id.img_home_choose);
        ImageView imgWorkChoose = (ImageView) layout.findViewById(R.id.img_work_choose);
        TextView txtCancel = (TextView) layout.findViewById(R.id.txt_cancel);
        // Each option gets its own listener instance carrying the same bean.
        layoutWork.setOnClickListener(new MenuDialogOnClickListener(bean));
        layoutHome.setOnClickListener(new MenuDialogOnClickListener(bean));
        layoutNonelabel.setOnClickListener(new MenuDialogOnClickListener(bean));
        layoutUnfavourite.setOnClickListener(new MenuDialogOnClickListener(bean));
        txtCancel.setOnClickListener(new MenuDialogOnClickListener(bean));
        // label values: 70 none, 71 work, 72 home
        if(bean.getLabels()==72){
            imgHomeChoose.setVisibility(View.VISIBLE);
            imgWorkChoose.setVisibility(View.INVISIBLE);
        }else if(bean.getLabels()==71){
            imgHomeChoose.setVisibility(View.INVISIBLE);
            imgWorkChoose.setVisibility(View.VISIBLE);
        }else{
            imgHomeChoose.setVisibility(View.INVISIBLE);
            imgWorkChoose.setVisibility(View.INVISIBLE);
        }
        dBuilder.setContentView(layout);
        dialog = dBuilder.create();
        dialog.show();
    }

    private class MenuDialogOnClickListener implements View.OnClickListener {

        FavouriteLineBean favouriteLineBean;

        MenuDialogOnClickListener(FavouriteLineBean favouriteLineBean) {
            this.favouriteLineBean = favouriteLineBean;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_work:
                    updateFavouriteLabel(v, 71);
                    break;
                case R.id.layout_home:
                    updateFavouriteLabel(v, 72);
                    break;
                case R.id.layout_nonelabel:
                    updateFavouriteLabel(v, 70);
                    break;
                case R.id.layout_unfavourite:
                    deleteFavourite(v);
                    break;
                case R.id.txt_cancel:
                    // Cancel closes the menu without saving anything.
                    dialog.cancel();
                    break;
                default:
                    break;
            }
        }

        /**
         * The label is changed on the bean itself, which is the instance held in
         * favouriteLineBeanList when the star's tag came from that list. Saving the whole list
         * therefore persists it, and the list is then posted on EventBus tagged "FavouriteLine".
         */
        private void updateFavouriteLabel(View view, int label) {
            favouriteLineBean.setLabels(label);
            view.setTag(favouriteLineBean);
            StoreFavoriteLine.getInstance().saveFavouriteLineList(context, favouriteLineBeanList);
            dialog.dismiss();
            FavouriteLineListBean favouriteLineListBean = new FavouriteLineListBean();
            favouriteLineListBean.setLabels("FavouriteLine");
            favouriteLineListBean.setFavouriteLineList(favouriteLineBeanList);
            EventBus.getDefault().post(favouriteLineListBean);
        }

        /**
         * Removal uses equals on the bean; the shorter list is saved and posted the same way as a
         * label change.
         */
        private void deleteFavourite(View view) {
            favouriteLineBeanList.remove(favouriteLineBean);
            view.setTag(null);
            StoreFavoriteLine.getInstance().saveFavouriteLineList(context, favouriteLineBeanList);
            dialog.dismiss();
            FavouriteLineListBean favouriteLineListBean = new FavouriteLineListBean();
            favouriteLineListBean.setLabels("FavouriteLine");
            favouriteLineListBean.setFavouriteLineList(favouriteLineBeanList);
            EventBus.getDefault().post(favouriteLineListBean);
        }
    }


}
