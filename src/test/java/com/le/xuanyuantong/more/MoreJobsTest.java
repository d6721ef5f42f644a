/*
 * Robolectric tests that drive the points, ticket, message, profile, share, help, NFC record and
 * civility report screens while reading and changing the signed-in account's backend record
 * directly. Each test starts signed in as the sample phone and keeps that Account, so screen text
 * can be compared with the data the backend serves. Taps go through click, which drains the main
 * looper first. Asynchronous results are polled with the await helpers. Started activities are
 * taken one at a time from the application shadow with next or awaitNext, and activity results are
 * handed back with receiveResult. failOnce swaps one backend handler, through reflection, for a
 * single failing reply.
 */
package com.le.xuanyuantong.more;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.le.xuanyuantong.JobTestBase;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.bean.InfoBean;
import com.le.xuanyuantong.host.Start;
import com.le.xuanyuantong.ui.Home.WenMingSuiShouPaiActivity;
import com.le.xuanyuantong.ui.Home.WenMingSuiShouPaiSearchActivity;
import com.le.xuanyuantong.ui.Integral.IntegralActivity;
import com.le.xuanyuantong.ui.Integral.IntegralDetailActivity;
import com.le.xuanyuantong.ui.Integral.IntegralExchangeActivity;
import com.le.xuanyuantong.ui.Integral.IntegralRuleActivity;
import com.le.xuanyuantong.ui.Integral.MyInvaildPassengerTicketActivity;
import com.le.xuanyuantong.ui.Integral.MyPassengerTicketActivity;
import com.le.xuanyuantong.ui.Main.HelpActivity;
import com.le.xuanyuantong.ui.Main.MessageActivity;
import com.le.xuanyuantong.ui.Main.NFCRecordsActivity;
import com.le.xuanyuantong.ui.Main.SelfInfoActivity;
import com.le.xuanyuantong.ui.Main.SelfNameActivity;
import com.le.xuanyuantong.ui.Main.ShareActivity;
import com.le.xuanyuantong.ui.WebActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import backend.Account;
import backend.Accounts;
import backend.Backend;
import backend.Handler;
import backend.Reply;
import nfc.StandInCard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs E1–E8: points, tickets, messages, profile, share, help, NFC card and civility report. */
public class MoreJobsTest extends JobTestBase {
    /**
     * Application whose shadow next() consumes started intents from, one per call, so each
     * assertion on an intent also removes it from what later calls see.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Backend record of the sample phone; tests read its points, logs, messages and profile fields
     * and also change its message list in place.
     */
    private Account account;

    @Before
    public void signInSample() {
        signIn(SAMPLE_PHONE);
        // Looked up only after signIn, so assertions use the same account the signed-in session is
        // served from.
        account = Accounts.byPhone(SAMPLE_PHONE);
    }

    @Test
    public void pointsHubShowsPointsHistoryExchangeAndRule() throws Exception {
        // Balance taken before the hub loads, so the exchange below can be checked as a drop of
        // exactly 100.
        int before = account.points;
        ActivityController<IntegralActivity> hub = Robolectric.buildActivity(IntegralActivity.class).setup();
        awaitText(hub.get(), R.id.tv_integral, String.valueOf(before));
        click(hub.get(), R.id.ll_integral_detail);
        assertEquals(IntegralDetailActivity.class.getName(), next().getComponent().getClassName());
        IntegralDetailActivity detail = Robolectric.buildActivity(IntegralDetailActivity.class).setup().get();
        // The detail list shows at most one page of 10: a log of 25 entries means waiting for 10
        // rows, a log of 4 means waiting for 4.
        await(() -> list(detail).getAdapter().getCount() == Math.min(10, account.pointLog.size()));

        click(hub.get(), R.id.ll_integral_exchange);
        assertEquals(IntegralExchangeActivity.class.getName(), next().getComponent().getClassName());
        IntegralExchangeActivity exchange = Robolectric.buildActivity(IntegralExchangeActivity.class).setup().get();
        // Integer division gives the count of exchangeable tickets: 350 points shows 3, and 99
        // shows 0.
        awaitText(exchange, R.id.tv_exchange_num, "可兑换：" + before / 100 + "张");
        click(exchange, R.id.add_btn);
        click(exchange, R.id.btn_exchange);
        // Polled, because the screen starts the ticket list only after the exchange reply arrives;
        // next() is used elsewhere only where the start follows the tap directly.
        Intent tickets = awaitNext();
        assertEquals(MyPassengerTicketActivity.class.getName(), tickets.getComponent().getClassName());
        assertEquals("兑换成功", toast());
        // One exchange at 100 points per ticket, so the backend balance must be exactly 100 lower.
        assertEquals(before - 100, account.points);
        // Pausing and resuming the hub must make it fetch the balance again, since its label is
        // expected to change to the new value.
        hub.pause().resume();
        awaitText(hub.get(), R.id.tv_integral, String.valueOf(before - 100));

        click(hub.get(), R.id.ll_integral_rule);
        Intent rule = awaitNext();
        assertEquals(IntegralRuleActivity.class.getName(), rule.getComponent().getClassName());
        // Built from the started intent so the rule screen receives the extras the hub put on it.
        IntegralRuleActivity shown = Robolectric.buildActivity(IntegralRuleActivity.class, rule).setup().get();
        assertTrue(text(shown, R.id.tv_content).contains("每100积分可兑换1张乘车券"));
    }

    @Test
    public void ticketsListValidAndExpiredWithTheirRule() throws Exception {
        MyPassengerTicketActivity valid = Robolectric.buildActivity(MyPassengerTicketActivity.class).setup().get();
        // The sample account holds one valid ticket here and two expired ones, checked further
        // down.
        await(() -> list(valid).getAdapter().getCount() == 1);
        click(valid, R.id.text_right);
        // Asserting on this intent also takes it off the queue, so the next() below sees the
        // intent from the rule link.
        assertEquals(MyInvaildPassengerTicketActivity.class.getName(), next().getComponent().getClassName());
        ListView rows = list(valid);
        // The row is built by the adapter outside any layout, yet its rule link must still start a
        // screen that carries the rule text as the "rule" extra.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_rule).performClick();
        assertEquals("乘坐安阳市公交时抵扣一次车费", next().getStringExtra("rule"));

        MyInvaildPassengerTicketActivity old = Robolectric.buildActivity(MyInvaildPassengerTicketActivity.class).setup().get();
        await(() -> list(old).getAdapter().getCount() == 2);
    }

    @Test
    public void messagesOpenAsReadAndClearAll() throws Exception {
        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // The list must end up with one row per message in the backend record, not just a first
        // page.
        await(() -> list(screen).getAdapter().getCount() == account.messages.size());
        ListView rows = list(screen);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Intent web = next();
        assertEquals(account.messages.get(0).get("MESSCONTENT"), ((InfoBean) web.getSerializableExtra("infoBean")).getDetailString());
        // STATUS is held as a Double, so a read message shows as 1.0; it is polled because marking
        // it read finishes asynchronously.
        await(() -> (Double) account.messages.get(0).get("STATUS") == 1.0);

        click(screen, R.id.text_right);
        // Confirming in the tips dialog sends the delete-all request; the toast, the emptied
        // backend list and the empty view all follow from its reply.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips_confirm).performClick();
        awaitToast("删除成功");
        assertTrue(account.messages.isEmpty());
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.ll_empty).getVisibility());
    }

    @Test
    public void messagesPageThatFailedComesWithTheNextPull() throws Exception {
        for (int i = 0; i < 12; i++) {
            // A copy, so changing ID leaves the first message untouched; LinkedHashMap keeps the
            // field order of the original.
            Map<String, Object> m = new LinkedHashMap<>(account.messages.get(0));
            // IDs 1000 to 1011 keep the twelve copies distinct from each other.
            m.put("ID", 1000 + i);
            account.messages.add(m);
        }
        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // The first load shows one page of 10 even though the account now holds at least 13
        // messages.
        await(() -> list(screen).getCount() == 10);
        SwipeToLoadLayout swipe = screen.findViewById(R.id.swipeToLoadLayout);
        // Only the next getMessages request fails; the one after it is answered as usual.
        failOnce("basic/getMessages");
        swipe.setLoadingMore(true);
        // Waiting for the failed call and settling lets the screen finish handling the failure
        // before the second pull starts.
        awaitRunningCalls();
        settle();
        swipe.setLoadingMore(true);
        // With 15 messages, for example, the pull after the failure must bring rows 11 to 15, so
        // the page that failed is not skipped.
        await(() -> list(screen).getCount() == account.messages.size());
    }

    @Test
    public void profileSexCityBirthdayAvatarAndNicknameReachTheServer() throws Exception {
        // Storage is reported as mounted before the screen is built, because the avatar steps
        // below go through files.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SelfInfoActivity screen = Robolectric.buildActivity(SelfInfoActivity.class).setup().get();
        click(screen, R.id.ll_sex);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_girl).performClick();
        // Picking the girl option stores gender "0" on the server, and the label then shows the
        // matching text.
        await(() -> "0".equals(account.gender));
        awaitText(screen, R.id.tv_sex, "女");

        click(screen, R.id.ll_city);
        Dialog city = ShadowDialog.getLatestDialog();
        // The first province and the first city in the picker lists are expected to be the
        // province and city checked below.
        pick(city, R.id.lv_province, 0);
        pick(city, R.id.lv_city, 0);
        city.findViewById(R.id.tv_picker_sure).performClick();
        await(() -> "河南省".equals(account.provinceName) && "安阳市".equals(account.cityName));

        click(screen, R.id.ll_birth);
        Dialog date = ShadowDialog.getLatestDialog();
        ((android.widget.DatePicker) date.findViewById(R.id.dp_date)).updateDate(1995, 2, 8);
        date.findViewById(R.id.tv_date_confirm).performClick();
        await(() -> "1995-03-08".equals(account.birthday));

        click(screen, R.id.ll_head);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pic).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        File picked = sample(new File(app.getCacheDir(), "picked.png"));
        // The gallery result carries a file URI of the sample picture; the screen is then expected
        // to start a crop request.
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        // The crop request names its output file in the "output" extra; the sample picture is
        // written there before success is reported.
        sample(new File(((Uri) crop.intent.getParcelableExtra("output")).getPath()));
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // A non-empty portrait URL shows the cropped file was uploaded and saved to the account.
        await(() -> !account.portraitUrl.isEmpty());

        click(screen, R.id.ll_nick);
        ShadowActivity.IntentForResult nick = shadowOf(screen).getNextStartedActivityForResult();
        // The edit screen is built from the request intent, as the system would start it.
        SelfNameActivity edit = Robolectric.buildActivity(SelfNameActivity.class, nick.intent).setup().get();
        type(edit, R.id.et_content, "公交迷");
        click(edit, R.id.btn_save);
        await(edit::isFinishing);
        assertEquals("公交迷", account.nickname);
        // 10011 is the result code the edit screen returns after saving; the same code is passed
        // back to the profile screen below.
        assertEquals(10011, shadowOf(edit).getResultCode());
        // The result is delivered with no data, so the nickname shown afterwards cannot come from
        // the result intent.
        shadowOf(screen).receiveResult(nick.intent, 10011, null);
        assertEquals("公交迷", text(screen, R.id.tv_nick));
    }

    @Test
    public void shareShowsCodeQrCodeAndCount() throws Exception {
        ShareActivity screen = Robolectric.buildActivity(ShareActivity.class).setup().get();
        assertEquals("您的推广码是：" + account.shareCode, text(screen, R.id.tv_sharecode));
        // A drawable on the QR view shows the code image was created while the screen was set up.
        assertNotNull(((ImageView) screen.findViewById(R.id.iv_qrcode)).getDrawable());
        awaitText(screen, R.id.tv_num, "已推广注册人次：0人");
        click(screen, R.id.share_app);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void helpShowsBothCategoriesThenTheTappedOneAndOpensARow() throws Exception {
        HelpActivity screen = Robolectric.buildActivity(HelpActivity.class).setup().get();
        ListView rows = (ListView) screen.findViewById(R.id.swipe_target);
        // Both help categories together give 5 rows before any filter is chosen.
        await(() -> rows.getAdapter().getCount() == 5);
        click(screen, R.id.ll_pay_question);
        // Settling lets the filtered list apply before its row count is read.
        settle();
        assertEquals(2, rows.getAdapter().getCount());
        // Row 1 of the filtered list is the entry whose title is checked below.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        Intent web = next();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("积分如何获得？", ((InfoBean) web.getSerializableExtra("infoBean")).getPUBTITLE());
    }

    @Test
    public void nfcRecordsOfTheStandInCardShow() throws Exception {
        NFCRecordsActivity screen = nfcScreen(true);
        // Presenting the card makes the screen read it and fill in its record text.
        StandInCard.present(screen);
        String shown = text(screen, R.id.content_info);
        assertTrue(shown, shown.startsWith("交易记录:\n[410500000012] 2024.01.15 08:30 -1.00元\n"));
        assertTrue(shown, shown.contains("[410500900001] 2024.01.14 12:10 +50.00元"));
        // One header line plus 10 record lines gives 11; split drops the trailing empty piece
        // after the final newline.
        assertEquals(11, shown.split("\n").length);

        // a card holding three records
        JsonObject card = new JsonParser().parse(new Scanner(MoreJobsTest.class.getResourceAsStream("/nfc/card.json"), "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
        // Records are removed from index 3 until only three remain, leaving the rest of the card
        // as it was.
        JsonArray records = card.getAsJsonArray("records");
        while (records.size() > 3) records.remove(3);
        StandInCard.present(screen, card.toString());
        // One header line and three record lines.
        assertEquals(4, text(screen, R.id.content_info).split("\n").length);
    }

    @Test
    public void civilityReportWithAnAttachmentGetsANumberTheLookUpFinds() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registered under the MediaStore authority, so media calls the screen makes after the
        // camera returns reach this provider.
        Robolectric.setupContentProvider(Start.MediaScanner.class, MediaStore.AUTHORITY); // sees the camera's output file
        WenMingSuiShouPaiActivity screen = Robolectric.buildActivity(WenMingSuiShouPaiActivity.class).setup().get();
        // A picture is attached first; after the video is added, the grid is expected to hold 2
        // entries.
        attach(screen);
        click(screen, R.id.add_pic);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_shoot_video).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        // The camera request names its output file in EXTRA_OUTPUT, and the sample content is
        // written to that file.
        sample(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null); // the video is in the file it was given
        await(() -> ((android.widget.GridView) screen.findViewById(R.id.mygridview)).getAdapter().getCount() == 2);
        type(screen, R.id.et_adress, "人民大道");
        type(screen, R.id.et_lineNo, "1");
        type(screen, R.id.et_remark, "司机主动帮助老人上车");
        click(screen, R.id.commit);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips_content) != null);
        String tips = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips_content)).getText().toString();
        // All non-digits are stripped to get the number. The startsWith check below then also
        // proves the text holds no digits other than those straight after the prefix, since extra
        // digits would make the code longer than what follows it.
        String code = tips.replaceAll("\\D", "");
        assertTrue(tips, tips.startsWith("提交成功，您的反馈编号是" + code));

        click(screen, R.id.text_right);
        assertEquals(WenMingSuiShouPaiSearchActivity.class.getName(), next().getComponent().getClassName());
        WenMingSuiShouPaiSearchActivity search = Robolectric.buildActivity(WenMingSuiShouPaiSearchActivity.class).setup().get();
        // A report already in the backend that has an answer, looked up first so a later empty
        // answer shows the field was cleared.
        type(search, R.id.et_search, "202401100001"); // an answered report
        click(search, R.id.btn_search);
        awaitText(search, R.id.tv_feedback_result, "已对驾驶员进行批评教育");
        type(search, R.id.et_search, code);
        click(search, R.id.btn_search);
        awaitText(search, R.id.tv_number, code);
        assertEquals("表扬", text(search, R.id.tv_type));
        assertEquals("司机主动帮助老人上车", text(search, R.id.tv_remark));
        // The new report has no answer yet, so the result text left from the first lookup must be
        // cleared.
        assertEquals("", text(search, R.id.tv_feedback_result));
    }

    /** Picks the sample picture from the gallery as an attachment. */
    static void attach(WenMingSuiShouPaiActivity screen) throws Exception {
        click(screen, R.id.add_pic);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pic).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        IntentFilter pictures = new IntentFilter(Intent.ACTION_GET_CONTENT); // the phone's gallery takes the request
        pictures.addCategory(Intent.CATEGORY_OPENABLE);
        pictures.addDataType("image/*");
        // match returns a negative code on any mismatch, so a result of 0 or more means the
        // request asks for openable image content.
        assertTrue(pictures.match(RuntimeEnvironment.getApplication().getContentResolver(), gallery.intent, false, "") >= 0);
        // nanoTime in the name keeps repeated attaches from overwriting one another's file.
        File picked = sample(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + System.nanoTime() + ".png"));
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
    }

    /** The server answers this path once with a failure, then as before. */
    @SuppressWarnings("unchecked")
    private void failOnce(String path) throws Exception {
        // The handler map is private, so reflection is used to keep the current handler for this
        // path.
        Field f = Backend.class.getDeclaredField("handlers");
        f.setAccessible(true);
        Handler h = ((Map<String, Handler>) f.get(backend)).get(path);
        // The replacement puts the kept handler back before returning its failure, so only the
        // first request after this call fails.
        backend.on(path, r -> {
            backend.on(path, h);
            return Reply.fail("系统繁忙");
        });
    }

    static File sample(File file) throws Exception {
        // Camera and crop paths may point into directories that do not exist yet.
        file.getParentFile().mkdirs();
        try (InputStream in = MoreJobsTest.class.getResourceAsStream("/host/sample.png"); OutputStream o = new FileOutputStream(file)) {
            byte[] b = new byte[8192];
            // Copies in 8 KB chunks until read reports the end of the resource with -1.
            for (int n; (n = in.read(b)) > 0; ) o.write(b, 0, n);
        }
        return file;
    }

    static void pick(Dialog dialog, int listId, int position) {
        ListView list = (ListView) dialog.findViewById(listId);
        // The position is passed both as the row position and as its id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    static ListView list(Activity a) {
        // Each of these screens keeps its list under this id.
        return (ListView) a.findViewById(R.id.recview);
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent awaitNext() throws Exception {
        final Intent[] got = new Intent[1];
        // A one-slot array carries the result out of the lambda. next() consumes the intent it
        // returns, so the one found by the successful check must be kept rather than read again.
        await(() -> (got[0] = next()) != null);
        return got[0];
    }

    /** A tap; ButterKnife's one-tap-per-frame guard is re-armed first, as the next frame would. */
    static void click(Activity activity, int id) throws Exception {
        // Running posted work first lets anything waiting on the main looper finish before the
        // tap.
        shadowOf(Looper.getMainLooper()).idle();
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The flag is static, so no instance is passed.
        enabled.set(null, true);
        activity.findViewById(id).performClick();
    }

    /** The records screen on a phone with NFC, switched on or off. */
    static NFCRecordsActivity nfcScreen(boolean on) {
        // its card picture swings for ever: frames wait for the clock, which these tests do not move
        ShadowChoreographer.setPaused(true);
        // The NFC feature is declared first, so the adapter lookup on the next line finds NFC on
        // the device.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(on);
        return Robolectric.buildActivity(NFCRecordsActivity.class).setup().get();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void awaitText(Activity activity, int id, String text) throws Exception {
        // Polled until the view's text equals the expected value exactly.
        await(() -> text.equals(text(activity, id)));
    }

    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Null when no toast has been shown; otherwise the text of the toast's own view.
        return t == null ? null : ((TextView) t.getView()).getText().toString();
    }

    static void awaitToast(String text) throws Exception {
        // Polled until the most recent toast shows exactly this text.
        await(() -> text.equals(toast()));
    }
}
