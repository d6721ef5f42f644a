/*
 * Shows the logged-in member's real name, masked ID number and masked phone number, with a button
 * to open the bus QR service. onCreate binds the views and sets the title, then initData fills the
 * fields and asks the server whether the bus service is open. The reply goes through a Handler on
 * the main thread, which shows or hides the button. An "isFlag" intent extra can make the button
 * visible first, but a later "成功" reply hides it again.
 */
package com.le.xuanyuantong.ui.Payment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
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

public class PATrueNameShowActivity extends BaseActivity {

    @Bind(R.id.tv_true_name) TextView tvTrueName;
    @Bind(R.id.tv_id_num) TextView tvIdNum;
    @Bind(R.id.tv_phone) TextView tvPhone;
    @Bind(R.id.tv_title) TextView tvTitle;
    @Bind(R.id.btn_openQrcode) Button btnOpenQrcode;

    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pa_true_name_show);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        tvTitle.setText("认证信息");
    }

    /**
     * 判断用户公交服务是否开通
     */
    private void judgeBusService() {
        // Without a stored member no request is sent, and the button stays as initData left it.
        if (user == null) return;
        showLodingDialog();
        Retrofit.getApi().judgeBusServerice(user.getCELLPHONENUMBER(),user.getTOKEN(),user.getIDCARDNUMBER())
                .enqueue(new ApiCallBack<BaseEntity<BusDredgeBean>>() {
                    @Override
                    public String onResult(boolean isSuccess, BaseEntity<BusDredgeBean> data, String errorEvent) {
                        closeLodingDialog();
                        if (isSuccess) {
                            if (data == null) {
                                showShortToast(context.getString(R.string.no_data));
                            } else {

                                // The server message is passed on through the handler instead of
                                // changing the button here; what 0 is the only code the handler
                                // acts on.
                                Message msg = new Message();
                                msg.obj = errorEvent;
                                msg.what = 0;
                                handler.sendMessage(msg);
                            }
                        } else {
                            showShortToast(errorEvent);
                        }
                        return errorEvent;
                    }
                });
    }


    /**
     * The intent flag is applied before the async status check, so the server reply can override
     * it.
     */
    protected void initData() {
        user = StoreMember.getInstance().getMember(this);

        Intent intent = getIntent();
        if (intent != null) {
            boolean isFlag = intent.getBooleanExtra("isFlag",false);
            if (isFlag) {
                btnOpenQrcode.setVisibility(View.VISIBLE);
            }
        }

        if (user != null) {
            tvTrueName.setText(user.getREALNAME());
            String idNum = user.getIDCARDNUMBER();
            // Keeps the first six characters and everything from index 14 on. An 18-character ID
            // becomes 6 characters, eight asterisks and the last 4. A string shorter than 14 makes
            // substring throw.
            idNum = idNum.substring(0, 6) + "********" + idNum.substring(14,idNum.length());
            tvIdNum.setText(idNum);
            String phone = user.getCELLPHONENUMBER();
            // Keeps the first three digits and everything from index 7 on, so an 11-digit number
            // shows its last 4; a value shorter than 7 makes substring throw.
            phone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
            tvPhone.setText(phone);
        }
        judgeBusService();
    }

    /**
     * "未开通公交服务" shows the button and "成功" hides it; any other text leaves the button's visibility
     * as it was.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    String errorEvent = (String) msg.obj;
                    if ("未开通公交服务".equals(errorEvent)) {
                        btnOpenQrcode.setVisibility(View.VISIBLE);
                    }
                    if ("成功".equals(errorEvent)) {
                        // 已开通公交服务
                        btnOpenQrcode.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    @OnClick({R.id.tv_back, R.id.btn_openQrcode})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            // Opening the bus service also finishes this screen, so going back from
            // BusOpenActivity does not return here.
            case R.id.btn_openQrcode:
                Intent intent = new Intent();
                intent.setClass(context, BusOpenActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }
}
