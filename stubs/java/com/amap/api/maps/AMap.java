// Stands in for AMap's 3D map SDK (a renderer): keeps the camera, markers, lines and listeners it
// is given, fires the map-loaded callback once its MapView has a size and the camera callbacks on
// every camera change; MapView draws the lines and markers plainly and turns drags and taps into
// camera moves and marker clicks.
package com.amap.api.maps;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private final MapView view;
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    final List<Marker> markers = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    private boolean loaded;
    private OnMapLoadedListener mapLoadedListener;
    private OnCameraChangeListener cameraChangeListener;
    InfoWindowAdapter infoWindowAdapter;
    OnInfoWindowClickListener infoWindowClickListener;
    private OnMarkerClickListener markerClickListener;
    private final Marker.Host host = new Marker.Host() {
        @Override
        public void remove(Marker marker) {
            markers.remove(marker);
            view.updateInfoWindow(marker);
            view.invalidate();
        }

        @Override
        public void infoWindowChanged(Marker marker) {
            view.updateInfoWindow(marker);
        }
    };

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    AMap(MapView view) {
        this.view = view;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
        if (loaded) postMapLoaded();
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public Projection getProjection() {
        return new Projection(camera, view.mapWidth(), view.mapHeight(), view.getResources().getDisplayMetrics().density);
    }

    public void moveCamera(CameraUpdate update) {
        animateCamera(update);
    }

    /** Moves at once; the change callbacks follow on the main thread, as after a finished animation. */
    public void animateCamera(CameraUpdate update) {
        final CameraPosition moved = update.apply(camera, view.mapWidth(), view.mapHeight(),
                view.getResources().getDisplayMetrics().density);
        setCamera(moved);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (cameraChangeListener != null) {
                cameraChangeListener.onCameraChange(moved);
                cameraChangeListener.onCameraChangeFinish(moved);
            }
        });
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, host);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(options, polylines);
        polylines.add(line);
        view.invalidate();
        return line;
    }

    public void clear() {
        for (Marker m : new ArrayList<>(markers)) {
            m.remove();
        }
        polylines.clear();
        view.invalidate();
    }

    void mapLoaded() {
        if (!loaded) {
            loaded = true;
            postMapLoaded();
        }
    }

    private void postMapLoaded() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mapLoadedListener != null) mapLoadedListener.onMapLoaded();
        });
    }

    private void setCamera(CameraPosition position) {
        camera = position;
        view.cameraMoved();
    }

    /** A drag by the given pixels; the callbacks run at once, as a finger moves the map. */
    void dragBy(float dx, float dy, boolean finished) {
        Point centre = new Point(Math.round(view.mapWidth() / 2f + dx), Math.round(view.mapHeight() / 2f + dy));
        setCamera(new CameraPosition(getProjection().fromScreenLocation(centre), camera.zoom, camera.tilt, camera.bearing));
        if (cameraChangeListener == null) return;
        if (finished) {
            cameraChangeListener.onCameraChangeFinish(camera);
        } else {
            cameraChangeListener.onCameraChange(camera);
        }
    }

    /** A tap: the topmost marker near it is clicked, and shows its info window unless the listener consumed the click. */
    void tap(float x, float y, float radius) {
        Projection projection = getProjection();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker m = markers.get(i);
            Point p = projection.toScreenLocation(m.getPosition());
            if (Math.hypot(p.x - x, p.y - y) <= radius) {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(m)) m.showInfoWindow();
                return;
            }
        }
        view.closeInfoWindow();
    }
}
