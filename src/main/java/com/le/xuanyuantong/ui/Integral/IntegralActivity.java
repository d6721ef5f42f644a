/*
 * Shows the member's points and opens the points sub-screens. The balance is fetched in onResume,
 * so it refreshes whenever the screen comes back to the front, for example after an exchange. The
 * rule entry first fetches the rule text and passes it as "rule" to IntegralRuleActivity. The
 * other entries open their screens directly.
 */
package com.le.xuanyuantong.ui.Integral;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.util.StoreMember;

/**
 * 我的积分：当前积分，积分明细、兑换乘车券、我的乘车券和积分规则的入口
 */
public class IntegralActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvIntegral;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral);
        ((TextView) findViewById(R.id.tv_title)).setText("我的积分");
        tvIntegral = (TextView) findViewById(R.id.tv_integral);
        // One listener serves all five views, and onClick dispatches on the view id.
        for (int id : new int[]{R.id.tv_back, R.id.ll_integral_detail, R.id.ll_integral_exchange,
                R.id.ll_passenger_ticket, R.id.ll_integral_rule}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 兑换后回到这里时积分已变
        Retrofit.getApi().getIntegral(StoreMember.getInstance().getMember(this).getCELLPHONENUMBER())
                .enqueue(new ApiCallBack<BaseEntity>() {
                    @Override
                    public String onResult(boolean success, BaseEntity result, String msg) {
                        if (success) {
                            // The payload is shown as it comes, so it must be a String; any other
                            // type fails this cast.
                            tvIntegral.setText((String) result.getData());
                        } else {
                            // On failure the last shown value stays and only a toast appears.
                            showShortToast(msg);
                        }
                        return msg;
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.ll_integral_detail:
                openActivity(IntegralDetailActivity.class, null);
                break;
            case R.id.ll_integral_exchange:
                openActivity(IntegralExchangeActivity.class, null);
                break;
            case R.id.ll_passenger_ticket:
                openActivity(MyPassengerTicketActivity.class, null);
                break;
            case R.id.ll_integral_rule:
                showRule();
                break;
        }
    }

    private void showRule() {
        // The loading dialog covers the round trip and is closed first in the callback, whatever
        // the outcome.
        showLodingDialog();
        Retrofit.getApi().getIntegralRule().enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean success, BaseEntity result, String msg) {
                closeLodingDialog();
                if (success) {
                    // The rule page opens only after a successful fetch. A null payload reaches it
                    // as a null extra, which that page shows as empty.
                    Intent intent = new Intent(context, IntegralRuleActivity.class);
                    intent.putExtra("rule", (String) result.getData());
                    startActivity(intent);
                } else {
                    showShortToast(msg);
                }
                return msg;
            }
        });
    }
}
