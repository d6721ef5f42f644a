// Stands in for the app's servers' reply envelopes (main, bus and photo server).
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Reply {
    private Reply() {
    }

    public static Map<String, Object> ok(Object data) {
        return ok(data, "成功");
    }

    public static Map<String, Object> ok(Object data, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", true);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    public static Map<String, Object> fail(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", false);
        m.put("msg", msg);
        return m;
    }

    public static Map<String, Object> bus(boolean ok, Object result, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("state", ok ? "true" : "false");
        m.put("msg", msg);
        m.put("result", result);
        return m;
    }

    public static Map<String, Object> photo(boolean ok, String message, Object model) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", ok);
        m.put("message", message);
        m.put("model", model);
        return m;
    }
}
