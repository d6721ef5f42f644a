/*
 * Logs a registered user in with a phone number and an SMS code instead of a password. The code
 * button checks the number, confirms with the server that it is registered, requests a code and
 * starts a three-minute countdown on the button. The login button checks the number and code and
 * sends them to the server. On success it reports the device id, stores the phone number and the
 * returned user, and opens the main screen in place of this one. cellPhone is set on each tap and
 * read again by callbacks that run later.
 */
package com.le.xuanyuantong.ui.Login_Register;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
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
import com.le.xuanyuantong.bean.SMSCode;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.ui.fragment.NewMainActivity;
import com.le.xuanyuantong.util.DeviceIdUtil;
import com.le.xuanyuantong.util.ETUtil;
import com.le.xuanyuantong.util.SharedUtils;
import com.le.xuanyuantong.util.StoreMember;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号登录验证获取验证码页面
 */
public class SmsLoginActivity extends BaseActivity {

    @Bind(R.id.et_cellphone)
    EditText etCellPhone;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.bt_code)
    Button btCode;
    @Bind(R.id.bt_login)
    Button btLogin;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    private String cellPhone;
    private String code;

    /**
     * Counts down 180000 ms in 1000 ms steps. The button stays unclickable while it runs and shows
     * whole seconds left, such as 59999 / 1000 = 59 before 秒, then becomes clickable again with a
     * retry label when it ends.
     */
    private CountDownTimer time = new CountDownTimer(3 * 60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            btCode.setClickable(false);
            btCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            btCode.setText("重新获取");
            btCode.setClickable(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView reads tvTitle, so it has to come after bind fills that field.
        setContentView(R.layout.activity_sms_login);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // The countdown would go on ticking on this screen's button after it closed.
        time.cancel();
        super.onDestroy();
    }

    private void initView() {
        tvTitle.setText("短信验证");
    }

    @OnClick({R.id.bt_code, R.id.bt_login, R.id.tv_back})
    public void OnClick(View view) {
        // The code button runs its own number checks before any request, and they match the first
        // two checks in goLogin.
        switch (view.getId()) {
            case R.id.bt_code:
                cellPhone = etCellPhone.getText().toString().trim();
                if (TextUtils.isEmpty(cellPhone)) {
                    showShortToast("请输入手机号码");
                } else if (!ETUtil.isMobileNO(etCellPhone)) {
                    showShortToast("请输入正确的手机号码");
                } else {
                    getSMSCode();
                }
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.bt_login:
                goLogin();
                break;
        }
    }

    /**
     * Stops at the first failing check with its toast: empty number, malformed number, then empty
     * code. For example, a valid number with an empty code box shows the empty-code toast and
     * makes no request.
     */
    private void goLogin() {
        cellPhone = etCellPhone.getText().toString().trim();
        code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(cellPhone)) {
            showShortToast("手机号码不能为空");
        } else if (!ETUtil.isMobileNO(etCellPhone)) {
            showShortToast("请输入正确的手机号码");
        } else if (TextUtils.isEmpty(code)) {
            showShortToast("验证码不能为空");
        } else {
            loginBySms();
        }
    }

    /**
     * 短信登录
     */
    private void loginBySms() {
        showLodingDialog();
        // The code is read from the box again rather than from the code field; when reached
        // through goLogin, both hold the same trimmed text.
        String validCode = etCode.getText().toString().trim();
        Retrofit.getApi().SMSValidCodeLogin(cellPhone, validCode)
                .enqueue(new ApiCallBack<BaseEntity<User>>() {
                    @Override
                    public String onResult(boolean isSuc, BaseEntity<User> userBaseEntity, String msg) {
                        closeLodingDialog();
                        if (isSuc) {
                            // The device id is reported on every successful response, even when
                            // the body below turns out null, and its result is neither waited for
                            // nor checked.
                            updateImei();
                            if (userBaseEntity == null) {
                                showShortToast(context.getString(R.string.no_data));
                            } else {
                                // The phone number is saved under userPhone and the user data
                                // stored before NewMainActivity starts; finishing afterwards
                                // removes this screen, so going back does not return to it.
                                SharedUtils.put(context, "userPhone", cellPhone);
                                StoreMember.getInstance().saveMember(context, userBaseEntity.getData());
                                Intent intent = new Intent(context, NewMainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            showShortToast(msg);
                        }
                        return msg;
                    }
                });
    }

    /**
     * 获取短信验证码
     */
    private void getSMSCode() {
        showLodingDialog();
        // isUserExist is asked first, and getSMSValidCode runs only when the data's Exist flag is
        // true. The dialog is closed on each ending branch, including a JSONException from a
        // missing or non-boolean Exist, which shows no toast.
        Retrofit.getApi().isUserExist(cellPhone, "")
                .enqueue(new ApiCallBack<BaseEntity>() {
                    @Override
                    public String onResult(boolean isSuc, final BaseEntity baseEntity, String msg) {
                        if (isSuc) {
                            if (baseEntity == null) {
                                showShortToast(context.getString(R.string.no_data));
                                closeLodingDialog();
                            } else {
                                try {
                                    boolean isExist = new JSONObject(baseEntity.getData().toString()).getBoolean("Exist");
                                    if (isExist) {
                                        Retrofit.getApi().getSMSValidCode(cellPhone)
                                                .enqueue(new ApiCallBack<BaseEntity<SMSCode>>() {
                                                    @Override
                                                    public String onResult(boolean isSuc, final BaseEntity<SMSCode> smsCodeBaseEntity, String msg) {
                                                        closeLodingDialog();
                                                        if (isSuc) {
                                                            showShortToast("验证码已发送");
                                                            // The countdown starts only after a confirmed send,
                                                            // so a failure leaves the button free for a retry.
                                                            time.start();
                                                        } else {
                                                            showShortToast(msg);
                                                        }
                                                        return msg;
                                                    }
                                                });
                                    } else {
                                        closeLodingDialog();
                                        showShortToast("您还没有注册，请先进行注册");
                                    }
                                } catch (JSONException e) {
                                    closeLodingDialog();
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            closeLodingDialog();
                            showShortToast(msg);
                        }
                        return msg;
                    }
                });

    }

    /**
     * 保存用户imei
     */
    private void updateImei() {
        // Sends the phone number with the id from DeviceIdUtil; the callback ignores the outcome,
        // so a failure here does not affect the login.
        Retrofit.getApi().updateImei(cellPhone, DeviceIdUtil.getDevUUid(this))
                .enqueue(new ApiCallBack<BaseEntity>() {
                    @Override
                    public String onResult(boolean isSuc, BaseEntity baseEntity, String msg) {
                        return msg;
                    }
                });
    }
}
