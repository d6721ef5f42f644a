/*
 * Runs the phone-number registration screen. Before asking the server for an SMS code, it checks
 * that the number is not already registered, and a three-minute countdown on the code button then
 * blocks repeat requests. Submitting validates every input field locally and sends one register
 * request. On success it saves the phone and member data, reports the device id, and replaces
 * itself with the main screen. The name field is shared: getCode and register write it, and the
 * asynchronous callbacks read it later, so it holds whatever was typed at the last button press.
 */
package com.le.xuanyuantong.ui.Login_Register;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.InfoBean;
import com.le.xuanyuantong.bean.SMSCode;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.ui.WebActivity;
import com.le.xuanyuantong.ui.fragment.NewMainActivity;
import com.le.xuanyuantong.util.DeviceIdUtil;
import com.le.xuanyuantong.util.ETUtil;
import com.le.xuanyuantong.util.SharedUtils;
import com.le.xuanyuantong.util.StoreMember;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view fields are filled by ButterKnife.bind in onCreate and are not usable before that call.
 */
public class AccountRegisterActivity extends BaseActivity {
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.bt_code)
    Button btCode;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.iv_pwd_status)
    ImageView ivPwdStatus;
    @Bind(R.id.cb_register)
    CheckBox cbRegister;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_sure_pwd)
    EditText etSurePwd;
    @Bind(R.id.iv_sure_pwd_status)
    ImageView ivSurePwdStatus;
    @Bind(R.id.et_share_code)
    EditText etShareCode;

    /**
     * These are snapshots of the trimmed input, refreshed on each button press rather than kept in
     * sync with the fields. recomcode is never assigned here; the share code is read straight from
     * its field.
     */
    private String name,code,pwd,surePwd,recomcode;
    /**
     * These track whether each password field currently shows its text; both fields start hidden.
     */
    private boolean isShow = false , isSureShow = false;

    /**
     * The timer runs 180,000 ms in 1,000 ms steps. Calling start again restarts it from the full
     * three minutes.
     */
    private CountDownTimer time = new CountDownTimer(180000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The button is re-disabled on every tick, so it stays unclickable for the whole run.
            btCode.setClickable(false);
            // Integer division drops the fraction, so for example 179,400 ms left shows 179.
            btCode.setText((millisUntilFinished / 1000) + "秒");
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button is enabled again so the user can ask for a new
            // code.
            btCode.setText("重新获取");
            btCode.setClickable(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // The countdown would go on ticking on this screen's button after it closed.
        time.cancel();
        super.onDestroy();
    }

    protected void initView() {
        tvTitle.setText("注册账号");
    }

    protected void initData() {
    }

    /**
     * One handler serves six views and dispatches on the clicked view's id. An id outside the six
     * cases does nothing.
     */
    @OnClick({R.id.tv_back, R.id.bt_code, R.id.tv_protocol, R.id.iv_pwd_status, R.id.iv_sure_pwd_status, R.id.bt_register})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.bt_code:
                getCode();
                break;
            case R.id.tv_protocol:
                getRegisterProtocolInfo();
                break;
            case R.id.iv_pwd_status:
                changeVisibleStatus();
                break;
            case R.id.iv_sure_pwd_status:
                changeSureVisibleStatus();
                break;
            case R.id.bt_register:
                register();
                break;
        }
    }

    /**
     * Each call flips isShow and switches the input type to match. The icon always reflects the
     * new state.
     */
    public void changeVisibleStatus(){
        if (!isShow){
            isShow = true;
            etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            // Changing the input type can move the cursor, so it is put back at the end of the
            // current text.
            etPwd.setSelection(etPwd.getText().toString().length());
            ivPwdStatus.setImageResource(R.drawable.login_pwd_visible);
        }else {
            isShow = false;
            // Hiding needs TYPE_CLASS_TEXT combined with the password variation. The variation
            // alone does not make a complete input type.
            etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            etPwd.setSelection(etPwd.getText().toString().length());
            ivPwdStatus.setImageResource(R.drawable.login_pwd_unvisible);
        }
    }

    /**
     * This mirrors changeVisibleStatus for the confirmation field, with its own flag and icon.
     */
    public void changeSureVisibleStatus(){
        if (!isSureShow){
            isSureShow = true;
            etSurePwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            etSurePwd.setSelection(etSurePwd.getText().toString().length());
            ivSurePwdStatus.setImageResource(R.drawable.login_pwd_visible);
        }else {
            isSureShow = false;
            etSurePwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            etSurePwd.setSelection(etSurePwd.getText().toString().length());
            ivSurePwdStatus.setImageResource(R.drawable.login_pwd_unvisible);
        }
    }

    /**
     * Only the phone number is checked here, first for emptiness and then for format. The network
     * request is made only when both checks pass.
     */
    public void getCode() {
        /*验证用户名*/
        name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showShortToast("请输入手机号码");
        } else if (!ETUtil.isMobileNO(etName)) {
            showShortToast("请输入正确的手机号码");
        } else {
            getSMSCode();
        }
    }

    /**
     * This chains two requests. The second, which sends the SMS, starts only if the first reports
     * that the number does not exist. Every branch closes the loading dialog once.
     */
    private void getSMSCode(){
        //是否已注册
        showLodingDialog();
        // The empty second argument is passed as is.
        Retrofit.getApi().isUserExist(name, "").enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean success, BaseEntity baseEntity, String msg) {
                if (success) {
                    // A successful call with no body shows the no-data toast and sends no code.
                    if (baseEntity == null) {
                        closeLodingDialog();
                        showShortToast(context.getString(R.string.no_data));
                    } else {
                        JSONObject jsonObject;
                        try{
                            // The data payload is turned back into text and parsed as JSON, so it
                            // must contain a boolean "Exist" key, or a JSONException follows.
                            jsonObject = new JSONObject(baseEntity.getData().toString());
                            boolean isExist = jsonObject.getBoolean("Exist");
                            if (!isExist) {
                                Retrofit.getApi().getSMSValidCode(name).enqueue(new ApiCallBack<BaseEntity<SMSCode>>() {
                                    @Override
                                    public String onResult(boolean success, BaseEntity<SMSCode> smsCodeBaseEntity, String msg) {
                                        closeLodingDialog();
                                        if (success) {
                                            showShortToast("验证码已发送");
                                            // The countdown starts only after the server confirms
                                            // that the code was sent, so a failed send leaves the
                                            // button free for another try.
                                            time.start();
                                        } else {
                                            showShortToast(msg);
                                        }
                                        return msg;
                                    }
                                });
                            }else {
                                closeLodingDialog();
                                showShortToast("您已注册，请直接进行登录");
                            }
                        } catch (JSONException e) {
                            // A parse failure closes the dialog and only prints the stack trace;
                            // no toast is shown.
                            closeLodingDialog();
                            e.printStackTrace();
                        }
                    }
                }else {
                    closeLodingDialog();
                    showShortToast(msg);
                }
                return msg;
            }
        });
    }

    /**
     * Each field is re-read and trimmed at submit time, so spaces around a password are dropped
     * before comparing and sending.
     */
    public void register() {
        name = etName.getText().toString().trim();
        code = etCode.getText().toString().trim();
        pwd = etPwd.getText().toString().trim();
        surePwd = etSurePwd.getText().toString().trim();

        // Checks run in a fixed order and stop at the first failure, showing one toast. For
        // example, an empty code with mismatched passwords reports only the empty code.
        if (TextUtils.isEmpty(name)) {
            showShortToast("请输入手机号码");
        } else if (!ETUtil.isMobileNO(etName)) {
            showShortToast("请输入正确的手机号码");
        } else if (TextUtils.isEmpty(code)) {
            showShortToast("请输入验证码");
        } else if (TextUtils.isEmpty(pwd)) {
            showShortToast("请输入密码");
        } else if (TextUtils.isEmpty(surePwd)) {
            showShortToast("请输入确认密码");
        } else if (!surePwd.equals(pwd)) {
            showShortToast("两次密码不一致");
        } else if (!cbRegister.isChecked()) {
            showShortToast("请先阅读用户协议！");
        } else {
            // The request is sent only after every check passes, including the agreement checkbox.
            hideKeyboard();
            loadregister();
        }
    }

    /*注册*/
    private void loadregister() {
        showLodingDialog();
        // The fourth argument is sent as "0" on every call. The share code is optional, and an
        // empty string is sent when the field is blank.
        Retrofit.getApi().register(name, pwd, code, "0",etShareCode.getText().toString().trim()).enqueue(new ApiCallBack<BaseEntity<User>>() {
            @Override
            public String onResult(boolean success, BaseEntity<User> userBaseEntity, String msg) {
                // The dialog closes before any branch, so it never stays open after a reply.
                closeLodingDialog();
                if (success) {
                    if (userBaseEntity == null) {
                        showShortToast(context.getString(R.string.no_data));
                    } else {
                        //保存手机号
                        SharedUtils.put(context, "userPhone", name);
                        //保存用户信息
                        StoreMember.getInstance().saveMember(context,userBaseEntity.getData());
                        showShortToast("注册成功");
                        // The device id is sent without waiting for a reply, and this screen
                        // closes straight away.
                        updateImei(name);
                        Intent intent = new Intent(context, NewMainActivity.class);
                        startActivity(intent);//开启一个新的活动
                        // finish removes the registration screen, so back from the main screen
                        // does not return here.
                        finish();
                    }
                } else {
                    showShortToast(msg);
                }
                return msg;
            }
        });
    }

    /*获取注册协议内容*/
    private void getRegisterProtocolInfo() {
        // The agreement text is fetched on demand each time it is tapped and is not cached.
        showLodingDialog();
        Retrofit.getApi().getHelpInfo(0, "RegisterProtocal").enqueue(new ApiCallBack<BaseEntity<List<InfoBean>>>() {
            @Override
            public String onResult(boolean success, BaseEntity<List<InfoBean>> listBaseEntity, String msg) {
                closeLodingDialog();
                if (success) {
                    if (listBaseEntity == null) {
                        showShortToast(context.getString(R.string.no_data));
                    } else {
                        List<InfoBean> listinfo = listBaseEntity.getData();
                        // A null or empty list ends quietly, with no toast and no new screen.
                        if(listinfo == null || listinfo.isEmpty()){
                            return msg;
                        }
                        Intent intent = new Intent(context, WebActivity.class);
                        // Only the first entry is passed to the web screen; any further entries
                        // are ignored.
                        intent.putExtra("infoBean", listinfo.get(0));
                        startActivity(intent);
                    }
                } else {
                    showShortToast(msg);
                }
                return msg;
            }
        });
    }

    /**
     * The phone number is paired with the device id from DeviceIdUtil. The reply's success flag is
     * ignored.
     */
    private void updateImei(String phone){
        Retrofit.getApi().updateImei(phone, DeviceIdUtil.getDevUUid(AccountRegisterActivity.this)).enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean success, BaseEntity baseEntity, String msg) {
                return msg;
            }
        });
    }
}
