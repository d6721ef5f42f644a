/*
 * Shows the rule text from extra "rule", rendered as HTML in the shared web layout, with a back
 * button that closes the screen.
 */
package com.le.xuanyuantong.ui.Integral;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;

/**
 * 规则说明：extra "rule" 为规则文字（可含 HTML）
 */
public class IntegralRuleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ((TextView) findViewById(R.id.tv_title)).setText("使用规则");
        String rule = getIntent().getStringExtra("rule");
        ((TextView) findViewById(R.id.tv_content)).setText(Html.fromHtml(rule == null ? "" : rule));
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
