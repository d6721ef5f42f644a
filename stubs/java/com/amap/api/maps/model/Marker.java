// Stands in for AMap's 3D map SDK (a renderer): a marker on the map, with its info window.
package com.amap.api.maps.model;

public class Marker {
    private final MarkerOptions options;
    private final Host host;
    private Object object;
    private boolean infoWindowShown;

    /** Stand-in only: the map that keeps the marker. */
    public interface Host {
        void remove(Marker marker);

        void infoWindowChanged(Marker marker);
    }

    public Marker(MarkerOptions options, Host host) {
        this.options = options;
        this.host = host;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public void setPosition(LatLng position) {
        options.position(position);
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon(icon);
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
        host.infoWindowChanged(this);
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        host.infoWindowChanged(this);
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        infoWindowShown = false;
        host.remove(this);
    }
}
