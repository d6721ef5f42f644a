package com.le.xuanyuantong.Bus.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

/**
 * Info windows of the line map: a marker tap opens a window with the marker's title (station or
 * bus) and snippet; a tap on the window closes it.
 */
public class WindowAdapter implements AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener {
    private final Context context;

    public WindowAdapter(Context context) {
        this.context = context;
    }

    /** null: the map's own frame around getInfoContents. */
    @Override
    public android.view.View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public android.view.View getInfoContents(Marker marker) {
        TextView view = new TextView(context);
        view.setText(TextUtils.isEmpty(marker.getSnippet()) ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
        return view;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        marker.hideInfoWindow();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        marker.showInfoWindow();
        return true;
    }
}
