/*
 * Sends the typed feedback to the server with the signed-in member's phone number and token.
 * Submit checks the input first and shows a loading dialog during the request. On success the
 * screen closes; on failure it stays with the server's message, so the text can be sent again.
 */
package com.le.xuanyuantong.ui.Main;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.util.StoreMember;

/**
 * 意见反馈：把输入的内容提交到服务器
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    private EditText etFeedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ((TextView) findViewById(R.id.tv_title)).setText("意见反馈");
        etFeedback = (EditText) findViewById(R.id.et_feedback);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_back) {
            finish();
            return;
        }
        // Trimming makes input of only spaces count as empty.
        String content = etFeedback.getText().toString().trim();
        User user = StoreMember.getInstance().getMember(this);
        // Empty content is reported before the login check, so a signed-out user with no text sees
        // the content prompt.
        if (content.isEmpty()) {
            showShortToast("请输入反馈内容");
            return;
        }
        // The request needs the stored member's phone number and token, so nothing is sent without
        // one.
        if (user == null) {
            showShortToast("请先登录");
            return;
        }
        showLodingDialog("提交中...");
        Retrofit.getApi().feedback(user.getCELLPHONENUMBER(), user.getTOKEN(), content).enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean success, BaseEntity baseEntity, String msg) {
                closeLodingDialog();
                if (success) {
                    showShortToast("提交成功，感谢您的反馈");
                    // The screen closes only on success; on failure the typed text stays for
                    // another try.
                    finish();
                } else {
                    showShortToast(msg);
                }
                return msg;
            }
        });
    }
}
