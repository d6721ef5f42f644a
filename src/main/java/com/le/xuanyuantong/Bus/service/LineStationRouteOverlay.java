/*
 * Builds its map data once in the constructor, converting the route points and parsing each
 * station. addToMap then draws the route and station markers, and zoomToSpan frames any list of
 * stations. Bus markers are tracked in busMarkers, so a refresh calls removeBusFromMap before
 * addCarToMap; otherwise the markers pile up. The route, stations and current index are fixed
 * after construction.
 */
package com.le.xuanyuantong.Bus.service;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.le.xuanyuantong.Bus.bean.Bus;
import com.le.xuanyuantong.Bus.bean.LinePointModel;
import com.le.xuanyuantong.Bus.bean.Station;
import com.le.xuanyuantong.Bus.util.AMapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one direction of a line on the map: the route through its points, a marker per station
 * (the current one marked and opened) and a marker per running bus. The server's coordinates are
 * GPS; they are converted for the map.
 */
public class LineStationRouteOverlay {
    private final AMap aMap;
    private final List<LatLng> route = new ArrayList<>();
    private final List<Station> stations = new ArrayList<>();
    /**
     * A position in stations, not a labelNo; an index outside the list marks no station as
     * current.
     */
    private final int currStationIndex;
    /**
     * Only bus markers are kept; route and station markers stay on the map for the overlay's
     * lifetime.
     */
    private final List<Marker> busMarkers = new ArrayList<>();

    public LineStationRouteOverlay(Context context, AMap aMap, List<LinePointModel> listLinePoint, JsonArray listStation, int currStationIndex) {
        this.aMap = aMap;
        this.currStationIndex = currStationIndex;
        // A null point list leaves the route empty. listStation, in contrast, must be non-null for
        // the loop below.
        if (listLinePoint != null) {
            for (LinePointModel point : listLinePoint) {
                route.add(mapPoint(point.getLat(), point.getLng()));
            }
        }
        for (JsonElement station : listStation) {
            // Each element is parsed on its own, so the station order follows the JSON array
            // order.
            stations.add(new Gson().fromJson(station, Station.class));
        }
    }

    private static LatLng mapPoint(double lat, double lng) {
        // Every coordinate passes through this conversion before it reaches the map.
        return AMapUtil.gpsToGaoDeLatLng(new LatLng(lat, lng));
    }

    private static LatLng mapPoint(Station s) {
        return mapPoint(s.getLat(), s.getLng());
    }

    public void addToMap() {
        aMap.addPolyline(new PolylineOptions().addAll(route).width(12f).color(Color.parseColor("#2E9BF0")));
        for (int i = 0; i < stations.size(); i++) {
            Station s = stations.get(i);
            // The snippet uses the station's own labelNo, not the index. Example: i 3 with
            // currStationIndex 0 and labelNo 4 gives "第4站", while i 0 gives "当前站".
            Marker marker = aMap.addMarker(new MarkerOptions().position(mapPoint(s)).title(s.getStationName())
                    .snippet(i == currStationIndex ? "当前站" : "第" + s.getLabelNo() + "站"));
            if (i == currStationIndex) {
                // Only the current station's info window is opened.
                marker.showInfoWindow();
            }
        }
    }

    /** Moves the camera so that every given station is in view. */
    public void zoomToSpan(List<Station> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        for (Station s : list) {
            bounds.include(mapPoint(s));
        }
        // Adds 50 pixels of padding around the bounds so edge markers are not clipped.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 50));
    }

    /** Marks each bus where it is; its window says at or after which station. */
    public void addCarToMap(List<Bus> buses) {
        for (Bus bus : buses) {
            Station at = station(bus.getLabelNo());
            // Example: a bus with onStation 1 whose labelNo matches station "X" gives "已到 X"; 0 or
            // any other value gives "已过 X"; no matching station leaves the snippet empty.
            String where = at == null ? "" : (bus.getOnStation() == 1 ? "已到 " : "已过 ") + at.getStationName();
            // Appends to busMarkers without removing old markers, which is why removeBusFromMap
            // must run first on each refresh.
            busMarkers.add(aMap.addMarker(new MarkerOptions().position(mapPoint(bus.getLat(), bus.getLng()))
                    .title("公交车").snippet(where)));
        }
    }

    public void removeBusFromMap() {
        for (Marker marker : busMarkers) {
            marker.remove();
        }
        // Clearing the list after removal means a second call does nothing.
        busMarkers.clear();
    }

    private Station station(int labelNo) {
        // A linear scan that returns the first station with this labelNo, or null if none matches.
        for (Station s : stations) {
            if (s.getLabelNo() == labelNo) {
                return s;
            }
        }
        return null;
    }
}
