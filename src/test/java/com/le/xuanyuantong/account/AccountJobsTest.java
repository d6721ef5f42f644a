/*
 * Drives the splash, guide and account screens through Robolectric against the backend that
 * JobTestBase starts. For each flow it checks which screen starts next, which toast appears and
 * what StoreMember holds afterward. Helpers type into fields, click after idling the main looper,
 * and pop started intents and the latest toast. awaitNext and awaitToast poll through the base
 * class's await, because server replies arrive off the main thread. SAMPLE_PHONE logs in with
 * 123456 on the server.
 */
package com.le.xuanyuantong.account;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.le.xuanyuantong.JobTestBase;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.application.Constant;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.ui.GuideActivity;
import com.le.xuanyuantong.ui.Home.SettingActivity;
import com.le.xuanyuantong.ui.Login_Register.AccountLoginActivity;
import com.le.xuanyuantong.ui.Login_Register.AccountRegisterActivity;
import com.le.xuanyuantong.ui.Login_Register.ForgetPwdActivity;
import com.le.xuanyuantong.ui.Login_Register.SmsLoginActivity;
import com.le.xuanyuantong.ui.Login_Register.UpdatePwdActivity;
import com.le.xuanyuantong.ui.Payment.PATrueNameShowActivity;
import com.le.xuanyuantong.ui.SimpleWebActivity;
import com.le.xuanyuantong.ui.VerifiedActivity;
import com.le.xuanyuantong.ui.WebActivity;
import com.le.xuanyuantong.ui.WelcomeActivity;
import com.le.xuanyuantong.ui.fragment.NewMainActivity;
import com.le.xuanyuantong.util.SharedUtils;
import com.le.xuanyuantong.util.StoreMember;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;

import backend.Reply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs A1–A9: splash, guide and the account screens against the backend replacement. */
public class AccountJobsTest extends JobTestBase {
    /**
     * Its shadow records started activities and granted permissions, and SharedUtils and
     * StoreMember read and write against it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void splashAsksPermissionsThenOpensGuideOnFirstRunElseLoginOrMainOnce() throws Exception {
        // A first run: isFirst is unset and no permissions are granted, so the splash asks before
        // anything else.
        ActivityController<WelcomeActivity> asking = Robolectric.buildActivity(WelcomeActivity.class).setup();
        WelcomeActivity splash = asking.get();
        // The first intent started is the system permission request, not a screen.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next().getAction());
        asking.pause().resume(); // the permission dialog covers the splash
        // Even after the clock runs 3 seconds, no screen starts while the permissions are
        // unanswered.
        assertNull("the splash left before the permissions were answered", nextAfterSplash());
        shadowOf(app).grantPermissions(Constant.permission);
        // A fresh int array is all zeros, which equals PackageManager.PERMISSION_GRANTED for every
        // permission.
        splash.onRequestPermissionsResult(0, Constant.permission, new int[Constant.permission.length]);
        assertEquals(GuideActivity.class, nextAfterSplash());

        // the splash ad arrives after the user has skipped the splash
        CountDownLatch late = new CountDownLatch(1);
        // The handler blocks on the latch, so the advertisement reply can only be sent after the
        // splash has been destroyed.
        backend.on("basic/getAdvertisements", r -> {
            late.await();
            return Reply.ok(Collections.singletonList(Collections.singletonMap("URL", "files/ad_splash_1.png")));
        });
        // With isFirst false and no stored member, the splash's target is the login screen.
        SharedUtils.put(app, "isFirst", false);
        ActivityController<WelcomeActivity> skipped = Robolectric.buildActivity(WelcomeActivity.class).setup();
        skipped.get().findViewById(R.id.tiaoguo_btn).performClick();
        skipped.pause().stop().destroy();
        late.countDown();
        // Waits up to 5 seconds (250 × 20 ms) for the blocked call to finish, so its reply lands
        // after the splash is gone.
        awaitRunningCalls();
        assertEquals(AccountLoginActivity.class, nextAfterSplash());

        // With a stored member, the splash goes to the main screen.
        signIn(SAMPLE_PHONE);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals(NewMainActivity.class, nextAfterSplash());
    }

    @Test
    public void tappingTheSplashAdOpensItsPageOverTheNextScreen() throws Exception {
        // Granting first lets the splash skip the request; isFirst is still unset, so the guide
        // follows.
        shadowOf(app).grantPermissions(Constant.permission);
        final WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        final View ad = splash.findViewById(R.id.load_iv);
        // The click is retried on every poll until the splash finishes, so the test does not
        // depend on when the advertisement reply arrives.
        await(() -> {
            ad.performClick();
            return splash.isFinishing();
        });
        // Both are started at once, the page on top (Robolectric hands them back top first).
        Intent web = next();
        assertEquals(SimpleWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(GuideActivity.class, nextAfterSplash());

        SimpleWebActivity page = Robolectric.buildActivity(SimpleWebActivity.class, web).setup().get();
        assertEquals("活动详情", text(page, R.id.tv_title));
        // The page loads exactly the URL the splash put in the loadUrl extra.
        assertEquals(web.getStringExtra("loadUrl"), shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void guideLeavesForLoginOnceFromItsLastPageAndRemembersIt() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ConvenientBanner<?> banner = (ConvenientBanner<?>) guide.findViewById(R.id.banner_home);
        // A tap on a page that is not the last one starts nothing.
        banner.performClick();
        assertNull(next());
        // Jumps to index 3 without animation. The touch events then drag from x 600 to x 300, a
        // leftward swipe past that page.
        banner.getViewPager().setCurrentItem(3, false);
        long t = SystemClock.uptimeMillis();
        banner.getViewPager().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 100, 0));
        banner.getViewPager().dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 350, 100, 0));
        banner.getViewPager().dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 300, 100, 0));
        assertEquals(AccountLoginActivity.class.getName(), next().getComponent().getClassName());
        // A second null shows that login was started exactly once.
        assertNull(next());
        // The flag is stored as false, so the next splash skips the guide.
        assertFalse((Boolean) SharedUtils.get(app, "isFirst", true));
    }

    @Test
    public void passwordLoginEncryptsWithTheServerKeyAndOpensMain() throws Exception {
        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        type(login, R.id.et_phone, SAMPLE_PHONE);
        type(login, R.id.et_pwd, "000000");
        click(login, R.id.btn_pwd_login);
        // The wrong password reaches the server, and its refusal is shown as a toast.
        awaitToast("密码错误");
        Intent main = loginWith(SAMPLE_PHONE, "123456");
        // CLEAR_TASK keeps back from returning to the login screen.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNotNull(member().getTOKEN());
        // The phone is remembered under the userPhone preference.
        assertEquals(SAMPLE_PHONE, SharedUtils.get(app, "userPhone", ""));
    }

    @Test
    public void refusedInputsShowWhy() throws Exception {
        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        // An empty phone is refused before any request, so the toast is read at once without
        // waiting.
        click(login, R.id.btn_pwd_login);
        assertEquals("手机号码不能为空", toast());
        // Eleven digits, but a number the app's format check rejects.
        type(login, R.id.et_phone, "12345678901");
        click(login, R.id.btn_pwd_login);
        assertEquals("请输入正确的手机号码", toast());

        AccountRegisterActivity reg = Robolectric.buildActivity(AccountRegisterActivity.class).setup().get();
        type(reg, R.id.et_name, SAMPLE_PHONE);
        click(reg, R.id.bt_code);
        awaitToast("您已注册，请直接进行登录");
        // The backend recorded no SMS code, so the refusal came before any code was sent.
        assertNull(smsCode(SAMPLE_PHONE));
    }

    @Test
    public void smsLoginSendsACodeToRegisteredPhonesOnlyAndLogsIn() throws Exception {
        SmsLoginActivity sms = Robolectric.buildActivity(SmsLoginActivity.class).setup().get();
        type(sms, R.id.et_cellphone, "13900000009");
        click(sms, R.id.bt_code);
        awaitToast("您还没有注册，请先进行注册");
        type(sms, R.id.et_cellphone, SAMPLE_PHONE);
        click(sms, R.id.bt_code);
        awaitToast("验证码已发送");
        // The code button switches to a countdown that ends in 秒.
        assertTrue(text(sms, R.id.bt_code).endsWith("秒"));
        // smsCode reads the code that the backend's SMS gateway recorded for the phone.
        type(sms, R.id.et_code, smsCode(SAMPLE_PHONE));
        click(sms, R.id.bt_login);
        assertEquals(NewMainActivity.class.getName(), awaitNext().getComponent().getClassName());
        assertEquals(SAMPLE_PHONE, member().getCELLPHONENUMBER());
    }

    @Test
    public void registerWithSmsCodeAndAgreementThenLogInWithThePassword() throws Exception {
        AccountRegisterActivity reg = Robolectric.buildActivity(AccountRegisterActivity.class).setup().get();
        click(reg, R.id.tv_protocol);
        // The protocol link starts WebActivity, which is built here from that intent.
        WebActivity protocol = Robolectric.buildActivity(WebActivity.class, awaitNext()).setup().get();
        assertEquals("用户注册协议", text(protocol, R.id.tv_title));
        assertTrue(text(protocol, R.id.tv_content).contains("本人手机号码"));

        String phone = "13900000001";
        type(reg, R.id.et_name, phone);
        click(reg, R.id.bt_code);
        awaitToast("验证码已发送");
        type(reg, R.id.et_code, smsCode(phone));
        type(reg, R.id.et_pwd, "abc123");
        type(reg, R.id.et_sure_pwd, "abc123");
        // A six-digit referral code, in the form ShareDialog produces.
        type(reg, R.id.et_share_code, "000001");
        click(reg, R.id.bt_register);
        // Without the agreement box ticked, registration is refused locally.
        assertEquals("请先阅读用户协议！", toast());
        ((CheckBox) reg.findViewById(R.id.cb_register)).setChecked(true);
        click(reg, R.id.bt_register);
        assertEquals(NewMainActivity.class.getName(), awaitNext().getComponent().getClassName());
        assertEquals("注册成功", toast());
        assertEquals(phone, member().getCELLPHONENUMBER());
        // The password chosen at registration works on the password screen.
        loginWith(phone, "abc123");
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCodeAndTheMemberCleared() throws Exception {
        // Starts logged in, so the test can show that the reset clears the member.
        signIn(SAMPLE_PHONE);
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(forget, R.id.et_name, SAMPLE_PHONE);
        click(forget, R.id.bt_code);
        awaitToast("验证码已发送");
        type(forget, R.id.et_code, smsCode(SAMPLE_PHONE));
        type(forget, R.id.et_pwd, "654321");
        type(forget, R.id.et_repwd, "654322");
        click(forget, R.id.bt_next);
        // Mismatched passwords are refused locally before any request.
        assertEquals("两次密码不一致！", toast());
        type(forget, R.id.et_repwd, "654321");
        click(forget, R.id.bt_next);
        awaitToast("密码已重置!请使用新密码登录");
        assertTrue(forget.isFinishing());
        // The stored member is cleared along with the reset.
        assertNull(member());
        loginWith(SAMPLE_PHONE, "654321");
    }

    @Test
    public void changePasswordFromSettingsLogsOutToLogin() throws Exception {
        signIn(SAMPLE_PHONE);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.ll_pwd);
        // The settings row starts UpdatePwdActivity, which is built from the intent it started.
        UpdatePwdActivity update = Robolectric.buildActivity(UpdatePwdActivity.class, next()).setup().get();
        type(update, R.id.et_old_pwd, "000000");
        type(update, R.id.et_pwd, "654321");
        type(update, R.id.et_repwd, "654321");
        click(update, R.id.bt_next);
        // The server checks the old password and refuses 000000.
        awaitToast("原密码错误");
        type(update, R.id.et_old_pwd, "123456");
        click(update, R.id.bt_next);
        Intent login = awaitNext();
        assertEquals(AccountLoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0); // back must not reach the logged-in screens
        assertNull(member());
        loginWith(SAMPLE_PHONE, "654321");
    }

    @Test
    public void realNameVerificationSavesTheMemberAndShowsTheMaskedIdentity() throws Exception {
        // A fresh member who has not yet been verified.
        newMember("13900000002");
        VerifiedActivity verify = Robolectric.buildActivity(VerifiedActivity.class).setup().get();
        type(verify, R.id.et_true_name, "Zhang San");
        type(verify, R.id.et_card_number, "410522198803122044");
        click(verify, R.id.btn_commit);
        // A Latin-script name is refused before the ID number is checked.
        assertEquals("请输入中文字符", toast());
        type(verify, R.id.et_true_name, "张三");
        click(verify, R.id.btn_commit);
        assertEquals("请输入正确身份证号", toast()); // wrong check digit
        // Differs from the refused number only in its final check digit.
        type(verify, R.id.et_card_number, "410522198803122043");
        click(verify, R.id.btn_commit);
        assertEquals("性别不能为空", toast());
        click(verify, R.id.ll_sex);
        Dialog sexes = ShadowDialog.getLatestDialog();
        // The sex chooser is a list dialog; its first row is 男.
        ListView list = (ListView) sexes.findViewById(R.id.lv_bank_list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("男", text(verify, R.id.tv_sex));
        click(verify, R.id.btn_commit);
        Intent shown = awaitNext();
        assertEquals(PATrueNameShowActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("实名认证开通成功", toast());
        // After success the stored member's certification status is 2.
        assertEquals(2, member().getCERTIFICATIONSTATUS());

        PATrueNameShowActivity identity = Robolectric.buildActivity(PATrueNameShowActivity.class, shown).setup().get();
        assertEquals("张三", text(identity, R.id.tv_true_name));
        // The ID keeps its first 6 and last 4 characters with 8 stars between them. The phone
        // keeps its first 3 and last 4 digits.
        assertEquals("410522********2043", text(identity, R.id.tv_id_num));
        assertEquals("139****0002", text(identity, R.id.tv_phone));
    }

    @Test
    public void logoutConfirmedClearsTheMemberAndOpensLogin() throws Exception {
        signIn(SAMPLE_PHONE);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.bt_exit);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您确定退出登录？", ((TextView) confirm.findViewById(R.id.alert_message)).getText().toString());
        // Only the OK button of the confirm dialog logs out.
        confirm.findViewById(R.id.btn_ok).performClick();
        Intent login = awaitNext();
        assertEquals(AccountLoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("退出登录成功", toast());
        assertNull(member());
    }

    /** Logs in on the password screen; returns the main screen's intent. */
    private Intent loginWith(String phone, String password) throws Exception {
        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, password);
        click(login, R.id.btn_pwd_login);
        Intent main = awaitNext();
        assertEquals(NewMainActivity.class.getName(), main.getComponent().getClassName());
        return main;
    }

    /** Lets the splash's timers run out; returns the one screen it opened (null: none). */
    private Class<?> nextAfterSplash() throws Exception {
        // Advancing the main looper 3 seconds lets the splash's delayed steps run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent first = next();
        // Any second start would mean the splash left twice, for example once from a timer and
        // once from a reply.
        assertNull("the splash opened a second screen", next());
        return first == null ? null : Class.forName(first.getComponent().getClassName());
    }

    /** Registers the phone on the server and stores its member, as a registration would. */
    private void newMember(String phone) throws Exception {
        // Synchronous calls on the test thread: asking for a code makes the backend record one,
        // and register consumes it.
        Retrofit.getApi().getSMSValidCode(phone).execute();
        User user = Retrofit.getApi().register(phone, "abc123", smsCode(phone), "0", "").execute().body().getData();
        StoreMember.getInstance().saveMember(app, user);
    }

    private Intent next() {
        // Each call pops one recorded intent, so repeated calls walk through the starts in order
        // and return null once none are left.
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent awaitNext() throws Exception {
        final Intent[] got = new Intent[1];
        // The intent is kept in an array because the lambda cannot assign a local variable.
        await(() -> (got[0] = next()) != null);
        return got[0];
    }

    private User member() {
        return StoreMember.getInstance().getMember(app);
    }

    private static void click(Activity activity, int id) {
        // Runs posted work first, such as pending replies and ButterKnife's re-enabling of clicks,
        // which ignores a click until its post has run.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The app's toasts carry their text in a TextView of their own. */
    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Returns null when no toast has been shown.
        return t == null ? null : ((TextView) t.getView()).getText().toString();
    }

    private static void awaitToast(final String text) throws Exception {
        await(() -> text.equals(toast()));
    }
}
