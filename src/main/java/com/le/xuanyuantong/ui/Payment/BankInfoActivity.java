/*
 * Shows the signed-in user's bound bank card: its image and the tail of its account number.
 * onCreate binds the views and sets the title. initData then requests the card by the stored
 * member's phone number while a loading dialog is up. The callback closes the dialog, then fills
 * in the views on success or shows a toast on failure. The back view finishes the activity.
 */
package com.le.xuanyuantong.ui.Payment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.BankCardInfoBean;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.util.StoreMember;

public class BankInfoActivity extends BaseActivity {

    @Bind(R.id.iv_bank_info)
    ImageView ivBankInfo;
    @Bind(R.id.tv_bank_number)
    TextView tvBankNumber;

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_back)
    TextView tvBack;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_info);
        // This has to run before initView and initData, because both use the bound fields.
        ButterKnife.bind(this);
        initView();
        initData();
    }
    private void initView() {
        tvTitle.setText("银行卡");
    }
    @OnClick({R.id.tv_back})
    public void OnClick(View view) {
        // Only the back view is wired to this handler, so no other id reaches the switch.
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;

        }
    }
    private void initData() {
        // A stored member must be present here, because its phone number is read without a null
        // check.
        User mUser = StoreMember.getInstance().getMember(context);
        showLodingDialog();
        Retrofit.getApi()
                .getBankCard(mUser.getCELLPHONENUMBER())
                .enqueue(new ApiCallBack<BaseEntity<BankCardInfoBean>>() {
                    @Override
                    public String onResult(boolean success, BaseEntity<BankCardInfoBean> bankInfoBeanBaseEntity, String msg) {
                        // The dialog is closed before the success check, so it is dismissed on
                        // success and on failure alike.
                        closeLodingDialog();
                        if (success){
                            // A successful call with no body or no card shows the no-data toast
                            // instead of the card.
                            if(bankInfoBeanBaseEntity==null || bankInfoBeanBaseEntity.getData()==null){
                                showShortToast(context.getString(R.string.no_data));
                            }else{
                                BankCardInfoBean data = bankInfoBeanBaseEntity.getData();
                                // Glide fetches the card image asynchronously and sets it on
                                // ivBankInfo once it is ready.
                                Glide.with(context).load(data.getCARDIMAGE()).into(ivBankInfo);
                                String accno = data.getBOUNDACCNO();
                                // Keeps the last four characters, e.g. "6222001234567890" shows
                                // "7890"; a shorter number is shown whole and a missing one as empty.
                                accno = accno == null ? "" : accno.substring(Math.max(0, accno.length()-4), accno.length());
                                tvBankNumber.setText(accno);
                            }
                        }else{
                            showShortToast(msg);
                        }
                        return msg;
                    }
                });

    }
}
