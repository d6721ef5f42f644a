// Stands in for AMap's 3D map SDK (a renderer): a marker on the map, with its info window.
package com.amap.api.maps.model;

public class Marker {
    private final MarkerOptions options;
    private final Host host;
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

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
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
