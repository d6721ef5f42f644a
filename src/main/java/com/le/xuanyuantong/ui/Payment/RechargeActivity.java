/*
 * Lets a user recharge an account or a card from several entry points, taking a preset or typed
 * amount and paying by Alipay, WeChat Pay, a bound bank card or the account balance. onCreate
 * reads the entry point and card limits from the intent, fills the page and registers a local
 * receiver; the confirm button runs commitMessage, which validates card number and amount, then
 * recharge picks the backend call for the checked payment option. Alipay results arrive through
 * mHandler and WeChat results through a local broadcast; both feed paidHandler, which acts on the
 * entry point.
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.le.xuanyuantong.bean.NFCActiveBean;
import com.le.xuanyuantong.bean.PayResult;
import com.le.xuanyuantong.bean.PayResultItem;
import com.le.xuanyuantong.bean.PrepayBean;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.ui.Bus.BusOpenActivity;
import com.le.xuanyuantong.ui.Main.NFCCircleMsgActivity;
import com.le.xuanyuantong.ui.Main.NFCRechargeActivity;
import com.le.xuanyuantong.util.ETUtil;
import com.le.xuanyuantong.util.StoreMember;
import com.le.xuanyuantong.util.Utils;
import com.le.xuanyuantong.view.CompoundRadioGroup;
import com.le.xuanyuantong.view.TipsDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 充值页面
 */

public class RechargeActivity extends BaseActivity {

    @Bind(R.id.rg_grop)
    CompoundRadioGroup rgGroup;
    @Bind(R.id.ll_alipay)
    LinearLayout llAlipay;
    @Bind(R.id.ll_wechat)
    LinearLayout llWechat;
    @Bind(R.id.ll_bank)
    LinearLayout llBank;
    @Bind(R.id.cb_alipay)
    CheckBox cbAlipay;
    @Bind(R.id.cb_wechat)
    CheckBox cbWechat;
    @Bind(R.id.cb_bank)
    CheckBox cbBank;
    @Bind(R.id.iv_bank_icon)
    ImageView ivBankIcon;
    @Bind(R.id.tv_bank_info)
    TextView tvBankInfo;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_money)
    EditText etMoney;
    @Bind(R.id.et_card)
    EditText etCard;
    @Bind(R.id.ll_account)
    LinearLayout llAccount;
    @Bind(R.id.cb_account)
    CheckBox cbAccount;
    @Bind(R.id.tv_account)
    TextView tvAccount;
    @Bind(R.id.text_tips)
    TextView tvTips;
    @Bind(R.id.text_active)
    TextView tvActive;

    /**
     * Loaded in initData from StoreMember; getBalance refreshes its available balance, which the
     * account-option click and commitMessage both read.
     */
    private User user;
    /**
     * Set in commitMessage to either the preset amount (with "元" removed) or the typed text, and
     * passed on to recharge.
     */
    private String payMoney;
    /**
     * The value -1 is also handled: it gets the same trade type, hidden account option and bank
     * path as 0, but after a third-party payment it returns RESULT_OK to its caller.
     */
    private int from = 0; //0：自助充值 1：校园卡充值，2：NFC充值,3：加密二维码充值 4 微信会员
    /**
     * Starts as the intent extra, but commitMessage overwrites it for entries 1 and 3; it goes to
     * every card recharge, order and NFC record call.
     */
    private String cardNo = "";
    /**
     * Card-specific lower and upper limits from the intent; commitMessage checks each one only
     * when it is neither null nor empty.
     */
    private String minAmt = "";
    private String maxamt = "";
    private int tradeType = 0; //支付下单接口的交易类型
    /**
     * Current card balance in yuan; read only for entry 2, where card balance plus payment must
     * stay below 1000.
     */
    private String cardMoney = "0";
    /**
     * The what code of the Alipay result message handled by mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * The what code paidHandler acts on; sent both after an Alipay 9000 result and after the
     * WeChat broadcast.
     */
    private static final int PAY_BY_WX_OR_ALIPAY = 2;
    private ReceiveBroadCast receiveBroadCast;
    /**
     * Intent extra sent with both order requests; for entry 3 it is also the source of the card
     * number.
     */
    private String orderNo;
    /**
     * When present, its message is shown in tvActive for entries other than 0 and -1.
     */
    private NFCActiveBean activeBean;

    /**
     * 支付宝支付结果回调
     */

    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String res = "";
                    String resultStatus = payResult.getResultStatus();
                    // 9000 支付成功，8000 结果确认中，其余为支付失败
                    if (TextUtils.equals(resultStatus, "9000")) {
                        res = "支付成功";
                        paidHandler.sendEmptyMessage(PAY_BY_WX_OR_ALIPAY);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        res = "支付结果确认中";
                    } else {
                        res = "支付失败";
                    }
                    showShortToast(res);
                    break;
                }
            }
        }
    };

    /**
     * 微信或支付宝支付成功后按入口处理
     */
    private Handler paidHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == PAY_BY_WX_OR_ALIPAY) {
                switch (from) {

                    // Entry -1 hands an intent back to the caller with RESULT_OK so the opening
                    // screen can continue.
                    case -1:
                        Intent intent = new Intent(RechargeActivity.this, BusOpenActivity.class);
                        setResult(RESULT_OK, intent);
                        finish();
                        break;
                    case 0:
                    case 4:
                        finish();
                        break;
                    // The scan-code entry closes on either button of the dialog, while entry 1
                    // below closes only when the user confirms.
                    case 3:
                        new TipsDialog(RechargeActivity.this, "1").showCallBack("扫码充值成功请关注圈存机圈存信息", new TipsDialog.OnConfirmListner() {
                            @Override
                            public void onConfirm(boolean isConfirm) {
                                finish();
                            }
                        });

                        break;
                    case 1:
                        new TipsDialog(RechargeActivity.this).showCallBack("扣款成功，因该设备不支持NFC功能，需要到圈存机进行圈存完成充值流程", new TipsDialog.OnConfirmListner() {
                            @Override
                            public void onConfirm(boolean isConfirm) {
                                if (isConfirm) {
                                    finish();
                                }
                            }
                        });
                        break;
                    case 2:
                        // For NFC the page stays open until the record query returns, because that
                        // result is what the caller receives.
                        getNFCPayRecord();
                        break;
                }
            }
        }


    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        // Binding must come before initData and initEvent, which both touch the bound views.
        ButterKnife.bind(this);
        /*
            充值页面有多个入口，from 区分不同入口，接收不同的参数值
            tradeType 传给支付宝和微信下单接口用来做区别
        */
        from = getIntent().getIntExtra("from", 0);
        // Missing extras leave these null; minAmt and maxamt are then skipped by the checks, and
        // cardNo is replaced later for entries 1 and 3.
        cardNo = getIntent().getStringExtra("cardNo");
        minAmt = getIntent().getStringExtra("minamt");
        maxamt = getIntent().getStringExtra("maxamt");
        cardMoney = getIntent().getStringExtra("cardMoney");
        orderNo = getIntent().getStringExtra("ORDERNO");
        activeBean = (NFCActiveBean) getIntent().getSerializableExtra("activeBean");
        initData();
        initEvent();
        // Registered here and unregistered in onDestroy, so WeChat results are heard for the whole
        // life of the page.
        initBroadCastReceiver();
        // Chooses the trade type sent to both order APIs: 0 for -1, 0 and 4, 2 for 1 and 2, 3 for
        // 3; any other entry keeps the default 0.
        switch (from) {
            case -1:
            case 0:
            case 4:
                tradeType = 0;
                break;
            case 1:
            case 2:
                tradeType = 2;
                break;
            case 3:
                tradeType = 3;
                break;
        }
    }

    private void initEvent() {

        // Touching the amount field clears the preset choice so only one amount source is active;
        // returning false lets the EditText still handle the touch and place the cursor.
        etMoney.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                rgGroup.clearCheck();
                etMoney.setCursorVisible(true);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                return false;
            }
        });
        etMoney.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                return false;
            }
        });
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Keeps at most two decimals: for "12.345" the dot is at index 2 and 6-1-2 = 3 >
                // 2, so the text becomes the first 5 characters, "12.34". setText fires this
                // watcher again with the shortened text, which then passes.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        etMoney.setText(s);
                        etMoney.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    etMoney.setText(s);
                    etMoney.setSelection(2);
                }

                // Blocks leading zeros: "05" is cut back to "0", while "0.5" is kept because its
                // second character is the dot.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etMoney.setText(s.subSequence(0, 1));
                        etMoney.setSelection(1);
                        return;
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Picking a preset empties the typed amount and hides the keyboard, so getMoney's preset
        // is the one used in commitMessage.
        rgGroup.setOnCheckedChangeListener(new CompoundRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundRadioGroup group, int checkedId) {
                //             关闭软键盘
                etMoney.setCursorVisible(false);
                etMoney.setText("");
                hideKeyboard();

            }
        });

        // The four option rows behave as one exclusive choice by checking their own box and
        // unchecking the other three by hand; recharge relies on at most one being checked.
        llAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbAlipay.setChecked(true);
                cbWechat.setChecked(false);
                cbBank.setChecked(false);
                cbAccount.setChecked(false);
            }
        });

        llWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbWechat.setChecked(true);
                cbAlipay.setChecked(false);
                cbBank.setChecked(false);
                cbAccount.setChecked(false);
            }
        });

        llBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbBank.setChecked(true);
                cbAlipay.setChecked(false);
                cbWechat.setChecked(false);
                cbAccount.setChecked(false);
            }
        });

        llAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty balance counts as "0.0", and that exact text blocks choosing the
                // account option.
                String balance = TextUtils.isEmpty(user.getAvailableBalance()) ? "0.0" : user.getAvailableBalance();
                if (balance.equals("0.0")) {
                    showShortToast("账户余额不足，请使用其它支付方式");
                } else {
                    cbAccount.setChecked(true);
                    cbAlipay.setChecked(false);
                    cbWechat.setChecked(false);
                    cbBank.setChecked(false);
                }
            }
        });

        etCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etCard.setCursorVisible(true);
            }
        });


    }

    /**
     * getBalance and getBankInfo are both asynchronous; the page is usable before they return, and
     * their callbacks fill the balance label and bank row later.
     */
    private void initData() {
        user = StoreMember.getInstance().getMember(context);
        tvTitle.setText("充值");
        //获取余额
        getBalance();
        getBankInfo();
        //隐藏光标
        etMoney.setCursorVisible(false);
        etCard.setCursorVisible(false);

        // The bank card is the default payment option until another row is tapped.
        cbBank.setChecked(true);


        // Entries 0 and -1 hide the account-balance option, tips and activity text, so only
        // entries 1 to 4 can pay from the balance.
        if (from == 0 || from == -1) {
            llAccount.setVisibility(View.GONE);
            tvTips.setVisibility(View.GONE);
            tvActive.setVisibility(View.GONE);
        } else {
            llAccount.setVisibility(View.VISIBLE);
            tvTips.setVisibility(View.VISIBLE);
            if (activeBean != null && !"".equals(activeBean)) {
                tvActive.setVisibility(View.VISIBLE);
                tvActive.setText(activeBean.getMessage());
            }
        }
        etMoney.setHint("其他金额(不低于10元)");
//        不需要圈存的设备 显示充值卡号
        if (from == 1) {
            // Entry 1 needs the user to type a card number, so only it shows this field.
            etCard.setVisibility(View.VISIBLE);
        } else {
            etCard.setVisibility(View.GONE);
        }
    }

    /**
     * 获取默认绑定银行卡信息
     */
    private void getBankInfo() {
        // The loading dialog is closed at the start of the callback on both success and failure.
        showLodingDialog();
        Retrofit.getApi().getBankCard(user.getCELLPHONENUMBER()).enqueue(new ApiCallBack<BaseEntity<BankCardInfoBean>>() {
            @Override
            public String onResult(boolean isok, BaseEntity<BankCardInfoBean> bankInfoBeanBaseEntity, String errorEvent) {
                closeLodingDialog();
                if (isok) {
                    if (bankInfoBeanBaseEntity == null || bankInfoBeanBaseEntity.getData() == null) {
                        showShortToast(context.getString(R.string.no_data));
                    } else {
                        BankCardInfoBean bankCardInfoBean = bankInfoBeanBaseEntity.getData();
                        Glide.with(context).load(bankCardInfoBean.getBANKIMAGE()).into(ivBankIcon);
                        String bankCardNumber = bankCardInfoBean.getBOUNDACCNO();
                        // Shows only the last four digits: "6222001234567890" becomes "7890";
                        // Math.max keeps a shorter number whole instead of failing.
                        bankCardNumber = bankCardNumber == null ? "" : bankCardNumber.substring(Math.max(0, bankCardNumber.length() - 4), bankCardNumber.length());
                        tvBankInfo.setText(bankCardInfoBean.getBANKNAME() + "(" + bankCardNumber + ")");
                    }
                } else {
                    showShortToast(errorEvent);
                }
                return errorEvent;
            }
        });
    }

    /**
     * 获取选择的充值金额
     */

    private String getMoney() {
        // Returns null when no preset is checked; otherwise the button text minus "元", so "50元"
        // gives "50".
        return rgGroup.getRadioButtonByCheckedId(rgGroup.getCheckedRadioButtonId()) == null ? null :
                rgGroup.getRadioButtonByCheckedId(rgGroup.getCheckedRadioButtonId()).getText().toString()
                        .replace("元", "");
    }

    @OnClick({R.id.tv_back, R.id.btn_confirm})
    public void OnClick(View view) {
        // Bound through the generated view binder, which routes both tv_back and btn_confirm here.
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_confirm:
                commitMessage();
                break;
        }
    }

    /**
     * 提交数据
     */
    private void commitMessage() {

        // Read up front; the card number is checked first, then the amount, then the balance, and
        // any failure shows a toast and returns before a request is made.
        String selectMoney = getMoney();
        String inputMoney = etMoney.getText().toString().trim();
        String inputCard = etCard.getText().toString().trim();
        //圈存校园卡充值前 ，第一次充值 必须是有充值卡号
        if (from == 1) {
            if (inputCard.equals("") || inputCard.equals("0")) {
                showShortToast("充值卡号不能为空");
                return;
            }
            // Entry 1 sends the typed number with a leading "0": "12345" becomes "012345".
            cardNo = "0" + inputCard;
        } else if (from == 3) {
            // 扫码充值入口
            if (orderNo == null || "".equals(orderNo) || orderNo.length() < 30) {
                showShortToast("充值卡号格式异常");
                return;
            }
            cardNo = orderNo.substring(12);
            if (cardNo == null || "".equals(cardNo)) {
                showShortToast("充值卡号不能为空");
                return;
            }
            // The derived card number must be all digits and at most 30 characters, which caps a
            // usable orderNo at 42 characters.
            if (cardNo.length() > 30 || !Utils.isNum(cardNo)) {
                showShortToast("充值卡号格式异常");
                return;
            }
        }
        // The typed amount is used only when no preset is checked; an empty entry or one equal to
        // zero is rejected.
        if (selectMoney == null) {
            payMoney = inputMoney;
            if (inputMoney.equals("") || Double.valueOf(inputMoney) == 0) {
                showShortToast("请输入正确的金额");
                return;
            }
        } else {
            payMoney = selectMoney;
        }
        // ETUtil.isNumber must accept the amount before any of the limit checks below parse it.
        if (!ETUtil.isNumber(payMoney)) {
            showShortToast("请输入正确的金额");
            return;
        }

        // Checks run in order and only the first failure is reported: fixed limits 10 to 500, then
        // the card's own limits, then the NFC card cap, then the balance. With cardMoney "950" on
        // entry 2, a payment of 50 totals 1000 and is refused.
        if (payMoney != null) {
            if (Double.valueOf(payMoney) < 10) {
                showShortToast("充值金额不能少于10元");
            } else if (Double.valueOf(payMoney) > 500) {
                showShortToast("充值金额不能大于500元");
            } else if (minAmt != null && !"".equals(minAmt) && Double.valueOf(payMoney) < Double.valueOf(minAmt)) {
                showShortToast("充值金额不能少于卡片最小充值金额" + minAmt + "元");
            } else if (maxamt != null && !"".equals(maxamt) && Double.valueOf(payMoney) > Double.valueOf(maxamt)) {
                showShortToast("充值金额不能大于卡片最大充值金额" + maxamt + "元");
            } else if (from == 2 && Double.valueOf(cardMoney) + Double.valueOf(payMoney) >= 1000) {
                showShortToast("卡内余额必须小于1000元");
            } else {
                String balance = TextUtils.isEmpty(user.getAvailableBalance()) ? "0.0" : user.getAvailableBalance();
                // The balance limit applies only when the account option is checked: with a
                // balance of "30.5", paying 50 from it is refused.
                if (Double.valueOf(payMoney) > Double.valueOf(balance) && cbAccount.isChecked()) {
                    showShortToast("账户余额不足，请使用其它支付方式");
                } else {
                    recharge(payMoney, cardNo);
                }
            }
        } else {
            showShortToast("充值金额不能为空");
        }
    }

    /**
     * 选择支付方式
     */
    private void recharge(String payMoney, String cardNo) {

        // Alipay wins over WeChat, and either wins over bank and account; if none of the four is
        // checked, nothing is sent.
        if (cbAlipay.isChecked()) {

            getAlipayOrder(payMoney);
        } else if (cbWechat.isChecked()) {
            getWxpayOrder(payMoney);
        } else {
            if (cbBank.isChecked()) {
                // Entries 0 and -1 use the plain bank recharge; every other entry charges the bank
                // card for a card recharge with type "1".
                if (from == 0 || from == -1) {
                    bankRecharge(payMoney);
                } else {
                    rechargeCard(payMoney, cardNo, "1");
                }
            }
            if (cbAccount.isChecked()) {
                // Entry 1 sends "1" as the last argument of the balance payment; every other entry
                // sends an empty string.
                if (from == 1) {
                    accountRecharge(payMoney, cardNo, "1");
                } else {
                    accountRecharge(payMoney, cardNo, "");
                }
            }
        }

    }

    private void bankRecharge(String payMoney) {
        showLodingDialog();
        // On success the server's message is shown and the page closes; on failure the page stays
        // open for another try.
        Retrofit.getApi().rechargeMoney(user.getIDCARDNUMBER(), user.getCELLPHONENUMBER(), user.getTOKEN(), "1", payMoney)
                .enqueue(new ApiCallBack<BaseEntity>() {
                    @Override
                    public String onResult(boolean isok, BaseEntity baseEntity, String errorEvent) {
                        closeLodingDialog();
                        if (isok) {
                            showShortToast(errorEvent);
                            finish();
                        } else {
                            showShortToast(errorEvent);
                        }
                        return errorEvent;
                    }
                });
    }

    /**
     * 账户余额支付
     *
     * @param payMoney
     * @param cardNo
     */
    private void accountRecharge(String payMoney, String cardNo, String isTypeIn) {

        // Pays from the account balance; the dialog is closed by the callback before any result
        // handling.
        showLodingDialog("扣款中,请稍候...");
        Retrofit.getApi().accountConsume(user.getCELLPHONENUMBER(), payMoney, cardNo, isTypeIn).enqueue(new ApiCallBack<BaseEntity<PayResultItem>>() {
            @Override
            public String onResult(boolean isok, BaseEntity<PayResultItem> payResultItemBaseEntity, String errorEvent) {
                closeLodingDialogWhitTips();
                if (isok) {
                    PayResultItem item = payResultItemBaseEntity.getData();
                    // Success handling depends on the entry: NFC returns the order details to the
                    // caller with an empty SERNO, entry 1 explains that the card must be loaded at
                    // a terminal, and entry 3 reports the scan-code success. No case matches entry
                    // 4, so the page stays open after the dialog closes.
                    switch (from) {

                        case 2:
                            Intent intent = new Intent(context, NFCRechargeActivity.class);
                            intent.putExtra("isSuccess", 0);
                            intent.putExtra("payMoney", item.getWMONEY());
                            intent.putExtra("SERNO", "");
                            intent.putExtra("ORDERNO", item.getORDERNO());
                            setResult(RESULT_OK, intent);
                            finish();
                            break;
                        case 1:
                            new TipsDialog(RechargeActivity.this).showCallBack("扣款成功，因该设备不支持NFC功能，需要到圈存机进行圈存完成充值流程", new TipsDialog.OnConfirmListner() {
                                @Override
                                public void onConfirm(boolean isConfirm) {
                                    if (isConfirm) {
                                        finish();
                                    }
                                }
                            });
                            break;
                        case 3:
                            new TipsDialog(RechargeActivity.this, "1").showCallBack("扫码充值成功请关注圈存机圈存信息", new TipsDialog.OnConfirmListner() {
                                @Override
                                public void onConfirm(boolean isConfirm) {
                                    finish();
                                }
                            });
                            break;
                    }

                } else {
                    // For entry 1, a server message containing "有未完成的交易" gets a dialog saying the
                    // earlier order must first be loaded at a terminal; any other error is only
                    // toasted.
                    if (from == 1 && errorEvent.contains("有未完成的交易")) {
                        new TipsDialog(RechargeActivity.this).showCallBack("该卡有未处理订单，需要先到圈存机进行圈存完成上一笔订单，才能继续进行充值操作", new TipsDialog.OnConfirmListner() {
                            @Override
                            public void onConfirm(boolean isConfirm) {
                                if (isConfirm) {
                                    finish();
                                }
                            }
                        });
                    } else {
                        showShortToast(errorEvent);
                    }
                }
                return errorEvent;
            }
        });
    }

    /**
     * 银行卡扣款为卡片充值，from 为 0 和 -1 以外的入口使用
     *
     * @param payMoney
     * @param cardNo
     */
    private void rechargeCard(String payMoney, String cardNo, String type) {


        showLodingDialog("扣款中,请稍候...");
        // The bank-card charge for a card; type and entry point are both sent, and the callback
        // closes the dialog before acting on the result.
        Retrofit.getApi().rechargeCard(user.getIDCARDNUMBER(), user.getCELLPHONENUMBER(), user.getTOKEN(), type, payMoney, cardNo, from).enqueue(new ApiCallBack<BaseEntity<PayResultItem>>() {
            @Override
            public String onResult(boolean isok, BaseEntity<PayResultItem> payResultItemBaseEntity, String errorEvent) {
                closeLodingDialogWhitTips();
                if (isok) {
                    PayResultItem item = payResultItemBaseEntity.getData();
                    // Unlike the balance path, the NFC case returns the SERNO from the response,
                    // and entry 4 shows the server message and closes.
                    switch (from) {

                        case 3:
                            new TipsDialog(RechargeActivity.this, "1").showCallBack("扫码充值成功请关注圈存机圈存信息", new TipsDialog.OnConfirmListner() {
                                @Override
                                public void onConfirm(boolean isConfirm) {
                                    finish();
                                }
                            });
                            break;
                        case 2:

                            Intent intent = new Intent(context, NFCRechargeActivity.class);
                            intent.putExtra("isSuccess", 0);
                            intent.putExtra("payMoney", item.getWMONEY());
                            intent.putExtra("SERNO", item.getSERNO());
                            intent.putExtra("ORDERNO", item.getORDERNO());
                            setResult(RESULT_OK, intent);
                            finish();
                            break;
                        case 1:
                            new TipsDialog(RechargeActivity.this).showCallBack("扣款成功，因该设备不支持NFC功能，需要到圈存机进行圈存完成充值流程", new TipsDialog.OnConfirmListner() {
                                @Override
                                public void onConfirm(boolean isConfirm) {
                                    if (isConfirm) {
                                        finish();
                                    }
                                }
                            });
                            break;
                        case 4:
                            showShortToast(errorEvent);
                            finish();
                            break;
                    }

                } else {
                    // Same pending-order check as in accountRecharge, but confirming here also
                    // opens NFCCircleMsgActivity before closing.
                    if (from == 1 && errorEvent.contains("有未完成的交易")) {
                        new TipsDialog(RechargeActivity.this).showCallBack("该卡有未处理订单，需要先到圈存机进行圈存完成上一笔订单，才能继续进行充值操作", new TipsDialog.OnConfirmListner() {
                            @Override
                            public void onConfirm(boolean isConfirm) {
                                if (isConfirm) {
                                    Intent intent = new Intent(context, NFCCircleMsgActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        });
                    } else {
                        showShortToast(errorEvent);
                    }
                }
                return errorEvent;
            }
        });
    }

    /**
     * 支付宝支付
     *
     * @param money
     */
    private void getAlipayOrder(String money) {

        showLodingDialog();
        // The order request carries orderNo, cardNo and tradeType; on success the returned data,
        // turned into a string, is passed to pay as the order info.
        Retrofit.getApi().getAlipayOrder(money, user.getCELLPHONENUMBER(), orderNo, cardNo, tradeType).enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean isok, BaseEntity baseEntity, String errorEvent) {
                closeLodingDialog();
                if (isok) {
                    final String orderInfo = "" + baseEntity.getData();

                    pay(orderInfo);


                } else {
                    showShortToast(errorEvent);
                }
                return errorEvent;
            }
        });
    }

    public void pay(final String orderInfo) {
        // payV2 hands back the result map directly, so the call runs on its own thread to keep the
        // main thread free; the result reaches the UI only through mHandler with SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(RechargeActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * 微信支付
     */
    private void getWxpayOrder(String money) {
        showLodingDialog();
        // Two empty strings are sent in the middle of the order request; on success the prepay
        // data is handed to genPayReq.
        Retrofit.getApi().getWxpayOrder(money, user.getCELLPHONENUMBER(), "", "", orderNo, cardNo, tradeType).enqueue(new ApiCallBack<BaseEntity<PrepayBean>>() {
            @Override
            public String onResult(boolean isok, BaseEntity<PrepayBean> baseEntity, String errorEvent) {
                closeLodingDialog();
                if (isok) {
                    PrepayBean data = baseEntity.getData();
                    genPayReq(data);
                } else {
                    showShortToast(errorEvent);
                }
                return errorEvent;
            }
        });
    }

    /**
     * A null prepay body or a missing or unsupported WeChat app stops here with a toast, and no
     * request is sent.
     */
    private void genPayReq(PrepayBean data) {
        if (data == null) {
            showShortToast("微信订单获取失败");
        } else {
            String appId = data.getAppid();
            IWXAPI api = WXAPIFactory.createWXAPI(this, appId);
            if (!isWXAppInstalledAndSupported(api)) {
                showShortToast("您还没有安装微信");
            } else {

                PayReq req = new PayReq();
                req.appId = data.getAppid();
                req.partnerId = data.getPartnerid();
                req.prepayId = data.getPrepayid();
                // The package value is a fixed string; every other PayReq field comes straight
                // from the server's prepay response.
                req.packageValue = "Sign=WXPay";
                req.nonceStr = data.getNoncestr();
                req.timeStamp = data.getTimestamp();
                req.sign = data.getSign();


                // The app id is registered before sendReq; this page learns of a successful
                // payment only through the weixin_pay_done broadcast.
                api.registerApp(appId);
                api.sendReq(req);
            }

        }

    }

    private boolean isWXAppInstalledAndSupported(IWXAPI api) {
        // Both conditions must hold: the app is installed and it reports support for the API being
        // used.
        return api.isWXAppInstalled()
                && api.isWXAppSupportAPI();
    }

    //    注册广播
    private void initBroadCastReceiver() {
        // LocalBroadcastManager delivers only broadcasts sent inside this app, and only the
        // weixin_pay_done action is listened for.
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("weixin_pay_done");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiveBroadCast, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in onCreate so it is not kept after the activity is
        // destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiveBroadCast);

    }

    /**
     * Treats receipt of weixin_pay_done as success and hands off to paidHandler, the same path an
     * Alipay 9000 result takes.
     */
    class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("weixin_pay_done".equals(intent.getAction())) {

//                支付成功

                showShortToast("支付成功");
                paidHandler.sendEmptyMessage(PAY_BY_WX_OR_ALIPAY);

            }
        }
    }

    //    NFC充值记录查询
//    查询成功则带上充值记录返回，失败则带上失败标记返回
    private void getNFCPayRecord() {
        // Runs only from paidHandler for entry 2; both outcomes finish with RESULT_OK, and the
        // caller tells them apart by isSuccess, 0 with the order details on success or 1 alone on
        // failure.
        Retrofit.getApi().getNFCRecord(cardNo).enqueue(new ApiCallBack<BaseEntity<PayResultItem>>() {
            @Override
            public String onResult(boolean isok, BaseEntity<PayResultItem> baseNfcEntity, String errorEvent) {

                if (isok) {
                    PayResultItem item = baseNfcEntity.getData();
//                  充值成功
                    Intent intent = new Intent(context, NFCRechargeActivity.class);
                    intent.putExtra("isSuccess", 0);
                    intent.putExtra("payMoney", item.getWMONEY());
                    intent.putExtra("SERNO", item.getSERNO());
                    intent.putExtra("ORDERNO", item.getORDERNO());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
//                    充值失败
                    showShortToast(errorEvent);
                    Intent intent = new Intent(context, NFCRechargeActivity.class);
                    intent.putExtra("isSuccess", 1);

                    setResult(RESULT_OK, intent);
                    finish();
                }
                return errorEvent;
            }
        });
    }

    //获取账户余额
    private void getBalance() {
        // On success the new balance is saved back to StoreMember so later reads of user see it;
        // on failure the label shows the cached balance, with an empty value shown as 0.0.
        Retrofit.getApi().getBalance(user.getCELLPHONENUMBER()).enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean isok, BaseEntity baseEntity, String errorEvent) {

                if (isok) {

                    if (baseEntity != null) {
                        String availableBalance = (String) baseEntity.getData();
                        user.setAvailableBalance(availableBalance);
                        StoreMember.getInstance().saveMember(context, user);
                        String balance = TextUtils.isEmpty(user.getAvailableBalance()) ? "0.0" : user.getAvailableBalance();
                        tvAccount.setText("账户余额支付（余额：" + balance + "元）");
                    }
                } else {
                    String balance = TextUtils.isEmpty(user.getAvailableBalance()) ? "0.0" : user.getAvailableBalance();
                    tvAccount.setText("账户余额支付（余额：" + balance + "元）");
                }
                return errorEvent;
            }
        });
    }
}
