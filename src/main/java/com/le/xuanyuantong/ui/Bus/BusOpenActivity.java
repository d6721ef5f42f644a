/*
 * Shows the account's QR-code bus-riding service and lets the user open or close it. onCreate
 * binds the views, locks the open button, loads the stored user and starts async requests for the
 * balance and the service state; the state reply unlocks the button and picks a layout through
 * updateView. The open button's action follows its current label: opening needs the agreement
 * checkbox and enough balance for the deposit, otherwise a recharge screen runs first, while
 * closing asks for confirmation and may send the user to unpaid orders. The fields balance and
 * deposit and the user record are shared state that the network callbacks refresh, and the
 * protocol links fetch help entries shown in WebActivity.
 */
package com.le.xuanyuantong.ui.Bus;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.BusDredgeBean;
import com.le.xuanyuantong.bean.InfoBean;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.ui.Home.HomeFragment;
import com.le.xuanyuantong.ui.Payment.NoPayActivity;
import com.le.xuanyuantong.ui.Payment.RechargeActivity;
import com.le.xuanyuantong.ui.WebActivity;
import com.le.xuanyuantong.util.StoreMember;
import com.le.xuanyuantong.view.BusActionSheetDialog;
import com.le.xuanyuantong.view.TipsDialog;

import java.util.ArrayList;
import java.util.List;

public class BusOpenActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.iv_image)
    ImageView ivImage;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_detail)
    TextView tvDetail;
    @Bind(R.id.tv_mark)
    TextView tvMark;
    @Bind(R.id.btn_open)
    Button btnOpen;
    @Bind(R.id.cb_open)
    CheckBox openCheckBox;
    @Bind(R.id.ll_protocol)
    LinearLayout llProtocol;
    @Bind(R.id.ll_protocol1)
    LinearLayout llProtocol1;
    @Bind(R.id.tv_account_money)
    TextView tvAccountMoney;
    @Bind(R.id.money_layout)
    LinearLayout llMoney;
    @Bind(R.id.use_qrcode)
    Button btnUseQrcode;
    /**
     * Every request reads the phone number and token from this record, and the balance, open and
     * close callbacks write back to it and save it through StoreMember.
     */
    private User user;
    private List<InfoBean> list = new ArrayList<>();
    /**
     * Both start at 0.0 and are set only in the getBalance and getNeedDeposit callbacks, so the
     * check in OnClick uses whatever has arrived by the time of the click.
     */
    double balance,deposit;
    /**
     * Set to 1 when the state reply or the open request reports the service open, and to 0 when
     * the state reply reports it not open.
     */
    private int busServiceStatus = 0;//未开通


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_open);
        // Binding must come before initView, because attaching click listeners makes the views
        // clickable and would undo the lock that initView puts on the open button.
        ButterKnife.bind(this);
        initView();

        // The user must be loaded before the two requests, since both read it when they are
        // enqueued; their replies may come back in either order.
        user = StoreMember.getInstance().getMember(this);
        getBalance();
        judgeBusService();
    }

    private void initView() {
        tvTitle.setText("开通二维码");
        tvRight.setVisibility(View.VISIBLE);
        // setCompoundDrawables draws the drawable within its current bounds, so without setBounds
        // the icon would have zero size and not appear.
        Drawable drawable = getResources().getDrawable(R.drawable.more);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvRight.setCompoundDrawables(drawable, null, null, null);
        // The button stays gray and ignores taps until judgeBusService gets a successful, non-null
        // reply.
        btnOpen.setBackgroundResource(R.drawable.bg_round_dark_gray);
        btnOpen.setClickable(false);
    }

    /**
     * A value of 1 shows the opened layout, and any other value shows the not-opened layout. The
     * deposit text shows the deposit field until the server's amount arrives.
     */
    private void updateView(int busStatus) {
        if (busStatus == 1) {//已开通
            tvTitle.setText("关闭二维码");
            tvName.setText("扫码乘车,移动支付");
            tvDetail.setText("服务已开通");
            tvMark.setText("关闭服务，解冻押金");
            btnOpen.setText("关闭服务");
            llMoney.setVisibility(View.INVISIBLE);
            llProtocol.setVisibility(View.INVISIBLE);
            llProtocol1.setVisibility(View.INVISIBLE);
            btnUseQrcode.setVisibility(View.VISIBLE);
        } else {//未开通
            tvTitle.setText("开通二维码");
            tvName.setText("扫码乘车,移动支付");
            tvDetail.setText("免密付车费,单次乘车最多刷卡十次");
            // On the first not-opened render, deposit is still 0.0, so the text shows a 0.0 amount
            // until the getNeedDeposit callback overwrites tvMark; each updateView(0) fetches the
            // amount again.
            tvMark.setText("需缴纳" + deposit + "元冻结押金");
            getNeedDeposit();
            btnOpen.setText("开通服务");
            llMoney.setVisibility(View.VISIBLE);
            llProtocol.setVisibility(View.VISIBLE);
            llProtocol1.setVisibility(View.VISIBLE);
            btnUseQrcode.setVisibility(View.GONE);
        }
    }

    /**
     * 判断账户是否开通二维码乘车服务
     */
    private void judgeBusService() {
        // The loading dialog is closed in the callback whatever the outcome.
        showLodingDialog();
        Retrofit.getApi().judgeBusServerice(user.getCELLPHONENUMBER(),
                user.getTOKEN(), user.getIDCARDNUMBER())
                .enqueue(new ApiCallBack<BaseEntity<BusDredgeBean>>() {
                    @Override
                    public String onResult(boolean success, BaseEntity<BusDredgeBean> baseEntity, String msg) {
                        closeLodingDialog();
                        // On failure nothing is shown, and the button stays gray and locked.
                        if (success) {
                            if (baseEntity == null) {
                                showShortToast(context.getString(R.string.no_data));
                            } else {
                                btnOpen.setBackgroundResource(R.drawable.bg_round_main);
                                btnOpen.setClickable(true);
                                // The state is chosen by the reply message, not by a status code.
                                // The not-opened message selects layout 0, and the success message
                                // with product state "已开通" selects layout 1. Any other message
                                // enables the button but keeps the layout and label from initView.
                                if ("未开通公交服务".equals(msg)) {
                                    busServiceStatus = 0;
                                    updateView(0);
                                }
                                if ("成功".equals(msg)) {
                                    String busStatus = baseEntity.getData().getProductSate();
                                    if ("已开通".equals(busStatus)) {
                                        busServiceStatus = 1;
                                        updateView(1);
                                    }
                                }
                            }
                        }
                        return msg;
                    }
                });
    }


    @OnClick({R.id.tv_protocol, R.id.btn_open, R.id.tv_right
            , R.id.tv_protocol1, R.id.use_qrcode, R.id.tv_back})
    public void OnClick(View view) {
        // One handler serves all six bound ids and picks the branch by view id.
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_right:
                // The sheet cannot be closed by an outside touch, and it has a single item that
                // loads the usage help.
                new BusActionSheetDialog(this)
                        .builder()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .addSheetItem("使用说明", BusActionSheetDialog.SheetItemColor.Cyan,
                                new BusActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        showLodingDialog();
                                        // The key "QrCodeRides" selects the help topic, and the
                                        // first entry of the returned list is passed to
                                        // WebActivity as "infoBean".
                                        Retrofit.getApi().getHelpInfo(0, "QrCodeRides").enqueue(
                                                new ApiCallBack<BaseEntity<List<InfoBean>>>() {
                                                    @Override
                                                    public String onResult(boolean success, BaseEntity<List<InfoBean>> listbean, String msg) {
                                                        closeLodingDialog();
                                                        if (success) {
                                                            if (listbean == null) {
                                                                showShortToast(context.getString(R.string.no_data));
                                                            } else {
                                                                Intent intent = new Intent(context, WebActivity.class);
                                                                intent.putExtra("infoBean", listbean.getData().get(0));
                                                                startActivity(intent);
                                                            }
                                                        } else {
                                                            showShortToast(msg);
                                                        }
                                                        return msg;
                                                    }
                                                });
                                    }
                                }).show();
                break;
            case R.id.btn_open://开通、关闭服务
                // The button label set by updateView is the mode switch, so the literal here must
                // match the text that updateView writes.
                if ("开通服务".equals(btnOpen.getText().toString())) {
                    if (openCheckBox.isChecked()) {
                        // For example, a balance of 5.0 against a deposit of 20.0 starts a
                        // recharge, while 20.0 or 30.0 opens the service directly, because an
                        // equal balance counts as enough.
                        if (balance < deposit) {
                            // Too little for the deposit: recharge first; request 1005 opens the service after.
                            startActivityForResult(new Intent(this, RechargeActivity.class).putExtra("from", -1), 1005);
                        } else {
                            openBusQrcodeService();
                        }
                    } else {
                        // With the agreement unchecked, only a toast appears and no request is
                        // sent.
                        showShortToast("请同意协议");
                    }
                } else {//关闭公交服务
                    showCloseService();
                }
                break;
            case R.id.use_qrcode://二维码
                // The QR button is visible only in the opened layout, so this branch is reachable
                // only after the service is open.
                Intent it = new Intent(this, BusInitQrcodeActivity.class);
                startActivity(it);

                break;
            // The same help flow as the sheet item, with the key "BusPayment".
            case R.id.tv_protocol://支付相关条例
                showLodingDialog();
                Retrofit.getApi().getHelpInfo(0, "BusPayment").enqueue(
                        new ApiCallBack<BaseEntity<List<InfoBean>>>() {
                            @Override
                            public String onResult(boolean success, BaseEntity<List<InfoBean>> listbean, String msg) {
                                closeLodingDialog();
                                if (success) {
                                    if (listbean == null) {
                                        showShortToast(context.getString(R.string.no_data));
                                    } else {
                                        Intent intent = new Intent(context, WebActivity.class);
                                        intent.putExtra("infoBean", listbean.getData().get(0));
                                        startActivity(intent);
                                    }
                                } else {
                                    showShortToast(msg);
                                }
                                return msg;
                            }
                        });
                break;
            // The same help flow with the key "AvoidDeductions".
            case R.id.tv_protocol1://协议说明
                showLodingDialog();
                Retrofit.getApi().getHelpInfo(0, "AvoidDeductions").enqueue(
                        new ApiCallBack<BaseEntity<List<InfoBean>>>() {
                            @Override
                            public String onResult(boolean success, BaseEntity<List<InfoBean>> listbean, String msg) {
                                closeLodingDialog();
                                if (success) {
                                    if (listbean == null) {
                                        showShortToast(context.getString(R.string.no_data));
                                    } else {
                                        Intent intent = new Intent(context, WebActivity.class);
                                        intent.putExtra("infoBean", listbean.getData().get(0));
                                        startActivity(intent);
                                    }
                                } else {
                                    showShortToast(msg);
                                }
                                return msg;
                            }
                        });
                break;
        }
    }

    /**
     * 请求码1005成功返回时，刷新余额并开通服务
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the OK result and request code 1005 are required, so a cancelled recharge leaves
        // the service unopened.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1005) {
                // Both requests are enqueued together, so opening does not wait for the fresh
                // balance; a successful open fetches the balance again anyway.
                getBalance();
                openBusQrcodeService();
            }
        }
    }

    /**
     * 确认是否关闭二维码服务
     */
    private void showCloseService() {
        new TipsDialog(this).showCallBack
                ("选择关闭二维码乘车服务后，如想继续使用二维码服务，需重新开通，是否继续关闭？", new TipsDialog.OnConfirmListner() {
                    @Override
                    public void onConfirm(boolean isConfirm) {
                        // Only a confirm closes the service; a cancel does nothing and the screen
                        // stays as it is.
                        if (isConfirm) {
                            closeBusQrcodeService();
                        }
                    }
                });
    }

    /**
     * 提示存在未支付订单
     */
    private void showUnpayOrderDialog() {
        new TipsDialog(this).showCallBack("您有未支付订单,请支付后再关闭二维码乘车服务", new TipsDialog.OnConfirmListner() {
            @Override
            public void onConfirm(boolean confirm) {
                // Confirming leads to the unpaid orders screen, and declining finishes this
                // activity altogether.
                if (confirm) {//跳转到处理页面
                    Intent intent = new Intent(BusOpenActivity.this, NoPayActivity.class);
                    startActivity(intent);
                } else {//关闭当前页面
                    finish();
                }
            }
        });
    }

    /**
     * 获取所需缴纳的押金
     */
    private void getNeedDeposit() {
        // The deposit depends on the city, which is read from the static HomeFragment.city at call
        // time.
        Log.e("---city---", HomeFragment.city);
        Retrofit.getApi().getDeposit(HomeFragment.city).enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean success, BaseEntity baseEntity, String msg) {
                if (success) {
                    // The data is cast to Double, then stored in deposit for the balance check in
                    // OnClick and shown in tvMark, replacing the 0.0 placeholder.
                    double money = (Double) baseEntity.getData();
                    deposit = money;
                    tvMark.setText("需缴纳" + money + "元冻结押金");
                }
                return msg;
            }
        });
    }

    /**
     * 获取账户余额
     */
    private void getBalance() {
        Retrofit.getApi().getBalance(user.getCELLPHONENUMBER()).enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean success, BaseEntity baseEntity, String msg) {
                if (success) {
                    // The balance comes back as a String. It is parsed into balance, saved into
                    // the user record and shown with a yuan suffix.
                    String availableBalance = (String) baseEntity.getData();
                    balance = Double.parseDouble(availableBalance);
                    user.setAvailableBalance(availableBalance);
                    StoreMember.getInstance().saveMember(context, user);
                    tvAccountMoney.setText(availableBalance + "元");
                }
                return msg;
            }
        });
    }

    /**
     * 开通二维码乘车服务
     */
    private void openBusQrcodeService() {
        Retrofit.getApi().openBusQrcodeService(user.getCELLPHONENUMBER(), user.getTOKEN(), "")
                .enqueue(new ApiCallBack<BaseEntity>() {
                    @Override
                    public String onResult(boolean success, BaseEntity baseEntity, String msg) {
                        // On success the user record is saved as opened, the layout switches to
                        // opened and the balance is fetched again; on failure only the server
                        // message is shown.
                        if (success) {
                            showShortToast("二维码服务开通成功");
                            user.setBusService("已开通");
                            StoreMember.getInstance().saveMember(context, user);
                            busServiceStatus = 1;
                            updateView(1);
                            getBalance();
                        } else {
                            showShortToast(msg);
                        }
                        return msg;
                    }
                });

    }

    /**
     * 注销公交服务。存在未处理或未支付订单时提示先支付
     */
    private void closeBusQrcodeService() {
        Retrofit.getApi().closeBusQrcodeService(user.getCELLPHONENUMBER(), user.getTOKEN(), "")
                .enqueue(new ApiCallBack<BaseEntity>() {
                    @Override
                    public String onResult(boolean success, BaseEntity baseEntity, String msg) {
                        // On success the user record is saved as cancelled, the balance is fetched
                        // again and the layout goes back to not-opened, which also fetches the
                        // deposit again.
                        if (success) {
                            showShortToast("关闭成功");
                            user.setBusService("已注销");
                            StoreMember.getInstance().saveMember(context, user);
                            getBalance();
                            updateView(0);
                        } else {
                            // The failure message is matched by substring against the
                            // unprocessed-order and unpaid-order phrases. A match opens the
                            // unpaid-order dialog; any other message is shown as a toast.
                            if (msg.contains("存在未处理订单") || msg.contains("存在未支付订单")){
                                showUnpayOrderDialog();
                            }else {
                                showShortToast(msg);
                            }
                        }
                        return msg;
                    }
                });
    }
}
