// Stands in for AMap's 3D map SDK (a renderer): converts between map points and view pixels, in
// the Web Mercator projection of the current camera (256 dp per world width at zoom 0).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;
    private final double scale;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.scale = worldSize(camera.zoom, density);
    }

    static double worldSize(float zoom, float density) {
        return 256 * density * Math.pow(2, zoom);
    }

    /** 0..1 from west to east. */
    static double x(LatLng p) {
        return (p.longitude + 180) / 360;
    }

    /** 0..1 from north to south. */
    static double y(LatLng p) {
        double sin = Math.sin(Math.toRadians(p.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static LatLng latLng(double x, double y) {
        return new LatLng(90 - 360 / Math.PI * Math.atan(Math.exp((y - 0.5) * 2 * Math.PI)), x * 360 - 180);
    }

    public Point toScreenLocation(LatLng p) {
        return new Point((int) Math.round((x(p) - x(camera.target)) * scale + width / 2.0),
                (int) Math.round((y(p) - y(camera.target)) * scale + height / 2.0));
    }

    public LatLng fromScreenLocation(Point p) {
        return latLng(x(camera.target) + (p.x - width / 2.0) / scale, y(camera.target) + (p.y - height / 2.0) / scale);
    }
}
