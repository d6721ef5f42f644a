/*
 * Shows a titled rich-text page from the serializable "infoBean" extra, rendered with
 * Html.fromHtml into a TextView rather than a WebView. Without the extra, only the back button is
 * wired and the text views keep what the layout gives them.
 */
package com.le.xuanyuantong.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.bean.InfoBean;

/**
 * A help, notice or message text: extra "infoBean" gives the title and the rich (HTML) text.
 */
public class WebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        InfoBean infoBean = (InfoBean) getIntent().getSerializableExtra("infoBean");
        if (infoBean != null) {
            ((TextView) findViewById(R.id.tv_title)).setText(infoBean.getPUBTITLE());
            // A null detail becomes "", so fromHtml always gets a string and the content view ends
            // up empty.
            String detail = infoBean.getDetailString();
            ((TextView) findViewById(R.id.tv_content)).setText(Html.fromHtml(detail == null ? "" : detail));
        }
    }
}
