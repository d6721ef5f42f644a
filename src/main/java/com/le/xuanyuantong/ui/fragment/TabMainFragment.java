/*
 * Implements the home tab, which shows the stored balance, an advert banner, a flipper of message
 * titles and shortcut tiles that open other screens. onCreateView inflates the layout once and
 * reuses it. initView then reads the stored member, starts the advert, message and location
 * requests, and may prompt for real-name verification or the bus service. Each onResume reloads
 * the member and fetches the balance and bus-service state, writing both back through StoreMember
 * so later clicks and dialogs see them. Several tiles check the certification status: a value of 2
 * lets the user through, and any other value leads to VerifiedActivity.
 */
package com.le.xuanyuantong.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.le.xuanyuantong.Bus.LineStationSearchActivity;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.application.Constant;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.base.BaseFragment;
import com.le.xuanyuantong.bean.AdvertiseBean;
import com.le.xuanyuantong.bean.BusDredgeBean;
import com.le.xuanyuantong.bean.MessageBean;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.mapservice.LocationService;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.ui.Bus.BusInitQrcodeActivity;
import com.le.xuanyuantong.ui.Bus.BusOpenActivity;
import com.le.xuanyuantong.ui.CaptureActivity;
import com.le.xuanyuantong.ui.Home.NewsListActivity;
import com.le.xuanyuantong.ui.Home.WenMingSuiShouPaiActivity;
import com.le.xuanyuantong.ui.Payment.MoneyActivity;
import com.le.xuanyuantong.ui.SimpleWebActivity;
import com.le.xuanyuantong.ui.VerifiedActivity;
import com.le.xuanyuantong.util.ScreenTool;
import com.le.xuanyuantong.util.StoreMember;
import com.le.xuanyuantong.view.OpenQrcodeDialog;
import com.le.xuanyuantong.view.TrueNameDialog;

import java.util.ArrayList;
import java.util.List;

public class TabMainFragment extends BaseFragment {

    @Bind(R.id.convenientBanner)
    ConvenientBanner ad_banner;

    @Bind(R.id.layout_nfc_recharge)
    RelativeLayout relNFCRecharge;

    @Bind(R.id.layout_scan_code_recharge)
    RelativeLayout relScanCodeRecharge;

    @Bind(R.id.layout_take_photo)
    RelativeLayout relTakePhoto;

    @Bind(R.id.tv_money)
    TextView tvMoney;

    @Bind(R.id.flipper)
    ViewFlipper flipper;

    private View rootView;
    private User user;
    /**
     * The banner is given this list as its pages. getAd replaces its contents in place and then
     * calls initAD again.
     */
    private List<AdvertiseBean> imgbannerUrl = new ArrayList<>();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view recreations. If it still sits in an earlier
        // container, that container's children are removed without a relayout, because a view that
        // already has a parent cannot be returned and attached again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_tab_main, container, false);
        }

        ViewGroup viewGroup = (ViewGroup) rootView.getParent();
        if (viewGroup != null) {
            viewGroup.removeAllViewsInLayout();
        }
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        user = StoreMember.getInstance().getMember(context);
        // An empty or missing balance is shown as "0.0".
        String money = TextUtils.isEmpty(user.getAvailableBalance()) ? "0.0" : user.getAvailableBalance();
        tvMoney.setText(money);
        getAd();
        // Sets up the banner with the list as it is now, often still empty. getAd calls initAD
        // again once adverts arrive.
        initAD();
        getMessage();
        // The home tab locates once, so the located city reaches the screens that read it.
        LocationService.startLocation(context);

        // Uses the member loaded at the start of this method.
        showDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the member so the balance and bus requests use what was last saved, including
        // changes made on other screens.
        user = StoreMember.getInstance().getMember(context);
        getMyPrice();
        judgeBusService();
    }

    @OnClick({R.id.search_layout, R.id.msg_more, R.id.layout_my_account, R.id.layout_scanning_qrcode, R.id.layout_news, R.id.layout_scan_code_recharge, R.id.layout_nfc_recharge, R.id.layout_take_photo})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.search_layout:
                intent = new Intent(context, LineStationSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.msg_more:
                intent = new Intent(context, NewsListActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_my_account:
                // Status 2 counts as verified; any other value shows a toast and opens
                // verification instead.
                if (2 == user.getCERTIFICATIONSTATUS()) {
                    intent = new Intent(context, MoneyActivity.class);
                    startActivity(intent);
                } else {
                    showShortToast("请先进行实名认证");
                    intent = new Intent(context, VerifiedActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.layout_scanning_qrcode:
                if (2 == user.getCERTIFICATIONSTATUS()) {
                    // busService holds the state saved by judgeBusService. The "已开通" state opens
                    // the QR code screen; any other value, including null, opens the activation
                    // screen.
                    if ("已开通".equals(user.getBusService())) {
                        intent = new Intent(context, BusInitQrcodeActivity.class);
                        startActivity(intent);
                    } else {
                        intent = new Intent(context, BusOpenActivity.class);
                        startActivity(intent);
                    }
                } else {
                    showShortToast("请先进行实名认证");
                    intent = new Intent(context, VerifiedActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.layout_nfc_recharge:
                // This tile only shows a toast.
                showShortToast("暂不支持NFC充值！");
                break;
            case R.id.layout_scan_code_recharge:
                intent = new Intent(context, CaptureActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_news:
                intent = new Intent(context, SimpleWebActivity.class);
                // The news page is Base_Url followed by a fixed path, shown in the web screen with
                // a fixed title.
                intent.putExtra("loadUrl", Constant.Base_Url + "WifiMobileLbs/lbs/portal!toNewsList.action");
                intent.putExtra("title", "公交快讯");
                startActivity(intent);
                break;
            case R.id.layout_take_photo:
                intent = new Intent(context, WenMingSuiShouPaiActivity.class);
                startActivity(intent);
                break;
        }
    }


    /*弹窗*/
    private void showDialog() {
        // Shows at most one dialog. An unverified member gets the verification prompt. A verified
        // member whose bus service is "已注销" gets the activation prompt. Every other member gets no
        // dialog.
        if (2 != user.getCERTIFICATIONSTATUS())//没有完成实名认证
            showTrueNameDialog();
        else {
            if ("已注销".equals(user.getBusService()))
                showOpenQrcodeDialog();
        }
    }

    //-----开通功能对话框
    private void showOpenQrcodeDialog ( ){
        // Confirming opens BusOpenActivity.
        OpenQrcodeDialog openQrcodeDialog = new OpenQrcodeDialog(context);
                openQrcodeDialog.setConfimListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, BusOpenActivity.class);
                        startActivity(intent);
                    }
                });
            openQrcodeDialog.show();
    }

    //-----实名认证提醒
    private void showTrueNameDialog(){
        TrueNameDialog trueNameDialog = new TrueNameDialog(context);
        trueNameDialog.setConfimListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VerifiedActivity.class);
                startActivity(intent);
            }
        });
        trueNameDialog.show();
    }

    //-----获取广告栏URL
    private void getAd() {
        // On success with a body, the banner list is replaced and the banner set up again. A null
        // body gives a "no data" toast. A failed call changes nothing, so the banner keeps its
        // earlier pages.
        Retrofit.getApi().getAdvertisements("0", "0").enqueue(new ApiCallBack<BaseEntity<List<AdvertiseBean>>>() {
            @Override
            public String onResult(boolean isSuc, BaseEntity<List<AdvertiseBean>> listBaseEntity, String msg) {
                if (isSuc) {
                    if (listBaseEntity == null) {
                        showShortToast(context.getString(R.string.no_data));
                    } else {
                        List<AdvertiseBean> tips = listBaseEntity.getData();
                        // 判断获取数据是不是空
                        if (tips != null) {
                            imgbannerUrl.clear();
                            imgbannerUrl.addAll(tips);
                            initAD();
                        }
                    }
                }
                return msg;
            }
        });
    }

    //-----广告栏图片
    public class ImageHolderView implements Holder<AdvertiseBean> {

        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // The banner is passed only so the item gets suitable layout params; false keeps the
            // item from being attached to it.
            imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_banner, ad_banner, false);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(final Context context, int position, final AdvertiseBean data) {
            // Loads Base_Url plus the advert's relative URL, showing the ab_banner drawable until
            // the image arrives.
            Glide.with(context).load(Constant.Base_Url + data.getURL()).placeholder(R.drawable.ab_banner).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap does nothing when the link is null or empty; otherwise the link opens
                    // without a title extra.
                    if (!(data.getLINK() == null || "".equals(data.getLINK()))) {
                        Intent intent = new Intent(context, SimpleWebActivity.class);
                        intent.putExtra("loadUrl", data.getLINK());
                        startActivity(intent);
                    }
                }
            });
        }
    }

    private void initAD() {
        // The banner height is 0.56 of the screen width, truncated to an int; for example, 1080 px
        // wide gives 604 (from 604.8).
        ad_banner.getLayoutParams().height = (int) (ScreenTool.getScreenWidth(context) * 0.56);
        ad_banner.setPages(new CBViewHolderCreator<ImageHolderView>() {
            @Override
            public ImageHolderView createHolder() {
                return new ImageHolderView();
            }
        }, imgbannerUrl)
                .startTurning(5000)
                .setPageIndicator(new int[]{R.drawable.dot_normal, R.drawable.dot_focus})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        ad_banner.setScrollDuration(1000);
    }

    private void getMyPrice() {
        // Expects the response data to be the balance as a String. The member is saved with the
        // new balance before initData redraws the text.
        Retrofit.getApi().getBalance(user.getCELLPHONENUMBER()).enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean isSuc, BaseEntity bean, String msg) {
                if (isSuc) {
                    if (bean == null)
                        showShortToast(context.getString(R.string.no_data));
                    else {
                        String balance = (String) bean.getData();
                        user.setAvailableBalance(balance);
                        StoreMember.getInstance().saveMember(context, user);
                        initData();
                    }
                }
                return msg;
            }
        });
    }

    //判断是否开通公交服务
    private void judgeBusService() {
        // Stores the returned product state as the member's bus service. Any failure or missing
        // data leaves the stored value as it was.
        Retrofit.getApi().judgeBusServerice(user.getCELLPHONENUMBER(), user.getTOKEN(), user.getIDCARDNUMBER()).enqueue(new ApiCallBack<BaseEntity<BusDredgeBean>>() {
            @Override
            public String onResult(boolean isSuc, BaseEntity<BusDredgeBean> busDredgeBeanBaseEntity, String msg) {
                if (isSuc && busDredgeBeanBaseEntity != null && busDredgeBeanBaseEntity.getData() != null) {
                    String state = busDredgeBeanBaseEntity.getData().getProductSate();
                    user.setBusService(state);
                    StoreMember.getInstance().saveMember(context, user);
                    Log.e("state", String.valueOf(user.getBusService()));
                }
                return msg;
            }

        });
    }


    private void initData() {
        // Uses the same "0.0" fallback as initView.
        String money = TextUtils.isEmpty(user.getAvailableBalance()) ? "0.0" : user.getAvailableBalance();
        tvMoney.setText(money);
    }


    /*消息*/
    private void getMessage() {
        // Asks for the first page of 10 messages. The returned titles replace the flipper's rows.
        Retrofit.getApi().getMessageList(user.getCELLPHONENUMBER(), user.getTOKEN(), "", 10, 1).enqueue(new ApiCallBack<BaseEntity<List<MessageBean>>>() {
            @Override
            public String onResult(boolean isSuccess, BaseEntity<List<MessageBean>> baseEntity, String msg) {
                if (isSuccess) {
                    // Old rows are removed only on success, then one row is added per returned
                    // message in list order.
                    flipper.removeAllViews();
                    List<MessageBean> list = baseEntity.getData();
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            loadMessage(list.get(i));
                        }
                    }
                }
                return msg;
            }
        });
    }

    private void loadMessage(MessageBean message) {
        try {
            // With a null parent, the row's root layout params are not applied. Any exception is
            // caught here, so getMessage's loop goes on to the next message.
            View appView = LayoutInflater.from(getActivity()).inflate(R.layout.custom_scroll_news, null);
            TextView title = (TextView) appView.findViewById(R.id.title);
            title.setText(message.getMESSTITLE());
            appView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            flipper.addView(appView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
