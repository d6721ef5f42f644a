// Stands in for the content part of the app's own server: basic/*, help/*, weather/*, integral/*, address/*, line/*, the bus news page.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class Content {
    static final int POINTS_PER_TICKET = 100;
    private static JsonObject seed;
    private static int nextId;

    private Content() {
    }

    static void register(Backend b) {
        seed = Seed.load("seed.json");
        nextId = 1;
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            JsonObject o = e.getAsJsonObject();
            Account a = Accounts.byPhone(o.get("phone").getAsString());
            for (JsonElement p : o.getAsJsonArray("pointLog")) {
                JsonObject q = p.getAsJsonObject();
                int n = q.get("jfNum").getAsInt();
                int type = q.get("operatType").getAsInt();
                a.points += type == 3 || type == 4 ? -n : n;
                a.pointLog.add(0, pointRow(n, type, daysFromNow(-q.get("daysAgo").getAsInt())));
            }
            for (JsonElement t : o.getAsJsonArray("tickets")) {
                JsonObject q = t.getAsJsonObject();
                Map<String, Object> ticket = ticket(q.get("ticRule").getAsString(),
                        daysFromNow(-q.get("daysAgo").getAsInt()), q.get("validDays").getAsInt());
                if (q.has("usedDaysAgo")) {
                    ticket.put("isConsum", 1);
                    ticket.put("conTime", time(daysFromNow(-q.get("usedDaysAgo").getAsInt())));
                }
                a.tickets.add(0, ticket);
            }
            for (JsonElement m : o.getAsJsonArray("messages")) {
                JsonObject q = m.getAsJsonObject();
                Map<String, Object> row = message(a, q.get("MESSTITLE").getAsString(), q.get("MESSCONTENT").getAsString());
                row.put("ADDTIME", time(daysFromNow(-q.get("daysAgo").getAsInt())));
                row.put("STATUS", q.get("STATUS").getAsDouble());
            }
            for (JsonElement l : o.getAsJsonArray("lines")) {
                JsonObject q = l.getAsJsonObject();
                a.lines.add(lineRow(q.get("lineNo").getAsString(), q.get("lineName").getAsString(),
                        q.get("isUpDown").getAsInt(), q.get("startSite").getAsString(), q.get("endSite").getAsString()));
            }
            for (JsonElement d : o.getAsJsonArray("addresses")) {
                Map<String, Object> row = map(d);
                row.put("ID", String.valueOf(nextId++));
                a.addresses.add(row);
            }
            a.ticketFirst = o.get("ticketFirst").getAsBoolean();
        }
        for (JsonElement e : seed.getAsJsonArray("ads")) {
            JsonObject o = e.getAsJsonObject();
            Backend.store(o.get("URL").getAsString().substring("files/".length()), picture(
                    o.get("width").getAsInt(), o.get("height").getAsInt(), Color.decode(o.get("color").getAsString())));
        }
        JsonObject version = seed.getAsJsonObject("version");
        Backend.store(version.get("DownLoadUrl").getAsString().substring("files/".length()),
                ("APK stand-in, version " + version.get("LastestVersion").getAsString()).getBytes());

        b.on("basic/getAdvertisements", r -> {
            List<Map<String, Object>> ads = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("ads")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("scope").getAsString().equals(r.param("scope")) && o.get("type").getAsString().equals(r.param("type"))) {
                    Map<String, Object> ad = new LinkedHashMap<>();
                    ad.put("URL", o.get("URL").getAsString());
                    ad.put("LINK", o.get("LINK").getAsString());
                    ads.add(ad);
                }
            }
            return Reply.ok(ads);
        });
        b.on("basic/checkUpdate", r -> {
            JsonObject v = seed.getAsJsonObject("version");
            if (!v.get("appType").getAsString().equals(r.param("appType"))) {
                return Reply.fail("未知的应用类型");
            }
            Map<String, Object> m = Reply.ok(null);
            for (String k : new String[]{"LastestVersion", "MinVersion", "Constraint", "Content", "DownLoadUrl"}) {
                m.put(k, v.get(k).getAsString());
            }
            return m;
        });
        b.on("help/getPubContent", r -> {
            JsonObject help = seed.getAsJsonObject("help");
            String code = r.param("code");
            if (code == null || !help.has(code)) {
                return Reply.fail("没有找到相关内容");
            }
            return Reply.ok(Backend.gson.fromJson(help.get(code), List.class));
        });
        b.on("weather/getWeatherInfo", r -> {
            JsonObject all = seed.getAsJsonObject("weather");
            String city = r.param("cityName");
            if (city == null || !all.has(city)) {
                return Reply.fail("暂无该城市的天气信息");
            }
            Map<String, Object> w = map(all.get(city));
            String icon = "files/weather_" + city.hashCode() + ".png";
            if (!Backend.files.containsKey(icon)) {
                Backend.store(icon.substring("files/".length()), picture(64, 64, new Color(0xF5A623)));
            }
            w.put("weatherUrl", "http://" + r.header("Host") + "/" + icon);
            return Reply.ok(w);
        });

        // The bus news page that the home tab opens in a web view: the messages of the seed, as plain HTML.
        b.on("WifiMobileLbs/lbs/portal!toNewsList.action", r -> {
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>公交快讯</title></head><body>");
            for (JsonElement e : seed.getAsJsonArray("accounts")) {
                for (JsonElement m : e.getAsJsonObject().getAsJsonArray("messages")) {
                    JsonObject q = m.getAsJsonObject();
                    html.append("<h3>").append(q.get("MESSTITLE").getAsString()).append("</h3><p>")
                            .append(q.get("MESSCONTENT").getAsString()).append("</p>");
                }
            }
            return html.append("</body></html>").toString();
        });
        b.on("basic/getMessages", r -> {
            Account a = Accounts.current(r);
            if (a == null) {
                return Reply.fail(Accounts.EXPIRED);
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> m : a.messages) {
                if (!"0".equals(r.param("status")) || (Double) m.get("STATUS") == 0.0) {
                    rows.add(m);
                }
            }
            return Reply.ok(page(rows, r));
        });
        b.on("basic/readMessage", r -> {
            Account a = Accounts.current(r);
            if (a == null) {
                return Reply.fail(Accounts.EXPIRED);
            }
            for (Map<String, Object> m : a.messages) {
                if (String.valueOf(m.get("ID")).equals(r.param("id"))) {
                    m.put("STATUS", 1.0);
                    return Reply.ok(null);
                }
            }
            return Reply.fail("消息不存在");
        });
        b.on("basic/addFeedback", r -> {
            Account a = Accounts.current(r);
            String text = r.param("feedContent");
            if (a == null) {
                return Reply.fail(Accounts.EXPIRED);
            }
            if (text == null || text.trim().isEmpty()) {
                return Reply.fail("反馈内容不能为空");
            }
            a.feedback.add(text.trim());
            return Reply.ok(null, "提交成功");
        });
        b.on("basic/removeMessage", r -> {
            Account a = Accounts.current(r);
            if (a == null) {
                return Reply.fail(Accounts.EXPIRED);
            }
            a.messages.clear();
            return Reply.ok(null);
        });

        b.on("integral/getCurrentIntegral", r -> {
            Account a = Accounts.current(r);
            return a == null ? Reply.fail("用户不存在") : Reply.ok(String.valueOf(a.points));
        });
        b.on("integral/getIntegralDetail", r -> {
            Account a = Accounts.current(r);
            return a == null ? Reply.fail("用户不存在") : Reply.ok(page(a.pointLog, r));
        });
        b.on("integral/canExchangeNum", r -> {
            Account a = Accounts.current(r);
            return a == null ? Reply.fail("用户不存在") : Reply.ok(String.valueOf(a.points / POINTS_PER_TICKET));
        });
        b.on("integral/exchangeTicket", r -> {
            Account a = Accounts.current(r);
            if (a == null) {
                return Reply.fail("用户不存在");
            }
            int num;
            try {
                num = Integer.parseInt(r.param("num"));
            } catch (NumberFormatException e) {
                return Reply.fail("兑换数量不正确");
            }
            if (num <= 0) {
                return Reply.fail("兑换数量不正确");
            }
            if (num * POINTS_PER_TICKET > a.points) {
                return Reply.fail("积分不足");
            }
            addPoints(a, num * POINTS_PER_TICKET, 4);
            JsonObject rule = seed.getAsJsonObject("ticket");
            for (int i = 0; i < num; i++) {
                a.tickets.add(0, ticket(rule.get("ticRule").getAsString(), new Date(), rule.get("validDays").getAsInt()));
            }
            message(a, "乘车券兑换成功", "您已使用" + num * POINTS_PER_TICKET + "积分兑换" + num + "张乘车券，有效期"
                    + rule.get("validDays").getAsInt() + "天。");
            return Reply.ok(null, "兑换成功");
        });
        b.on("integral/getBusTicket", r -> {
            Account a = Accounts.current(r);
            if (a == null) {
                return Reply.fail("用户不存在");
            }
            String today = day(new Date());
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> t : a.tickets) {
                boolean expired = today.compareTo((String) t.get("indateDate")) > 0;
                t.put("isExpire", expired ? 1 : 0);
                boolean valid = !expired && ((Number) t.get("isConsum")).intValue() == 0;
                if (valid == "0".equals(r.param("type"))) {
                    rows.add(t);
                }
            }
            return Reply.ok(page(rows, r));
        });
        b.on("integral/rule", r -> Reply.ok("<p>注册、扫码乘车、账户充值和推送奖励均可获得积分，账户退款时扣回相应积分。</p><p>每"
                + POINTS_PER_TICKET + "积分可兑换1张乘车券，有效期" + seed.getAsJsonObject("ticket").get("validDays").getAsInt()
                + "天，" + seed.getAsJsonObject("ticket").get("ticRule").getAsString() + "。</p>"));
        b.on("integral/useBusTicketFirst", r -> {
            Account a = Accounts.current(r);
            if (a == null) {
                return Reply.fail("用户不存在");
            }
            String type = r.param("type");
            if (type != null) {
                if (!type.equals("1") && !type.equals("0")) {
                    return Reply.fail("参数不正确");
                }
                a.ticketFirst = type.equals("1");
            }
            return Reply.ok(a.ticketFirst ? 1 : 0);
        });

        b.on("address/getAddressCollection", r -> {
            Account a = Accounts.current(r);
            return a == null ? Reply.fail(Accounts.EXPIRED) : Reply.ok(a.addresses);
        });
        b.on("address/addAddressCollection", r -> {
            Account a = Accounts.current(r);
            if (a == null) {
                return Reply.fail(Accounts.EXPIRED);
            }
            String classify = r.param("collectClassify");
            String op = r.param("operationType");
            String name = r.param("addressName");
            if (!"0".equals(classify) && !"1".equals(classify) && !"2".equals(classify)) {
                return Reply.fail("收藏类型不正确");
            }
            Map<String, Object> row = null;
            for (Map<String, Object> m : a.addresses) {
                if ("2".equals(classify) ? m.get("ID").equals(r.param("addressId")) : m.get("COLLECTCLASSIFY").equals(classify)) {
                    row = m;
                }
            }
            if ("3".equals(op)) {
                if (row == null) {
                    return Reply.fail("地址不存在");
                }
                a.addresses.remove(row);
                return Reply.ok(null);
            }
            if (!"1".equals(op) && !"2".equals(op)) {
                return Reply.fail("操作类型不正确");
            }
            if (name == null || name.isEmpty()) {
                return Reply.fail("地址名称不能为空");
            }
            try {
                Double.parseDouble(r.param("latitude"));
                Double.parseDouble(r.param("longitude"));
            } catch (RuntimeException e) {
                return Reply.fail("地址坐标不正确");
            }
            if (row == null || "2".equals(classify) && "1".equals(op)) {
                if ("2".equals(op) && "2".equals(classify)) {
                    return Reply.fail("地址不存在");
                }
                row = new LinkedHashMap<>();
                row.put("ID", String.valueOf(nextId++));
                row.put("COLLECTCLASSIFY", classify);
                a.addresses.add(row);
            }
            row.put("ADDRESSNAME", name);
            row.put("DETAILEDADDRESS", r.param("detailedAddress"));
            row.put("LATITUDE", r.param("latitude"));
            row.put("LONGITUDE", r.param("longitude"));
            a.addresses.sort((x, y) -> ((String) x.get("COLLECTCLASSIFY")).compareTo((String) y.get("COLLECTCLASSIFY")));
            return Reply.ok(null);
        });

        b.on("line/getLineCollection", r -> {
            Account a = Accounts.current(r);
            return a == null ? Reply.fail(Accounts.EXPIRED) : Reply.ok(a.lines);
        });
        b.on("line/judgeLineCollection", r -> {
            Account a = Accounts.current(r);
            return a == null ? Reply.fail(Accounts.EXPIRED) : Reply.ok(line(a, r.param("lineNo")) != null);
        });
        b.on("line/addLineCollection", r -> {
            Account a = Accounts.current(r);
            String lineNo = r.param("lineNo");
            if (a == null) {
                return Reply.fail(Accounts.EXPIRED);
            }
            if (lineNo == null || lineNo.isEmpty()) {
                return Reply.fail("线路不能为空");
            }
            if (line(a, lineNo) != null) {
                return Reply.fail("该线路已收藏");
            }
            if (!String.valueOf(r.param("isUpDown")).matches("[01]")) {
                return Reply.fail("线路方向不正确");
            }
            a.lines.add(lineRow(lineNo, r.param("lineName"), Integer.parseInt(r.param("isUpDown")),
                    r.param("startSite"), r.param("endSite")));
            return Reply.ok(null, "收藏成功");
        });
        b.on("line/deleteLineCollection", r -> {
            Account a = Accounts.current(r);
            if (a == null) {
                return Reply.fail(Accounts.EXPIRED);
            }
            Map<String, Object> row = line(a, r.param("lineNo"));
            if (row == null) {
                return Reply.fail("未收藏该线路");
            }
            a.lines.remove(row);
            return Reply.ok(null, "取消收藏成功");
        });
    }

    /** Adds (or, for operatType 3 and 4, takes) points and logs the change, newest first. */
    static void addPoints(Account a, int n, int operatType) {
        a.points += operatType == 3 || operatType == 4 ? -n : n;
        a.pointLog.add(0, pointRow(n, operatType, new Date()));
    }

    /** Puts an unread message at the top of the user's list. */
    static Map<String, Object> message(Account a, String title, String content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ID", nextId++);
        m.put("MESSTITLE", title);
        m.put("MESSCONTENT", content);
        m.put("ADDTIME", time(new Date()));
        m.put("STATUS", 0.0);
        a.messages.add(0, m);
        return m;
    }

    private static Map<String, Object> line(Account a, String lineNo) {
        for (Map<String, Object> m : a.lines) {
            if (m.get("lineNo").equals(lineNo)) {
                return m;
            }
        }
        return null;
    }

    private static Map<String, Object> map(JsonElement e) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
            m.put(f.getKey(), f.getValue().getAsString());
        }
        return m;
    }

    private static Map<String, Object> lineRow(String lineNo, String lineName, int isUpDown, String startSite, String endSite) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("lineNo", lineNo);
        m.put("lineName", lineName);
        m.put("isUpDown", isUpDown);
        m.put("startSite", startSite);
        m.put("endSite", endSite);
        return m;
    }

    private static Map<String, Object> pointRow(int n, int operatType, Date when) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("jfNum", String.valueOf(n));
        m.put("operatType", operatType);
        m.put("operatTime", time(when));
        m.put("dateTime", day(when));
        return m;
    }

    private static Map<String, Object> ticket(String rule, Date created, int validDays) {
        Calendar c = Calendar.getInstance();
        c.setTime(created);
        c.add(Calendar.DAY_OF_MONTH, validDays);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ticType", "0");
        m.put("creTime", time(created));
        m.put("indateDate", day(c.getTime()));
        m.put("isExpire", 0);
        m.put("isConsum", 0);
        m.put("ticRule", rule);
        m.put("conTime", "");
        return m;
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, Req r) {
        int size;
        int no;
        try {
            size = Integer.parseInt(r.param("pageSize"));
            no = Integer.parseInt(r.param("pageNo"));
        } catch (NumberFormatException e) {
            return rows;
        }
        int from = Math.max(0, (no - 1) * size);
        return new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
    }

    private static Date daysFromNow(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }

    private static String time(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
    }

    private static String day(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd").format(d);
    }

    private static byte[] picture(int width, int height, Color color) {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setPaint(new GradientPaint(0, 0, color, width, height, color.brighter()));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
