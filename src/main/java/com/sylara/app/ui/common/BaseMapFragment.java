/*
 * Forwards the fragment lifecycle to a MapView and shows the bound place once both the
 * asynchronously loaded map and a location exist. bindTo and the map-ready callback each call
 * showLocation, so whichever comes last draws the place. Rotation gestures are turned off.
 */
package com.sylara.app.ui.common;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.InjectView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.sylara.app.R;
import com.sylara.app.data.location.model.Location;
import com.sylara.app.ui.model.ZoomLevel;

/**
 * A screen with a small map header (a MapView with id {@code map}) that shows one place, with or
 * without a pin; a tap on it calls {@link #onMapClick()}.
 */
public abstract class BaseMapFragment extends BaseFragment {

	@InjectView(R.id.map)
	protected MapView map;

	private GoogleMap googleMap;
	private Location location;
	private ZoomLevel zoomLevel;
	private boolean withMarker;

	@Override
	public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The MapView gets no saved state, so its camera is not restored; showLocation positions
		// it.
		map.onCreate(null);
		map.getMapAsync(readyMap -> {
			googleMap = readyMap;
			googleMap.getUiSettings().setRotateGesturesEnabled(false);
			googleMap.setOnMapClickListener(point -> onMapClick());
			showLocation();
		});
	}

	public void bindTo(final Location location, final boolean withMarker) {
		// Defaults to street zoom.
		bindTo(location, ZoomLevel.Street, withMarker);
	}

	/**
	 * Centres the header on the location; the place is shown once the map is ready.
	 */
	public void bindTo(final Location location, final ZoomLevel zoomLevel, final boolean withMarker) {
		this.location = location;
		this.zoomLevel = zoomLevel;
		this.withMarker = withMarker;
		showLocation();
	}

	private void showLocation() {
		if (googleMap == null || location == null) return;
		// Clearing first means a rebinding replaces the old pin instead of adding a second one.
		googleMap.clear();
		googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location.getMapPoint(), zoomLevel.getZoomLevel()));
		if (withMarker) {
			googleMap.addMarker(new MarkerOptions().position(location.getMapPoint())
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_red)));
		}
	}

	protected void onMapClick() { }

	@Override
	public void onResume() {
		super.onResume();
		map.onResume();
	}

	@Override
	public void onPause() {
		// The map is paused before the fragment itself, the reverse of the resume order.
		map.onPause();
		super.onPause();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		if (map != null) map.onLowMemory();
	}

	@Override
	public void onDestroyView() {
		map.onDestroy();
		// Dropped with the view, so a later bindTo only stores its values until a new map is
		// ready.
		googleMap = null;
		super.onDestroyView();
	}
}
