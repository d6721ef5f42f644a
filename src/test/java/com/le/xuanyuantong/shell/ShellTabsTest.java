/*
 * Robolectric tests that drive NewMainActivity through its four tab buttons and check what each
 * tab shows and which screen, toast or dialog each tap leads to. start() builds the activity and
 * keeps its controller, which destroy() tears down after each test so the tabs leave EventBus.
 * tab() taps a bottom-bar button and returns the matching fragment, and view() and click() then
 * work inside that fragment's views. Backend account state is set through reflection before
 * sign-in (member, openService) or changed during a test. Results are read back through started
 * intents (next), toasts (toast) and shown dialogs (dialogWith).
 */
package com.le.xuanyuantong.shell;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.le.xuanyuantong.JobTestBase;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.application.Constant;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.ui.Home.HomeFragment;
import com.le.xuanyuantong.ui.fragment.NewMainActivity;
import com.le.xuanyuantong.ui.fragment.TabMainFragment;
import com.le.xuanyuantong.ui.fragment.TabMineFragment;
import com.le.xuanyuantong.ui.fragment.TabTravelFragment;
import com.le.xuanyuantong.ui.fragment.TabWaitingBusFragment;
import com.le.xuanyuantong.util.DeviceIdUtil;
import com.le.xuanyuantong.util.StoreMember;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.Account;
import backend.Accounts;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B1–B8: the main screen, its four tabs and the branches they rest on. */
public class ShellTabsTest extends JobTestBase {

    /**
     * The activity under test; it is reassigned after controller.recreate(), so the helpers that
     * read it see the new instance.
     */
    private NewMainActivity main;
    private ActivityController<NewMainActivity> controller;

    /**
     * setup() creates, starts and resumes the activity, and settle() follows before anything is
     * asserted; every test signs in before calling this.
     */
    private NewMainActivity start() throws Exception {
        controller = Robolectric.buildActivity(NewMainActivity.class).setup();
        main = controller.get();
        settle();
        return main;
    }

    /** ButterKnife's click debouncing is one static switch, turned back on by a posted task that a test may end before. */
    @Before
    public void enableClicks() throws Exception {
        // Runs before each test, so a tap in one test is not lost to the guard left off by the
        // previous one.
        clicksEnabled();
    }

    static void clicksEnabled() throws Exception {
        java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        f.setAccessible(true);
        f.set(null, true);
    }

    /** Tabs stay subscribed to EventBus until their screen is destroyed. */
    @After
    public void destroy() {
        // Pause, stop and destroy run in lifecycle order; the null check skips tests that already
        // destroyed the screen and cleared the controller.
        if (controller != null) controller.pause().stop().destroy();
    }

    /**
     * Returns the first fragment of the requested class after tapping the button and settling; it
     * asserts that fragment is not hidden, and if no fragment of that class was added, an
     * AssertionError names the missing class.
     */
    private <T extends Fragment> T tab(int button, Class<T> type) throws Exception {
        main.findViewById(button).performClick();
        settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                assertFalse(f.isHidden());
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Searches only the fragment's own view tree; getView() is null until the fragment has created
     * its view, and the lookup then throws.
     */
    private static <T extends View> T view(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    private String next() {
        Intent i = shadowOf(main).getNextStartedActivity();
        // Pops one started intent: an explicit intent yields its class name, an implicit one its
        // action and data joined by a space. Null means the queue is empty, which the while
        // (next() != null) loops use to drop intents started by earlier steps.
        return i == null ? null : i.getComponent() != null ? i.getComponent().getClassName() : i.getAction() + " " + i.getData();
    }

    private void click(Fragment f, int id) throws Exception {
        view(f, id).performClick();
        settle();
    }

    /**
     * Re-fetched on each call, so every helper reads and edits the account held by Accounts for
     * the sample phone.
     */
    private static Account account() {
        return Accounts.byPhone(SAMPLE_PHONE);
    }

    /** The sample member as stored at login, verified or not, with the QR ride service open or closed. */
    private static User member(boolean verified, boolean open) throws Exception {
        // The wallet is read once before any change; for an unverified member certStatus is zeroed
        // and idCard blanked before signIn, so the stored member carries these values.
        walletBalance();
        if (!verified) {
            account().certStatus = 0;
            account().idCard = "";
        }
        openService(open);
        return signIn(SAMPLE_PHONE);
    }

    private static void openService(boolean open) throws Exception {
        // Invokes the non-public static setOpen(Account, boolean) of backend.Wallet by reflection;
        // when called mid-test, the screen only notices after it reloads, as in
        // serviceStateDecidesQrEntry.
        java.lang.reflect.Method m = Class.forName("backend.Wallet").getDeclaredMethod("setOpen", Account.class, boolean.class);
        m.setAccessible(true);
        m.invoke(null, account(), open);
    }

    /** Text of the latest toast, plain or with the app's own text view. */
    static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        // Toasts made from text report it here; when this is null the toast carries its own view,
        // which is cast to TextView and read directly.
        String text = ShadowToast.getTextOfLatestToast();
        return text != null ? text : ((TextView) t.getView()).getText().toString();
    }

    /** The shown dialog holding a view with this id. */
    static Dialog dialogWith(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only dialogs still showing count, so a dismissed dialog that has the same view id is
            // skipped; the first match in ShadowDialog's list wins, and null means none.
            if (d.isShowing() && d.findViewById(id) != null) return d;
        }
        return null;
    }

    /**
     * Visits every tab, recreates the activity, and then checks the back key: the first press only
     * shows a toast, and the second finishes the activity.
     */
    @Test
    public void b1_tabsSwitchAndBackTwiceExits() throws Exception {
        signIn(SAMPLE_PHONE);
        start();
        tab(R.id.tab_waiting_bus, TabWaitingBusFragment.class);
        tab(R.id.tab_travel, TabTravelFragment.class);
        tab(R.id.tab_mine, TabMineFragment.class);
        tab(R.id.tab_main, TabMainFragment.class);

        // recreated (after a rotation, say), the screen keeps one of each tab and shows one of them
        main = controller.recreate().get();
        settle();
        // Counts the tab fragments after recreation: exactly four, one per class, with exactly one
        // not hidden; tabs added again on recreation would push the count above four.
        int tabs = 0, shown = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabMainFragment || f instanceof TabWaitingBusFragment || f instanceof TabTravelFragment || f instanceof TabMineFragment) {
                tabs++;
                if (!f.isHidden()) shown++;
            }
        }
        assertEquals(4, tabs);
        assertEquals(1, shown);
        tab(R.id.tab_mine, TabMineFragment.class);

        // The first press shows the exit toast and leaves the activity running.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void b2_popupAdOpensItsLink() throws Exception {
        signIn(SAMPLE_PHONE);
        start();
        // The popup ad dialog appears asynchronously, so the test waits for it, then drains
        // earlier intents so the one read next is the ad image's link.
        await(() -> dialogWith(R.id.iv_active_image) != null);
        while (next() != null) { }
        dialogWith(R.id.iv_active_image).findViewById(R.id.iv_active_image).performClick();
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals("com.le.xuanyuantong.ui.SimpleWebActivity", i.getComponent().getClassName());
        assertEquals("活动详情", i.getStringExtra("title"));
    }

    @Test
    public void b3b4_versionCheckOffersUpdateAndPushAliasIsSet() throws Exception {
        User user = signIn(SAMPLE_PHONE);
        start();
        // The update dialog arrives after the version check returns, so the test waits for the
        // dialog holding the update text.
        await(() -> dialogWith(R.id.tv_up_content) != null);
        Dialog up = dialogWith(R.id.tv_up_content);
        assertTrue(((TextView) up.findViewById(R.id.tv_up_content)).getText().toString().contains("新增乘车券兑换"));
        assertEquals("以后再说", ((TextView) up.findViewById(R.id.tv_up_cancel)).getText().toString());

        // updating downloads the new package and hands it to the installer
        while (next() != null) { }
        // The confirm button starts the download; the install intent comes only after it finishes,
        // so peek waits without consuming it.
        up.findViewById(R.id.tv_up_confirm).performClick();
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Reads the downloaded file back from the intent's path and expects the text the server
        // put in the new package.
        assertTrue(new String(java.nio.file.Files.readAllBytes(new java.io.File(install.getData().getPath()).toPath())).contains("version 2"));

        String alias = main.getSharedPreferences("jpush", 0).getString("alias", null);
        // The alias is the device id followed by the phone number without its first three
        // characters; for a number 13812345678 the suffix is 12345678.
        assertEquals(DeviceIdUtil.getDevUUid(main) + user.getCELLPHONENUMBER().substring(3), alias);
    }

    /**
     * An unverified member with the service closed sees server data on the home tab, gets the
     * verification prompt, and is sent to verify from the QR entry.
     */
    @Test
    public void b5_homeTabShowsServerDataAndOpensEntries() throws Exception {
        member(false, false);
        start();
        TabMainFragment home = tab(R.id.tab_main, TabMainFragment.class);
        // The flipper holds one child per server message, so equal counts show the message list
        // has loaded.
        await(() -> ((ViewFlipper) view(home, R.id.flipper)).getChildCount() == account().messages.size());
        // The balance text must match walletBalance(), which formats the server value to two
        // decimals.
        assertEquals(walletBalance(), ((TextView) view(home, R.id.tv_money)).getText().toString());
        // The pager is the banner view's first child; the test waits until its adapter holds two
        // pages.
        ViewPager banner = (ViewPager) ((ViewGroup) view(home, R.id.convenientBanner)).getChildAt(0);
        await(() -> banner.getAdapter().getCount() == 2);
        // HomeFragment.city is a static field that the tab sets to the account's city name once
        // that reply arrives.
        await(() -> account().cityName.equals(HomeFragment.city));

        // an unverified user is reminded to verify, and the account entries send them there
        assertEquals("实名认证", ((TextView) dialogWith(R.id.tv_prompt_title).findViewById(R.id.tv_prompt_title)).getText().toString());
        while (next() != null) { }
        // For an unverified user the QR entry shows a toast and opens VerifiedActivity instead of
        // the QR screen.
        click(home, R.id.layout_scanning_qrcode);
        assertEquals("请先进行实名认证", toast());
        assertEquals("com.le.xuanyuantong.ui.VerifiedActivity", next());

        // LinkedHashMap keeps insertion order, so the entries are tapped in a fixed order and each
        // tap's intent is checked before the next.
        Map<Integer, String> entries = new LinkedHashMap<>();
        entries.put(R.id.msg_more, "com.le.xuanyuantong.ui.Home.NewsListActivity");
        entries.put(R.id.search_layout, "com.le.xuanyuantong.Bus.LineStationSearchActivity");
        entries.put(R.id.layout_scan_code_recharge, "com.le.xuanyuantong.ui.CaptureActivity");
        entries.put(R.id.layout_take_photo, "com.le.xuanyuantong.ui.Home.WenMingSuiShouPaiActivity");
        for (Map.Entry<Integer, String> e : entries.entrySet()) {
            click(home, e.getKey());
            assertEquals(e.getValue(), next());
        }
        // The NFC entry starts no activity and only shows a toast.
        click(home, R.id.layout_nfc_recharge);
        assertEquals("暂不支持NFC充值！", toast());

        // 公交快讯 opens the server's news page, which lists the news of its data
        click(home, R.id.layout_news);
        Intent news = shadowOf(main).getNextStartedActivity();
        assertEquals("com.le.xuanyuantong.ui.SimpleWebActivity", news.getComponent().getClassName());
        assertTrue(news.getStringExtra("loadUrl").startsWith(Constant.Base_Url));
        // Fetches the linked page with a plain OkHttpClient call and checks that each server
        // message appears as an h3 title followed by a p body.
        String page = new OkHttpClient().newCall(new Request.Builder().url(news.getStringExtra("loadUrl")).build()).execute().body().string();
        for (Map<String, Object> m : account().messages) {
            assertTrue(page.contains("<h3>" + m.get("MESSTITLE") + "</h3><p>" + m.get("MESSCONTENT") + "</p>"));
        }
    }

    /**
     * Reads the private balance field by reflection and treats it as hundredths: 1234 becomes
     * "12.34". Locale.ROOT keeps a dot as the decimal separator whatever the default locale.
     */
    private static String walletBalance() throws Exception {
        java.lang.reflect.Method w = Class.forName("backend.Wallet").getDeclaredMethod("walletOf", Account.class);
        w.setAccessible(true);
        Object wallet = w.invoke(null, account());
        java.lang.reflect.Field f = wallet.getClass().getDeclaredField("balance");
        f.setAccessible(true);
        return String.format(java.util.Locale.ROOT, "%.2f", ((Number) f.get(wallet)).longValue() / 100.0);
    }

    /**
     * For a verified member the QR entry depends on the service state: closed leads to
     * BusOpenActivity, open to BusInitQrcodeActivity.
     */
    @Test
    public void serviceStateDecidesQrEntry() throws Exception {
        member(true, false);
        start();
        TabMainFragment home = tab(R.id.tab_main, TabMainFragment.class);
        // verified, service closed: reminded to open it, and the QR entry opens the service screen
        assertEquals("二维码乘车", ((TextView) dialogWith(R.id.tv_prompt_title).findViewById(R.id.tv_prompt_title)).getText().toString());
        while (next() != null) { }
        click(home, R.id.layout_scanning_qrcode);
        assertEquals("com.le.xuanyuantong.ui.Bus.BusOpenActivity", next());
        click(home, R.id.layout_my_account);
        assertEquals("com.le.xuanyuantong.ui.Payment.MoneyActivity", next());

        // The server-side change is only seen after a reload, so onResume is called directly and
        // the test waits until the locally stored member reports the service open before tapping
        // again.
        openService(true);
        home.onResume();
        await(() -> "已开通".equals(StoreMember.getInstance().getMember(main).getBusService()));
        click(home, R.id.layout_scanning_qrcode);
        assertEquals("com.le.xuanyuantong.ui.Bus.BusInitQrcodeActivity", next());
    }

    @Test
    public void b6_waitingBusTabShowsWeatherLinesAndTiles() throws Exception {
        member(false, false);
        start();
        TabWaitingBusFragment bus = tab(R.id.tab_waiting_bus, TabWaitingBusFragment.class);
        // Both the weather text and the nearby lines come from separate replies, so the test waits
        // until each has arrived.
        await(() -> ((TextView) view(bus, R.id.tv_weather)).getText().length() > 0
                && ((ListView) view(bus, R.id.near_listView)).getCount() > 0);
        assertTrue(((TextView) view(bus, R.id.tv_temperature)).getText().toString().contains("/"));

        ListView near = view(bus, R.id.near_listView);
        while (next() != null) { }
        // Taps the first nearby row; the started detail screen must carry a lineNo extra.
        near.performItemClick(near.getChildAt(0), 0, 0);
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals("com.le.xuanyuantong.Bus.LineDetailsActivity", i.getComponent().getClassName());
        assertNotNull(i.getStringExtra("lineNo"));

        // Switching to favourites hides the nearby list, and the favourites list fills with one
        // row per line saved on the account.
        click(bus, R.id.rb_mycollect);
        ListView collect = view(bus, R.id.collect_listView);
        await(() -> collect.getCount() == account().lines.size());
        assertEquals(View.GONE, near.getVisibility());
        collect.performItemClick(collect.getChildAt(0), 0, 0);
        // The first favourite opens its detail screen with the first saved line's lineNo.
        assertEquals(account().lines.get(0).get("lineNo"), shadowOf(main).getNextStartedActivity().getStringExtra("lineNo"));

        GridView grid = view(bus, R.id.gv_total_quick);
        // The tiles are tapped with a null view and only their position, which is what their
        // handler reads here.
        grid.performItemClick(null, 0, 0);          // 扫码乘车, unverified
        assertEquals("com.le.xuanyuantong.ui.VerifiedActivity", next());
        grid.performItemClick(null, 1, 1);          // 零币兑换
        // This tile starts its screen only after an asynchronous step, so peek waits before next()
        // consumes the intent.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("com.le.xuanyuantong.ui.WebActivity", next());
        grid.performItemClick(null, 2, 2);          // 包车热线
        assertEquals("com.le.xuanyuantong.ui.SimpleWebActivity", next());
        click(bus, R.id.tv_traffic_search);
        assertEquals("com.le.xuanyuantong.Bus.LineStationSearchActivity", next());
    }

    @Test
    public void b7_travelTabPlansTripsAndKeepsAddresses() throws Exception {
        signIn(SAMPLE_PHONE);
        start();
        TabTravelFragment travel = tab(R.id.tab_travel, TabTravelFragment.class);
        // Both address labels come from the account's saved addresses once the reply arrives.
        await(() -> "人民公园".equals(((TextView) view(travel, R.id.home_address_view)).getText().toString()));
        assertEquals("安阳市人民医院", ((TextView) view(travel, R.id.company_address_view)).getText().toString());

        // a common address added through the picker is saved on the server and listed
        travel.onActivityResult(104, 99, new Intent().putExtra("model",
                new com.le.xuanyuantong.Bus.bean.SelectAddressSearchModel("文峰塔", "114.3489,36.0958")));
        android.support.v7.widget.RecyclerView common = view(travel, R.id.transfer_common_address_list);
        // Waits until the saved address appears as the only row, then checks it was stored last on
        // the account.
        await(() -> common.getAdapter().getItemCount() == 1);
        assertEquals("文峰塔", account().addresses.get(account().addresses.size() - 1).get("ADDRESSNAME"));

        // start from my location, end at the picked place: the trip is handed to AMap and kept in the history
        while (next() != null) { }
        // With no end point chosen, the search only shows a toast.
        click(travel, R.id.search_btn);
        assertEquals("请选择起点和终点", toast());
        // Request code 101 supplies the end point; after that the search starts an intent whose
        // text contains the URI-encoded place name.
        travel.onActivityResult(101, 99, new Intent().putExtra("model",
                new com.le.xuanyuantong.Bus.bean.SelectAddressSearchModel("安阳站", "114.3800,36.0900")));
        click(travel, R.id.search_btn);
        assertTrue(next().contains(android.net.Uri.encode("安阳站")));
        assertEquals(View.VISIBLE, view(travel, R.id.history_main_layout).getVisibility());
        // Clearing the history hides its whole section.
        click(travel, R.id.clear_history_btn);
        assertEquals(View.GONE, view(travel, R.id.history_main_layout).getVisibility());

        // a reload that finds no addresses leaves no stale labels or rows
        account().addresses.clear();
        // Emptying the server's addresses and reloading must reset both labels to the placeholder
        // and empty the list.
        travel.onResume();
        await(() -> "请设置".equals(((TextView) view(travel, R.id.home_address_view)).getText().toString()));
        assertEquals("请设置", ((TextView) view(travel, R.id.company_address_view)).getText().toString());
        assertEquals(0, common.getAdapter().getItemCount());

        // Registers the tab if it is not already registered, so the check after destroy proves
        // teardown unregisters it.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(travel)) org.greenrobot.eventbus.EventBus.getDefault().register(travel);
        controller.pause().stop().destroy();
        // Cleared so the @After step does not destroy the screen twice.
        controller = null;
        assertFalse(org.greenrobot.eventbus.EventBus.getDefault().isRegistered(travel));
    }

    @Test
    public void b8_mineTabShowsMemberAndOpensEveryRow() throws Exception {
        member(false, false);
        start();
        TabMineFragment mine = tab(R.id.tab_mine, TabMineFragment.class);
        // Waits until the points text equals the account's points, then checks the other member
        // fields.
        await(() -> ((TextView) view(mine, R.id.tv_integral)).getText().toString().equals(String.valueOf(account().points)));
        assertEquals(account().nickname, ((TextView) view(mine, R.id.tv_nick)).getText().toString());
        assertEquals(SAMPLE_PHONE, ((TextView) view(mine, R.id.tv_phone)).getText().toString());
        // An unverified member with the service closed shows both prompts and the unread-messages
        // dot.
        assertEquals("去认证", ((TextView) view(mine, R.id.tv_true_name)).getText().toString());
        assertEquals("去开通", ((TextView) view(mine, R.id.tv_bus_service)).getText().toString());
        assertEquals(walletBalance(), ((TextView) view(mine, R.id.tv_money)).getText().toString());
        assertEquals(View.VISIBLE, view(mine, R.id.iv_unread).getVisibility());

        // For an unverified member, the money, real-name and bus service rows all lead to
        // VerifiedActivity.
        Map<Integer, String> rows = new LinkedHashMap<>();
        String ui = "com.le.xuanyuantong.ui.";
        rows.put(R.id.tv_setting, ui + "Home.SettingActivity");
        rows.put(R.id.ll_self, ui + "Main.SelfInfoActivity");
        rows.put(R.id.ll_money, ui + "VerifiedActivity");
        rows.put(R.id.ll_payment_record, ui + "Payment.PayRecordActivity");
        rows.put(R.id.ll_bank, ui + "Payment.BankInfoActivity");
        rows.put(R.id.ll_integral, ui + "Integral.IntegralActivity");
        rows.put(R.id.ll_true_name, ui + "VerifiedActivity");
        rows.put(R.id.ll_bus_service, ui + "VerifiedActivity");
        rows.put(R.id.tv_busrecord, ui + "Bus.BusRecordActivity");
        rows.put(R.id.tv_passenger_ticket, ui + "Integral.MyPassengerTicketActivity");
        rows.put(R.id.rel_message, ui + "Main.MessageActivity");
        rows.put(R.id.tv_naoling, "com.le.xuanyuantong.Bus.NaoLingActivity");
        rows.put(R.id.tv_shared, ui + "Main.ShareActivity");
        rows.put(R.id.tv_about, ui + "Main.AboutUsActivity");
        while (next() != null) { }
        for (Map.Entry<Integer, String> e : rows.entrySet()) {
            click(mine, e.getKey());
            assertEquals(e.getValue(), next());
        }

        // back from the messages with all read: the dot goes
        for (Map<String, Object> m : account().messages) m.put("STATUS", 1.0);
        // Pause and resume rerun the tab's resume work; with every message marked read in STATUS,
        // the dot must hide.
        controller.pause().resume();
        await(() -> view(mine, R.id.iv_unread).getVisibility() == View.GONE);
    }

    /**
     * Leaves and destroys the main screen while tab replies may still be pending; the test passes
     * only if nothing handled afterwards throws.
     */
    @Test
    public void repliesAfterLeavingTheMainScreenAreDropped() throws Exception {
        signIn(SAMPLE_PHONE);
        start();
        TabWaitingBusFragment bus = tab(R.id.tab_waiting_bus, TabWaitingBusFragment.class);
        await(() -> ((TextView) view(bus, R.id.tv_weather)).getText().length() > 0);
        tab(R.id.tab_mine, TabMineFragment.class);
        // back on the main screen, the user leaves it before the tabs' replies arrive
        controller.pause().resume();
        controller.pause().stop().destroy();
        controller = null;
        // Runs after destruction, so any reply processed here reaches tabs whose screen is gone.
        settle();
    }
}
