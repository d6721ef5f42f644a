/*
 * Shows the signed-in customer's ride QR code, fetched from the server. onCreate wires the back
 * and refresh buttons and fetches at once, and each refresh repeats the same request. The callback
 * either draws the first returned code as a bitmap with a scanning hint, or clears the image and
 * shows why there is no code.
 */
package com.le.xuanyuantong.ui.Bus;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.QrcodeBean;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.util.CodeCreator;
import com.le.xuanyuantong.util.StoreMember;

import java.util.List;

/**
 * 乘车码: the ride QR code from the server, drawn on screen; the server's refusal is shown instead.
 */
public class BusInitQrcodeActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivQrcode;
    private TextView tvTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_init_qrcode);
        ivQrcode = (ImageView) findViewById(R.id.iv_qrcode);
        tvTips = (TextView) findViewById(R.id.tv_tips);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.btn_refresh).setOnClickListener(this);
        // Fetches as soon as the screen opens, so the code appears without a tap.
        getQrcode();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_back) {
            finish();
        } else {
            // Only back and refresh have this listener, so any id other than back means refresh.
            getQrcode();
        }
    }

    private void getQrcode() {
        // The stored member supplies the customer ID that the request is keyed on.
        User user = StoreMember.getInstance().getMember(this);
        showLodingDialog();
        Retrofit.getApi().getQrcodeData(user.getCUSTOMERID()).enqueue(new ApiCallBack<BaseEntity<List<QrcodeBean>>>() {
            @Override
            public String onResult(boolean success, BaseEntity<List<QrcodeBean>> entity, String msg) {
                closeLodingDialog();
                // A null or empty list counts as no data. Only the first element is drawn, even
                // when the server returns several.
                if (success && entity.getData() != null && !entity.getData().isEmpty()) {
                    try {
                        // If encoding the text into a bitmap throws, the image view is left as it
                        // was and only the tip changes to the failure text.
                        ivQrcode.setImageBitmap(CodeCreator.createQRCode(entity.getData().get(0).getQRCODE(), 0, context, 1));
                        tvTips.setText("乘车时请将二维码对准扫码器");
                    } catch (Exception e) {
                        tvTips.setText("二维码生成失败");
                    }
                } else {
                    // Clears the image so a code from an earlier fetch is not left on screen.
                    ivQrcode.setImageDrawable(null);
                    // If the call succeeded but carried no code, the no_data string is shown. If
                    // it failed, the server's message is shown.
                    tvTips.setText(success ? context.getString(R.string.no_data) : msg);
                }
                return msg;
            }
        });
    }
}
