/*
 * Reads a transit card over NFC and starts a recharge for it. While the screen is in front,
 * foreground dispatch routes card taps to onNewIntent. That reads the card number and balance and
 * reveals the recharge button. The button passes both values to RechargeActivity, and
 * onActivityResult shows the outcome. cardNo and cardMoney are the state shared by reading and
 * recharging, so a recharge uses the values from the last successful read.
 */
package com.le.xuanyuantong.ui.Main;

import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.ui.Payment.RechargeActivity;
import com.le.xuanyuantong.util.NFCUtil;

/**
 * NFC充值: reads the card's number and balance when it is held to the phone, then recharges it
 * through RechargeActivity (from = 2) and shows the result.
 */
public class NFCRechargeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code that onActivityResult checks to pick out the recharge result.
     */
    private static final int RECHARGE_REQUEST = 2;
    private NfcAdapter nfcAdapter;
    private PendingIntent pendingIntent;
    private TextView tvInfo;
    private TextView tvTips;
    private Button btnRecharge;
    /**
     * Stays null until the first successful read. The recharge button is made visible only after
     * one.
     */
    private String cardNo;
    private String cardMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_recharge);
        ((TextView) findViewById(R.id.tv_title)).setText("NFC充值");
        tvInfo = (TextView) findViewById(R.id.content_info);
        tvTips = (TextView) findViewById(R.id.text_tips);
        btnRecharge = (Button) findViewById(R.id.btn_recharge);
        findViewById(R.id.success_img).setVisibility(View.GONE);
        // Hidden until a card has been read, so recharge cannot start without card data.
        btnRecharge.setVisibility(View.GONE);
        tvTips.setText("请将卡片贴近手机背面的NFC感应区");
        findViewById(R.id.tv_back).setOnClickListener(this);
        btnRecharge.setOnClickListener(this);
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // The pending intent targets this same activity with SINGLE_TOP. A tap while the screen is
        // showing therefore arrives in onNewIntent instead of creating a new instance.
        pendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        // The launching intent may already carry a tag. A plain launch has none, so onNewIntent
        // returns early.
        onNewIntent(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With NFC switched off, the user only gets a toast and dispatch is not enabled. With no
        // adapter at all, nothing happens.
        if (nfcAdapter != null && !nfcAdapter.isEnabled()) {
            showShortToast("请在系统设置中先启用NFC功能！");
        } else if (nfcAdapter != null) {
            // Enabled here and disabled in onPause, because foreground dispatch is allowed only
            // while the activity is resumed.
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, NFCUtil.FILTERS, NFCUtil.TECHLISTS);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents without a tag are ignored.
        Tag tag = intent == null ? null : (Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag == null) {
            return;
        }
        // Only cards that support IsoDep can be read. Others get a connection-failure toast.
        IsoDep isoDep = IsoDep.get(tag);
        if (isoDep == null) {
            showShortToast("连接失败");
            return;
        }
        try {
            isoDep.connect();
            // The select reply must end in "9000", the ISO 7816 success status word, for the later
            // reads to count.
            String select = hex(isoDep, "00A4040008A000000632010105");
            // 0015 文件：卡号在第 12-19 字节；805C：余额（分），4 字节
            String info = hex(isoDep, "00B095001E");
            String balance = hex(isoDep, "805C000204");
            // Each reply is hex and ends with a two-byte status. 44 hex digits is 22 bytes. 12 is
            // the 4-byte balance plus the status. Any shorter reply counts as a failed read.
            if (!select.endsWith("9000") || info.length() < 44 || balance.length() < 12) {
                showShortToast("读卡失败");
                return;
            }
            // Hex characters 24 to 39 are bytes 12 to 19 of the file, which is 16 digits of card
            // number.
            cardNo = info.substring(24, 40);
            // The first 8 hex digits are the 4 balance bytes read big-endian. For example,
            // "000003E8" gives 1000, which goes to NFCUtil.changeF2Y.
            cardMoney = NFCUtil.changeF2Y((int) Long.parseLong(balance.substring(0, 8), 16));
            tvInfo.setText(Html.fromHtml("卡号：" + cardNo + "<br/>卡内余额：" + cardMoney + "元"));
            tvTips.setText("请选择充值金额，充值完成前请保持卡片贴近手机");
            btnRecharge.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            showShortToast("读卡失败");
        } finally {
            // Closing in finally releases the link after success, failure or an early return.
            // Errors during close are ignored.
            try {
                isoDep.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Sends one command given as hex and returns the reply as hex. A null reply becomes "", so the
     * length checks above simply fail.
     */
    private static String hex(IsoDep isoDep, String cmd) throws Exception {
        String reply = NFCUtil.bytesToHexString(NFCUtil.transceive(isoDep, NFCUtil.HexStringToByteArray(cmd)));
        return reply == null ? "" : reply;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_back) {
            finish();
            return;
        }
        // Sends the number and balance from the last successful read.
        Intent intent = new Intent(this, RechargeActivity.class);
        intent.putExtra("from", 2);
        intent.putExtra("cardNo", cardNo);
        intent.putExtra("cardMoney", cardMoney);
        startActivityForResult(intent, RECHARGE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != RECHARGE_REQUEST || resultCode != RESULT_OK || data == null) {
            return;
        }
        // A missing "isSuccess" defaults to 1 and counts as failure; only 0 means success.
        if (data.getIntExtra("isSuccess", 1) == 0) {
            findViewById(R.id.success_img).setVisibility(View.VISIBLE);
            btnRecharge.setVisibility(View.GONE);
            tvInfo.setText(Html.fromHtml("卡号：" + cardNo + "<br/>充值成功：" + data.getStringExtra("payMoney")
                    + "元<br/>订单号：" + data.getStringExtra("ORDERNO")));
            tvTips.setText("扣款成功");
        } else {
            // On failure the card details are replaced by the failure text, and the recharge
            // button stays visible for another try.
            tvInfo.setText("充值失败");
        }
    }
}
