package com.le.xuanyuantong.net;

import android.os.Looper;

import com.le.xuanyuantong.Bus.app.Contects;
import com.le.xuanyuantong.Bus.bean.LineBean;
import com.le.xuanyuantong.application.Constant;
import com.le.xuanyuantong.base.BaseBusEntity;
import com.le.xuanyuantong.base.BaseEntity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The net layer against a small server on this machine that answers every path with one reply.
 */
@RunWith(RobolectricTestRunner.class)
public class RetrofitTest {
    private HttpServer server;
    private String reply;
    private String path;
    private String savedUrl;

    private boolean called;
    private boolean suc;
    private Object entity;
    private String message;
    private boolean onMain;

    @Before
    public void start() throws Exception {
        // The address setting is read once per JVM: pick one as the other tests do before Constant loads.
        if (System.getProperty("xyt.server") == null) {
            try (ServerSocket s = new ServerSocket(0)) {
                System.setProperty("xyt.server", "http://localhost:" + s.getLocalPort() + "/");
            }
        }
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            path = exchange.getRequestURI().getPath();
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        savedUrl = Constant.Base_Url;
        Constant.Base_Url = "http://localhost:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stop() {
        Constant.Base_Url = savedUrl;
        server.stop(0);
    }

    private void await() throws Exception {
        for (int i = 0; i < 250 && !called; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        if (!called) fail("no callback");
    }

    private ApiCallBack<BaseEntity> record() {
        return new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean isSuc, BaseEntity t, String msg) {
                called = true;
                suc = isSuc;
                entity = t;
                message = msg;
                onMain = Looper.myLooper() == Looper.getMainLooper();
                return msg;
            }
        };
    }

    @Test
    public void successArrivesOnMainThreadWithData() throws Exception {
        reply = "{\"success\":true,\"msg\":\"成功\",\"data\":\"12.50\"}";
        Retrofit.getApi().getBalance("13800000000").enqueue(record());
        await();
        assertTrue(suc);
        assertEquals("成功", message);
        assertEquals("12.50", ((BaseEntity) entity).getData());
        assertEquals("/account/getBalance", path);
        assertTrue(onMain);
    }

    @Test
    public void refusalGivesServerMessage() throws Exception {
        reply = "{\"success\":false,\"msg\":\"验证码错误\"}";
        Retrofit.getApi().getBalance("13800000000").enqueue(record());
        await();
        assertFalse(suc);
        assertNotNull(entity);
        assertEquals("验证码错误", message);
    }

    @Test
    public void networkFailureGivesText() throws Exception {
        try (ServerSocket closed = new ServerSocket(0)) {
            Constant.Base_Url = "http://localhost:" + closed.getLocalPort() + "/";
        }
        Retrofit.getApi().getBalance("13800000000").enqueue(record());
        await();
        assertFalse(suc);
        assertNull(entity);
        assertFalse(message == null || message.isEmpty());
        assertTrue(onMain);
    }

    @Test
    public void busServerAddressReachesSameServer() throws Exception {
        reply = "{\"state\":\"true\",\"msg\":\"ok\",\"result\":[{\"lineNo\":\"1\",\"lineName\":\"1路\",\"isUpDown\":0}]}";
        Retrofit.getApi(Contects.IP_MAIN).getNearLine("1", "2", "1000").enqueue(new BusApiCallBack<BaseBusEntity<List<LineBean>>>() {
            @Override
            public String onResult(boolean isSuc, BaseBusEntity<List<LineBean>> t, String msg) {
                called = true;
                suc = isSuc;
                entity = t;
                return msg;
            }
        });
        await();
        assertTrue(suc);
        assertEquals("/lineStation/getNearLines", path);
        assertEquals("1路", ((BaseBusEntity<List<LineBean>>) entity).getResult().get(0).getLineName());
    }
}
