/*
 * Shows the account balance, the deposit (bus service) status and the refund status, and routes
 * the balance screen's actions. onCreate shows the balance stored with the local member. Each
 * onResume sends three independent async requests, whose callbacks update the labels and the
 * shared fields balance, busStatu and refoundState. onClick reads those fields and the deposit
 * label text to choose between the deposit, bus-opening and withdraw screens, or to close the QR
 * riding service first. A successful close refreshes the balance.
 */
package com.le.xuanyuantong.ui.Payment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.BusDredgeBean;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.ui.Bus.BusOpenActivity;
import com.le.xuanyuantong.util.StoreMember;
import com.le.xuanyuantong.view.TipsDialog;

public class MoneyActivity extends BaseActivity {
    @Bind(R.id.tv_account_money) TextView tvMoney;
    @Bind(R.id.tv_deposit_status) TextView tvDepositStatus;
    @Bind(R.id.refound_result) TextView tvRefoundResult;
    /**
     * Member loaded from StoreMember in initData; every request reads the phone number, token and
     * ID number from it, so it must be set before onResume sends them.
     */
    private User user;
    /**
     * Parsed balance from the latest getBalance response; stays 0 until that response arrives.
     */
    private double balance;
    //退款结果
    private int refoundState = 0;

    // 公交服务状态：0 未查询，1 已开通，2 未开通或已注销
    private int busStatu = 0;

    /**
     * ButterKnife.bind must come before initData, because initData writes tvMoney.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Shows the stored balance text and falls back to "0.0" when it is null or empty. The local
     * String shadows the double field, so the field is not changed here. getMyPrice calls this
     * again after saving the fresh value.
     */
    private void initData() {
        user = StoreMember.getInstance().getMember(this);
        String balance = TextUtils.isEmpty(user.getAvailableBalance()) ? "0.0" : user.getAvailableBalance();
        tvMoney.setText(balance);
    }

    /**
     * Refreshing on every resume means returning from recharge, withdraw, deposit or bus-opening
     * screens re-reads all three states.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // The three requests run concurrently and their callbacks may arrive in any order; each
        // one writes only its own label and field.
        getMyPrice();

        judgeBusService();

        getRefoundResult();
    }

    /**
     * State is chosen from the server's message text, not from a code. "未开通公交服务" sets the label to
     * unpaid and busStatu to 2. "成功" with product state "已开通" sets it to paid and busStatu to 1.
     * Any other message or product state leaves both unchanged.
     */
    private void judgeBusService() {
        // 判断用户公交服务是否开通
        showLodingDialog();
        Retrofit.getApi().judgeBusServerice(user.getCELLPHONENUMBER(),user.getTOKEN(),user.getIDCARDNUMBER())
                .enqueue(new ApiCallBack<BaseEntity<BusDredgeBean>>() {
                    @Override
                    public String onResult(boolean isSuccess, BaseEntity<BusDredgeBean> data, String errorEvent) {
                        closeLodingDialog();
                        if (isSuccess) {
                            if (data != null) {
                                if ("未开通公交服务".equals(errorEvent)) {
                                    tvDepositStatus.setText("未缴纳");
                                    busStatu = 2;
                                }
                                if ("成功".equals(errorEvent)) {
                                    String busStatus = data.getData().getProductSate();
                                    if ("已开通".equals(busStatus)) {
                                        tvDepositStatus.setText("已缴纳");
                                        busStatu = 1;
                                    }
                                }
                            }
                        }
                        return errorEvent;
                    }
                });

    }

    @OnClick({R.id.tv_back,R.id.ll_money_recharge, R.id.ll_withdraw,R.id.ll_money_deposit,R.id.tv_detail})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_detail:
                startActivity(new Intent(context,PayRecordActivity.class));
                break;
            case R.id.ll_money_deposit:// 查询押金
                // This branch decides from the label text, not from busStatu. Any text other than
                // "已缴纳", including the label's text before a status reply, leads to the
                // bus-opening prompt.
                String status = tvDepositStatus.getText().toString().trim();
                if ("已缴纳".equals(status)) {
                    startActivity(new Intent(this, DepositActivity.class));
                } else {
                    // Confirming opens BusOpenActivity; declining does nothing.
                    new TipsDialog(this).showCallBack("缴纳押金即启用二维码乘车服务，是否继续?", new TipsDialog.OnConfirmListner() {
                        @Override
                        public void onConfirm(boolean isConfirm) {
                            if (isConfirm) {
                                startActivity(new Intent(MoneyActivity.this, BusOpenActivity.class));
                            }
                        }
                    });
                }
                break;
            case R.id.ll_money_recharge://充值
                startActivity(new Intent(context, RechargeActivity.class));
                break;
            case R.id.ll_withdraw:// 提现
                //保证金状态不能申请退款
                if (busStatu == 1) {
                    new TipsDialog(this).showCallBack("如果要申请退款，则需先关闭二维码乘车服务！退款期间将不能继续使用APP功能，是否确认退款？", new TipsDialog.OnConfirmListner() {
                        @Override
                        public void onConfirm(boolean isConfirm) {
                            if (isConfirm) {
                                closeBusQrcodeService();
                            }
                        }
                    });
                } else {
                    // refoundState 1 means a refund is still in progress. It is refreshed on
                    // every resume.
                    if (balance >= 0 && refoundState == 1) {
                        // The balance test only excludes negative values, so with the default 0
                        // the decision rests on refoundState. For example, a balance of 12.5 with
                        // refoundState 1 shows the in-progress notice, while refoundState 2 opens
                        // the confirm dialog.
                        new TipsDialog(MoneyActivity.this).show("上次提交的退款申请还在退款中，暂时不能提交新的退款申请！");
                    } else {
                        new TipsDialog(MoneyActivity.this).showCallBack("申请退款后，退款期间将不能继续使用APP功能，是否确认退款？", new TipsDialog.OnConfirmListner() {
                            @Override
                            public void onConfirm(boolean isConfirm) {
                                if (isConfirm) {
                                    startActivity(new Intent(MoneyActivity.this, WithdrawActivity.class));
                                }
                            }
                        });
                    }
                }
                break;
        }
    }

    /**
     * 查询余额
     */
    private void getMyPrice() {
        // On success the response data is taken as a String, parsed into balance, saved to the
        // stored member and redisplayed through initData. A null entity only shows a no-data
        // toast, and a failure changes nothing.
        showLodingDialog();
        Retrofit.getApi().getBalance(user.getCELLPHONENUMBER()).enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean isSuccess, BaseEntity data, String errorEvent) {
                closeLodingDialog();
                if (isSuccess) {
                    if (data == null) {
                        showShortToast(context.getString(R.string.no_data));
                    } else {
                        // Parsing runs before the save, so text that parseDouble rejects throws
                        // before anything is stored.
                        String availableBalance = (String) data.getData();
                        balance = Double.parseDouble(availableBalance);
                        user.setAvailableBalance(availableBalance);
                        StoreMember.getInstance().saveMember(context,user);
                        initData();
                    }
                }
                return errorEvent;
            }
        });
    }

    /**
     * Unlike the other two requests this one shows no loading dialog. On failure the label is
     * cleared and the message is toasted, while refoundState keeps its previous value.
     */
    private void getRefoundResult() {
        Retrofit.getApi().applyRefundResult(user.getCELLPHONENUMBER(),user.getTOKEN()).enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean isSuccess, BaseEntity data, String errorEvent) {
                if (isSuccess) {
                    String result = (String) data.getData();
                    // Code 1 shows "refund in progress", and 0 and 2 clear the label. Any other
                    // number leaves the label unchanged but is still stored in refoundState; a
                    // missing or non-numeric value changes nothing.
                    if (result == null || !result.matches("\\d+")) return errorEvent;
                    refoundState = Integer.parseInt(result);
                    switch (Integer.parseInt(result)) {
                        case 0:
                            tvRefoundResult.setText("");
                            break;
                        case 1:
                            tvRefoundResult.setText("退款中");
                            break;
                        case 2:
                            tvRefoundResult.setText("");
                            break;
                    }
                } else {
                    tvRefoundResult.setText("");
                    showShortToast(errorEvent);
                }
                return errorEvent;
            }
        });
    }

    /**
     * 关闭二维码乘车服务
     */

    private void closeBusQrcodeService() {
        // On success the local state is set to match an unopened service: bus service "已注销", label
        // unpaid and busStatu 2. The member is saved and the balance refetched, so the next
        // withdraw tap takes the refund branch. A failure whose message mentions an unhandled or
        // unpaid order shows the unpaid-order dialog; any other failure shows nothing here.
        Retrofit.getApi().closeBusQrcodeService(user.getCELLPHONENUMBER(),user.getTOKEN(),"")
                .enqueue(new ApiCallBack<BaseEntity>() {
                    @Override
                    public String onResult(boolean isSuccess, BaseEntity data, String errorEvent) {
                        if (isSuccess) {
                            showShortToast("关闭成功");
                            user.setBusService("已注销");
                            tvDepositStatus.setText("未缴纳");
                            busStatu = 2;
                            StoreMember.getInstance().saveMember(context,user);
                            getMyPrice();
                        } else {
                            // 存在未处理的订单号
                            if (errorEvent.contains("存在未处理订单") || errorEvent.contains("存在未支付订单")) {
                                showUnpayOrderDialog();
                            }
                        }
                        return errorEvent;
                    }
                });
    }

    /**
     * Confirming opens the unpaid-order screen; cancelling closes this whole activity instead of
     * only the dialog.
     */
    private void showUnpayOrderDialog() {
        new TipsDialog(this).showCallBack("您有未支付订单,请支付后再退押金", new TipsDialog.OnConfirmListner
                () {
            @Override
            public void onConfirm(boolean isConfirm) {
                if (isConfirm) {
                    //跳转未支付订单界面
                    Intent intent = new Intent(MoneyActivity.this, NoPayActivity.class);
                    startActivity(intent);
                } else {
                    finish();
                }
            }
        });
    }
}
