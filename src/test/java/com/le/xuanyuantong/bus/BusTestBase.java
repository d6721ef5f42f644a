package com.le.xuanyuantong.bus;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.le.xuanyuantong.JobTestBase;
import com.le.xuanyuantong.mapservice.LocationService;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Clock;
import java.time.Instant;
import java.time.ZoneId;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/** Bus screens run on the bus service at a fixed weekday morning in Anyang, without a location fix unless a test takes one. */
abstract class BusTestBase extends JobTestBase {
    private static final ZoneId ANYANG = ZoneId.of("Asia/Shanghai");

    @Before
    public void fixBusClock() throws Exception {
        setBusClock(Clock.fixed(Instant.parse("2025-03-12T02:00:00Z"), ANYANG));
        LocationService.mapLocation = null;
        LocationService.isSuccess = false;
    }

    @After
    public void freeBusClock() throws Exception {
        setBusClock(Clock.system(ANYANG));
        System.clearProperty("xyt.location");
    }

    private static void setBusClock(Clock clock) throws Exception {
        Field f = Class.forName("backend.BusLines").getDeclaredField("clock");
        f.setAccessible(true);
        f.set(null, clock);
    }

    /** The backend replacement's own answer on a path, for a test that changes what the server says. */
    @SuppressWarnings("unchecked")
    backend.Handler served(String path) throws Exception {
        Field f = backend.Backend.class.getDeclaredField("handlers");
        f.setAccessible(true);
        return ((Map<String, backend.Handler>) f.get(backend)).get(path);
    }

    /** Counts the requests the server gets on a path. */
    AtomicInteger counted(String path) throws Exception {
        final backend.Handler h = served(path);
        final AtomicInteger n = new AtomicInteger();
        backend.on(path, r -> {
            n.incrementAndGet();
            return h.handle(r);
        });
        return n;
    }

    /** Holds the server's answers on a path, for requests with the given fields (none: all), until released. */
    AtomicBoolean held(String path, String... fieldAndValue) throws Exception {
        final backend.Handler h = served(path);
        final AtomicBoolean hold = new AtomicBoolean(true);
        backend.on(path, r -> {
            // The server answers under its own lock, which waiting gives up to other requests.
            synchronized (backend) {
                while (hold.get() && (fieldAndValue.length == 0 || fieldAndValue[1].equals(r.param(fieldAndValue[0])))) backend.wait();
            }
            return h.handle(r);
        });
        return hold;
    }

    void release(AtomicBoolean hold) {
        synchronized (backend) {
            hold.set(false);
            backend.notifyAll();
        }
    }

    /** The app's toasts carry their text in a TextView of their own. */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t != null && t.getView() instanceof TextView ? ((TextView) t.getView()).getText().toString()
                : ShadowToast.getTextOfLatestToast();
    }

    /** Row n of a recycler list, laid out as on a phone screen. */
    static View row(RecyclerView list, int n) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(n).itemView;
    }
}
