/*
 * Lists the member's unpaid rides with their total and pays them all in one request. getData
 * refills rows, which back the SimpleAdapter built in onCreate. It also sums the fares into the
 * total and switches between the list and the empty view. pay calls the consumption-pay endpoint
 * and, on success, reloads with getData, so the list shows what is left. user is read once in
 * onCreate and used by both requests.
 */
package com.le.xuanyuantong.ui.Payment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.BusRecordBean;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.util.StoreMember;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 未支付订单: the unpaid rides, paid all at once from the wallet.
 */
public class NoPayActivity extends BaseActivity implements View.OnClickListener {
    private ListView listView;
    private TextView tvEmpty;
    private TextView tvTotal;
    private User user;
    /**
     * Shared with the adapter and changed in place, then notifyDataSetChanged is called. It is
     * never replaced, so the adapter keeps seeing it.
     */
    private final List<Map<String, String>> rows = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_pay);
        listView = (ListView) findViewById(R.id.list_view);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        tvTotal = (TextView) findViewById(R.id.tv_total);
        // The keys map to the view ids by position: info, time, money, status.
        listView.setAdapter(new SimpleAdapter(this, rows, R.layout.item_bus_record,
                new String[]{"info", "time", "money", "status"},
                new int[]{R.id.tv_info, R.id.tv_time, R.id.tv_money, R.id.tv_status}));
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.btn_pay).setOnClickListener(this);
        user = StoreMember.getInstance().getMember(this);
        getData();
    }

    private void getData() {
        showLodingDialog();
        Retrofit.getApi().getBusRecodes(user.getCELLPHONENUMBER(), user.getTOKEN(), user.getIDCARDNUMBER(), "1", 1, 100)
                .enqueue(new ApiCallBack<BaseEntity<List<BusRecordBean>>>() {
                    @Override
                    public String onResult(boolean success, BaseEntity<List<BusRecordBean>> entity, String msg) {
                        closeLodingDialog();
                        // On failure rows are left alone, so the previous list and total stay on
                        // screen.
                        if (!success) {
                            showShortToast(msg);
                            return msg;
                        }
                        // Clearing before the refill keeps a reload after payment from duplicating
                        // rows.
                        rows.clear();
                        // Summing with BigDecimal built from the fare strings keeps decimals
                        // exact: "0.10" plus "0.20" gives 0.30. toPlainString prints it without an
                        // exponent.
                        BigDecimal total = BigDecimal.ZERO;
                        if (entity.getData() != null) {
                            for (BusRecordBean bean : entity.getData()) {
                                Map<String, String> row = new HashMap<>();
                                row.put("info", "公交付款 " + bean.getLINECODE() + "路");
                                row.put("time", bean.getTRADETIME());
                                // The fare is shown with a "— " prefix to mark it as a charge.
                                row.put("money", "— " + bean.getTRADEFARE());
                                row.put("status", bean.getPAYSTATE());
                                rows.add(row);
                                total = total.add(new BigDecimal(bean.getTRADEFARE()));
                            }
                        }
                        ((SimpleAdapter) listView.getAdapter()).notifyDataSetChanged();
                        tvTotal.setText(total.toPlainString());
                        // With no rows the total reads "0" and the empty view replaces the list.
                        listView.setVisibility(rows.isEmpty() ? View.GONE : View.VISIBLE);
                        tvEmpty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                        return msg;
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_back) {
            finish();
        } else if (rows.isEmpty()) {
            showShortToast("暂无未支付订单");
        } else {
            pay();
        }
    }

    private void pay() {
        showLodingDialog("支付中,请稍候...");
        Retrofit.getApi().customerConsumptionPay(user.getCELLPHONENUMBER(), user.getTOKEN())
                .enqueue(new ApiCallBack<BaseEntity>() {
                    @Override
                    public String onResult(boolean success, BaseEntity entity, String msg) {
                        closeLodingDialog();
                        // The server's message is shown whether the payment succeeds or fails.
                        showShortToast(msg);
                        if (success) {
                            // Reloads so that paid rides drop off the list and the total is
                            // updated.
                            getData();
                        }
                        return msg;
                    }
                });
    }
}
