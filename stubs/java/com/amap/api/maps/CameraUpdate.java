// Stands in for AMap's 3D map SDK (a renderer): a camera change made by CameraUpdateFactory.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {
    CameraUpdate() {
    }

    /** The camera after the change, for a map of the given size in pixels. */
    abstract CameraPosition apply(CameraPosition current, int width, int height, float density);
}
