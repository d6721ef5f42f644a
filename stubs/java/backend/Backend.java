// Stands in for the app's own servers (main, bus and photo server): one in-process HTTP server on this machine.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class Backend {
    public static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private static final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();
    static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();

    private Backend(HttpServer server) {
        this.server = server;
    }

    public static synchronized Backend start(int port) {
        files.clear();
        smsCodes.clear();
        HttpServer s;
        try {
            s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind port " + port, e);
        }
        Backend b = new Backend(s);
        Accounts.register(b);
        Content.register(b);
        Wallet.register(b);
        BusLines.register(b);
        Photos.register(b);
        s.createContext("/", b::serve);
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        s.start();
        return b;
    }

    public static void main(String[] args) {
        String url = System.getProperty("xyt.server");
        if (url == null || url.isEmpty()) {
            url = System.getenv("XYT_SERVER");
        }
        if (url == null || url.isEmpty()) {
            url = "http://localhost:8086/";
        }
        int port = URI.create(url).getPort();
        Backend b = start(port < 0 ? 80 : port);
        System.out.println("Backend replacement answering at " + b.url());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://localhost:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public void on(String path, Handler h) {
        handlers.put(path, h);
    }

    public static String store(String name, byte[] bytes) {
        String path = "files/" + name;
        files.put(path, bytes);
        return path;
    }

    public static String sms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        // The code only goes to standard output, where a test or a person at the console can read
        // it; no text message is sent to the phone as a real SMS code service would send one.
        System.out.println("[SMS] " + phone + ": " + code);
        return code;
    }

    public static boolean checkSms(String phone, String code) {
        return phone != null && code != null && code.equals(smsCodes.get(phone));
    }

    public static boolean useSms(String phone, String code) {
        return checkSms(phone, code) && smsCodes.remove(phone, code);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] file = files.get(path);
            if (file != null) {
                send(ex, 200, type(path), file);
                return;
            }
            Handler h = handlers.get(path);
            if (h == null) {
                send(ex, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = new Req(path, ex);
            Object out;
            synchronized (this) {
                out = h.handle(r);
            }
            if (out instanceof byte[]) {
                send(ex, 200, "application/octet-stream", (byte[]) out);
            } else if (out instanceof String) {
                send(ex, 200, "text/html;charset=UTF-8", ((String) out).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json;charset=UTF-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }

    private static String type(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) {
            return "image/png";
        }
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (p.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        if (p.endsWith(".html")) {
            return "text/html;charset=UTF-8";
        }
        return "application/octet-stream";
    }
}
