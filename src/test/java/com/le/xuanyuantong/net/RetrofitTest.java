/*
 * Checks that the API client reports an unreachable server as a failure. The base address is
 * pointed at a port nothing listens on, a balance request is enqueued, and the main looper is
 * idled until the callback runs. The assertions then require a failed result, no entity, a
 * nonempty message and delivery on the main thread.
 */
package com.le.xuanyuantong.net;

import android.os.Looper;

import com.le.xuanyuantong.application.Constant;
import com.le.xuanyuantong.base.BaseEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The net layer's error path, which no job takes: a server that can't be reached.
 */
@RunWith(RobolectricTestRunner.class)
public class RetrofitTest {
    /**
     * Written by the callback and read after the polling loop; called also ends the loop early.
     */
    private boolean called;
    private boolean suc;
    private BaseEntity entity;
    private String message;
    private boolean onMain;

    @Test
    public void networkFailureGivesTextOnTheMainThread() throws Exception {
        // The address setting is read once per JVM: pick one as the other tests do before Constant loads.
        if (System.getProperty("xyt.server") == null) {
            // Port 0 asks the OS for a free port. The socket closes at the end of the block,
            // leaving only the address behind.
            try (ServerSocket s = new ServerSocket(0)) {
                System.setProperty("xyt.server", "http://localhost:" + s.getLocalPort() + "/");
            }
        }
        String savedUrl = Constant.Base_Url;
        // The socket is closed before the request is made, so connecting to its port is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            Constant.Base_Url = "http://localhost:" + closed.getLocalPort() + "/";
        }
        try {
            Retrofit.getApi().getBalance("13800000000").enqueue(new ApiCallBack<BaseEntity>() {
                @Override
                public String onResult(boolean isSuc, BaseEntity t, String msg) {
                    called = true;
                    suc = isSuc;
                    entity = t;
                    message = msg;
                    onMain = Looper.myLooper() == Looper.getMainLooper();
                    return msg;
                }
            });
            // Up to 250 rounds of 20 ms, about five seconds, idling the main looper each time so
            // the posted callback can run.
            for (int i = 0; i < 250 && !called; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } finally {
            // Restored even when the wait throws, so later tests reach the usual server.
            Constant.Base_Url = savedUrl;
        }
        if (!called) fail("no callback");
        assertFalse(suc);
        assertNull(entity);
        assertFalse(message == null || message.isEmpty());
        assertTrue(onMain);
    }
}
