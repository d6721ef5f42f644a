// Stand-in support for AMap's search server and location device (not an SDK class): the small
// Anyang data file (amap/anyang.json on the class path) that the stand-ins search, plus the helpers
// they share. Answers go to the main thread, as the SDK's listeners receive them.
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class CityData {
    public String province, city, cityCode, adCode;
    public List<Place> places;
    public List<Station> stations;
    public List<Line> lines;

    public static class Place {
        public String id, name, type, district, address;
        public double lat, lng;
        public boolean aoi;
    }

    public static class Station {
        public String id, name, district;
        public double lat, lng;
    }

    public static class Line {
        public String id, name, first, last;
        public List<String> stations;
    }

    private static CityData data;

    public static synchronized CityData get() {
        if (data == null) {
            try (Reader r = new InputStreamReader(CityData.class.getResourceAsStream("/amap/anyang.json"), StandardCharsets.UTF_8)) {
                data = new Gson().fromJson(r, CityData.class);
            } catch (Exception e) {
                throw new IllegalStateException("amap/anyang.json", e);
            }
            for (int i = 0; i < data.stations.size(); i++) {
                Station s = data.stations.get(i);
                s.id = String.format("BV%08d", 10372000 + i);
                s.district = data.nearest(s.lat, s.lng, false).district;
            }
        }
        return data;
    }

    /** Runs an answer on the main thread after the caller returns, as an asynchronous search does. */
    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** An empty city means the whole country; otherwise the city's name, short name, code or adcode. */
    public boolean inCity(String query) {
        return query == null || query.isEmpty() || query.equals(city) || city.startsWith(query)
                || query.equals(cityCode) || query.equals(adCode);
    }

    public Place nearest(double lat, double lng, boolean aoiOnly) {
        Place best = null;
        for (Place p : places) {
            if ((!aoiOnly || p.aoi) && (best == null || distance(lat, lng, p.lat, p.lng) < distance(lat, lng, best.lat, best.lng))) {
                best = p;
            }
        }
        return best;
    }

    /** Names of the lines stopping at a station, e.g. "1路;2路". */
    public String linesAt(String station) {
        List<String> names = new ArrayList<>();
        for (Line l : lines) {
            if (l.stations.contains(station)) names.add(l.name);
        }
        return android.text.TextUtils.join(";", names);
    }

    public static boolean matches(String text, String keyword) {
        return text != null && keyword != null && !keyword.trim().isEmpty()
                && text.toLowerCase().contains(keyword.trim().toLowerCase());
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** One page (0-based) of a result list. */
    public static <T> ArrayList<T> page(List<T> all, int pageNum, int pageSize) {
        int from = Math.min(all.size(), Math.max(0, pageNum) * pageSize);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    public static int pageCount(int total, int pageSize) {
        return (total + pageSize - 1) / pageSize;
    }
}
