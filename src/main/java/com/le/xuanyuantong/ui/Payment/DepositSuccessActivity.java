/*
 * Ends the deposit flow. Each of its three buttons closes the screen, and the QR button first
 * opens BusInitQrcodeActivity.
 */
package com.le.xuanyuantong.ui.Payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.ui.Bus.BusInitQrcodeActivity;

/**
 * Shown once the deposit is paid and the QR ride service is open.
 */
public class DepositSuccessActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_success);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.btn_finish).setOnClickListener(this);
        findViewById(R.id.btn_qrcode).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_qrcode) {
            // Starting before finish lets the QR screen take this one's place.
            startActivity(new Intent(this, BusInitQrcodeActivity.class));
        }
        finish();
    }
}
