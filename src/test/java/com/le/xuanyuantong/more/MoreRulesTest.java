/*
 * Checks four app rules through real screens built with Robolectric: ticket-exchange counts
 * bounded by an account's points, nickname length, which NFC card records are listed, and the cap
 * on attached pictures. Each test signs in or opens a screen and drives it with the click, type
 * and toast helpers shared from MoreJobsTest. It then compares toasts, view text or fields of the
 * backend Account. Account fields are changed directly before a screen is built, so the screen
 * reads the new value when it loads.
 */
package com.le.xuanyuantong.more;

import android.widget.GridView;

import com.le.xuanyuantong.JobTestBase;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.ui.Home.WenMingSuiShouPaiActivity;
import com.le.xuanyuantong.ui.Integral.IntegralExchangeActivity;
import com.le.xuanyuantong.ui.Main.NFCRecordsActivity;
import com.le.xuanyuantong.ui.Main.SelfNameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Account;
import backend.Accounts;
import nfc.StandInCard;

import static com.le.xuanyuantong.more.MoreJobsTest.attach;
import static com.le.xuanyuantong.more.MoreJobsTest.awaitText;
import static com.le.xuanyuantong.more.MoreJobsTest.click;
import static com.le.xuanyuantong.more.MoreJobsTest.nfcScreen;
import static com.le.xuanyuantong.more.MoreJobsTest.text;
import static com.le.xuanyuantong.more.MoreJobsTest.toast;
import static com.le.xuanyuantong.more.MoreJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The rules jobs E1, E4, E7 and E8 rest on: exchange count limits, nickname length, NFC records, attachments. */
public class MoreRulesTest extends JobTestBase {

    @Test
    public void exchangeCountStaysBetweenZeroAndWhatThePointsAllow() throws Exception {
        signIn(SAMPLE_PHONE);
        Account account = Accounts.byPhone(SAMPLE_PHONE);
        // With 50 points the screen must offer 0 tickets, so both adding and exchanging are
        // refused, each with its own toast.
        account.points = 50;
        IntegralExchangeActivity none = Robolectric.buildActivity(IntegralExchangeActivity.class).setup().get();
        awaitText(none, R.id.tv_exchange_num, "可兑换：0张");
        click(none, R.id.add_btn);
        assertEquals("无可兑换乘车券", toast());
        click(none, R.id.btn_exchange);
        assertEquals("您的积分暂时还不能兑换乘车券", toast());

        // A fresh screen is built after raising the points to 250 because the offer of 2 tickets
        // is read when the screen loads. Three adds stop at 2, and three removes stop at 0 and
        // never go below it.
        account.points = 250;
        IntegralExchangeActivity two = Robolectric.buildActivity(IntegralExchangeActivity.class).setup().get();
        awaitText(two, R.id.tv_exchange_num, "可兑换：2张");
        click(two, R.id.add_btn);
        click(two, R.id.add_btn);
        click(two, R.id.add_btn);
        assertEquals("已达到最大兑换张数，无法继续增加", toast());
        assertEquals("2", text(two, R.id.tv_num));
        click(two, R.id.less_btn);
        click(two, R.id.less_btn);
        click(two, R.id.less_btn);
        assertEquals("0", text(two, R.id.tv_num));
        click(two, R.id.btn_exchange);
        assertEquals("请添加乘车券兑换数量", toast());
        // Nothing was exchanged, so the balance must still be 250.
        assertEquals(250, account.points);
    }

    @Test
    public void nicknameMustBeOneToTenCharacters() throws Exception {
        signIn(SAMPLE_PHONE);
        Account account = Accounts.byPhone(SAMPLE_PHONE);
        SelfNameActivity edit = Robolectric.buildActivity(SelfNameActivity.class).setup().get();
        // Three spaces are refused as an empty nickname, not accepted as a name.
        type(edit, R.id.et_content, "   ");
        click(edit, R.id.btn_save);
        assertEquals("昵称不能为空", toast());
        // Eleven characters are one over the limit. The settle below lets any pending save run, so
        // the check proves the nickname stayed as it was.
        type(edit, R.id.et_content, "一二三四五六七八九十一");
        click(edit, R.id.btn_save);
        assertEquals("昵称不能大于最大长度", toast());
        settle();
        assertEquals("安阳市民", account.nickname);
        // Exactly ten characters pass and reach the account once the save completes.
        type(edit, R.id.et_content, "一二三四五六七八九十");
        click(edit, R.id.btn_save);
        await(() -> "一二三四五六七八九十".equals(account.nickname));
    }

    @Test
    public void nfcRecordsSkipZeroAmountsAndRefuseFailedReads() throws Exception {
        NFCRecordsActivity screen = nfcScreen(true);
        StringBuilder records = new StringBuilder();
        // Builds ten records from serial 10 down to 1, with a comma before all but the first. Only
        // serial 10 has a nonzero amount (250, type 5); the rest carry 0 (type 6).
        for (int i = 10; i >= 1; i--) {
            records.append(i < 10 ? "," : "").append("{\"serial\":").append(i).append(",\"amount\":").append(i == 10 ? 250 : 0)
                    .append(",\"type\":").append(i == 10 ? 5 : 6).append(",\"terminal\":\"000000000001\",\"time\":\"20240301120000\"}");
        }
        StandInCard.present(screen, card("\"records\":[" + records + "]"));
        // Only the 250 record is listed, shown as +2.50元 with its terminal and the compact
        // timestamp turned into a dotted date and hour:minute, so zero-amount records are dropped.
        assertEquals("交易记录:\n[000000000001] 2024.03.01 12:00 +2.50元", text(screen, R.id.content_info).trim());

        // Replacing 250 with 0 makes every amount zero, leaving no record to show.
        StandInCard.present(screen, card("\"records\":[" + records.toString().replace("250", "0") + "]"));
        assertEquals("交易记录: 暂无", text(screen, R.id.content_info).trim());

        // A nonempty fault gives the read-failure toast, while an empty fault gives the prompt to
        // place the card.
        StandInCard.present(screen, card("\"records\":[],\"fault\":\"6F00\""));
        assertEquals("读卡失败", toast());
        StandInCard.present(screen, card("\"records\":[],\"fault\":\"\""));
        assertEquals("请将卡片放在NFC感应区", toast());

        // With the false flag, opening the screen must toast the system-setting prompt.
        nfcScreen(false);
        assertEquals("请在系统设置中先启用NFC功能！", toast());
    }

    @Test
    public void atMostFiveAttachments() throws Exception {
        WenMingSuiShouPaiActivity screen = Robolectric.buildActivity(WenMingSuiShouPaiActivity.class).setup().get();
        GridView grid = (GridView) screen.findViewById(R.id.mygridview);
        // Each attach must grow the grid by exactly one before the next, up to five.
        for (int i = 1; i <= 5; i++) {
            attach(screen);
            final int n = i;
            await(() -> grid.getAdapter().getCount() == n);
        }
        // The latest dialog is kept so the checks below can show that the sixth add opens no new
        // picker and starts no activity for a result.
        Object picker = ShadowDialog.getLatestDialog();
        click(screen, R.id.add_pic);
        assertEquals("上传资料不能超过5张", toast());
        assertEquals(picker, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
    }

    /**
     * Wraps a records fragment in a card body with fixed uid and aid fields. The argument must be
     * JSON members to splice in, not a whole object.
     */
    private static String card(String records) {
        return "{\"uid\":\"01020304\",\"aid\":\"A000000632010105\"," + records + "}";
    }
}
