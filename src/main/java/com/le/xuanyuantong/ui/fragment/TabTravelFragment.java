/*
 * Runs the travel tab. The user picks a start and an end point, swaps them, or taps a saved home,
 * company or common address. Each confirmed trip is moved to the front of a stored search history
 * and handed to AMapUtil to open a transit route. The start and end models are mirrored into the
 * start and end views' tags, and the search reads those tags, so a swap changes what is searched
 * without touching the model fields. Picker results come back through onActivityResult: start and
 * end picks are kept locally, while the other addresses are sent to the server, which is then
 * re-read. That server reload also runs on every onResume. The current position is read from
 * LocationService's static fields, and EventBus delivers a later fix when none is ready at
 * creation.
 */
package com.le.xuanyuantong.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.le.xuanyuantong.Bus.SelectAddressActivity;
import com.le.xuanyuantong.Bus.adapter.CommonAddressRecyclerAdapter;
import com.le.xuanyuantong.Bus.adapter.TransferSearchHistoryRecyclerAdapter;
import com.le.xuanyuantong.Bus.bean.SelectAddressSearchModel;
import com.le.xuanyuantong.Bus.bean.TransferSearchHistoryModel;
import com.le.xuanyuantong.Bus.util.AMapUtil;
import com.le.xuanyuantong.Bus.util.StoreTransferSearchHistory;
import com.le.xuanyuantong.Bus.view.MaxRecyclerView;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.base.BaseFragment;
import com.le.xuanyuantong.bean.CollectionAddressBean;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.mapservice.LocationService;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.util.StoreMember;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TabTravelFragment extends BaseFragment implements AMapLocationListener {

    /**
     * Holds the inflated layout across onCreateView calls, so the same view tree is reused when
     * the fragment's view is recreated.
     */
    private View rootView;

    /**
     * These views are injected by the generated binder. They are package-visible so it can assign
     * them, and they are null after onDestroy unbinds.
     */
    @Bind(R.id.start_poi_view)
    TextView startPoiView;
    @Bind(R.id.end_poi_view)
    TextView endPoiView;
    @Bind(R.id.start_end_poi_switch_btn)
    ImageView startEndPoiSwitchBtn;
    @Bind(R.id.home_main_layout)
    RelativeLayout homeMainLayout;
    @Bind(R.id.home_address_view)
    TextView homeAddressView;
    @Bind(R.id.transfer_home_update_view)
    ImageView transferHomeUpdateView;
    @Bind(R.id.company_main_layout)
    RelativeLayout companyMainLayout;
    @Bind(R.id.company_address_view)
    TextView companyAddressView;
    @Bind(R.id.transfer_company_update_view)
    ImageView transferCompanyUpdateView;
    @Bind(R.id.add_common_address_btn)
    LinearLayout addCommonAddressBtn;
    @Bind(R.id.transfer_common_address_list)
    MaxRecyclerView transferCommonAddressList;
    @Bind(R.id.transfer_serach_history_list)
    MaxRecyclerView transferSerachHistoryList;
    @Bind(R.id.history_main_layout)
    LinearLayout history_main_layout;
    @Bind(R.id.clear_history_btn)
    TextView clearHistoryBtn;

    private LinearLayoutManager mCommonAddressLayoutManager;
    private LinearLayoutManager mHistoryLayoutManager;
    private CommonAddressRecyclerAdapter commonAddressAdapter;
    private TransferSearchHistoryRecyclerAdapter historyAdapter;
    /**
     * refrushHistoryListViewData replaces this list with the one read from storage. The initial
     * empty list only backs the adapter until that first refresh.
     */
    List<TransferSearchHistoryModel> searchHistoryList = new ArrayList<>();

    private SelectAddressSearchModel startModel = null;     // 起点
    private SelectAddressSearchModel endModel = null;       // 终点
    /**
     * When this flag is false, the start view shows and carries endModel and the end view carries
     * startModel. The two model fields themselves are never exchanged.
     */
    private boolean is_start_to_end_flag = true;            // 当前是否为 起点 到 终点

    private SelectAddressSearchModel homeAddressModel = null;      // 家模型
    private SelectAddressSearchModel companyAddressModel = null;   // 公司模型
    /**
     * Holds the entries with collect classify "2" from the last server reload. It is cleared and
     * refilled in place, and it is the list given to the common address adapter.
     */
    private List<SelectAddressSearchModel> addressList = new ArrayList<>();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only once. On later calls the cached tree is detached from its previous parent
        // before being returned, because a view can have only one parent.
        if (rootView == null)
            rootView = inflater.inflate(R.layout.fragment_tab_travel, container, false);
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null)
            parent.removeAllViewsInLayout();
        // Binding runs on every onCreateView, so the fields always point into the cached tree.
        ButterKnife.bind(this, rootView);

        // Setup errors are printed and swallowed, so the view is still returned even if the
        // adapters or listeners were only partly set up.
        try {
            initView();
            initEvent();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    /**
     * Builds two vertical lists. The common address list is backed by addressList and receives
     * this fragment itself. The history list is backed by searchHistoryList and receives the
     * activity.
     */
    private void initView() {

        mCommonAddressLayoutManager = new LinearLayoutManager(getActivity());
        transferCommonAddressList.setLayoutManager(mCommonAddressLayoutManager);
        mCommonAddressLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        transferCommonAddressList.setHasFixedSize(false);
        commonAddressAdapter = new CommonAddressRecyclerAdapter(this, addressList);
        transferCommonAddressList.setAdapter(commonAddressAdapter);

        mHistoryLayoutManager = new LinearLayoutManager(getActivity());
        transferSerachHistoryList.setLayoutManager(mHistoryLayoutManager);
        mHistoryLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        transferSerachHistoryList.setHasFixedSize(false);
        // Turning nested scrolling off lets the history list move with its enclosing scroll
        // container instead of scrolling on its own.
        transferSerachHistoryList.setNestedScrollingEnabled(false);
        historyAdapter = new TransferSearchHistoryRecyclerAdapter(getActivity(), searchHistoryList);
        transferSerachHistoryList.setAdapter(historyAdapter);

    }

    /**
     * Registers the two item handlers, loads the stored history, and seeds the start point from
     * the current fix. If no fix is ready yet, it starts locating and registers for EventBus so
     * that onLocationChanged can seed the start point later.
     */
    private void initEvent() {
        commonAddressAdapter.setOnItemClickListener(new CommonAddressRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int Position) {
                // A tapped common address becomes the end of a trip from the current position. The
                // start location is written as "longitude,latitude"; for example, longitude 116.39
                // and latitude 39.9 give "116.39,39.9".
                SelectAddressSearchModel baseBean = commonAddressAdapter.getList().get(Position);
                if (LocationService.mapLocation != null) {
                    SelectAddressSearchModel startPoi = new SelectAddressSearchModel("我的位置", LocationService.mapLocation.getLongitude() + "," + LocationService.mapLocation.getLatitude());
                    // The trip is saved to history before isSuccess is checked, so it is recorded
                    // even when the route page is not opened yet.
                    saveTransferSearchModel(new TransferSearchHistoryModel(startPoi, baseBean));
                    if (LocationService.isSuccess) {
                        AMapUtil.jumpToAMapTransferPage(getActivity(), startPoi, baseBean);
                    } else {
                        showShortToast("正在定位中");
                    }
                } else {
                    // With no location object at all, nothing is saved or opened; the tap only
                    // writes a log line.
                    Log.i("MSG", "获取定位信息失败");
                }
            }
        });

        historyAdapter.setOnItemClickListener(new TransferSearchHistoryRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int Position) {
                // History entries carry both ends, so they are reopened exactly as stored, with no
                // new save and no reordering of the history.
                TransferSearchHistoryModel baseBean = historyAdapter.getList().get(Position);
                if (LocationService.isSuccess) {
                    AMapUtil.jumpToAMapTransferPage(getActivity(), baseBean.getStartPoi(), baseBean.getEndPoi());
                } else {
                    showShortToast("正在定位中");
                }
            }
        });

        // The history section starts hidden, and the refresh shows it again only when stored
        // history is non-empty.
        history_main_layout.setVisibility(View.GONE);
        refrushHistoryListViewData();

        // With a fix, the start is the current position. The end tag takes whatever endModel
        // holds, which is null on first creation, and search treats a null tag as a missing point.
        if (LocationService.isSuccess) {
            startModel = new SelectAddressSearchModel("我的位置", LocationService.mapLocation.getLongitude() + "," + LocationService.mapLocation.getLatitude());
            is_start_to_end_flag = true;
            startPoiView.setTag(startModel);
            endPoiView.setTag(endModel);
        } else {
            showShortToast("正在定位中");
            LocationService.startLocation(getActivity());
            // Registration happens only on this path, so onLocationChanged is subscribed only when
            // creation found no fix.
            EventBus.getDefault().register(this);
        }

    }

    /**
     * An error code of 0 marks a successful fix. The start model is rebuilt from
     * LocationService.mapLocation and only the tags are set, so the start view's text is not
     * changed here. Any other error code is ignored.
     */
    @Override
    @Subscribe
    public void onLocationChanged(AMapLocation mapLocation) {
        int amapCode = mapLocation.getErrorCode();
        if (amapCode == 0) {
            try {
                startModel = new SelectAddressSearchModel("我的位置", LocationService.mapLocation.getLongitude() + "," + LocationService.mapLocation.getLatitude());
                is_start_to_end_flag = true;
                startPoiView.setTag(startModel);
                endPoiView.setTag(endModel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hands the model to AMapUtil with this fragment as the dialog's host.
     */
    public void updateOrDeleteCommonAddressDialog(SelectAddressSearchModel model) {
        AMapUtil.showUpdateCommonAddressDialog(TabTravelFragment.this, model);
    }

    /**
     * This value is 0 while the swap icon rests at 0 degrees and 1 while it rests at 180. It flips
     * only when an animation ends, so the next rotation runs the opposite way.
     */
    int btntag = 0;

    /**
     * A single handler serves every bound click and dispatches on the view id. The Intent is built
     * up front but is only filled in by the cases that open the address picker.
     */
    @OnClick({R.id.start_end_poi_switch_btn, R.id.start_poi_view, R.id.end_poi_view, R.id.search_btn, R.id.home_main_layout, R.id.transfer_home_update_view, R.id.company_main_layout, R.id.transfer_company_update_view, R.id.add_common_address_btn, R.id.clear_history_btn})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.start_end_poi_switch_btn:
                Log.i("MSG", "切换上下行");
                startSwitchAnimation();
                // Only the displayed text and the tags swap; startModel and endModel keep their
                // values.
                is_start_to_end_flag = !is_start_to_end_flag;
                if (is_start_to_end_flag) {
                    startPoiView.setTag(startModel);
                    endPoiView.setTag(endModel);
                    if (startModel != null) {
                        startPoiView.setText("" + startModel.getName());
                    } else {
                        startPoiView.setText("");
                    }
                    if (endModel != null) {
                        endPoiView.setText("" + endModel.getName());
                    } else {
                        endPoiView.setText("");
                    }
                } else {
                    // In the reversed direction, one swap turns a home-to-work pair into a search
                    // from work to home, because the tags are crossed.
                    startPoiView.setTag(endModel);
                    endPoiView.setTag(startModel);
                    if (startModel != null) {
                        endPoiView.setText("" + startModel.getName());
                    } else {
                        endPoiView.setText("");
                    }
                    if (endModel != null) {
                        startPoiView.setText("" + endModel.getName());
                    } else {
                        startPoiView.setText("");
                    }
                }
                break;
            case R.id.start_poi_view:
                intent.setClass(getActivity(), SelectAddressActivity.class);
                // The type extra tells the picker which slot it fills: 0 start, 1 end, 2 home, 3
                // company, 4 new common address. Each type pairs with request code 100 plus the
                // type.
                intent.putExtra("type", 0);
                startActivityForResult(intent, 100);
                break;
            case R.id.end_poi_view:
                intent.setClass(getActivity(), SelectAddressActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 101);
                break;
            case R.id.search_btn:
                // The search reads the tags rather than the model fields, so it follows the
                // current swap direction.
                SelectAddressSearchModel s = (SelectAddressSearchModel) startPoiView.getTag();
                SelectAddressSearchModel e = (SelectAddressSearchModel) endPoiView.getTag();
                if (s == null || e == null) {           // 选择起点和终点
                    showShortToast("请选择起点和终点");
                    return;
                }

                // Two points count as the same only when both name and location match. The same
                // coordinates under different names still go through.
                if (s.getName().equals(e.getName()) && s.getLocation().equals(e.getLocation())) {           // 选择不同的起点和终点
                    showShortToast("请选择不同的起点和终点");
                    return;
                }

                // The trip is saved before the fix check, so a search enters history even when its
                // route page is not opened.
                saveTransferSearchModel(new TransferSearchHistoryModel(s, e));

                if (LocationService.isSuccess) {
                    AMapUtil.jumpToAMapTransferPage(getActivity(), s, e);
                } else {
                    showShortToast("正在定位中");
                }
                break;
            case R.id.home_main_layout:
                try {
                    // A set home routes from the current position straight there, while an unset
                    // home opens the picker. Reading mapLocation happens inside the try, so an
                    // exception there is printed and the tap has no other effect.
                    if (homeAddressModel != null) {
                        // 家的位置是一个完整模型，可以直接跳转
                        saveTransferSearchModel(new TransferSearchHistoryModel(new SelectAddressSearchModel("我的位置", LocationService.mapLocation.getLongitude() + "," + LocationService.mapLocation.getLatitude()), homeAddressModel));
                        if (LocationService.isSuccess) {
                            AMapUtil.jumpToAMapTransferPage(getActivity(), new SelectAddressSearchModel("我的位置", LocationService.mapLocation.getLongitude() + "," + LocationService.mapLocation.getLatitude()), homeAddressModel);
                        } else {
                            showShortToast("正在定位中");
                        }
                    } else {
                        // 家的位置还没有设置，则去设置
                        intent.setClass(getActivity(), SelectAddressActivity.class);
                        intent.putExtra("type", 2);
                        startActivityForResult(intent, 102);
                    }
                } catch (Exception m) {
                    m.printStackTrace();
                }
                break;
            // The edit icon always opens the picker, whether or not a home address is already set.
            case R.id.transfer_home_update_view:
                intent.setClass(getActivity(), SelectAddressActivity.class);
                intent.putExtra("type", 2);
                startActivityForResult(intent, 102);
                break;
            case R.id.company_main_layout:
                try {
                    if (companyAddressModel != null) {
                        // 公司的位置是一个完整模型，可以直接跳转
                        saveTransferSearchModel(new TransferSearchHistoryModel(new SelectAddressSearchModel("我的位置", LocationService.mapLocation.getLongitude() + "," + LocationService.mapLocation.getLatitude()), companyAddressModel));
                        if (LocationService.isSuccess) {
                            AMapUtil.jumpToAMapTransferPage(getActivity(), new SelectAddressSearchModel("我的位置", LocationService.mapLocation.getLongitude() + "," + LocationService.mapLocation.getLatitude()), companyAddressModel);
                        } else {
                            showShortToast("正在定位中");
                        }
                    } else {
                        // 公司的位置还没有设置，则去设置
                        intent.setClass(getActivity(), SelectAddressActivity.class);
                        intent.putExtra("type", 3);
                        startActivityForResult(intent, 103);
                    }
                } catch (Exception m) {
                    m.printStackTrace();
                }
                break;
            case R.id.transfer_company_update_view:
                intent.setClass(getActivity(), SelectAddressActivity.class);
                intent.putExtra("type", 3);
                startActivityForResult(intent, 103);
                break;
            // A new common address comes back through request 104 and is sent with collect type 2
            // and operation 1.
            case R.id.add_common_address_btn:
                intent.setClass(getActivity(), SelectAddressActivity.class);
                intent.putExtra("type", 4);
                startActivityForResult(intent, 104);
                break;
            case R.id.clear_history_btn:
                // Clears the stored history and then rereads it, which hides the history section
                // once the store comes back empty.
                StoreTransferSearchHistory.getInstance().clearSearchHistoryList(getActivity());
                refrushHistoryListViewData();
                break;
        }
    }


    /**
     * 切换上下行按钮动画
     */
    private void startSwitchAnimation() {
        // Rotates about the view's centre, from 0 to 180 degrees when btntag is 0 and from 180
        // back to 0 when it is 1. fillAfter keeps the end angle on screen, so the next run starts
        // where this one stopped.
        RotateAnimation rotateAnimation = new RotateAnimation(
                btntag == 0 ? 0f : 180f, btntag == 0 ? 180f : 0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                btntag = btntag == 0 ? 1 : 0;
            }
        });
        startEndPoiSwitchBtn.startAnimation(rotateAnimation);
    }

    /**
     * Moves a trip to the front of the stored history. Deleting any matching entry first keeps a
     * single copy; for example, if deleteBean matches the earlier B, history [A, B] plus B becomes
     * [B, A]. The method ends by refreshing the list on screen.
     */
    private void saveTransferSearchModel(TransferSearchHistoryModel baseBean) {
        StoreTransferSearchHistory.getInstance().deleteBean(getActivity(), baseBean);                   // 先移除历史数据中该条记录
        List<TransferSearchHistoryModel> list = StoreTransferSearchHistory.getInstance().getSearchHistoryList(getActivity());       // 获取历史数据列表
        list.add(0, baseBean);                                                                          // 历史数据列表添加数据
        StoreTransferSearchHistory.getInstance().saveSearchHistoryList(getActivity(), list);            // 最后重新存回数据
        refrushHistoryListViewData();
    }

    /**
     * 重新刷新历史数据
     */
    private void refrushHistoryListViewData() {
        searchHistoryList = StoreTransferSearchHistory.getInstance().getSearchHistoryList(getActivity());       // 获取历史数据列表
        // A null or empty result hides the section. The adapter still receives the result as it
        // is.
        if (searchHistoryList != null && searchHistoryList.size() > 0) {
            history_main_layout.setVisibility(View.VISIBLE);
        } else {
            history_main_layout.setVisibility(View.GONE);
        }
        historyAdapter.setList(searchHistoryList);
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Reloads the saved addresses from the server every time the tab resumes, including after a
     * return from the picker.
     */
    @Override
    public void onResume() {
        super.onResume();
        getHomeAndCompanyAndCommonAddressList();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Releases the bound views and leaves EventBus when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only result code 99 counts as a pick, so any other result, including a cancel, changes
     * nothing. Each pick arrives as a serializable "model" extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 99) {
            switch (requestCode) {
                // Start and end picks set the field, the view text and the tag directly, with no
                // server call.
                case 100:
                    startModel = (SelectAddressSearchModel) data.getSerializableExtra("model");
                    Log.i("MSG", "选择的起点" + new Gson().toJson(startModel));
                    startPoiView.setText(startModel.getName());
                    startPoiView.setTag(startModel);
                    break;
                case 101:
                    endModel = (SelectAddressSearchModel) data.getSerializableExtra("model");
                    Log.i("MSG", "选择的终点" + new Gson().toJson(endModel));
                    endPoiView.setText(endModel.getName());
                    endPoiView.setTag(endModel);
                    break;
                // Home, company and common picks are not kept locally. They go to the server as
                // collect type 0, 1 or 2 with operation 1, and the screen updates from the reload
                // that follows.
                case 102:
                    final SelectAddressSearchModel homeModel = (SelectAddressSearchModel) data.getSerializableExtra("model");
                    updateCommonAddressList(homeModel, 0, 1);
                    break;
                case 103:
                    final SelectAddressSearchModel companyModel = (SelectAddressSearchModel) data.getSerializableExtra("model");
                    updateCommonAddressList(companyModel, 1, 1);
                    break;
                case 104:
                    final SelectAddressSearchModel commonAddressModel = (SelectAddressSearchModel) data.getSerializableExtra("model");
                    updateCommonAddressList(commonAddressModel, 2, 1);
                    break;
                // Codes 105 and 106 are not started anywhere in this class. Both send the model as
                // a common address with operation 2.
                case 105:
                    final SelectAddressSearchModel newModel = (SelectAddressSearchModel) data.getSerializableExtra("model");
                    updateCommonAddressList(newModel, 2, 2);
                    break;
                case 106:
                    final SelectAddressSearchModel zdyModel = (SelectAddressSearchModel) data.getSerializableExtra("model");
                    updateCommonAddressList(zdyModel, 2, 2);
                    break;
            }
        }
    }

    /**
     * Fetches every saved address for the stored user's phone number and token, then sorts each
     * one by its collect classify into home, company or the common list. If several home or
     * company entries arrive, the last one wins.
     */
    private void getHomeAndCompanyAndCommonAddressList() {
        User user = StoreMember.getInstance().getMember(context);
        Retrofit.getApi().getCollectLineAdress(user.getCELLPHONENUMBER(), user.getTOKEN()).enqueue(new ApiCallBack<BaseEntity<List<CollectionAddressBean>>>() {

            @Override
            public String onResult(final boolean success, final BaseEntity<List<CollectionAddressBean>> listBaseEntity, String msg) {
                // All three slots are reset first, so each reload rebuilds them from the response
                // instead of merging with older data.
                homeAddressModel = null;
                companyAddressModel = null;
                addressList.clear();

                if (success) {
                    List<CollectionAddressBean> list = listBaseEntity.getData();
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            SelectAddressSearchModel addressModel = new SelectAddressSearchModel();
                            addressModel.setName(list.get(i).getADDRESSNAME());
                            // The location is kept as "longitude,latitude", the same order that
                            // updateCommonAddressList splits apart again.
                            addressModel.setLocation(list.get(i).getLONGITUDE() + "," + list.get(i).getLATITUDE());
                            // The server id travels with the model and is sent back by
                            // updateCommonAddressList.
                            addressModel.setAddressId(list.get(i).getID());
                            // 家
                            if ("0".equals(list.get(i).getCOLLECTCLASSIFY())) {
                                homeAddressModel = addressModel;
                            }
                            // 公司
                            if ("1".equals(list.get(i).getCOLLECTCLASSIFY())) {
                                companyAddressModel = addressModel;
                            }
                            // 常用地址
                            if ("2".equals(list.get(i).getCOLLECTCLASSIFY())) {
                                addressList.add(addressModel);
                            }
                        }
                    }
                }
                // Labels and rows follow the models, also when the reload failed or came back empty.
                if (homeAddressModel != null) {
                    homeAddressView.setText(homeAddressModel.getName());
                } else {
                    homeAddressView.setText("请设置");
                }
                if (companyAddressModel != null) {
                    companyAddressView.setText(companyAddressModel.getName());
                } else {
                    companyAddressView.setText("请设置");
                }
                commonAddressAdapter.setList(addressList);
                commonAddressAdapter.notifyDataSetChanged();
                return msg;
            }
        });

    }

    /**
     * collectClassify：用户收藏类型，0：家，1：公司，2：常用地址
     */
    public void updateCommonAddressList(final SelectAddressSearchModel model, final int collectClassify, int operationType) {
        // Sends one address with its collect type and operation type. Operation 1 comes from new
        // picks, and 2 comes from codes 105 and 106.
        User user = StoreMember.getInstance().getMember(context);
        Log.e("---collectClassify---", "" + collectClassify);
        // The location is split on the comma and index 1 is sent before index 0; for example,
        // "116.39,39.9" sends 39.9 and then 116.39. A location without a comma throws before any
        // request is made. The name fills two of the arguments.
        Retrofit.getApi().addLineAddress(user.getCELLPHONENUMBER(), user.getTOKEN(), model.getAddressId(),
                model.getName(), collectClassify + "", model.getName(), model.getLocation().split(",")[1],
                model.getLocation().split(",")[0], operationType + "").enqueue(new ApiCallBack<BaseEntity>() {

            @Override
            public String onResult(boolean success, BaseEntity baseEntity, String msg) {
                // Only failures are shown, as a toast of the server message. The reload in finally
                // runs in every case, so the screen reflects what the server now holds.
                try {
                    if (success) {
                        // 操作成功
                    } else {
                        // 操作失败
                        showShortToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    getHomeAndCompanyAndCommonAddressList();
                }
                return msg;
            }
        });
    }

}
