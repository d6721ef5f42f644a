/*
 * Route history row, taking its row kind from BaseBean. Each end has a name and a "lat,lng"
 * string; e.g. StartLatLng "30.5,114.3" splits on the comma into latitude 30.5 and longitude
 * 114.3.
 */
package com.le.xuanyuantong.bean;

/**
 * A searched route; the coordinates are "lat,lng".
 */
public class RouteHistoryBean extends BaseBean {

    private String StartName;
    private String EndName;
    private String StartLatLng;
    private String EndLatLng;

    public String getStartName() {
        return StartName;
    }

    public void setStartName(String startName) {
        StartName = startName;
    }

    public String getEndName() {
        return EndName;
    }

    public void setEndName(String endName) {
        EndName = endName;
    }

    public String getStartLatLng() {
        return StartLatLng;
    }

    public void setStartLatLng(String startLatLng) {
        StartLatLng = startLatLng;
    }

    public String getEndLatLng() {
        return EndLatLng;
    }

    public void setEndLatLng(String endLatLng) {
        EndLatLng = endLatLng;
    }
}
