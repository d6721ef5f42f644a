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
