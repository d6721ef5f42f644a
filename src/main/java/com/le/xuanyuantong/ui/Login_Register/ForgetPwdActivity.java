/*
 * Lets a registered user reset a forgotten password with a phone number and an SMS code. Tapping
 * the code button checks the number locally, asks the server whether it is registered, then
 * requests a code and starts a three-minute countdown on the button. Tapping next checks every
 * field in order, verifies the code with the server and, only if that succeeds, sends the new
 * password. The input fields are copied on each tap and read again inside later network callbacks,
 * and a loading dialog opened before each request chain is closed on every branch that ends it.
 */
package com.le.xuanyuantong.ui.Login_Register;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.SMSCode;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.util.ETUtil;
import com.le.xuanyuantong.util.StoreMember;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码页面
 */
public class ForgetPwdActivity extends BaseActivity {
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.bt_code)
    Button btCode;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.et_repwd)
    EditText etRepwd;
    @Bind(R.id.iv_pwd_status)
    ImageView ivPwdStatus;

    /**
     * Trimmed copies of the inputs, refreshed on each tap; the callbacks read these fields when
     * they run, so a later tap can change what an earlier request chain sends next.
     */
    private String name;
    private String code;
    private String pwd;
    private String repwd;
    /**
     * Records whether each password box currently shows plain text; each flag is flipped only by
     * its own toggle method and decides which branch that method takes next.
     */
    private boolean isShow = false;
    private boolean isReShow = false;

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_pwd_status1)
    ImageView ivPwdStatus1;

    /**
     * Counts down 180000 ms (3 * 60 * 1000) in 1000 ms steps. Each tick keeps the code button
     * unclickable and shows whole seconds left, for example 179400 / 1000 = 179 followed by 秒, and
     * onFinish makes the button clickable again with a retry label. It is started only after the
     * server confirms that a code was sent.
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
        // ButterKnife.bind must follow setContentView because it looks the views up in that
        // layout, and initTitle must follow bind because tvTitle stays null until then.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd1);
        ButterKnife.bind(this);
        initTitle();
    }

    @Override
    protected void onDestroy() {
        // The countdown would go on ticking on this screen's button after it closed.
        time.cancel();
        super.onDestroy();
    }

    /**
     * 初始化头部
     */
    protected void initTitle() {
        tvTitle.setText("找回密码");
    }

    @OnClick({R.id.tv_back, R.id.bt_code, R.id.iv_pwd_status, R.id.iv_pwd_status1, R.id.bt_next})
    public void OnClick(View view) {
        // One handler serves all five bound views and picks the action by view id; ids with no
        // case here do nothing.
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_pwd_status:
                changePwdVisibleStatus();
                break;
            case R.id.bt_code:
                // The number is checked before any request is made: an empty box gives one toast,
                // a badly formed number another, and only a passing number reaches getSMSCode.
                name = etName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showShortToast("请输入手机号码");
                } else if (!ETUtil.isMobileNO(etName)) {
                    showShortToast("请输入正确的手机号码");
                } else {
                    getSMSCode();
                }
                break;
            case R.id.bt_next:
                next();
                break;
            case R.id.iv_pwd_status1:
                changeRePwdVisibleStatus();
                break;
        }
    }

    //密码控件显示或隐藏切换
    private void changeRePwdVisibleStatus() {
        // Toggles the confirm box between shown and hidden text and swaps the eye icon to match,
        // so two taps return it to the starting state.
        if (!isReShow) {
            isReShow = true;
            etRepwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            // Places the cursor after the last character once the input type has changed, so
            // typing carries on at the end of the text.
            etRepwd.setSelection(etRepwd.getText().toString().length());
            ivPwdStatus1.setImageResource(R.drawable.login_pwd_visible);
        } else {
            isReShow = false;
            etRepwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            etRepwd.setSelection(etRepwd.getText().toString().length());
            ivPwdStatus1.setImageResource(R.drawable.login_pwd_unvisible);
        }
    }

    /**
     * The checks run in a fixed order and stop at the first failure, each with its own toast:
     * empty phone, malformed phone, empty code, empty password, empty confirmation, then a
     * mismatch. Both passwords are trimmed first, so " abc" and "abc" count as equal, and the
     * trimmed value is what gets sent. For example, with a valid phone and code, pwd abc and repwd
     * abd gets the mismatch toast and sends nothing.
     */
    public void next() {
        name = etName.getText().toString().trim();
        code = etCode.getText().toString().trim();
        pwd = etPwd.getText().toString().trim();
        repwd = etRepwd.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showShortToast("请输入手机号码");
        } else if (!ETUtil.isMobileNO(etName)) {
            showShortToast("请输入正确的手机号码");
        } else if (TextUtils.isEmpty(code)) {
            showShortToast("请输入验证码");
        } else if (TextUtils.isEmpty(pwd)) {
            showShortToast("请输入密码");
        } else if (TextUtils.isEmpty(repwd)) {
            showShortToast("请输入确认密码");
        } else if (!pwd.equals(repwd)) {
            showShortToast("两次密码不一致！");
        } else {
            hideKeyboard();
            checkValidCode();
        }
    }

    // 显示或隐藏控件切换
    public void changePwdVisibleStatus() {
        // Same toggle as the confirm box, driven by isShow and applied to the first password box
        // and its icon.
        if (!isShow) {
            isShow = true;
            etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            etPwd.setSelection(etPwd.getText().toString().length());
            ivPwdStatus.setImageResource(R.drawable.login_pwd_visible);
        } else {
            isShow = false;
            etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            etPwd.setSelection(etPwd.getText().toString().length());
            ivPwdStatus.setImageResource(R.drawable.login_pwd_unvisible);
        }
    }

    /**
     * 获取短信验证码
     */
    private void getSMSCode() {
        // The dialog stays open across both requests. Each ending branch closes it: a null body,
        // an unregistered number, bad JSON, a failed existence check, or the code request's own
        // callback.
        showLodingDialog();
        Retrofit.getApi().isUserExist(name, "")
                .enqueue(new ApiCallBack<BaseEntity>() {
                    @Override
                    public String onResult(boolean isSuc, final BaseEntity baseEntity, String msg) {
                        if (isSuc) {
                            if (baseEntity == null) {
                                showShortToast(context.getString(R.string.no_data));
                                closeLodingDialog();
                            } else {
                                try {
                                    // The data object is parsed as JSON from its string form, and
                                    // its Exist flag picks the path: true requests a code, false
                                    // asks the user to register. A missing or non-boolean Exist
                                    // throws JSONException, which closes the dialog without
                                    // showing a toast.
                                    boolean isExist = new JSONObject(baseEntity.getData().toString()).getBoolean("Exist");
                                    if (isExist) {
                                        Retrofit.getApi().getSMSValidCode(name)
                                                .enqueue(new ApiCallBack<BaseEntity<SMSCode>>() {
                                                    @Override
                                                    public String onResult(boolean isSuc, final BaseEntity<SMSCode> smsCodeBaseEntity, String msg) {
                                                        closeLodingDialog();
                                                        if (isSuc) {
                                                            showShortToast("验证码已发送");
                                                            // The countdown starts only on a confirmed send, so
                                                            // a failed request leaves the button clickable for
                                                            // another try.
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
     * 验证验证码是否正确
     */
    private void checkValidCode() {
        // Runs two requests in sequence: the code is verified first, and only if that succeeds is
        // the reset sent with the same phone and code plus the new password. The dialog stays up
        // between the two requests and is closed by whichever callback ends the chain.
        showLodingDialog();
        Retrofit.getApi().judgeSMSValidCode(name, code)
                .enqueue(new ApiCallBack<BaseEntity>() {
                    @Override
                    public String onResult(boolean isSuc, BaseEntity baseEntity, String msg) {
                        if (isSuc) {
                            Retrofit.getApi().frogetPassword(name, pwd, code)
                                    .enqueue(new ApiCallBack<BaseEntity>() {
                                        @Override
                                        public String onResult(boolean isSuc, BaseEntity baseEntity, String msg) {
                                            closeLodingDialog();
                                            if (isSuc) {
                                                showShortToast("密码已重置!请使用新密码登录");
                                                // After a successful reset, the toast is shown, the
                                                // stored member is set to null, and then the screen
                                                // finishes.
                                                StoreMember.getInstance().saveMember(ForgetPwdActivity.this, null);
                                                finish();
                                            } else {
                                                showShortToast(msg);
                                            }
                                            return msg;
                                        }
                                    });
                        } else {
                            closeLodingDialog();
                            showShortToast(msg);
                        }
                        return msg;
                    }
                });
    }

}
