// Stands in for the real-time bus server (lineStation/*): lines, stations and places from buslines.json;
// buses run the timetable on the clock, at road speeds that change every 10 minutes.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Clock;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class BusLines {
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    /** Milliseconds a bus waits at a station; at the first station it waits LAYOVER before it leaves. */
    private static final long DWELL = 30_000, LAYOVER = 120_000;
    /** km/h for road levels 1 (red), 2 (orange), 3 (green). */
    private static final double[] KMH = {0, 7, 14, 24};
    /** The wall clock the buses run on; tests set a fixed one. */
    static Clock clock = Clock.system(ZONE);

    private final String cityCode;
    private final List<Line> lines = new ArrayList<>();
    private final List<JsonObject> stations = new ArrayList<>();
    private final List<JsonObject> places = new ArrayList<>();

    private static final class Line {
        String no, name, first, last, fare;
        int interval;
        Dir[] dirs = new Dir[2];
    }

    private static final class Dir {
        Line line;
        int upDown;
        List<JsonObject> stops = new ArrayList<>();
        int[] cum;
    }

    /** One bus on its trip: arrival time at each station of its direction. */
    private static final class Trip {
        Dir dir;
        long dep;
        long[] arrive;
    }

    private BusLines(JsonObject seed) {
        cityCode = seed.get("cityCode").getAsString();
        Map<String, JsonObject> byId = new LinkedHashMap<>();
        for (JsonElement e : seed.getAsJsonArray("stations")) {
            stations.add(e.getAsJsonObject());
            byId.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("places")) {
            places.add(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("lines")) {
            JsonObject o = e.getAsJsonObject();
            Line l = new Line();
            l.no = o.get("lineNo").getAsString();
            l.name = o.get("lineName").getAsString();
            l.first = o.get("firstBusTime").getAsString();
            l.last = o.get("lastBusTime").getAsString();
            l.fare = o.get("carfare").getAsString();
            l.interval = o.get("interval").getAsInt();
            JsonArray up = o.getAsJsonArray("up");
            JsonArray down = o.has("down") ? o.getAsJsonArray("down") : null;
            if (down == null) {
                down = new JsonArray();
                for (int i = up.size() - 1; i >= 0; i--) {
                    down.add(up.get(i));
                }
            }
            l.dirs[0] = dir(l, 0, up, byId);
            l.dirs[1] = dir(l, 1, down, byId);
            lines.add(l);
        }
    }

    private static Dir dir(Line l, int upDown, JsonArray ids, Map<String, JsonObject> byId) {
        Dir d = new Dir();
        d.line = l;
        d.upDown = upDown;
        d.cum = new int[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            JsonObject s = byId.get(ids.get(i).getAsString());
            d.stops.add(s);
            if (i > 0) {
                d.cum[i] = d.cum[i - 1] + (int) Math.round(meters(d.stops.get(i - 1), s));
            }
        }
        return d;
    }

    static void register(Backend b) {
        BusLines s = new BusLines(Seed.load("buslines.json"));
        b.on("lineStation/search", s::search);
        b.on("lineStation/getLineDetail", s::lineDetail);
        b.on("lineStation/listRunBus", s::runBus);
        b.on("lineStation/listBusStation", s::busStation);
        b.on("lineStation/getNearLines", s::nearLines);
        b.on("lineStation/getStationPassLines", s::passLines);
    }

    /** Lines, stations and places whose names hold the key, as the three top-level arrays the search screen reads. */
    private Object search(Req r) {
        String key = r.param("key") == null ? "" : r.param("key").trim().toLowerCase();
        String city = r.param("city");
        List<Object> lineList = new ArrayList<>(), stationList = new ArrayList<>(), poiList = new ArrayList<>();
        if (!key.isEmpty() && (city == null || city.isEmpty() || city.equals(cityCode))) {
            for (Line l : lines) {
                if (l.name.toLowerCase().contains(key) || l.no.equals(key)) {
                    lineList.add(lineRow(l.dirs[0]));
                }
            }
            for (JsonObject s : stations) {
                String name = s.get("name").getAsString();
                if (name.toLowerCase().contains(key) && !passing(name).isEmpty()) {
                    double[] g = wgsToGcj(s.get("lat").getAsDouble(), s.get("lng").getAsDouble());
                    stationList.add(map("stationId", s.get("id").getAsString(), "stationName", name,
                            "location", round6(g[1]) + "," + round6(g[0])));
                }
            }
            for (JsonObject p : places) {
                if (p.get("name").getAsString().toLowerCase().contains(key)
                        || p.get("address").getAsString().toLowerCase().contains(key)) {
                    poiList.add(map("name", p.get("name").getAsString(), "address", p.get("address").getAsString(),
                            "location", p.get("location").getAsString()));
                }
            }
        }
        Map<String, Object> m = map("state", "true", "msg", "成功");
        m.put("lineList", lineList);
        m.put("stationList", stationList);
        m.put("poiPlaceList", poiList);
        return m;
    }

    /** Both directions of a line: header, stations (GPS) with their distance from the first, and route points. */
    private Object lineDetail(Req r) {
        Line l = line(r.param("lineNo"));
        if (l == null) {
            return Reply.bus(false, null, "线路不存在");
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("upLine", detail(l.dirs[0]));
        result.put("downLine", detail(l.dirs[1]));
        return Reply.bus(true, result, "成功");
    }

    private Map<String, Object> detail(Dir d) {
        Map<String, Object> m = lineRow(d);
        m.put("firstBusTime", d.line.first);
        m.put("lastBusTime", d.line.last);
        m.put("carfare", d.line.fare);
        List<Object> st = new ArrayList<>(), pts = new ArrayList<>();
        for (int i = 0; i < d.stops.size(); i++) {
            JsonObject s = d.stops.get(i);
            st.add(map("stationId", s.get("id").getAsString(), "stationName", s.get("name").getAsString(),
                    "labelNo", i + 1, "distance", d.cum[i], "lat", s.get("lat").getAsDouble(), "lng", s.get("lng").getAsDouble()));
            pts.add(map("lat", s.get("lat").getAsDouble(), "lng", s.get("lng").getAsDouble()));
        }
        m.put("listStation", st);
        m.put("listLinePoint", pts);
        return m;
    }

    /** Road level after each station now, and every bus of the direction where the clock puts it. */
    private Object runBus(Req r) {
        Dir d = dir(r);
        if (d == null) {
            return Reply.bus(false, null, "线路不存在");
        }
        long now = clock.millis();
        List<Object> road = new ArrayList<>(), buses = new ArrayList<>();
        int n = d.stops.size();
        for (int i = 0; i < n; i++) {
            road.add(map("labelNo", i + 1, "speed", level(d, Math.min(i, n - 2), now)));
        }
        for (Trip t : trips(d, now)) {
            buses.add(busAt(t, now));
        }
        Map<String, Object> m = map("state", "true", "msg", "成功");
        m.put("roadInfo", Reply.bus(true, road, "成功"));
        m.put("busInfo", Reply.bus(true, buses, buses.isEmpty() ? "暂无车辆" : "成功"));
        return m;
    }

    /** Buses that have not yet passed station labelNo, soonest first, with their time to it. */
    private Object busStation(Req r) {
        Dir d = dir(r);
        if (d == null) {
            return Reply.bus(false, null, "线路不存在");
        }
        int label = parseInt(r.param("labelNo"), 0);
        if (label < 1 || label > d.stops.size()) {
            return Reply.bus(false, null, "站点不存在");
        }
        long now = clock.millis();
        List<Trip> coming = new ArrayList<>();
        for (Trip t : trips(d, now)) {
            Map<String, Object> b = busAt(t, now);
            int at = (Integer) b.get("labelNo");
            if (at < label || (at == label && (Integer) b.get("onStation") == 1)) {
                coming.add(t);
            }
        }
        coming.sort((a, b) -> Long.compare(a.arrive[label - 1], b.arrive[label - 1]));
        List<Object> out = new ArrayList<>();
        for (Trip t : coming) {
            Map<String, Object> b = busAt(t, now);
            long min = Math.max(0, (t.arrive[label - 1] - now + 59_999) / 60_000);
            b.put("toStationTime", min + "分钟");
            out.add(b);
        }
        return Reply.bus(true, out, out.isEmpty() ? "暂无车辆" : "成功");
    }

    /** Lines with a boarding station (not a terminus of arrival) within `distance` metres of the point (AMap coordinates), nearest first. */
    private Object nearLines(Req r) {
        double lng, lat, max;
        try {
            lng = Double.parseDouble(r.param("lng"));
            lat = Double.parseDouble(r.param("lat"));
            max = r.param("distance") == null || r.param("distance").isEmpty() ? 1000 : Double.parseDouble(r.param("distance"));
        } catch (RuntimeException e) {
            return Reply.bus(false, null, "位置信息有误");
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Line l : lines) {
            Map<String, Object> best = null;
            double bestM = max;
            for (Dir d : l.dirs) {
                for (JsonObject s : d.stops.subList(0, d.stops.size() - 1)) {
                    double[] g = wgsToGcj(s.get("lat").getAsDouble(), s.get("lng").getAsDouble());
                    double m = meters(lat, lng, g[0], g[1]);
                    if (best == null ? m <= bestM : m < bestM) {
                        bestM = m;
                        best = lineRow(d);
                        best.put("stationName", s.get("name").getAsString());
                        best.put("distance", (int) Math.round(m));
                    }
                }
            }
            if (best != null) {
                out.add(best);
            }
        }
        out.sort((a, b) -> (Integer) a.get("distance") - (Integer) b.get("distance"));
        return Reply.bus(true, out, out.isEmpty() ? "附近没有线路" : "成功");
    }

    private Object passLines(Req r) {
        String name = r.param("stationName");
        if (name == null || name.trim().isEmpty()) {
            return Reply.bus(false, null, "请输入站点名称");
        }
        List<Object> out = passing(name.trim());
        return out.isEmpty() ? Reply.bus(false, null, "没有经过该站点的线路") : Reply.bus(true, out, "成功");
    }

    /** One row per line through the named station, in the first direction that stops there. */
    private List<Object> passing(String name) {
        List<Object> out = new ArrayList<>();
        for (Line l : lines) {
            for (Dir d : l.dirs) {
                if (indexOf(d, name) >= 0) {
                    out.add(lineRow(d));
                    break;
                }
            }
        }
        return out;
    }

    private static int indexOf(Dir d, String name) {
        for (int i = 0; i < d.stops.size(); i++) {
            if (d.stops.get(i).get("name").getAsString().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    private static Map<String, Object> lineRow(Dir d) {
        return map("lineNo", d.line.no, "lineName", d.line.name, "isUpDown", d.upDown,
                "startStation", d.stops.get(0).get("name").getAsString(),
                "endStation", d.stops.get(d.stops.size() - 1).get("name").getAsString());
    }

    private Line line(String no) {
        for (Line l : lines) {
            if (l.no.equals(no)) {
                return l;
            }
        }
        return null;
    }

    private Dir dir(Req r) {
        Line l = line(r.param("lineNo"));
        int ud = parseInt(r.param("isUpDown"), 0);
        return l == null || ud < 0 || ud > 1 ? null : l.dirs[ud];
    }

    /** Trips of the timetable (service days yesterday and today; a day may run past midnight) on the road at `now`. */
    private static List<Trip> trips(Dir d, long now) {
        List<Trip> out = new ArrayList<>();
        LocalDate today = Instant.ofEpochMilli(now).atZone(ZONE).toLocalDate();
        for (LocalDate day = today.minusDays(1); !day.isAfter(today); day = day.plusDays(1)) {
            long first = day.atTime(LocalTime.parse(d.line.first)).atZone(ZONE).toInstant().toEpochMilli();
            long last = day.atTime(LocalTime.parse(d.line.last)).atZone(ZONE).toInstant().toEpochMilli();
            if (last <= first) {
                last += 86_400_000L;
            }
            for (long dep = first; dep <= last && dep - LAYOVER <= now; dep += d.line.interval * 60_000L) {
                if (now - dep > 4 * 3_600_000L) {
                    continue;
                }
                Trip t = trip(d, dep);
                if (now < t.arrive[t.arrive.length - 1] + DWELL) {
                    out.add(t);
                }
            }
        }
        return out;
    }

    /** Arrival times: the bus stands LAYOVER at the first station, leaves at dep, and crosses each leg at the road level it meets. */
    private static Trip trip(Dir d, long dep) {
        Trip t = new Trip();
        t.dir = d;
        t.dep = dep;
        int n = d.stops.size();
        t.arrive = new long[n];
        t.arrive[0] = dep - LAYOVER;
        long leave = dep;
        for (int i = 1; i < n; i++) {
            double mps = KMH[level(d, i - 1, leave)] / 3.6;
            t.arrive[i] = leave + (long) ((d.cum[i] - d.cum[i - 1]) / mps * 1000);
            leave = t.arrive[i] + DWELL;
        }
        return t;
    }

    /** Where a trip is at `now`: labelNo of the station it is at (onStation 1) or last left (0). */
    private static Map<String, Object> busAt(Trip t, long now) {
        Dir d = t.dir;
        int n = d.stops.size();
        int i = 0;
        while (i + 1 < n && t.arrive[i + 1] <= now) {
            i++;
        }
        long leave = i == 0 ? t.dep : t.arrive[i] + DWELL;
        boolean at = now < leave || i == n - 1;
        double f = at ? 0 : Math.min(1, (double) (now - leave) / (t.arrive[i + 1] - leave));
        JsonObject a = d.stops.get(i), b = d.stops.get(Math.min(i + 1, n - 1));
        double lat = a.get("lat").getAsDouble() + f * (b.get("lat").getAsDouble() - a.get("lat").getAsDouble());
        double lng = a.get("lng").getAsDouble() + f * (b.get("lng").getAsDouble() - a.get("lng").getAsDouble());
        int run = d.cum[i] + (at ? 0 : (int) Math.round(f * (d.cum[i + 1] - d.cum[i])));
        String busNo = String.format("豫E%05d", Math.floorMod(mix(d.line.no + "/" + d.upDown + "/" + t.dep), 100000));
        int full = Math.min(10, Math.floorMod(mix(busNo + "/" + slot(now)), 6) + (peak(now) ? 4 : 0));
        return map("busNo", busNo, "labelNo", i + 1, "onStation", at ? 1 : 0, "runDistance", run,
                "fullRate", full, "lat", round6(lat), "lng", round6(lng));
    }

    /** Road level of the leg after station index `seg` during the 10-minute slot holding `time`; slower at rush hours. */
    private static int level(Dir d, int seg, long time) {
        int h = Math.floorMod(mix(d.line.no + "/" + d.upDown + "/" + seg + "/" + slot(time)), 10);
        if (peak(time)) {
            return h < 3 ? 1 : h < 6 ? 2 : 3;
        }
        return h < 1 ? 1 : h < 3 ? 2 : 3;
    }

    private static long slot(long time) {
        return time / 600_000L;
    }

    private static boolean peak(long time) {
        int h = Instant.ofEpochMilli(time).atZone(ZONE).getHour();
        return (h >= 7 && h < 9) || (h >= 17 && h < 19);
    }

    private static int mix(String s) {
        int h = s.hashCode() * 0x9E3779B1;
        return h ^ (h >>> 15);
    }

    private static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static double round6(double v) {
        return Math.round(v * 1e6) / 1e6;
    }

    private static double meters(JsonObject a, JsonObject b) {
        return meters(a.get("lat").getAsDouble(), a.get("lng").getAsDouble(), b.get("lat").getAsDouble(), b.get("lng").getAsDouble());
    }

    private static double meters(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** GPS to the AMap (GCJ-02) grid, the published conversion; returns {lat, lng}. */
    static double[] wgsToGcj(double lat, double lng) {
        double a = 6378245.0, ee = 0.00669342162296594323;
        double x = lng - 105.0, y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double rad = Math.toRadians(lat), magic = 1 - ee * Math.sin(rad) * Math.sin(rad), sq = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sq) * Math.PI);
        dLng = (dLng * 180.0) / (a / sq * Math.cos(rad) * Math.PI);
        return new double[]{lat + dLat, lng + dLng};
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
