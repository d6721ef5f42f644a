package com.le.xuanyuantong;

import android.os.Looper;

import com.google.gson.Gson;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.util.StoreMember;
import com.le.xuanyuantong.util.ToastUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.URI;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.Accounts;
import backend.Backend;
import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job tests run the app's own screens against a fresh backend replacement. The server keeps one
 * port for the whole JVM (the address setting is read once), and restarts with its seed for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        Object old = System.getProperties().get("xyt.test.backend");
        if (old != null) old.getClass().getMethod("stop").invoke(old);
        if (System.getProperty("xyt.server") == null) {
            try (ServerSocket s = new ServerSocket(0)) {
                System.setProperty("xyt.server", "http://localhost:" + s.getLocalPort() + "/");
            }
        }
        backend = Backend.start(URI.create(System.getProperty("xyt.server")).getPort());
        System.getProperties().put("xyt.test.backend", backend);
        // ButterKnife ignores clicks until a post after the last click has run; a test that ended
        // right after a click leaves that post unrun.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        // The app's toast is one static instance; one left from an earlier test belongs to its app.
        Field toast = ToastUtil.class.getDeclaredField("mToast");
        toast.setAccessible(true);
        toast.set(null, null);
    }

    /** A reply still on its way when a test ends would reach the screens of the next test. */
    @After
    public void awaitRunningCalls() throws Exception {
        Field f = com.le.xuanyuantong.net.Retrofit.class.getDeclaredField("client");
        f.setAccessible(true);
        okhttp3.Dispatcher dispatcher = ((okhttp3.OkHttpClient) f.get(null)).dispatcher();
        for (int i = 0; i < 250 && dispatcher.runningCallsCount() > 0; i++) Thread.sleep(20);
    }

    /** Runs the main looper until the condition holds, letting replies from the server arrive. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        fail("condition not met");
    }

    /** Lets pending replies arrive when there is nothing particular to wait for. */
    protected static void settle() throws Exception {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The code the SMS gateway of the backend replacement sent to this phone. */
    @SuppressWarnings("unchecked")
    protected static String smsCode(String phone) throws Exception {
        Field f = Backend.class.getDeclaredField("smsCodes");
        f.setAccessible(true);
        return ((Map<String, String>) f.get(null)).get(phone);
    }

    /** Stores the server's member for this phone as a login would, for jobs that start logged in. */
    protected static User signIn(String phone) {
        Gson gson = new Gson();
        User user = gson.fromJson(gson.toJson(Accounts.byPhone(phone).toUser()), User.class);
        StoreMember.getInstance().saveMember(RuntimeEnvironment.getApplication(), user);
        return user;
    }

    protected static final String SAMPLE_PHONE = "13800000000";
}
