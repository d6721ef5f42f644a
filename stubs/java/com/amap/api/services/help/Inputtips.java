// Stands in for AMap's search SDK (a server that can't be had): input tips, searched over the
// stand-in's Anyang places, bus stations and bus lines; answered on the main thread.
package com.amap.api.services.help;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.CityData;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    private static final int MAX_TIPS = 10;
    private InputtipsQuery query;
    private InputtipsListener listener;

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int rCode);
    }

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final InputtipsQuery q = query;
        final InputtipsListener l = listener;
        // The lookup itself runs on the main thread here; the real SDK makes its request off the
        // main thread and only calls back there.
        CityData.post(() -> {
            if (l != null) l.onGetInputtips(search(q), AMapException.CODE_AMAP_SUCCESS);
        });
    }

    private static List<Tip> search(InputtipsQuery q) {
        CityData d = CityData.get();
        List<Tip> tips = new ArrayList<>();
        if (q.getCityLimit() && !d.inCity(q.getCity())) return tips;
        String kw = q.getKeyword();
        String region = d.province + d.city;
        for (CityData.Place p : d.places) {
            if (CityData.matches(p.name, kw) || CityData.matches(p.address, kw)) {
                tips.add(new Tip(p.id, p.name, region + p.district, p.address, new LatLonPoint(p.lat, p.lng)));
            }
        }
        for (CityData.Station s : d.stations) {
            if (CityData.matches(s.name, kw)) {
                tips.add(new Tip(s.id, s.name + "(公交站)", region + s.district, d.linesAt(s.name), new LatLonPoint(s.lat, s.lng)));
            }
        }
        for (CityData.Line l : d.lines) {
            if (CityData.matches(l.name, kw)) {
                String route = l.stations.get(0) + "--" + l.stations.get(l.stations.size() - 1);
                tips.add(new Tip(l.id + "1", l.name, region, route, null));
            }
        }
        return tips.size() > MAX_TIPS ? new ArrayList<>(tips.subList(0, MAX_TIPS)) : tips;
    }
}
