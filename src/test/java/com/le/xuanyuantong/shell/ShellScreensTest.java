/*
 * Robolectric tests drive the news list, settings, about, feedback and scan-to-recharge screens.
 * Before a screen opens, a test changes backend state directly: it adds messages to the sample
 * account or edits the version seed by reflection. Afterwards it reads account fields back
 * (message status, ticketFirst, feedback) to show the screens reached the server. The taps call
 * performClick directly, and each test begins with the click setup of ShellTabsTest; toasts are
 * read through ShellTabsTest as well.
 */
package com.le.xuanyuantong.shell;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.JsonObject;
import com.le.xuanyuantong.JobTestBase;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.adapter.NewsListAdapter;
import com.le.xuanyuantong.bean.InfoBean;
import com.le.xuanyuantong.ui.CaptureActivity;
import com.le.xuanyuantong.ui.Home.NewsListActivity;
import com.le.xuanyuantong.ui.Home.SettingActivity;
import com.le.xuanyuantong.ui.Main.AboutUsActivity;
import com.le.xuanyuantong.ui.Main.FeedBackActivity;
import com.le.xuanyuantong.util.CodeCreator;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import backend.Account;
import backend.Accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B9–B11 and the scan-code recharge entry: news, settings, about, feedback, scan. */
public class ShellScreensTest extends JobTestBase {

    @Before
    public void clicksEnabled() throws Exception {
        ShellTabsTest.clicksEnabled();
    }

    private static Account account() {
        return Accounts.byPhone(SAMPLE_PHONE);
    }

    /**
     * Writes both fields into the "version" object of backend.Content's static seed, which the
     * settings screen's later version checks read; the app itself reports v1.0.
     */
    private static void version(String latest, String min) throws Exception {
        java.lang.reflect.Field f = Class.forName("backend.Content").getDeclaredField("seed");
        f.setAccessible(true);
        JsonObject v = ((JsonObject) f.get(null)).getAsJsonObject("version");
        v.addProperty("LastestVersion", latest);
        v.addProperty("MinVersion", min);
    }

    /**
     * Unlike the helper in PaymentJobsTest, this does not wait and returns null when nothing was
     * started.
     */
    private static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void b9_newsListPagesAndKeepsReadState() throws Exception {
        // Twelve unread messages are put at the front of the list, so the last one added (index
        // 11) becomes the first row.
        for (int i = 0; i < 12; i++) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("ID", 1000 + i);
            m.put("MESSTITLE", "通知" + i);
            m.put("MESSCONTENT", "内容" + i);
            m.put("ADDTIME", "2024-03-0" + (1 + i % 9) + " 08:00:00");
            // STATUS is stored as a double, matching the Double read when the read state is
            // checked.
            m.put("STATUS", 0.0);
            account().messages.add(0, m);
        }
        int total = account().messages.size();
        signIn(SAMPLE_PHONE);
        NewsListActivity news = Robolectric.buildActivity(NewsListActivity.class).setup().get();
        ListView list = news.findViewById(R.id.recview);
        // The first page holds 10 rows; load-more then brings the rest of the account's messages.
        await(() -> list.getCount() == 10);
        SwipeToLoadLayout swipe = news.findViewById(R.id.swipeToLoadLayout);
        swipe.setLoadingMore(true);
        await(() -> list.getCount() == total);
        swipe.setRefreshing(true);
        assertEquals(0, list.getCount()); // the rows still shown go with the list emptied for the new page
        await(() -> list.getCount() == 10);

        // Tapping the first row opens the message with content "内容11", and the server marks it
        // read.
        list.performItemClick(null, 0, 0);
        Intent web = shadowOf(news).getNextStartedActivity();
        assertEquals("内容11", ((InfoBean) web.getSerializableExtra("infoBean")).getDetailString());
        await(() -> (Double) account().messages.get(0).get("STATUS") == 1.0);

        // a new list finds the tapped message read and the others as the server has them
        NewsListActivity again = Robolectric.buildActivity(NewsListActivity.class).setup().get();
        ListView rows = again.findViewById(R.id.recview);
        await(() -> rows.getCount() == 10);
        NewsListAdapter adapter = (NewsListAdapter) rows.getAdapter();
        assertEquals(1.0, adapter.getItem(0).getSTATUS(), 0);
        assertEquals(0.0, adapter.getItem(1).getSTATUS(), 0);
        // A read row hides its unread marker.
        assertEquals(android.view.View.INVISIBLE, adapter.getView(0, null, rows).findViewById(R.id.iv_unread).getVisibility());
    }

    @Test
    public void b10_settingsShowVersionClearCacheAndToggleTickets() throws Exception {
        signIn(SAMPLE_PHONE);
        SettingActivity st = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("当前版本号:v1.0", ((TextView) st.findViewById(R.id.tv_new_version)).getText().toString());
        // The update dot appears only after the asynchronous version check returns.
        await(() -> st.findViewById(R.id.iv_update_dot).getVisibility() == android.view.View.VISIBLE);

        CheckBox tickets = st.findViewById(R.id.cb_setting_exchange);
        assertFalse(tickets.isChecked());
        tickets.performClick();
        // The toggle is sent to the server and flips the account's ticketFirst.
        await(() -> account().ticketFirst);

        // 4096 bytes in the cache directory give the clearing step something to delete.
        File junk = new File(st.getCacheDir(), "junk.bin");
        try (OutputStream o = new FileOutputStream(junk)) {
            o.write(new byte[4096]);
        }
        st.findViewById(R.id.ll_clear).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirmation names the cache size before asking.
        assertTrue(shadowOf(ask).getMessage().toString().startsWith("您确定清理缓存("));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(junk.exists());
        assertEquals("清理完成", ShellTabsTest.toast());

        st.findViewById(R.id.ll_feedback).performClick();
        assertEquals(FeedBackActivity.class.getName(), next(st));
    }

    @Test
    public void b3_versionCheckOnDemand() throws Exception {
        signIn(SAMPLE_PHONE);
        // Latest version "1" is not newer than the app's 1.0, so the check reports it is up to
        // date.
        version("1", "1");
        SettingActivity st = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settle();
        st.findViewById(R.id.ll_checkversion).performClick();
        await(() -> "已经是最新版本了".equals(ShellTabsTest.toast()));

        // an update that cannot be saved says so and takes its progress dialog away
        version("2", "1");
        // A plain file is placed at that path before the download, so the update cannot be written
        // there.
        new File(Environment.getExternalStorageDirectory(), "ChengShiTong").createNewFile();
        st.findViewById(R.id.ll_checkversion).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_up_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_up_confirm).performClick();
        await(() -> "下载失败".equals(ShellTabsTest.toast()));
        // After the failure, the progress dialog is dismissed.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());

        // A minimum version above the app's makes the update forced, so cancelling reads "退出" and
        // closes the screen.
        version("3", "2");
        st.findViewById(R.id.ll_checkversion).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_up_cancel) != null);
        TextView quit = ShadowDialog.getLatestDialog().findViewById(R.id.tv_up_cancel);
        assertEquals("退出", quit.getText().toString());
        quit.performClick();
        assertTrue(st.isFinishing());
    }

    @Test
    public void b11_aboutShowsVersionAndFeedbackReachesServer() throws Exception {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The about screen shows the version without any sign-in.
        assertEquals("轩辕通 v1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

        signIn(SAMPLE_PHONE);
        FeedBackActivity fb = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        fb.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入反馈内容", ShellTabsTest.toast());
        ((EditText) fb.findViewById(R.id.et_feedback)).setText("  6路早班车可以再早一些  ");
        fb.findViewById(R.id.btn_submit).performClick();
        await(fb::isFinishing);
        assertEquals("6路早班车可以再早一些", account().feedback.get(0));
        assertEquals("提交成功，感谢您的反馈", ShellTabsTest.toast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scanCodeRechargeHandsTheCodeToRecharge() throws Exception {
        signIn(SAMPLE_PHONE);
        CaptureActivity cap = Robolectric.buildActivity(CaptureActivity.class).setup().get();

        // the camera app answers with the picture it took, as the host does: first one without a code
        Intent camera = shadowOf(cap).getNextStartedActivity();
        // The capture screen starts the camera intent as soon as it is set up.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File out = new File(cap.getCacheDir(), "photo.png");
        try (OutputStream o = new FileOutputStream(out)) {
            // A blank 200×200 PNG contains no code, so the scan is refused with a toast.
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        shadowOf(cap).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(out)));
        assertEquals("未识别到二维码，请重新扫描", ShellTabsTest.toast());

        // then a recharge code
        cap.findViewById(R.id.btn_scan).performClick();
        camera = shadowOf(cap).getNextStartedActivity();
        String order = "20240301083000000000000000123456";
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        // The order number is rendered as a 400-pixel QR code and written over the same file the
        // camera result points to.
        CodeCreator.createQRCode(order, 400, cap, 2).compress(Bitmap.CompressFormat.PNG, 100, png);
        java.nio.file.Files.write(out.toPath(), png.toByteArray());
        shadowOf(cap).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(out)));
        Intent recharge = shadowOf(cap).getNextStartedActivity();
        assertEquals("com.le.xuanyuantong.ui.Payment.RechargeActivity", recharge.getComponent().getClassName());
        // A scanned recharge code opens RechargeActivity with from=3 and the order number, and the
        // capture screen finishes.
        assertEquals(3, recharge.getIntExtra("from", 0));
        assertEquals(order, recharge.getStringExtra("ORDERNO"));
        assertTrue(cap.isFinishing());
    }
}
