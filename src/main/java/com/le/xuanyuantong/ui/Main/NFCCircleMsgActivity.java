/*
 * Shows four fixed contact listings under a fixed title. Tapping a listing opens the phone dialer
 * with that listing's number, and the back button closes the screen. onCreate binds the views
 * through ButterKnife before initView fills them. The numbers passed to call must match the
 * highlighted numbers that initData writes into each listing's HTML.
 */
package com.le.xuanyuantong.ui.Main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;

public class NFCCircleMsgActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.circle_msg1)
    TextView tvMsg1;
    @Bind(R.id.circle_msg2)
    TextView tvMsg2;
    @Bind(R.id.circle_msg3)
    TextView tvMsg3;
    @Bind(R.id.circle_msg4)
    TextView tvMsg4;

    /**
     * The layout must be set and bound before initView, which writes into the bound TextViews;
     * with the calls reversed those fields would still be null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_circle);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitle.setText("圈存网点");

        initData();
    }

    /**
     * Only these five ids are bound to this method, so the switch needs no default branch.
     */
    @OnClick({R.id.tv_back, R.id.circle_msg1,R.id.circle_msg2,R.id.circle_msg3,R.id.circle_msg4})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.circle_msg1:
                call("55500001");
                break;
            case R.id.circle_msg2:
                call("55500002");
                break;
            case R.id.circle_msg3:
                call("55500003");
                break;
            case R.id.circle_msg4:
                call("55500004");
                break;
        }
    }

    /**
     * Html.fromHtml turns each br tag into a line break and the font tag into a colored span, so
     * every item shows two lines with its number highlighted. The last string has no trailing br,
     * so the final item ends without an empty line.
     */
    private void initData() {
        String info1 = "中原银行建设路支行：郑州市二七区秦岭路与建设西路交叉口<br/>" +
                "联系方式：<font color=\"#0080ec\">55500001</font>  张三<br/>";
        String info2 = "中原银行航海路支行：郑州二七区航海路与兴华南街交叉口<br/>" +
                "联系方式：<font color=\"#0080ec\">55500002</font>  李四<br/>";
        String info3 = "中原银行经三路支行：郑州市金水区经三路与纬二路交叉口<br/>" +
                "联系方式：<font color=\"#0080ec\">55500003</font>  赵六<br/>";
        String info4 = "中原银行外环路支行：郑州市郑东新区商务外环路23号<br/>" +
                "联系方式：<font color=\"#0080ec\">55500004</font>  孙七";
        tvMsg1.setText(Html.fromHtml(info1));
        tvMsg2.setText(Html.fromHtml(info2));
        tvMsg3.setText(Html.fromHtml(info3));
        tvMsg4.setText(Html.fromHtml(info4));
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, leaving the user to place the
     * call.
     */
    private void call(String num){
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
