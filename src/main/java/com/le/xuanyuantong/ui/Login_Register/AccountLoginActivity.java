/*
 * Phone-and-password sign-in screen. On creation it prefills the last phone number saved in shared
 * preferences, then fetches a user avatar whenever the phone field holds exactly 11 characters.
 * Pressing login validates the input, then runs a chained request: fetch a public key for the
 * phone, encrypt the password with it, and send the login with a device id. A successful login
 * stores the phone number and the member data, then opens the main screen in a fresh task. The
 * name and passwd fields carry state between these callbacks and must be set before sendLogin
 * reads them. The other links open the SMS login, forgot-password and registration screens.
 */
package com.le.xuanyuantong.ui.Login_Register;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.ui.fragment.NewMainActivity;
import com.le.xuanyuantong.util.Base64Utils;
import com.le.xuanyuantong.util.DeviceIdUtil;
import com.le.xuanyuantong.util.ETUtil;
import com.le.xuanyuantong.util.KeysUtil;
import com.le.xuanyuantong.util.SharedUtils;
import com.le.xuanyuantong.util.StoreMember;
import com.le.xuanyuantong.view.CircleImageView;

public class AccountLoginActivity extends BaseActivity {
    @Bind(R.id.iv_login_head)
    CircleImageView ivLoginHead;//用户头像
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.ll_pwd_login)
    LinearLayout llPwdLogin;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.btn_pwd_login)
    Button btnPwdLogin;
    @Bind(R.id.tv_sms_login)
    TextView tvSmsLogin;
    @Bind(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @Bind(R.id.tv_register)
    TextView tvRegister;
    /**
     * Holds the Base64 ciphertext of the password, not the typed text. It stays empty until a
     * public-key response succeeds.
     */
    String passwd="";
    /**
     * The trimmed phone number from the latest login attempt. sendLogin both sends it and saves it
     * as userPhone.
     */
    private String name;
    private String pwd;
    private String phone;
    private boolean stepup;
    private boolean transaction;
    private String fidoBusinessType;
    private String transactionInfo;
    private String userVerifyType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_login);
        showMenu();
        // Binding must come after setContentView so the views exist, and before initData and
        // initEvent, which both use etPhone.
        ButterKnife.bind(this);
        initData();
        initEvent();
    }

    private void initEvent() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit but fetches only when the length is exactly 11. Typing the
                // 11th digit fetches, deleting back to 10 does nothing, and retyping the 11th
                // digit fetches again.
                if (11 == etPhone.getText().length()) {
                    getUserAvatar(etPhone.getText().toString());
                }
            }
        });
    }

    //获取用户头像
    private void getUserAvatar(String userPhone) {
        // Each avatar request shows the loading dialog, and the callback closes it whether or not
        // the request succeeded.
        showLodingDialog();
        Retrofit.getApi().getUserAvatar(userPhone).enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean isSuc, BaseEntity entity, String msg) {
                closeLodingDialog();
                if (isSuc) {
                    if (null == entity) {
                        showShortToast(context.getString(R.string.no_data));
                    } else {
                        // Removes the view's background before Glide draws the fetched image. The
                        // login_user_head placeholder shows while the image loads.
                        ivLoginHead.setBackgroundResource(0);
                        Glide.with(context)
                                .load(entity.getData())
                                .asBitmap()
                                .placeholder(R.drawable.login_user_head)
                                .into(ivLoginHead);
                    }
                } else {
                    showShortToast(msg);
                }
                return msg;
            }
        });
    }

    private void initData() {
        // The "" default makes setSelection put the cursor at position 0 when no phone number has
        // been saved.
        phone = (String) SharedUtils.get(context, "userPhone", "");
        etPhone.setText(phone);
        etPhone.setSelection(phone.length());
        // The TextWatcher is not attached until initEvent runs, so the setText above does not
        // trigger a fetch. This explicit call covers a prefilled 11-character number.
        if (11 == phone.length()) {
            getUserAvatar(phone);
        }
        stepup = false;
        transaction = false;
        transactionInfo = "";
    }

    @OnClick({R.id.btn_pwd_login, R.id.tv_sms_login, R.id.tv_forget_pwd, R.id.tv_register})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pwd_login:
                login();
                break;
            case R.id.tv_sms_login:
                startActivity(new Intent(this, SmsLoginActivity.class));
                break;
            case R.id.tv_forget_pwd:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, AccountRegisterActivity.class));
                break;
        }
    }

    public void login() {
        name = etPhone.getText().toString().trim();
        pwd = etPwd.getText().toString().trim();
        // Checks run in order: empty phone, phone format via ETUtil.isMobileNO, then empty
        // password. The first failure shows a toast and stops the attempt.
        if (TextUtils.isEmpty(name)) {
            showShortToast("手机号码不能为空");
        } else if (!ETUtil.isMobileNO(etPhone)) {
            showShortToast("请输入正确的手机号码");
        } else if (TextUtils.isEmpty(pwd)) {
            showShortToast("密码不能为空");
        } else {
            dealPassWordWithPublicKey(name, pwd);
            // The keyboard is hidden straight away, while the public-key request is still in
            // flight.
            hideKeyboard();
        }
    }

    /**
     * 通过公钥处理密码
     *
     * @param phone
     * @param pwd
     */
    private void dealPassWordWithPublicKey(String phone, final String pwd) {
        Retrofit.getApi().getPublicKey(phone).enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean isSuc, BaseEntity baseEntity, String msg) {
                // The chain only continues to sendLogin after a successful key response. If
                // encryption throws, the stack trace is printed and no login request is sent.
                if (isSuc) {
                    String publicKey = (String) baseEntity.getData();
                    try {
                        // Encrypts the password with the key just fetched, Base64-encodes it and
                        // stores it in passwd, which sendLogin reads, so this assignment must
                        // come before sendLogin.
                        passwd = Base64Utils.encode(KeysUtil.encryptByPublicKey(pwd.getBytes(), publicKey));
                        sendLogin();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return msg;
            }
        });
    }


    private void sendLogin() {
        showLodingDialog();
        // Sends the phone number, the encrypted password, the constant "0" and the device UUID.
        Retrofit.getApi().newLogin(name, passwd, "0", DeviceIdUtil.getDevUUid(this)).enqueue(new ApiCallBack<BaseEntity<User>>() {
            @Override
            public String onResult(boolean isSuc, BaseEntity<User> entity, String msg) {
                closeLodingDialog();
                if (isSuc) {
                    if (null == entity) {
                        showShortToast(context.getString(R.string.no_data));
                    } else {
                        // Saving the phone number lets initData prefill it on the next visit to
                        // this screen.
                        SharedUtils.put(context, "userPhone", name);
                        StoreMember.getInstance().saveMember(context, entity.getData());
                        Intent intent = new Intent(context, NewMainActivity.class);
                        // NEW_TASK combined with CLEAR_TASK removes the existing back stack, so
                        // pressing Back from the main screen cannot return to the login screens.
                        // finish also ends this activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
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
}
