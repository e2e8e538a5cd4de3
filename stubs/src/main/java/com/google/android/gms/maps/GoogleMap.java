// Stand-in for Google Maps' GoogleMap (play-services-maps cannot draw under Robolectric): it keeps the camera and
// the markers, and its MapView shows them as text.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface CancelableCallback {
        void onFinish();
        void onCancel();
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
    private boolean myLocationEnabled;
    private OnMapClickListener mapClickListener;

    GoogleMap(MapView view) { this.view = view; }

    public UiSettings getUiSettings() { return uiSettings; }

    public float getMinZoomLevel() { return 2; }

    public float getMaxZoomLevel() { return 21; }

    public CameraPosition getCameraPosition() { return camera; }

    public Projection getProjection() { return new Projection(this); }

    public void moveCamera(CameraUpdate update) {
        final float zoom = Float.isNaN(update.zoom) ? camera.zoom : Math.max(getMinZoomLevel(), Math.min(getMaxZoomLevel(), update.zoom));
        camera = new CameraPosition(update.target, zoom);
        view.show(this);
    }

    /**
     * Moves at once and calls onFinish before returning; Google Maps animates and calls onFinish
     * only when the animation ends.
     */
    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) callback.onFinish();
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(options);
        markers.add(marker);
        view.show(this);
        return marker;
    }

    public List<Marker> getMarkers() { return Collections.unmodifiableList(markers); }

    public void clear() {
        markers.clear();
        view.show(this);
    }

    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }

    public boolean isMyLocationEnabled() { return myLocationEnabled; }

    /**
     * The listener is dropped and never called, unlike Google Maps.
     */
    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) { }

    public void setOnMapClickListener(OnMapClickListener listener) { mapClickListener = listener; }

    /**
     * Passes the camera target as the clicked point, not the tapped position Google Maps gives.
     */
    void click() {
        if (mapClickListener != null) mapClickListener.onMapClick(camera.target);
    }
}
