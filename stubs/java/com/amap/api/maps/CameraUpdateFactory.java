// Stands in for AMap's 3D map SDK (a renderer): makes camera changes.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private static final float MIN_ZOOM = 3;
    private static final float MAX_ZOOM = 19;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition c, int width, int height, float density) {
                return new CameraPosition(latLng, clamp(zoom), c.tilt, c.bearing);
            }
        };
    }

    /** Centres the box and zooms so that it fits the map less padding pixels on each side. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition c, int width, int height, float density) {
                double west = Projection.x(bounds.southwest), east = Projection.x(bounds.northeast);
                double north = Projection.y(bounds.northeast), south = Projection.y(bounds.southwest);
                double fit = Math.min(Math.max(1, width - 2 * padding) / ((east - west) * Projection.worldSize(0, density)),
                        Math.max(1, height - 2 * padding) / ((south - north) * Projection.worldSize(0, density)));
                float zoom = clamp((float) (Math.log(fit) / Math.log(2)));
                return new CameraPosition(Projection.latLng((west + east) / 2, (north + south) / 2), zoom, 0, 0);
            }
        };
    }

    private static float clamp(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
