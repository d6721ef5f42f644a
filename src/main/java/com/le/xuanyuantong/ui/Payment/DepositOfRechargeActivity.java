/*
 * Lets the user pay a deposit plus a fixed 5 of wallet balance through Alipay or WeChat Pay, then
 * turns on the bus QR code service. onCreate binds the views and loads the stored user. If a user
 * exists, it fetches the required deposit and the bound bank card, then registers a local
 * broadcast receiver. The deposit button sends the computed total to whichever payment checkbox is
 * ticked. Alipay runs on a worker thread and reports back through mHandler, while WeChat
 * completion arrives as a "weixin_pay_done" local broadcast. Both success paths end in
 * openBusQrcodeService, which relies on user and deposit already being set.
 */
package com.le.xuanyuantong.ui.Payment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.BankCardInfoBean;
import com.le.xuanyuantong.bean.PayResult;
import com.le.xuanyuantong.bean.PrepayBean;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.ui.Home.HomeFragment;
import com.le.xuanyuantong.util.StoreMember;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 缴纳押金界面
 */
public class DepositOfRechargeActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_bank_icon)
    ImageView ivBankIcon;
    @Bind(R.id.tv_bank_name)
    TextView tvBankName;
    @Bind(R.id.tv_bank_number)
    TextView tvBankNumber;
    @Bind(R.id.tv_need_money)
    TextView tvNeedMoney;
    @Bind(R.id.money_tips)
    TextView tvTips;
    @Bind(R.id.cb_alipay)
    CheckBox cbAlipay;
    @Bind(R.id.cb_wechat)
    CheckBox cbWechat;
    @Bind(R.id.ll_alipay)
    LinearLayout llAlipay;
    @Bind(R.id.ll_wechat)
    LinearLayout llWechat;


    /**
     * Set in initData. The request methods read its phone number and token without a null check,
     * so they assume a stored member exists.
     */
    private User user;

    /**
     * Registered in onCreate and unregistered in onDestroy, which ties its lifetime to this
     * activity.
     */
    private ReceiveBroadCast receiveBroadCast;
    /**
     * Filled only by getNeedDeposit's reply and stays 0.0 until that reply arrives.
     * openBusQrcodeService sends this value, not the total paid.
     */
    private double deposit;/**押金数*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_of_recharge);
        // Must run before any view access, because the bound fields are null until then.
        ButterKnife.bind(this);

        tvTitle.setText("押金充值");

        initData();

        initBroadCastReceiver();
    }

    protected void initData() {
        user = StoreMember.getInstance().getMember(context);
        if (user != null) {
            // Both requests run at once and can finish in either order. Only getBankInfo shows and
            // closes the loading dialog.
            getNeedDeposit();
            getBankInfo();
        }
    }

    /**
     * 获取银行卡信息
     */
    private void getBankInfo() {
        showLodingDialog();
        Retrofit.getApi().getBankCard(user.getCELLPHONENUMBER()).enqueue(new ApiCallBack<BaseEntity<BankCardInfoBean>>() {
            @Override
            public String onResult(boolean success, BaseEntity<BankCardInfoBean> bankInfoBeanBaseEntity, String msg) {
                closeLodingDialog();
                if (success) {
                    if (bankInfoBeanBaseEntity == null || bankInfoBeanBaseEntity.getData() == null) {
                        showShortToast(context.getString(R.string.no_data));
                    } else {
                        BankCardInfoBean bankCardInfoBean = bankInfoBeanBaseEntity.getData();

                        Glide.with(context).load(bankCardInfoBean.getBANKIMAGE()).placeholder(R.drawable.pay_bank).into(ivBankIcon);
                        tvBankName.setText(bankCardInfoBean.getBANKNAME());
                        String bankCardNumber = bankCardInfoBean.getBOUNDACCNO();
                        // Keeps the last four characters, so "6222021234567890" becomes "7890".
                        // Math.max lets a shorter value such as "123" pass through whole instead
                        // of throwing.
                        bankCardNumber = bankCardNumber == null ? "" : bankCardNumber.substring(Math.max(0, bankCardNumber.length() - 4), bankCardNumber.length());
                        tvBankNumber.setText("(" + bankCardNumber + ")");
                    }
                } else {
                    showShortToast(context.getString(R.string.net_error));
                }
                return msg;
            }
        });
    }

    /**
     * Total to charge, set to deposit + 5 in getNeedDeposit. It stays 0.0 if that request has not
     * succeeded. The click handler turns it into text with Java's double formatting, so 105 is
     * sent as "105.0".
     */
    private double money;

    @OnClick({R.id.tv_back, R.id.ll_alipay, R.id.ll_wechat, R.id.btn_deposit})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.ll_alipay:
                // The two row clicks keep the checkboxes acting as a radio pair, so at most one
                // ends up checked.
                cbAlipay.setChecked(true);
                cbWechat.setChecked(false);
                break;
            case R.id.ll_wechat:
                cbWechat.setChecked(true);
                cbAlipay.setChecked(false);
                break;
            case R.id.btn_deposit:
                recharge(money + "");
                break;

        }
    }

    /**
     * If neither box is checked, the click does nothing.
     */
    private void recharge(String payMoney) {
        if (cbAlipay.isChecked()) {
            getAlipayOrder(payMoney);
        } else if (cbWechat.isChecked()) {
            getWxpayOrder(payMoney);
        }
    }

    private void getNeedDeposit() {
        // The log prints HomeFragment.city, while the request passes its own fixed city string.
        Log.e("---city---", HomeFragment.city);
        Retrofit.getApi().getDeposit("郑州市").enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean success, BaseEntity baseEntity, String msg) {
                if (success) {
                    // getData() is an untyped Object; the cast unboxes a Double, and any other
                    // type throws ClassCastException. Example: data 99 gives money 104.0 and the
                    // tip "99.0元作为押金冻结，5元作为钱包余额".
                    deposit = (double) baseEntity.getData();
                    money = (deposit + 5.00);
                    tvNeedMoney.setText("" + money);
                    tvTips.setText(deposit + "元作为押金冻结，5元作为钱包余额");
                }
                return msg;
            }
        });
    }

    private void openBusQrcodeService() {
        // Called from both payment success paths; it sends the deposit alone, without the extra 5.
        Retrofit.getApi().openBusQrcodeService(
                user.getCELLPHONENUMBER(),
                user.getTOKEN(),
                deposit + ""
        ).enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean success, BaseEntity baseEntity, String msg) {
                if (success) {
                    showShortToast("二维码服务开通成功");
                    startActivity(new Intent(context, DepositSuccessActivity.class));
                    finish();
                } else {
                    showShortToast("二维码服务开通失败");
                }
                return msg;
            }
        });
    }

    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created with the default constructor on the main thread, so handleMessage runs on the UI
     * thread, where toasts and the follow-up request are allowed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。*/
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();

                    String payState = "";
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        payState = "支付成功";
                        // Only this status moves on to opening the service; the other branches
                        // just show a toast.
                        openBusQrcodeService();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 判断resultStatus 为"8000"则代表支付结果确认中
                        payState = "支付结果确认中";
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        payState = "支付失败";
                    }
                    showShortToast(payState);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 获取阿里支付订单
     */
    private void getAlipayOrder(String money) {
        showLodingDialog();
        // The amount arrives as the already formatted string from OnClick.
        Retrofit.getApi().getAlipayOrder(money,user.getCELLPHONENUMBER(),"","",0).enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean success, BaseEntity baseEntity, String msg) {
                closeLodingDialog();
                if (success) {
                    // Concatenation turns a null payload into the text "null" rather than
                    // throwing.
                    String orderInfo = baseEntity.getData() + "";
                    pay(orderInfo);
                }
                return msg;
            }
        });
    }

    public void pay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, which is why it runs on its own thread
                // rather than the UI thread.
                PayTask alipay = new PayTask(DepositOfRechargeActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Hands the result back to the UI thread; SDK_PAY_FLAG is the only case mHandler
                // acts on.
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 获取微信支付订单
     */
    private void getWxpayOrder(String money) {
        showLodingDialog();
        Retrofit.getApi().getWxpayOrder(money, user.getCELLPHONENUMBER(), "", "", "","", 0).enqueue(new ApiCallBack<BaseEntity<PrepayBean>>() {
            @Override
            public String onResult(boolean success, BaseEntity<PrepayBean> baseEntity, String msg) {
                closeLodingDialog();
                if (success) {
                    PrepayBean data = baseEntity.getData();
                    genPayReq(data);
                }
                return msg;
            }
        });
    }

    private void genPayReq(PrepayBean data) {
        if (data == null) {
            showShortToast("微信订单获取失败");
        } else {
            // The API instance is keyed by the app id from the server's prepay data, and the same
            // id is registered below.
            IWXAPI api = WXAPIFactory.createWXAPI(this, data.getAppid());

            if (!isWXAppInstalledAndSupported(api)) {
                showShortToast("您还没有安装微信");
            } else {
                PayReq req = new PayReq();
                req.appId = data.getAppid();
                req.partnerId = data.getPartnerid();
                req.prepayId = data.getPrepayid();
                // A fixed constant required by WeChat's app-pay request rather than a value from
                // the server.
                req.packageValue = "Sign=WXPay";
                req.nonceStr = data.getNoncestr();
                req.timeStamp = data.getTimestamp();
                req.sign = data.getSign();

                // Registration must happen before sendReq so that WeChat accepts the request for
                // this app id.
                api.registerApp(data.getAppid());

                // sendReq only hands off to WeChat. The payment outcome is handled separately,
                // through the broadcast this activity listens for.
                api.sendReq(req);
            }
        }
    }

    private boolean isWXAppInstalledAndSupported(IWXAPI api) {
        return api.isWXAppInstalled()
                && api.isWXAppSupportAPI();
    }

    private void initBroadCastReceiver() {
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        // Must match the action string the sender uses exactly, or the receiver never fires.
        filter.addAction("weixin_pay_done");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiveBroadCast, filter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiveBroadCast);
    }

    class ReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again, so any other intent delivered here is ignored.
            if ("weixin_pay_done".equals(intent.getAction())) {
                showShortToast("支付成功");
                openBusQrcodeService();
            }
        }
    }
}
