/*
 * Lets the user establish a location before going further. On creation it asks Google Play
 * services whether the device's location settings fit a balanced-power request. When they do, it
 * starts UpdateLocationService; when they can be changed, it shows the system resolution prompt.
 * When a DevicePositionChangedEvent is delivered, the back stack is cleared and the starter screen
 * opens. The button instead opens the map screen in edit mode, and a position passed in the
 * "Location" argument is stored as the device position on each start.
 */
package com.sylara.app.ui.common;

import android.content.IntentSender;
import android.os.Bundle;

import butterknife.OnClick;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.androidservices.UpdateLocationService;
import com.sylara.app.data.Parcels;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.common.RockyRetrofitCallback;
import com.sylara.app.data.location.LocationProvider;
import com.sylara.app.data.location.model.Location;
import com.sylara.app.data.location.model.Position;
import com.sylara.app.events.DevicePositionChangedEvent;
import com.sylara.app.rocky.services.RockyLifecycleState;
import com.sylara.app.ui.model.JTMapSettings;
import com.sylara.app.ui.model.ZoomLevel;
import com.sylara.app.ui.navigation.RouterTransaction;
import com.squareup.otto.Subscribe;

public class JTSelectLocationFragment extends BaseFragment {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		checkLocationSettings();
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.fragment_select_location;
	}

	@OnClick(R.id.select_location_btn)
	protected void selectLocationManualy() {
		// Opens the map at a fixed London position, zoomed out to continent level and showing the
		// user's location, with this fragment as the router parent.
		RouterTransaction
				.forScreen(JTMapFragment.class)
				.withArgs(
						JTMapFragment.getBundle(JTMapSettings.withPosition(
								new Position(new Location(51.499404, -0.124508),
										"gb", "London", "London")).inEditMode()
								.showUserLocation()
								.setMapZoomLevel(ZoomLevel.Continent)))
				.withParent(getFragment()).open();
	}

	@Subscribe
	public void onUserPositionObtained(DevicePositionChangedEvent e) {
		// Any position change, whatever its source, resets navigation: the stack is cleared and
		// RouterTransaction.Starter decides which screen opens.
		RouterTransaction.forScreen(RouterTransaction.Starter.get())
				.clearStack().open();
	}

	private void checkLocationSettings() {
		// Asks for updates every 1000 ms, expiring after 3600 × 1000 ms, which is one hour.
		LocationRequest locationRequest = LocationRequest.create()
				.setInterval(1000).setExpirationDuration(3600 * 1000)
				.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
		LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder()
				.addLocationRequest(locationRequest).setAlwaysShow(true)
				.build();

		PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi
				.checkLocationSettings(App.get().getGoogleApiClient(),
						settingsRequest);
		result.setResultCallback(new ResultCallback<LocationSettingsResult>() {

			@Override
			public void onResult(LocationSettingsResult result) {
				final Status status = result.getStatus();
				// SETTINGS_CHANGE_UNAVAILABLE and any other status code start no location updates
				// here.
				switch (status.getStatusCode()) {
				case LocationSettingsStatusCodes.SUCCESS:
					UpdateLocationService.start(getActivity());
					break;
				case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
					try {
						// Shows the system dialog for changing the settings; its outcome is
						// delivered to the activity under request code 1000.
						status.startResolutionForResult(getActivity(), 1000);
					} catch (IntentSender.SendIntentException e) {
					}
					break;
				case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
					break;
				}
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
		// getArguments() must be non-null here, so the fragment has to be opened with an arguments
		// bundle even when that bundle holds no "Location".
		if (getArguments().containsKey("Location")) {
			Position location = Parcels.unwrap(getArguments().getParcelable(
					"Location"));
			App.getAppState().setDevicePosition(location);
		}
	}

	@Override
	protected boolean isConnected() {
		return true;
	}

	private void retrieveLastAddress(Location coords) {
		if (App.getAppState().getConnectionDetector().isConnectedToInternet())
			LocationProvider
					.getAddress(coords,
							new RockyRetrofitCallback<JTMeta, Position>(
									JTSelectLocationFragment.this,
									RockyLifecycleState.Background) {
								@Override
								public void success(JTMeta meta, Position data) {
									App.getAppState().setDevicePosition(data);
								}
							});
	}
}
