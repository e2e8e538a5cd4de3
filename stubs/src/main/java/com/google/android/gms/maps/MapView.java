// Stand-in for Google Maps' MapView (play-services-maps needs Google Play services, which Robolectric lacks): once
// created it hands out its GoogleMap and shows the camera and the markers as a line of text; a click on it is a
// click on the map.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.Locale;

public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap(this);
    private final TextView text;
    private boolean created;

    public MapView(Context context) { this(context, (AttributeSet) null); }

    public MapView(Context context, GoogleMapOptions options) { this(context, (AttributeSet) null); }

    public MapView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        text = new TextView(context);
        addView(text);
        setOnClickListener(v -> map.click());
    }

    public void onCreate(Bundle savedInstanceState) {
        created = true;
        show(map);
    }

    public void onResume() { }

    public void onPause() { }

    public void onDestroy() { created = false; }

    public void onLowMemory() { }

    public void onSaveInstanceState(Bundle outState) { }

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (created) callback.onMapReady(map);
        });
    }

    void show(GoogleMap m) {
        final LatLng t = m.getCameraPosition().target;
        final StringBuilder s = new StringBuilder(String.format(Locale.US, "Map at %.5f, %.5f, zoom %.1f", t.latitude, t.longitude, m.getCameraPosition().zoom));
        for (Marker marker : m.getMarkers()) {
            s.append(String.format(Locale.US, "; marker at %.5f, %.5f", marker.getPosition().latitude, marker.getPosition().longitude));
        }
        text.setText(s);
    }
}
