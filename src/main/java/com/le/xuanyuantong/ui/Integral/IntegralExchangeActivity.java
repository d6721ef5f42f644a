/*
 * Lets the signed-in user turn points into ride tickets by choosing a count and submitting it.
 * onCreate binds the views and reads the stored member, then starts two independent requests. One
 * returns the current points; the other returns how many tickets can be exchanged and sets maxNum.
 * The add click stops at maxNum and the less click stops at 0, both working on the count held as
 * text in tvNum. exchange sends that count and, on success, opens MyPassengerTicketActivity and
 * closes this screen.
 */
package com.le.xuanyuantong.ui.Integral;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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

public class IntegralExchangeActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_current_integral)
    TextView tvCurrentIntegral;
    @Bind(R.id.tv_exchange_num)
    TextView tvExchangeNum;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.add_btn)
    Button btnAdd;
    @Bind(R.id.less_btn)
    Button btnLess;
    @Bind(R.id.btn_exchange)
    Button btnExchange;

    private User user;

    /**
     * maxNum stays 0 until getMaxExchangeNum answers. Clicks on add or exchange made before then,
     * or after a failed request, therefore see no tickets available.
     */
    private int maxNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_exchange);
        ButterKnife.bind(this);
        // initView must run before the two requests, because both read user to send the phone
        // number.
        initView();
        getIntegral();
        getMaxExchangeNum();
    }

    private void initView() {
        tvTitle.setText("兑换乘车券");
        user = StoreMember.getInstance().getMember(context);
    }

    @OnClick({R.id.tv_back, R.id.add_btn, R.id.less_btn, R.id.btn_exchange})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;

            case R.id.add_btn:
                // tvNum holds the chosen count as text and is parsed on every click, so it must
                // always contain an integer. With no tickets to exchange that is said first; at
                // maxNum the add button turns grey and the count stays, e.g. maxNum 3 with "3" shown.
                if (maxNum <= 0) {
                    showShortToast("无可兑换乘车券");
                } else if (Integer.parseInt(tvNum.getText().toString()) >= maxNum) {
                    btnAdd.setBackgroundResource(R.drawable.gray_add);
                    showShortToast("已达到最大兑换张数，无法继续增加");
                } else {
                    int num = Integer.parseInt(tvNum.getText().toString());
                    tvNum.setText((num + 1) + "");
                }

                break;

            case R.id.less_btn:
                // At 0 the click does nothing, so the count never goes negative. Otherwise the
                // count drops by one and the add button gets its normal background back, undoing
                // the grey set at the maximum.
                if (Integer.parseInt(tvNum.getText().toString()) == 0) {
                    return;
                } else {
                    int num = Integer.parseInt(tvNum.getText().toString());
                    tvNum.setText((num - 1) + "");
                    btnAdd.setBackgroundResource(R.drawable.btn_add_exchange_num_bg);
                }
                break;
            case R.id.btn_exchange:

                // maxNum is checked before the count, so with nothing exchangeable the points
                // message is shown even when the count is above 0.
                if (maxNum <= 0) {
                    showShortToast("您的积分暂时还不能兑换乘车券");
                } else {
                    if (Integer.parseInt(tvNum.getText().toString()) <= 0) {
                        showShortToast("请添加乘车券兑换数量");
                    } else {
                        exchange(Integer.parseInt(tvNum.getText().toString()));
                    }
                }

                break;
        }
    }

    private void getIntegral() {
        Retrofit.getApi().getIntegral(user.getCELLPHONENUMBER()).enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean success, BaseEntity result, String message) {
                if (success) {
                    // The cast assumes the points arrive as a String in data; they are shown
                    // unchanged.
                    tvCurrentIntegral.setText((String) result.getData());

                } else {
                    showShortToast(message);
                }
                return null;
            }
        });
    }

    private void getMaxExchangeNum() {
        Retrofit.getApi().canExchangeNum(user.getCELLPHONENUMBER()).enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean success, BaseEntity result, String message) {
                if (success) {
                    String exchangeNum = (String) result.getData();

                    tvExchangeNum.setText("可兑换：" + exchangeNum + "张");
                    // The label shows the raw text, and parseInt turns the same text into maxNum;
                    // e.g. "3" gives 3 and caps the add button at three tickets.
                    maxNum = Integer.parseInt(exchangeNum);
                } else {
                    showShortToast(message);
                }
                return message;
            }
        });
    }

    private void exchange(int ticketNum) {
        // The loading dialog opens before the request and is closed first in the callback, on
        // success or failure alike.
        showLodingDialog();
        Retrofit.getApi().exchange(user.getCELLPHONENUMBER(), ticketNum, 0).enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean success, BaseEntity result, String message) {
                closeLodingDialog();
                // Only success leaves this screen; a failure just closes the dialog, with no toast
                // and the count unchanged.
                if (success) {
                    showShortToast("兑换成功");
                    openActivity(MyPassengerTicketActivity.class, null);
                    finish();
                }
                return null;
            }
        });
    }

}
