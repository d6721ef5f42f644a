/*
 * Robolectric tests drive the wallet, QR ride service, deposit, refund, record-list and identity
 * screens through taps and asynchronous network replies, and check view text, toasts, dialogs and
 * the intents of started activities. Each test builds its screens through a full setup lifecycle.
 * Before each tap it re-arms ButterKnife's click guard, then reads back the latest toast or
 * dialog. Where a test needs a known server state, it first changes it directly: payAndClose calls
 * the API synchronously and moreRows edits the backend wallet by reflection. PaymentRulesTest
 * imports these static helpers, so changing their behaviour affects both classes.
 */
package com.le.xuanyuantong.payment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import com.le.xuanyuantong.JobTestBase;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.ui.Bus.BusInitQrcodeActivity;
import com.le.xuanyuantong.ui.Bus.BusOpenActivity;
import com.le.xuanyuantong.ui.Bus.BusRecordActivity;
import com.le.xuanyuantong.ui.Bus.RecordDetailActivity;
import com.le.xuanyuantong.ui.CameraActivity;
import com.le.xuanyuantong.ui.Main.NFCCircleMsgActivity;
import com.le.xuanyuantong.ui.Payment.BankInfoActivity;
import com.le.xuanyuantong.ui.Payment.DepositActivity;
import com.le.xuanyuantong.ui.Payment.DepositOfRechargeActivity;
import com.le.xuanyuantong.ui.Payment.IdCardActivity;
import com.le.xuanyuantong.ui.Payment.MoneyActivity;
import com.le.xuanyuantong.ui.Payment.NoPayActivity;
import com.le.xuanyuantong.ui.Payment.OccupationActivity;
import com.le.xuanyuantong.ui.Payment.PATrueNameShowActivity;
import com.le.xuanyuantong.ui.Payment.PayRecordActivity;
import com.le.xuanyuantong.ui.Payment.WithdrawActivity;
import com.le.xuanyuantong.ui.WebActivity;
import com.le.xuanyuantong.util.StoreMember;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import backend.Account;
import backend.Accounts;
import backend.Backend;
import butterknife.internal.DebouncingOnClickListener;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs D1–D11: wallet, payments, QR ride service and records against the backend replacement. */
public class PaymentJobsTest extends JobTestBase {

    /**
     * setup() runs the whole create-to-resume lifecycle, so the returned activity has its views
     * inflated and has already sent the requests its startup makes.
     */
    static <T extends Activity> T open(Class<T> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    /**
     * Same as the one-argument form, but the intent becomes the activity's getIntent(), so extras
     * read at startup (such as "from" or the record a detail screen shows) are present.
     */
    static <T extends Activity> T open(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** A tap; ButterKnife's one-tap-per-frame guard is re-armed first, as the next frame would. */
    static void click(Activity a, int id) throws Exception {
        // Draining the main looper first runs pending callbacks left by earlier taps, so the tap
        // below sees the screen as a user would.
        shadowOf(Looper.getMainLooper()).idle();
        // "enabled" is a static field of the listener class, hence set(null, …); while it is
        // false, ButterKnife drops the tap silently.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        a.findViewById(id).performClick();
    }

    /** The text of the latest toast (the app shows its toasts as a TextView). */
    static String toast() {
        // Null when no toast has been shown yet, so callers write "x".equals(toast()) to stay
        // null-safe while waiting.
        Toast t = ShadowToast.getLatestToast();
        // The cast relies on the app's toast view being a TextView; a toast with another view type
        // would throw ClassCastException here.
        return t == null ? null : ((TextView) t.getView()).getText().toString();
    }

    static String text(Activity a, int id) {
        // Works for any TextView subclass, including EditText and Button, whose getText is read
        // the same way.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps 确定 (or 取消) of the front tips dialog. */
    static void answerTips(boolean confirm) throws Exception {
        // The dialog often appears only after a network reply, so this waits for one that is
        // showing and has the confirm view; an older dialog without tv_tips_confirm does not
        // satisfy the wait.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(confirm ? R.id.tv_tips_confirm : R.id.tv_tips_cancel).performClick();
    }

    static Class<?> next(Activity a) throws Exception {
        // peek waits without consuming, then getNextStartedActivity removes the intent, so
        // successive next() calls return successive starts in order.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return Class.forName(shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** Signs the sample account in with a session token, as its password login would. */
    static User login() {
        // The token is placed on the backend account before signIn; payAndClose and the tests
        // later pass u.getTOKEN() back to the API.
        Accounts.byPhone(SAMPLE_PHONE).token = "token-" + SAMPLE_PHONE;
        return signIn(SAMPLE_PHONE);
    }

    /** Pays the sample account's unpaid ride and closes its QR service, as the screens below do. */
    static void payAndClose(User u) throws Exception {
        // Payment must come first: the close request is refused while an unpaid ride exists, as
        // the QR service test shows through the screens.
        assertTrue(Retrofit.getApi().customerConsumptionPay(u.getCELLPHONENUMBER(), u.getTOKEN()).execute().body().isSuccess());
        assertTrue(Retrofit.getApi().closeBusQrcodeService(u.getCELLPHONENUMBER(), u.getTOKEN(), "").execute().body().isSuccess());
    }

    @Test
    public void walletShowsServerBalanceDepositAndRefundStates() throws Exception {
        login();
        MoneyActivity money = open(MoneyActivity.class);
        // Balance and deposit state arrive asynchronously, so both are awaited together before the
        // blank refund text is checked.
        await(() -> text(money, R.id.tv_account_money).equals("35.50") && text(money, R.id.tv_deposit_status).equals("已缴纳"));
        // The refund result line stays empty while no refund has been requested.
        assertEquals("", text(money, R.id.refound_result));
        click(money, R.id.ll_money_deposit);
        assertEquals(DepositActivity.class, next(money));
        // The deposit screen is built fresh rather than from the captured intent; only which
        // screen was started is checked.
        DepositActivity deposit = open(DepositActivity.class);
        await(() -> text(deposit, R.id.tv_deposit).equals("20.00"));
        // The deposit intent was already consumed by next() above, so the next queued start is the
        // one this tap makes.
        click(money, R.id.tv_detail);
        assertEquals(PayRecordActivity.class, next(money));
    }

    @Test
    public void qrServiceRefusesToCloseWithUnpaidRideThenClosesOpensAndShowsCode() throws Exception {
        login();
        BusOpenActivity bus = open(BusOpenActivity.class);
        // The sample account starts with the service open, so the button offers to close it.
        await(() -> text(bus, R.id.btn_open).equals("关闭服务"));
        click(bus, R.id.use_qrcode);
        assertEquals(BusInitQrcodeActivity.class, next(bus));
        BusInitQrcodeActivity refused = open(BusInitQrcodeActivity.class);
        // With an unpaid ride, the code screen shows the unpaid-order notice instead of a code.
        await(() -> text(refused, R.id.tv_tips).contains("存在未支付订单"));

        click(bus, R.id.btn_open);
        // The first tips dialog asks to confirm closing; the second, answered on the next line,
        // reports the unpaid orders.
        answerTips(true);
        answerTips(true); // 您有未支付订单 → the unpaid orders
        assertEquals(NoPayActivity.class, next(bus));
        NoPayActivity noPay = open(NoPayActivity.class);
        // The account owes 1.00 for one ride; after paying, the total reads "0".
        await(() -> text(noPay, R.id.tv_total).equals("1.00"));
        click(noPay, R.id.btn_pay);
        await(() -> "支付成功".equals(toast()) && text(noPay, R.id.tv_total).equals("0"));

        click(bus, R.id.btn_open);
        answerTips(true);
        // With nothing unpaid, closing succeeds: the button flips to opening and the mark asks for
        // the 20.0 deposit again.
        await(() -> text(bus, R.id.btn_open).equals("开通服务") && text(bus, R.id.tv_mark).equals("需缴纳20.0元冻结押金"));
        // Example: 35.50 balance minus the 1.00 ride plus the 20.00 deposit released gives 54.50.
        await(() -> text(bus, R.id.tv_account_money).equals("54.50元"));
        ((CheckBox) bus.findViewById(R.id.cb_open)).setChecked(true);
        click(bus, R.id.btn_open);
        // Reopening freezes the deposit again: 54.50 − 20.00 = 34.50.
        await(() -> text(bus, R.id.btn_open).equals("关闭服务") && text(bus, R.id.tv_account_money).equals("34.50元"));
        // The locally stored member is updated too, not only the screen.
        assertEquals("已开通", StoreMember.getInstance().getMember(bus).getBusService());

        BusInitQrcodeActivity code = open(BusInitQrcodeActivity.class);
        // Once the service is open, the code screen renders a QR image instead of the notice.
        await(() -> ((ImageView) code.findViewById(R.id.iv_qrcode)).getDrawable() != null);

        click(bus, R.id.tv_protocol);
        assertEquals(WebActivity.class, next(bus));
    }

    @Test
    public void depositOfRechargeShowsAmountAndCardAndEndsUnpaid() throws Exception {
        login();
        DepositOfRechargeActivity dep = open(DepositOfRechargeActivity.class);
        // Both the amount to pay and the card's bank name come from the server, so they are
        // awaited together.
        await(() -> text(dep, R.id.tv_need_money).equals("25.0") && text(dep, R.id.tv_bank_name).equals("中国工商银行"));
        // Only the card's last four digits are shown, in parentheses.
        assertEquals("(5678)", text(dep, R.id.tv_bank_number));
        click(dep, R.id.ll_alipay);
        click(dep, R.id.btn_deposit);
        // The Alipay path ends with a failure toast and leaves the screen open, so nothing is
        // paid.
        await(() -> "支付失败".equals(toast()));
        assertFalse(dep.isFinishing());
    }

    @Test
    public void closingFromTheWalletShowsTheUnfrozenDepositInTheBalance() throws Exception {
        User u = login();
        // Paying the ride via the API lets the wallet's close succeed without first going through
        // NoPayActivity; the balance drops 35.50 − 1.00 = 34.50.
        assertTrue(Retrofit.getApi().customerConsumptionPay(u.getCELLPHONENUMBER(), u.getTOKEN()).execute().body().isSuccess());
        MoneyActivity money = open(MoneyActivity.class);
        await(() -> text(money, R.id.tv_account_money).equals("34.50") && text(money, R.id.tv_deposit_status).equals("已缴纳"));
        click(money, R.id.ll_withdraw);
        answerTips(true);
        // Closing releases the deposit into the balance: 34.50 + 20.00 = 54.50.
        await(() -> text(money, R.id.tv_deposit_status).equals("未缴纳") && text(money, R.id.tv_account_money).equals("54.50"));
    }

    @Test
    public void refundAfterClosingTheServiceIsRequestedAndThenPending() throws Exception {
        User u = login();
        payAndClose(u);
        // The controller is kept so the wallet can later be paused and resumed, as returning from
        // the withdraw screen would.
        ActivityController<MoneyActivity> wallet = Robolectric.buildActivity(MoneyActivity.class).setup();
        MoneyActivity money = wallet.get();
        await(() -> text(money, R.id.tv_deposit_status).equals("未缴纳") && text(money, R.id.tv_account_money).equals("54.50"));
        click(money, R.id.ll_withdraw);
        // With the service already closed, confirming the tips dialog leads to the withdraw screen
        // instead of closing.
        answerTips(true);
        assertEquals(WithdrawActivity.class, next(money));

        WithdrawActivity withdraw = open(WithdrawActivity.class);
        await(() -> text(withdraw, R.id.tv_account_money).equals("54.50元"));
        EditText amount = (EditText) withdraw.findViewById(R.id.et_money);
        // A lone "." is rejected by the amount check before any request is sent.
        amount.setText(".");
        click(withdraw, R.id.btn_confirm);
        assertEquals("请输入正确的金额", toast());
        amount.setText("54.50");
        click(withdraw, R.id.btn_confirm);
        // The whole balance is withdrawn, so the screen's balance shows "0元" while the result
        // dialog is up.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && text(withdraw, R.id.tv_account_money).equals("0元"));
        answerTips(true);
        assertTrue(withdraw.isFinishing());
        wallet.pause().resume(); // back on the wallet, the refund shows as pending
        await(() -> text(money, R.id.refound_result).equals("退款中"));

        // Queued start intents are cleared so nothing left from the first wallet is mistaken for a
        // start made by the second.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        MoneyActivity again = open(MoneyActivity.class);
        await(() -> text(again, R.id.refound_result).equals("退款中") && text(again, R.id.tv_deposit_status).equals("未缴纳"));
        // While a refund is pending, a new request is refused with the tips dialog. This is read
        // at once after the tap, because the pending state was already loaded.
        click(again, R.id.ll_withdraw);
        assertEquals("上次提交的退款申请还在退款中，暂时不能提交新的退款申请！",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips_content)).getText().toString());
    }

    @Test
    public void walletFlowAndRideRecordsListServerRowsAndDetail() throws Exception {
        login();
        PayRecordActivity flow = open(PayRecordActivity.class);
        ListView flows = (ListView) flow.findViewById(R.id.list_view);
        // The sample account has four wallet flows and four rides; the first flow row is a ride
        // payment.
        await(() -> flows.getAdapter().getCount() == 4);
        assertEquals("乘车支付", ((com.le.xuanyuantong.bean.PayRecordBean) flows.getAdapter().getItem(0)).getTRADETYPE());

        BusRecordActivity rides = open(BusRecordActivity.class);
        ListView list = (ListView) rides.findViewById(R.id.list_view);
        await(() -> list.getAdapter().getCount() == 4);
        // Position 2 is the third ride; the item click starts the detail screen synchronously, so
        // no wait is needed.
        list.performItemClick(null, 2, 2);
        Intent detail = shadowOf(rides).getNextStartedActivity();
        assertEquals(RecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Built from the captured intent, so the detail screen shows the ride carried in its
        // extras.
        RecordDetailActivity d = open(RecordDetailActivity.class, detail);
        assertEquals("支付成功", text(d, R.id.tv_status));
        // The paid amount reflects the discount named in the message below it.
        assertEquals("￥0.90", text(d, R.id.pay_money));
        assertEquals("移动支付九折优惠", text(d, R.id.free_message));
    }

    /** Doubles the sample account's ride records and wallet flows twice: 16 rows each, two pages. */
    @SuppressWarnings("unchecked")
    private static void moreRows() throws Exception {
        // walletOf is a static method of backend.Wallet, so the target of invoke is null; the
        // reflection reaches the sample account's live wallet.
        Method w = Class.forName("backend.Wallet").getDeclaredMethod("walletOf", Account.class);
        w.setAccessible(true);
        Object wallet = w.invoke(null, Accounts.byPhone(SAMPLE_PHONE));
        for (String name : new String[]{"rides", "flows"}) {
            Field f = wallet.getClass().getDeclaredField(name);
            f.setAccessible(true);
            List<Object> rows = (List<Object>) f.get(wallet);
            // Each addAll doubles the list, copied first so it is not read while being appended
            // to: 4 → 8 → 16 rows, the same objects repeated.
            rows.addAll(new ArrayList<>(rows));
            rows.addAll(new ArrayList<>(rows));
        }
    }

    @Test
    public void recordListsFetchAPageThatFailedAgainAndEmptyOnRefresh() throws Exception {
        login();
        moreRows();
        BusRecordActivity rides = open(BusRecordActivity.class);
        PayRecordActivity flow = open(PayRecordActivity.class);
        ListView rideList = (ListView) rides.findViewById(R.id.list_view);
        ListView flowList = (ListView) flow.findViewById(R.id.list_view);
        SwipeToLoadLayout[] swipes = {(SwipeToLoadLayout) rides.findViewById(R.id.swipeToLoadLayout),
                (SwipeToLoadLayout) flow.findViewById(R.id.swipeToLoadLayout)};
        // A page holds 10 rows, so 16 rows give a full first page and 6 left for page 2.
        await(() -> rideList.getCount() == 10 && flowList.getCount() == 10);

        backend.stop(); // the network fails while page 2 loads
        // Triggering load-more on both lists requests page 2 while the backend is down.
        for (SwipeToLoadLayout s : swipes) s.setLoadingMore(true);
        // Waiting for the in-flight calls and then settling lets their failure callbacks post the
        // toast before it is read.
        awaitRunningCalls();
        settle();
        assertEquals("网络连接失败，请稍后重试", toast());
        // The backend restarts on the same port, so the app's base URL still reaches it, and the
        // new instance is published where the tests look it up.
        backend = Backend.start(backend.port());
        System.getProperties().put("xyt.test.backend", backend);
        // The restarted backend gets the token and the extra rows again before page 2 is retried.
        login();
        moreRows();
        for (SwipeToLoadLayout s : swipes) s.setLoadingMore(true);
        // The retried page 2 adds the remaining 6 rows: 10 + 6 = 16.
        await(() -> rideList.getCount() == 16 && flowList.getCount() == 16);

        for (SwipeToLoadLayout s : swipes) s.setRefreshing(true);
        // Refreshing empties each list at once; only page 1 (10 rows) comes back.
        assertEquals(0, rideList.getCount());
        assertEquals(0, flowList.getCount());
        await(() -> rideList.getCount() == 10 && flowList.getCount() == 10);
    }

    @Test
    public void identityScreensWithoutAStoredMemberDoNotCrash() throws Exception {
        // No login here, so no member is stored and the screens must cope with its absence.
        IdCardActivity id = open(IdCardActivity.class);
        ((EditText) id.findViewById(R.id.et_true_name)).setText("张安阳");
        ((EditText) id.findViewById(R.id.et_card_number)).setText("410502199005011233");
        ((EditText) id.findViewById(R.id.et_bank_number)).setText("6228480012345670");
        ((EditText) id.findViewById(R.id.et_cell_phone)).setText(SAMPLE_PHONE);
        click(id, R.id.btn_code);
        // Requesting a code without a stored member gives the user-info-empty toast instead of a
        // crash.
        assertEquals("用户信息为空，请稍后重试", toast());
        PATrueNameShowActivity show = open(PATrueNameShowActivity.class);
        settle();
        // After settling, the identity display still shows its title with no member to fill it.
        assertEquals("认证信息", text(show, R.id.tv_title));
    }

    @Test
    public void walletAccountOpensWithIdentityBankPhotosSmsCodeAndPayPassword() throws Exception {
        login();
        IdCardActivity id = open(IdCardActivity.class);
        ((EditText) id.findViewById(R.id.et_true_name)).setText("张安阳");
        ((EditText) id.findViewById(R.id.et_card_number)).setText("410502199005011233");
        ((EditText) id.findViewById(R.id.et_true_address)).setText("安阳市文峰区");
        ((EditText) id.findViewById(R.id.et_bank_number)).setText("6228480012345670");
        ((EditText) id.findViewById(R.id.et_cell_phone)).setText(SAMPLE_PHONE);
        ((EditText) id.findViewById(R.id.et_pay_pwd)).setText("123456");
        // The validity picker takes its long-term option.
        click(id, R.id.ll_idcard_validity);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_date_long).performClick();
        click(id, R.id.ll_idcard_organ);
        // The organ picker takes the first province and first city before confirming.
        Dialog organ = ShadowDialog.getLatestDialog();
        ((ListView) organ.findViewById(R.id.lv_province)).performItemClick(null, 0, 0);
        ((ListView) organ.findViewById(R.id.lv_city)).performItemClick(null, 0, 0);
        organ.findViewById(R.id.tv_picker_sure).performClick();
        // The sex choice reuses the list dialog with lv_bank_list, as pick() does for nationality
        // and bank.
        click(id, R.id.ll_sex);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_bank_list)).performItemClick(null, 0, 0);
        pick(id, R.id.ll_nationality, 0);
        pick(id, R.id.ll_bank, 1);

        click(id, R.id.ll_ccupation);
        assertEquals(OccupationActivity.class, next(id));
        OccupationActivity job = open(OccupationActivity.class);
        ListView jobs = (ListView) job.findViewById(R.id.list_view);
        await(() -> jobs.getAdapter() != null && jobs.getAdapter().getCount() > 0);
        jobs.performItemClick(null, 0, 0);
        // Robolectric does not route results between activities, so the occupation result intent
        // is handed to the identity screen by hand with the screen's own result code.
        shadowOf(id).receiveResult(new Intent(id, OccupationActivity.class), OccupationActivity.JOB_RESULT_CODE,
                shadowOf(job).getResultIntent());
        assertEquals("国家机关负责人", text(id, R.id.tv_occupation));

        // Both sides of the ID card go through the camera screen, which answers RESULT_OK at once;
        // its result is then delivered back to the identity screen.
        for (int side : new int[]{R.id.ll_card_front, R.id.ll_card_back}) {
            click(id, side);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera).performClick();
            Intent shot = shadowOf(id).getNextStartedActivity();
            CameraActivity camera = open(CameraActivity.class, shot);
            assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
            shadowOf(id).receiveResult(shot, Activity.RESULT_OK, null);
        }
        assertNotNull(((ImageView) id.findViewById(R.id.iv_card_back_result)).getTag());

        // The SMS code sent by the backend is read through smsCode and typed in.
        click(id, R.id.btn_code);
        await(() -> "验证码已发送".equals(toast()));
        ((EditText) id.findViewById(R.id.et_valicode)).setText(smsCode(SAMPLE_PHONE));
        click(id, R.id.btn_commit);
        // Without the agreement ticked, the commit is refused before any request.
        assertEquals("请同意开通协议", toast());
        ((CheckBox) id.findViewById(R.id.cb_protocol)).setChecked(true);
        click(id, R.id.btn_commit);
        assertEquals(PATrueNameShowActivity.class, next(id));
        // A successful commit opens the verified-identity screen and stores the real name on the
        // local member.
        assertEquals("张安阳", StoreMember.getInstance().getMember(id).getREALNAME());

        BankInfoActivity bank = open(BankInfoActivity.class);
        // The bank screen shows the last four digits of the card just registered.
        await(() -> text(bank, R.id.tv_bank_number).equals("5670"));
    }

    private static void pick(Activity a, int row, int item) throws Exception {
        // The previous dialog is remembered so the wait accepts only the new picker this tap
        // opens.
        Dialog before = ShadowDialog.getLatestDialog();
        click(a, row);
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.lv_bank_list) != null);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_bank_list)).performItemClick(null, item, item);
    }

    @Test
    public void verifiedIdentityMasksIdAndPhone() throws Exception {
        login();
        PATrueNameShowActivity show = open(PATrueNameShowActivity.class);
        // The ID number and phone are shown with their middle digits masked.
        assertEquals("410502********1233", text(show, R.id.tv_id_num));
        assertEquals("138****0000", text(show, R.id.tv_phone));
    }

    @Test
    public void topUpServicePointsDialTheirNumbers() throws Exception {
        // The service-points screen needs no sign-in; tapping a listed number starts a dial intent
        // for it.
        NFCCircleMsgActivity points = open(NFCCircleMsgActivity.class);
        assertTrue(text(points, R.id.circle_msg2).contains("55500002"));
        click(points, R.id.circle_msg2);
        Intent dial = shadowOf(points).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:55500002"), dial.getData());
        // Dialling leaves the points screen open.
        assertFalse(points.isFinishing());
    }
}
