/*
 * Shows the deposit for the member's city. It is fetched once in onCreate and formatted to two
 * decimals; on failure there is only a toast.
 */
package com.le.xuanyuantong.ui.Payment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.util.StoreMember;

/**
 * 押金: the deposit held while the QR ride service is open.
 */
public class DepositActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        User user = StoreMember.getInstance().getMember(this);
        final TextView tvDeposit = (TextView) findViewById(R.id.tv_deposit);
        // The request is keyed on the stored member's city name.
        Retrofit.getApi().getDeposit(user.getCITYNAME()).enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean success, BaseEntity entity, String msg) {
                if (success) {
                    // The payload must be a Double; for example, 20.0 is shown as "20.00".
                    // String.format uses the default locale, so the decimal separator follows it.
                    tvDeposit.setText(String.format("%.2f", (Double) entity.getData()));
                } else {
                    showShortToast(msg);
                }
                return msg;
            }
        });
    }
}
