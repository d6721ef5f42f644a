/*
 * Lets a logged-in member change their password. onCreate loads the stored member, whose phone
 * number and token later go with the request. The visibility toggle switches all three password
 * fields together. saveEdit checks the trimmed inputs in order and only then calls changePwd,
 * which posts the change and, on success, clears the stored member and restarts at the login
 * screen.
 */
package com.le.xuanyuantong.ui.Login_Register;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.util.StoreMember;

/**
 * 修改密码
 */
public class UpdatePwdActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_old_pwd)
    EditText etOldPwd;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.et_repwd)
    EditText etRepwd;
    @Bind(R.id.iv_bank_pwd_status)
    ImageView ivBankPwdStatus;
    @Bind(R.id.bank_pwd)
    TextView bankPwd;

    /**
     * Set by saveEdit and read by changePwd, so changePwd must only run after saveEdit has filled
     * them.
     */
    private String oldPwd;
    private String pwd;
    private String repwd;
    /**
     * Read once in onCreate; changePwd takes the phone number and token for the request from it.
     */
    private User user;
    /**
     * Each call to changebankPwdVisibleStatus flips it, and its value before the flip picks which
     * branch runs.
     */
    private boolean isShow = false;//是否显示密码
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd);
        ButterKnife.bind(this);
        tvTitle.setText("修改密码");
        user = StoreMember.getInstance().getMember(this);
    }

    @OnClick({R.id.tv_back, R.id.bt_next,R.id.iv_bank_pwd_status, R.id.bank_pwd})
    public void onClick(View view) {
        // The icon and its label share one branch, so tapping either toggles visibility.
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.bt_next:
            	saveEdit();
                break;
			case R.id.bank_pwd:
			case R.id.iv_bank_pwd_status:
				changebankPwdVisibleStatus();
				break;
        }
    }
	/**
	 * 显示或隐藏密码
	 */
	public void changebankPwdVisibleStatus() {
		if(!isShow){
			// 显示密码
			isShow = true;
			etOldPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			etRepwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			// Changing the input type moves the cursor, so each field's selection is put back at
			// the end of its text; e.g. a 6-character entry gets selection 6.
			etOldPwd.setSelection(etOldPwd.getText().toString().length());
			etPwd.setSelection(etPwd.getText().toString().length());
			etRepwd.setSelection(etRepwd.getText().toString().length());
			ivBankPwdStatus.setImageResource(R.drawable.login_pwd_visible);
			bankPwd.setText("显示密码");
		} else {
			// 隐藏密码
			isShow = false;
			etOldPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
			etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
			etRepwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
			etOldPwd.setSelection(etOldPwd.getText().toString().length());
			etPwd.setSelection(etPwd.getText().toString().length());
			etRepwd.setSelection(etRepwd.getText().toString().length());
			ivBankPwdStatus.setImageResource(R.drawable.login_pwd_unvisible);
			bankPwd.setText("隐藏密码");
		}
	}

    /**
     * 保存编辑
     */
	public void saveEdit() {
		// Values are trimmed, so an entry of only spaces counts as empty and surrounding spaces
		// are never sent to the server.
		oldPwd = etOldPwd.getText().toString().trim();
		pwd = etPwd.getText().toString().trim();
		repwd = etRepwd.getText().toString().trim();
		// Checks run in this order and stop at the first failure, so only one toast appears: e.g.
		// old password filled and new password empty gives '请输入密码' whatever the confirmation
		// holds. The match check is case-sensitive and compares the trimmed values.
		if (TextUtils.isEmpty(oldPwd)) {
			showShortToast("请输入初始密码");
		} else if (TextUtils.isEmpty(pwd)) {
			showShortToast("请输入密码");
		} else if (TextUtils.isEmpty(repwd)) {
			showShortToast("请输入确认密码");
		} else if (!pwd.equals(repwd)) {
			showShortToast("两次密码不一致");
		} else {
			changePwd();
		}
	}


    /**
     * 修改密码
     */
    private void changePwd() {
        // The dialog is closed in onResult for both outcomes.
        showLodingDialog();
        Retrofit.getApi().modifyPassword(user.getCELLPHONENUMBER(),
        		oldPwd,pwd,user.getTOKEN())
                .enqueue(new ApiCallBack<BaseEntity>() {
                    @Override
                    public String onResult(boolean success, BaseEntity baseEntity, String msg) {
                        closeLodingDialog();
                        if (success) {
                            showShortToast("密码已重置!请使用新密码登录");
                            // The stored member is cleared so the user has to log in again with
                            // the new password. The task is cleared so back does not return to
                            // the logged-in screens.
                            StoreMember.getInstance().saveMember(UpdatePwdActivity.this, null);
                            Intent intent = new Intent(UpdatePwdActivity.this, AccountLoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();

                        } else {
                            // On failure the server's message is shown and the fields keep their
                            // input for another try.
                            showShortToast(msg);
                        }
                        return msg;
                    }
                });
    }
}
