/*
 * Lets the user change the nickname. initData fills the edit box from the stored User, saving
 * checks the trimmed text, and updateUserInfo sends it with state 0. On success the User is saved,
 * result code 10011 is set and the screen closes, which SelfInfoActivity takes as the signal to
 * reload.
 */
package com.le.xuanyuantong.ui.Main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
 * Description:名字修改界面
 */
public class SelfNameActivity extends BaseActivity {
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.et_content)
    EditText etContent;
    private String nick;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_name_edit);
        ButterKnife.bind(this);
        tvTitle.setText("修改昵称");
        initData();
    }

    protected void initData() {
        user = StoreMember.getInstance().getMember(this);
        // The box starts with the current nickname, so saving without edits sends the same name
        // again.
        etContent.setText(user.getNICKNAME());
    }

    @OnClick({R.id.tv_back, R.id.btn_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_save:
                saveEdit();
                break;
            default:
                break;
        }
    }

    public void saveEdit() {
        // Trimmed first, so blank input counts as empty and outer spaces do not count toward the
        // length limit.
        nick = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(nick)) {
            showShortToast("昵称不能为空");
        } else if (nick.length() > 10) {
            showShortToast("昵称不能大于最大长度");
        } else {
            hideKeyboard();
            // user is changed before the request, so a failed request leaves the name changed in
            // memory but not in storage.
            user.setNICKNAME(nick);
            updateUserInfo(user);
        }
    }

    /**
     * 更新昵称
     */
    public void updateUserInfo(final User user) {
        showLodingDialog();
        Retrofit.getApi()
                .updateUserInfo(user.getCELLPHONENUMBER(), user.getTOKEN(), 0, user.getNICKNAME())
                .enqueue(new ApiCallBack<BaseEntity>() {
                    @Override
                    public String onResult(boolean success, BaseEntity baseEntity, String msg) {
                        closeLodingDialog();
                        if (success) {
                            StoreMember.getInstance().saveMember(context, user);
                            showShortToast("修改成功");
                            // SelfInfoActivity checks for this code on request 101 before it
                            // reloads the profile.
                            setResult(10011);
                            finish();
                        } else {
                            showShortToast(msg);
                        }
                        return msg;
                    }
                });
    }
}
