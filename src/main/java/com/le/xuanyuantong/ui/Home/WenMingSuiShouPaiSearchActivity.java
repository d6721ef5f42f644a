/*
 * Lets the user type a query, sends it to a remote search call and fills a detail panel with the
 * single record returned. onCreate inflates the layout and binds views before initView sets the
 * title, so every bound field is ready before any click. A search click checks for input, hides
 * the keyboard, then calls search. The asynchronous callback of search either passes the record to
 * updateView or shows a toast.
 */
package com.le.xuanyuantong.ui.Home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BasePhotoEntity;
import com.le.xuanyuantong.bean.PictureResultBean;
import com.le.xuanyuantong.net.PictureApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.util.DateTool;
import com.le.xuanyuantong.util.ETUtil;
import com.le.xuanyuantong.util.MD5Utils;

public class WenMingSuiShouPaiSearchActivity extends BaseActivity {

    @Bind(R.id.text_right)
    TextView tvRight;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.btn_search)
    Button btnSearch;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_number)
    TextView tvNumber;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_lineNo)
    TextView tvLineNo;
    @Bind(R.id.tv_busNo)
    TextView tvBusNO;
    @Bind(R.id.tv_remark)
    TextView tvRemark;
    @Bind(R.id.tv_feedback_status)
    TextView tvFeedStatus;
    @Bind(R.id.tv_feedback_date)
    TextView tvFeedDate;
    @Bind(R.id.tv_feedback_result)
    TextView tvFeedResult;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wmssp_search);
        // Binding must follow setContentView, because the binder looks the views up in the
        // inflated layout; without it initView would meet null fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        tvTitle.setText("查询");
        // The title bar's right-hand text is hidden; this screen gives it no action.
        tvRight.setVisibility(View.GONE);
    }

    @OnClick({R.id.tv_back, R.id.btn_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_search:
                // An empty box stops here with a prompt, so no request is sent without a query.
                if (ETUtil.isEmpty(etSearch)) {
                    showShortToast("请输入查询内容");
                    return;
                }
                HideKeyboard(etSearch);
                search();

                break;

        }
    }

    /**
     * Copies each field of item into its view. A report not yet answered has a null result, which
     * empties the result text left from an earlier query.
     */
    private void updateView(PictureResultBean item) {
        tvNumber.setText(item.getCode());
        tvType.setText(item.getTypeName());
        tvDate.setText(item.getDate());
        tvAddress.setText(item.getPlace());
        tvLineNo.setText(item.getBusNo());
        tvBusNO.setText(item.getBusLicense());
        tvRemark.setText(item.getRemark());
        tvFeedStatus.setText(item.getStatusName());
        tvFeedDate.setText(item.getShowDate());
        tvFeedResult.setText(item.getResult());
    }

    private void search() {
        // The same timestamp goes into the request and into the signature, so both must come from
        // this one read. The signature is the uppercased result of MD5Utils.encrypt over the
        // timestamp followed by the app id string.
        String timestamp = DateTool.getCurrentTime();
        Retrofit.getApi("http://api.example/")
                .search(ETUtil.getString(etSearch), "YOUR_APP_ID"
                        , timestamp, MD5Utils.encrypt(timestamp + "YOUR_APP_ID").toUpperCase())
                .enqueue(new PictureApiCallBack<BasePhotoEntity<PictureResultBean>>() {

                    @Override
                    public void onResult(boolean success, BasePhotoEntity<PictureResultBean> result, String message) {

                        // success alone does not guarantee a record: a null result or model throws
                        // in getModel or updateView, and the catch turns that into a failure toast
                        // instead of a crash.
                        if (success) {
                            try {
                                PictureResultBean item = result.getModel();
                                updateView(item);
                            } catch (Exception e) {
                                showShortToast("查询失败");
                                e.printStackTrace();
                            }
                        } else {
                            // On failure the callback's message is shown as is, and the panel
                            // keeps whatever an earlier query put there.
                            showShortToast(message);
                        }
                    }
                });

    }

    /**
     * Asks the input method service to close the soft keyboard for the window that owns edit;
     * HIDE_NOT_ALWAYS keeps a keyboard that was forced open.
     */
    public void HideKeyboard(EditText edit) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
