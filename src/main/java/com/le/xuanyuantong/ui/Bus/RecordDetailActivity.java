/*
 * Shows one bus trade's details from the record passed in by BusRecordActivity. onCreate binds the
 * views, reads the record from the intent, then calls initView. initView fills a status header,
 * the amounts, line, times and order numbers. It then decides whether and how to show the discount
 * block with its struck-through order amount.
 */
package com.le.xuanyuantong.ui.Bus;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.bean.BusRecordBean;

public class RecordDetailActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.ll_pay_money)
    RelativeLayout relPayMoneyLayout;
    @Bind(R.id.pay_money)
    TextView tvPayMoney;
    @Bind(R.id.ll_pay_status)
    RelativeLayout relPayStatusLayout;
    @Bind(R.id.pay_status)
    TextView tvPayStatus;
    @Bind(R.id.ll_get_on_line)
    RelativeLayout relLineNoLayout;
    @Bind(R.id.get_on_line)
    TextView tvLineNo;
    @Bind(R.id.ll_get_on_time)
    RelativeLayout relGetOnTimeLayout;
    @Bind(R.id.get_on_time)
    TextView tvGetOnTime;
    @Bind(R.id.ll_pay_time)
    RelativeLayout relPayTimeLayout;
    @Bind(R.id.pay_time)
    TextView tvPayTime;
    @Bind(R.id.ll_get_on_order)
    RelativeLayout relGetOnOrderLayout;
    @Bind(R.id.get_on_order)
    TextView tvGetOnOrder;
    @Bind(R.id.ll_pay_order)
    RelativeLayout relPayOrderLayout;
    @Bind(R.id.pay_order)
    TextView tvPayOrder;
    @Bind(R.id.free_layout)
    LinearLayout freeLayout;
    @Bind(R.id.order_money)
    TextView tvOrderMoney;
    @Bind(R.id.free_money)
    TextView tvFreeMoney;
    @Bind(R.id.ll_free_message)
    RelativeLayout relFreeMsg;
    @Bind(R.id.free_message)
    TextView tvFreeMsg;
    /**
     * Set once in onCreate from the "bus" extra; initView reads it without a null check, so the
     * screen needs that extra.
     */
    private BusRecordBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_detail);
        ButterKnife.bind(this);
        bean = (BusRecordBean) getIntent().getSerializableExtra("bus");
        initView();
    }

    private void initView() {
        tvTitle.setText("交易详情");

        // The same 已支付 test the list uses for grey status text picks the success icon and text
        // here; any other state is shown as failed.
        if (bean.getPAYSTATE().contains("已支付")) {

            Drawable statusIcon = context.getResources().getDrawable( R.drawable.cb_selected);
            // setCompoundDrawables draws a drawable only within bounds already set, so the bounds
            // are taken from its minimum size; without them the icon would not appear.
            statusIcon.setBounds(0, 0, statusIcon.getMinimumWidth(), statusIcon.getMinimumHeight());
            tvStatus.setCompoundDrawables(statusIcon, null, null, null);

            tvStatus.setTextColor(getResources().getColor(R.color.main_bg));
            tvStatus.setText("支付成功");
        } else {
            Drawable statusIcon = context.getResources().getDrawable( R.drawable.warning);
            statusIcon.setBounds(0, 0, statusIcon.getMinimumWidth(), statusIcon.getMinimumHeight());
            tvStatus.setCompoundDrawables(statusIcon, null, null, null);

            tvStatus.setTextColor(getResources().getColor(R.color.red));
            tvStatus.setText("支付失败");

        }
        tvPayMoney.setText("￥" + bean.getTRADEFARE());
        tvPayStatus.setText("公交乘车");
        tvLineNo.setText(bean.getLINECODE());
        tvGetOnTime.setText(bean.getTRADETIME());
        tvPayTime.setText(bean.getPAYTIME());
        tvGetOnOrder.setText(bean.getTRADENO());
        tvPayOrder.setText(bean.getTRANSACTIONNUMBER());

        // A zero fare on an ordinary line with a non-zero order amount means a ride voucher covered it
        if (!bean.getTRADEFARE().equals("0.0") && !bean.getTRADEFARE().equals("0")
                || bean.getORDERMONEY().equals("0.0") || bean.getORDERMONEY().equals("0")
                || bean.getLINECODE().startsWith("DZ")) {

            // Reached when the fare is non-zero, the order amount is zero, or the line code starts
            // with DZ, since && binds tighter than || above. The string tests only match "0" and
            // "0.0", so a fare of "0.00" counts as non-zero. A fare of "0" with order "2" on line
            // "12" goes to the final else.
            if (!bean.getPREFERENCESTATUS().equals("0")) {
                freeLayout.setVisibility(View.VISIBLE);
                tvOrderMoney.setText("￥" + bean.getORDERMONEY());
                tvFreeMoney.setText("￥" + bean.getPREFERENCEMONEY());
                // Strike-through is added to the paint's existing flags, such as anti-aliasing.
                tvOrderMoney.getPaint().setFlags(tvOrderMoney.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // A status of "2" also reveals the note row with the record's STATUSMSG; other
                // statuses that are not "0" show only the amounts.
                if (bean.getPREFERENCESTATUS().equals("2")) {
                    relFreeMsg.setVisibility(View.VISIBLE);
                    tvFreeMsg.setText(bean.getSTATUSMSG());
                }
            } else if (bean.getLINECODE().startsWith("DZ") ) {
                freeLayout.setVisibility(View.VISIBLE);
                tvOrderMoney.setText("￥0");
                tvFreeMoney.setText("￥0");
                tvOrderMoney.getPaint().setFlags(tvOrderMoney.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                relFreeMsg.setVisibility(View.VISIBLE);
                tvFreeMsg.setText("定制公交乘车");
            }else {
                // Any other record in this branch hides the discount block entirely.
                freeLayout.setVisibility(View.GONE);
            }

        } else {

            // The order amount is shown both struck through and as the discount, for example order
            // "2" gives "￥2" twice, with the voucher note beneath.
            freeLayout.setVisibility(View.VISIBLE);
            tvOrderMoney.setText("￥" + bean.getORDERMONEY());
            tvFreeMoney.setText("￥" + bean.getORDERMONEY());
            tvOrderMoney.getPaint().setFlags(tvOrderMoney.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            relFreeMsg.setVisibility(View.VISIBLE);
            tvFreeMsg.setText("乘车券抵扣");
        }

    }


    @OnClick(R.id.tv_back)
    public void returnLeft(View view) {
        finish();
    }
}
