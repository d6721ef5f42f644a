/*
 * Robolectric tests check the payment rules on the recharge, NFC card recharge and QR service
 * screens, reusing the static helpers of PaymentJobsTest. confirm types an amount, taps confirm
 * and returns the latest toast, and most refusals are read through it. Third-party payment paths
 * fail or are cancelled in these tests, and synchronous Retrofit calls then confirm that balance
 * and service state on the server did not change. The card-recharge test needs a second card, so
 * confirmOverCardLimit opens its own NFC screen.
 */
package com.le.xuanyuantong.payment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.belmedor.citytalk.wxapi.WXPayEntryActivity;
import com.le.xuanyuantong.JobTestBase;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.ui.Bus.BusOpenActivity;
import com.le.xuanyuantong.ui.Main.NFCRechargeActivity;
import com.le.xuanyuantong.ui.Payment.RechargeActivity;
import com.le.xuanyuantong.util.StoreMember;

import org.junit.Test;
import org.robolectric.Robolectric;

import nfc.StandInCard;

import static com.le.xuanyuantong.payment.PaymentJobsTest.click;
import static com.le.xuanyuantong.payment.PaymentJobsTest.login;
import static com.le.xuanyuantong.payment.PaymentJobsTest.open;
import static com.le.xuanyuantong.payment.PaymentJobsTest.payAndClose;
import static com.le.xuanyuantong.payment.PaymentJobsTest.text;
import static com.le.xuanyuantong.payment.PaymentJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The payment rules that stay in force: amounts, unpaid third-party payments, wallet balance, agreement. */
public class PaymentRulesTest extends JobTestBase {

    /**
     * Returns the latest toast, which can be an earlier one when the tap shows none, so callers
     * use it only where a toast is expected.
     */
    private static String confirm(Activity a, String money) throws Exception {
        ((EditText) a.findViewById(R.id.et_money)).setText(money);
        click(a, R.id.btn_confirm);
        return toast();
    }

    @Test
    public void rechargeRefusesUnder10AndAlipayWechatAndBankEndUnpaid() throws Exception {
        login();
        RechargeActivity recharge = open(RechargeActivity.class);
        // The bound card comes from the server, so its bank text is awaited before any amount is
        // tried.
        await(() -> text(recharge, R.id.tv_bank_info).equals("中国工商银行(5678)"));
        // 5 is below the 10-yuan minimum.
        assertEquals("充值金额不能少于10元", confirm(recharge, "5"));

        // the amount buttons stand in two rows and act as one choice; a button clears the typed amount
        RadioButton big = (RadioButton) recharge.findViewById(R.id.rb_money_200);
        // Choosing a fixed amount clears the "5" typed before.
        big.performClick();
        assertEquals("", text(recharge, R.id.et_money));
        recharge.findViewById(R.id.rb_money_50).performClick();
        // Choosing 50 in the other row unchecks 200, so the two rows behave as one group.
        assertFalse(big.isChecked());
        click(recharge, R.id.ll_alipay);
        click(recharge, R.id.btn_confirm);
        await(() -> "支付失败".equals(toast()));

        click(recharge, R.id.ll_wechat);
        click(recharge, R.id.btn_confirm);
        // The WeChat path starts WXPayEntryActivity; built with that intent, it shows its cancel
        // toast and finishes.
        await(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        Intent wx = shadowOf(recharge).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), wx.getComponent().getClassName());
        WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class, wx).setup().get();
        assertEquals("\u652f\u4ed8\u53d6\u6d88", toast());
        assertTrue(result.isFinishing());

        // Bank-card deduction is refused with a toast and the screen stays open.
        click(recharge, R.id.ll_bank);
        click(recharge, R.id.btn_confirm);
        await(() -> "银行卡扣款服务暂不可用，请使用其它支付方式".equals(toast()));
        assertFalse(recharge.isFinishing());
        User u = StoreMember.getInstance().getMember(recharge);
        // After all three failed paths, the balance is still the seeded 35.50.
        assertEquals("35.50", Retrofit.getApi().getBalance(u.getCELLPHONENUMBER()).execute().body().getData());
    }

    @Test
    public void nfcCardRechargeByWalletRefusesShortBalanceThenMovesMoney() throws Exception {
        User u = login();
        NFCRechargeActivity nfc = open(NFCRechargeActivity.class);
        StandInCard.present(nfc);
        // The presented card's number and balance appear once it is read.
        assertEquals("卡号：4105000012345678\n卡内余额：23.50元", text(nfc, R.id.content_info));
        click(nfc, R.id.btn_recharge);
        Intent ask = shadowOf(nfc).getNextStartedActivity();
        // The card recharge asks RechargeActivity with from=2.
        assertEquals(2, ask.getIntExtra("from", 0));
        RechargeActivity recharge = open(RechargeActivity.class, ask);
        await(() -> text(recharge, R.id.tv_account).contains("35.50"));
        click(recharge, R.id.ll_account);
        // 50 exceeds the 35.50 balance, so paying from the account is refused.
        assertEquals("账户余额不足，请使用其它支付方式", confirm(recharge, "50"));
        assertEquals("卡内余额必须小于1000元", confirmOverCardLimit());

        // 20 fits both limits; the screen finishes with a result that is handed back to the NFC
        // screen by hand.
        confirm(recharge, "20");
        await(recharge::isFinishing);
        shadowOf(nfc).receiveResult(ask, Activity.RESULT_OK, shadowOf(recharge).getResultIntent());
        assertTrue(text(nfc, R.id.content_info).contains("充值成功：20.00元"));
        // The balance drops by the top-up: 35.50 − 20.00 = 15.50.
        assertEquals("15.50", Retrofit.getApi().getBalance(u.getCELLPHONENUMBER()).execute().body().getData());
    }

    /** A card holding 990 yuan takes no 10-yuan top-up: card balance plus top-up must stay under 1000. */
    private static String confirmOverCardLimit() throws Exception {
        NFCRechargeActivity nfc = open(NFCRechargeActivity.class);
        // The balance is given in hundredths: 99000 is 990.00, and 990.00 + 10 = 1000, which is
        // not under the limit.
        StandInCard.present(nfc, "{\"uid\":\"01020304\",\"aid\":\"A000000632010105\",\"cardNo\":\"4105000000000001\","
                + "\"balance\":99000,\"records\":[]}");
        click(nfc, R.id.btn_recharge);
        RechargeActivity full = open(RechargeActivity.class, shadowOf(nfc).getNextStartedActivity());
        click(full, R.id.ll_account);
        return confirm(full, "10");
    }

    @Test
    public void qrServiceOpensOnlyWithTheAgreementTickedAndTheDepositInTheBalance() throws Exception {
        User u = login();
        // After paying and closing, the refund empties the balance to 0.00, so reopening cannot
        // take the 20.0 deposit from it.
        payAndClose(u);
        assertTrue(Retrofit.getApi().applyRefund(u.getCELLPHONENUMBER(), u.getTOKEN()).execute().body().isSuccess());
        BusOpenActivity bus = open(BusOpenActivity.class);
        await(() -> text(bus, R.id.btn_open).equals("开通服务") && text(bus, R.id.tv_account_money).equals("0.00元")
                && text(bus, R.id.tv_mark).equals("需缴纳20.0元冻结押金"));
        click(bus, R.id.btn_open);
        // The agreement check comes before the balance check.
        assertEquals("请同意协议", toast());

        ((CheckBox) bus.findViewById(R.id.cb_open)).setChecked(true);
        click(bus, R.id.btn_open);
        // With too little balance, opening asks RechargeActivity with from=-1.
        Intent ask = shadowOf(bus).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals(-1, ask.getIntExtra("from", 0));
        RechargeActivity recharge = open(RechargeActivity.class, ask);
        // The account option is hidden there, since the account balance is what falls short.
        assertEquals(View.GONE, recharge.findViewById(R.id.ll_account).getVisibility());
        recharge.findViewById(R.id.rb_money_50).performClick();
        click(recharge, R.id.ll_alipay);
        click(recharge, R.id.btn_confirm);
        await(() -> "支付失败".equals(toast()));
        assertFalse(recharge.isFinishing());
        settle();
        // The failed payment leaves the service closed, on the screen and on the server.
        assertEquals("开通服务", text(bus, R.id.btn_open));
        assertEquals("未开通公交服务", Retrofit.getApi().judgeBusServerice(u.getCELLPHONENUMBER(), u.getTOKEN(), "").execute().body().getMsg());
    }
}
