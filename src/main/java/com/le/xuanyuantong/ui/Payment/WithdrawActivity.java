/*
 * Lets the user ask for a refund of their wallet balance. onCreate binds the views, sets the
 * title, attaches an input filter to the amount field, loads the stored user and then starts two
 * requests. getBalance fills the balance label and pre-fills the amount, while getRefoundResult
 * locks the form when its status says so. Tapping confirm runs withdrawConfirm, which checks the
 * balance and the typed amount before sending the refund request, and on success shows a dialog
 * whose confirm closes the screen.
 */
package com.le.xuanyuantong.ui.Payment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.util.StoreMember;
import com.le.xuanyuantong.view.TipsDialog;

/**
 * 退款
 */
public class WithdrawActivity extends BaseActivity {


    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;
    @Bind(R.id.tv_account_money)
    TextView tvAccountMoney;
    @Bind(R.id.et_money)
    EditText etMoney;
    private User user;
    /**
     * Balance parsed from the last getBalance response. It stays 0 until one succeeds, so confirm
     * tapped before then reports that there is nothing to refund.
     */
    private double balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        ButterKnife.bind(this);
        initView();
        initEvent();
        // Must run before the two requests, which read the user's phone number and token.
        user = StoreMember.getInstance().getMember(this);
        getBalance();
        // Both requests close the loading dialog that getBalance opens just before this call.
        getRefoundResult();

    }

    private void initEvent() {
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Keeps the amount a plain decimal with at most two places. Each fix calls setText,
            // which fires this watcher again with the corrected text, and that text then passes
            // the checks.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // Counts the digits after the point: for "12.345" that is 6 - 1 - 2 = 3, so
                    // the text is cut to "12.34" and the cursor is put at its end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        etMoney.setText(s);
                        etMoney.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor after the point.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    etMoney.setText(s);
                    etMoney.setSelection(2);
                }

                // A leading zero followed by anything but a point is cut back to "0": typing "05"
                // leaves "0", while "0.5" is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etMoney.setText(s.subSequence(0, 1));
                        etMoney.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    private void initView() {
        tvTitle.setText("退款");
    }

    private void getRefoundResult() {

        // Sends the phone number and token; the response data is read as a status string below.
        Retrofit.getApi().applyRefundResult(user.getCELLPHONENUMBER(), user.getTOKEN()).enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean success, BaseEntity baseEntity, String msg) {
                closeLodingDialog();
                if (success) {

                    String result = (String) baseEntity.getData();
                    // The data is a numeric status string. 1 locks the form: the button reads
                    // "退款中", is not clickable, and the amount field loses focus. 0 and any other
                    // value, a missing or non-numeric one too, leave the form unchanged.
                    if (result == null || !result.matches("\\d+")) return msg;
                    switch (Integer.parseInt(result)) {
                        case 0:
                            break;
                        case 1:
                            btnConfirm.setText("退款中");
                            btnConfirm.setClickable(false);
                            etMoney.setFocusable(false);
                            break;
                    }
                } else {
                    showShortToast("申请失败");
                }
                return msg;
            }
        });
    }

    private void getBalance() {
        showLodingDialog();
        Retrofit.getApi().getBalance(user.getCELLPHONENUMBER()).enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean success, BaseEntity baseEntity, String msg) {
                closeLodingDialog();
                if (success) {
                    if (baseEntity == null) {
                        showShortToast(context.getString(R.string.no_data));
                    } else {

                        // The balance arrives as a string, e.g. "25.5": balance becomes 25.5, the
                        // stored user is updated and saved, the label reads "25.5元", and the same
                        // text pre-fills the amount field, where the watcher trims it to two
                        // decimals if needed.
                        String availableBalance = (String) baseEntity.getData();
                        balance = Double.parseDouble(availableBalance);
                        user.setAvailableBalance(availableBalance);
                        StoreMember.getInstance().saveMember(context, user);
                        tvAccountMoney.setText(availableBalance + "元");
                        etMoney.setText(availableBalance + "");

                    }

                }
                return msg;
            }
        });

    }

    @OnClick({R.id.tv_back, R.id.btn_confirm})
    public void onClick(View view) {
        // Both the back view and the confirm button land here and are told apart by id.
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_confirm:
                withdrawConfirm();
                break;
        }
    }

    private void withdrawConfirm() {
        // The checks run in order: no balance, an empty field, then an amount that parses to zero,
        // so "0.00" or "0." gets the third message.
        if (balance == 0) {
            showShortToast("无可退款金额");
            return;
        }
        if (etMoney.getText().toString().trim().equals("")) {
            showShortToast("请输入提现金额");
            return;
        }
        if (Double.valueOf(etMoney.getText().toString().trim()) == 0) {
            showShortToast("请输入正确的金额");
            return;
        }

        showLodingDialog();
        // The request sends the phone number and token.
        Retrofit.getApi().applyRefund(user.getCELLPHONENUMBER(), user.getTOKEN()).enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean success, BaseEntity baseEntity, String msg) {
                closeLodingDialog();
                if (success) {
                    // The dialog's confirm closes the screen. The field and label are zeroed
                    // straight away, so while the dialog is up they show nothing left to refund.
                    new TipsDialog(WithdrawActivity.this, "1").showCallBack("申请退款成功，系统完成审核后将在7个工作日内退还到相应的支付账户，请注意查收！", new TipsDialog.OnConfirmListner() {
                        @Override
                        public void onConfirm(boolean isConfirm) {
                            finish();
                        }
                    });
                    etMoney.setText("0");
                    tvAccountMoney.setText("0元");
                } else {
                    showShortToast("申请失败");
                }
                return msg;
            }
        });
    }


}
