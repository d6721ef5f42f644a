/*
 * Collects a real name, an ID card number and a sex, checks them on the device, and then submits
 * them through the Retrofit API together with the stored user's phone number and token. The sex
 * comes from a BankListDialog reused with the "SEX" tag, whose listener sets sexCode and sex. On
 * success the cached User is updated and saved through StoreMember, then PATrueNameShowActivity
 * opens with isFlag set to true and this screen finishes. The user is reloaded from StoreMember on
 * every resume.
 */
package com.le.xuanyuantong.ui;

import android.content.Intent;
import android.os.Bundle;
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
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.ui.Payment.PATrueNameShowActivity;
import com.le.xuanyuantong.util.StoreMember;
import com.le.xuanyuantong.util.Utils;
import com.le.xuanyuantong.view.BankListDialog;

import java.util.ArrayList;
import java.util.List;

public class VerifiedActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.et_true_name)
    EditText et_true_name;
    @Bind(R.id.et_card_number)
    EditText et_card_number;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.btn_commit)
    Button btn_commit;
    /**
     * Null until a sex is picked, and commit treats its emptiness as "no selection".
     */
    private String sexCode;
    private User user;
    private List<String> sexList = new ArrayList<>();
    /**
     * The value sent to the server; its default of 1 is never sent on its own, because commit
     * refuses to run until sexCode has been set.
     */
    private int sex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verifed);
        ButterKnife.bind(this);
        tvTitle.setText("实名认证");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here on each resume means commit sends the phone number and token that are
        // stored at that moment.
        user = StoreMember.getInstance().getMember(this);
    }

    @OnClick({R.id.tv_back, R.id.ll_sex, R.id.btn_commit})
    public void onClick(View view) {
        // The three ids match the ones wired in the view binder, and any other id falls through
        // without action.
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.ll_sex:
                showSexDialog();
                break;
            case R.id.btn_commit:
                commit();
                break;
        }
    }

    private void showSexDialog() {
        // Clearing first keeps repeated opens from piling up entries: without it, a second open
        // would list four items and positions would no longer match.
        sexList.clear();
        // The listener acts only when tag equals "SEX", so this tag and that check must match.
        BankListDialog bankListDialog = new BankListDialog(context, "SEX");
        sexList.add("男");
        sexList.add("女");
        bankListDialog.setBankListBean(sexList);
        bankListDialog.setOnConfirmListner(sexListener);
        bankListDialog.show();
    }

    private BankListDialog.OnConfirmListner sexListener = new BankListDialog.OnConfirmListner() {

        @Override
        public void selectItem(int position, String tag) {
            if (tag.equals("SEX")) {
                // The position indexes sexList as filled in showSexDialog, so position 0 ("男")
                // gives code "1" and sex 1, and position 1 gives "0" and 0.
                tvSex.setText(sexList.get(position));
                if (sexList.get(position).equals("男")) {
                    sexCode = "1";
                    sex = 1;
                } else {
                    sexCode = "0";
                    sex = 0;
                }
            }

        }
    };

    private void commit() {
        final String name = et_true_name.getText().toString().trim();
        final String cardNo = et_card_number.getText().toString().trim();
        // The checks run in a fixed order and each one returns on failure, so only the first
        // problem is shown; an empty name and an empty ID number produce only the name message.
        if (TextUtils.isEmpty(name)) {
            showShortToast("姓名不能为空");
            return;
        }
        if (!Utils.isChinese(name)) {
            showShortToast("请输入中文字符");
            return;
        }
        if (TextUtils.isEmpty(cardNo)) {
            showShortToast("身份证号不能为空");
            return;
        }
        if (!Utils.isCardId(cardNo)) {
            showShortToast("请输入正确身份证号");
            return;
        }
        if (TextUtils.isEmpty(sexCode)) {
            showShortToast("性别不能为空");
            return;
        }
        // The loading dialog opens before the asynchronous call and is closed first in the
        // callback, whether the call succeeded or failed.
        showLodingDialog();
        Retrofit.getApi().verified(user.getCELLPHONENUMBER(), user.getTOKEN(), name, cardNo, sex).enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean isSuc, BaseEntity baseEntity, String msg) {
                closeLodingDialog();
                if (isSuc) {
                    showShortToast("实名认证开通成功");
                    // The local copy is changed to match the accepted submission and saved, so
                    // screens that read StoreMember see it without fetching again.
                    user.setREALNAME(name);
                    user.setIDCARDNUMBER(cardNo);
                    user.setCERTIFICATIONSTATUS(2);
                    // Gender is stored as the string form of sex, "1" or "0".
                    user.setGENDER(sex == 1 ? "1" : "0");
                    StoreMember.getInstance().saveMember(context, user);
                    Intent intent = new Intent(context, PATrueNameShowActivity.class);
                    intent.putExtra("isFlag", true);
                    startActivity(intent);
                    finish();
                } else {
                    showShortToast(msg);
                }

                return msg;
            }
        });
    }
}
