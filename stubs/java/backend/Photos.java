// Stands in for the photo-report ("文明随手拍") server (app/upload, app/sub, app/search): signed requests,
// uploaded files served back by URL, reports kept in memory under a feedback number (seeded with answered ones).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Photos {
    private final Backend b;
    private final Set<String> appIds = new HashSet<>();
    private final Map<String, String> types = new HashMap<>();
    private final String newStatus;
    private final Map<String, Map<String, Object>> reports = new HashMap<>();
    private int uploads, seq;

    private Photos(Backend b, JsonObject seed) {
        this.b = b;
        for (JsonElement e : seed.getAsJsonArray("appIds")) {
            appIds.add(e.getAsString());
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("types").entrySet()) {
            types.put(e.getKey(), e.getValue().getAsString());
        }
        newStatus = seed.get("newStatus").getAsString();
        for (JsonElement e : seed.getAsJsonArray("reports")) {
            reports.put(e.getAsJsonObject().get("Code").getAsString(), Backend.gson.fromJson(e, LinkedHashMap.class));
        }
    }

    static void register(Backend b) {
        Photos p = new Photos(b, Seed.load("buslines.json").getAsJsonObject("photo"));
        b.on("app/upload", p::upload);
        b.on("app/sub", p::submit);
        b.on("app/search", p::search);
    }

    /** Multipart "myfile" plus appid/timestamp/encrypted; the message is the stored file's URL. */
    private Object upload(Req r) throws Exception {
        String refused = refuse(r.param("appid"), r.param("timestamp"), r.param("encrypted"));
        if (refused != null) {
            return Reply.photo(false, refused, null);
        }
        byte[] f = r.file("myfile");
        if (f == null || f.length == 0) {
            return Reply.photo(false, "请选择要上传的文件", null);
        }
        String name = r.fileName("myfile") == null ? "" : r.fileName("myfile");
        String ext = name.matches(".*\\.[A-Za-z0-9]{1,5}") ? name.substring(name.lastIndexOf('.')).toLowerCase() : "";
        return Reply.photo(true, b.url() + Backend.store("photo/" + (++uploads) + ext, f), null);
    }

    /** JSON report; the message is its new feedback number (yyyyMMdd + sequence). */
    private Object submit(Req r) throws Exception {
        JsonObject o;
        try {
            o = new JsonParser().parse(r.body()).getAsJsonObject();
        } catch (RuntimeException e) {
            return Reply.photo(false, "请求格式错误", null);
        }
        String refused = refuse(str(o, "AppId"), str(o, "Timestamp"), str(o, "Encrypted"));
        if (refused != null) {
            return Reply.photo(false, refused, null);
        }
        String typeName = types.get(str(o, "Type"));
        if (typeName == null) {
            return Reply.photo(false, "请选择反馈类型", null);
        }
        if (str(o, "Remark").trim().isEmpty()) {
            return Reply.photo(false, "请输入情况说明", null);
        }
        ZonedDateTime now = ZonedDateTime.now(BusLines.ZONE);
        String code = now.format(DateTimeFormatter.ofPattern("yyyyMMdd")) + String.format("%04d", ++seq);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Code", code);
        m.put("TypeName", typeName);
        for (String k : new String[]{"Date", "Place", "BusNo", "BusLicense", "Remark"}) {
            m.put(k, str(o, k));
        }
        m.put("StatusName", newStatus);
        m.put("ShowDate", now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        List<String> files = new ArrayList<>();
        if (o.has("FileNames") && o.get("FileNames").isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray("FileNames")) {
                files.add(e.getAsString());
            }
        }
        m.put("FileNames", files);
        reports.put(code, m);
        return Reply.photo(true, code, null);
    }

    /** Signed query by feedback number; the model is the report with its status (no phone number). */
    private Object search(Req r) throws Exception {
        String refused = refuse(r.param("AppId"), r.param("Timestamp"), r.param("Encrypted"));
        if (refused != null) {
            return Reply.photo(false, refused, null);
        }
        String code = r.param("Code") == null ? "" : r.param("Code").trim();
        Map<String, Object> m = reports.get(code);
        return m == null ? Reply.photo(false, "未找到反馈编号" + code, null) : Reply.photo(true, "成功", m);
    }

    /** Null when the app id is known and encrypted = MD5(timestamp + appId) in hex (either case); else why not. */
    private String refuse(String appId, String timestamp, String encrypted) throws Exception {
        if (appId == null || !appIds.contains(appId)) {
            return "无效的AppId";
        }
        if (timestamp == null || timestamp.isEmpty() || encrypted == null) {
            return "签名校验失败";
        }
        byte[] d = MessageDigest.getInstance("MD5").digest((timestamp + appId).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte x : d) {
            hex.append(String.format("%02x", x));
        }
        return hex.toString().equalsIgnoreCase(encrypted) ? null : "签名校验失败";
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }
}
