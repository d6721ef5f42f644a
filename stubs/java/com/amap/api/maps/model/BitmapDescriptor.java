// Stands in for AMap's 3D map SDK (a renderer): a marker image, a bitmap or a drawable resource.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** Stand-in only: the drawable resource, 0 for a bitmap; the map view loads it when drawing. */
    public int getResourceId() {
        return resourceId;
    }
}
