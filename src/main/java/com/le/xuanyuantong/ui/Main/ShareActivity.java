/*
 * Shows the signed-in user's promotion code, a QR code for a share link built from that code, and
 * how many registrations it has brought. onCreate binds the views, and then initView reads the
 * stored member, fills in the code text and QR image, and asks the server for the registration
 * count. That count arrives asynchronously into tvNum. The back and share buttons both go through
 * OnClick.
 */
package com.le.xuanyuantong.ui.Main;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.application.Constant;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.util.CodeCreator;
import com.le.xuanyuantong.util.StoreMember;
import com.le.xuanyuantong.view.ShareDialog;

import java.text.DecimalFormat;

public class ShareActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_sharecode)
    TextView tvShareCode;
    @Bind(R.id.iv_qrcode)
    ImageView ivQrCode;
    @Bind(R.id.tv_num)
    TextView tvNum;

    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // Binding has to come before any use of the annotated fields, because they are null until
        // then.
        ButterKnife.bind(this);
        tvTitle.setText("分享推广");
        initView();
    }

    private void initView() {
        user = StoreMember.getInstance().getMember(context);
        // The customer id must be a decimal integer string, since parseInt throws otherwise. It is
        // zero-padded to six digits, so "42" becomes "000042", and a longer id such as "1234567"
        // is kept whole.
        String code = String.format("%06d", Integer.parseInt(user.getCUSTOMERID()));
        tvShareCode.setText("您的推广码是："+code);
        String url = Constant.share_url+"?code="+ code;
        try {
            Bitmap bitmap = CodeCreator.createQRCode(url, 0, this,0);
            ivQrCode.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getRegistNum();
    }

    @OnClick({R.id.tv_back, R.id.share_app})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.share_app:
                ShareDialog shareDialog = new ShareDialog(context);
                shareDialog.show();
                break;
        }
    }

    private void getRegistNum() {
        Retrofit.getApi().getRegisterNum(user.getCELLPHONENUMBER())
                .enqueue(new ApiCallBack<BaseEntity>() {
                    @Override
                    public String onResult(boolean success, BaseEntity baseEntity, String msg) {
                        if (success) {
                            // The payload is unboxed straight to double, so it must arrive as a
                            // Double, or the cast throws.
                            double data = (double) baseEntity.getData();
                            // The count is rounded to a whole number using DecimalFormat's default
                            // half-even rule, so 12.0 gives 12 and 2.5 gives 2.
                            tvNum.setText("已推广注册人次："+Integer.parseInt(new DecimalFormat( "0").format(data))+"人");
                        } else {
                            showShortToast(msg);
                        }
                        return null;
                    }
                });
    }
}
