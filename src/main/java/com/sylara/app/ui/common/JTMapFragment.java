/*
 * Shows a Google map for a position passed in as map settings, either read-only with a red marker
 * or, in edit mode, with a fixed pin the user pans the map under. onCreate unpacks the settings
 * and connects a location API client. onViewCreated sets up the views, the touch handling and the
 * initial camera. In edit mode, AddressUpdateWrapper turns the map's centre into a Position by a
 * delayed address lookup, and it keeps the save button disabled while a lookup is pending. Saving
 * writes that Position into the parent state. mapIsBroken stops lifecycle calls from reaching a
 * MapView whose onCreate failed.
 */
package com.sylara.app.ui.common;

import android.Manifest;
import android.location.Location;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.PermissionChecker;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.annotations.ToolbarAction;
import com.sylara.app.annotations.WithToolbar;
import com.sylara.app.data.Parcels;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.common.JTProviderError;
import com.sylara.app.data.common.RockyRetrofitCallback;
import com.sylara.app.data.location.LocationProvider;
import com.sylara.app.data.location.model.Position;
import com.sylara.app.events.CroutonShowEvent;
import com.sylara.app.rocky.log.Logger;
import com.sylara.app.ui.controls.TouchableWrapper;
import com.sylara.app.ui.model.JTMapSettings;
import com.sylara.app.ui.model.ZoomLevel;
import com.sylara.app.ui.navigation.RouterTransaction;
import com.sylara.app.utils.Strings;

@WithToolbar(withBack = true)
public class JTMapFragment extends BaseFragment {
    /**
     * closeFragment stores the chosen position under this key in the parent state, and onStart
     * reads a Location left under it in this fragment's state.
     */
    public static final String LocationKey = "Location";
    private static final String MapSettingsKey = "MapSettings";
    /**
     * Replaced in onCreate when the arguments carry settings; otherwise this default stays in use.
     */
    private JTMapSettings mapSettings = new JTMapSettings();
    private AddressUpdateWrapper addressUpdateWrapper;
    /**
     * Starts as the settings' position and is replaced by each successful address lookup;
     * closeFragment sends back whatever it holds.
     */
    private Position position;
    /**
     * Set when MapView.onCreate throws; once set, resume, pause, low-memory, save-state and
     * destroy calls are no longer passed to the map.
     */
    private boolean mapIsBroken;

    /**
     * Built and connected in onCreate and disconnected in onDestroy; it is used only to read the
     * last known location when the my-location button is tapped.
     */
    private GoogleApiClient mApiClient;

    @InjectView(R.id.touchable_map_wrapper)
    TouchableWrapper touchableMapWrapper;

    @InjectView(R.id.pin_ic)
    View pinIc;

    @InjectView(R.id.map)
    MapView map;

    @InjectView(R.id.map_is_unavailable_txt)
    TextView mapIsUnavailableTxt;

    @InjectView(R.id.save_location_btn)
    View saveLocationBtn;

    /**
     * onCreate reads the settings back from the arguments under the same key.
     */
    public static Bundle getBundle(@NonNull JTMapSettings mapSettings) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(MapSettingsKey, Parcels.wrap(mapSettings));
        return bundle;
    }

    @Override
    protected void closeFragment(boolean sendResult) {
        // Nothing is written unless a result is wanted and a parent state exists. The caller key
        // is copied from this fragment's TARGET_FRAGMENT_KEY argument.
        if (sendResult
                && getStateHandler().hasParentState()) {
            getStateHandler().getParentState().putParcelable(LocationKey, Parcels.wrap(position));
            getStateHandler().getParentState().putString("CALLER_FRAGMENT_KEY", getArguments().getString("TARGET_FRAGMENT_KEY"));
        }
        super.closeFragment(sendResult);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without settings the error is only logged, and the default settings are kept.
        if (getArguments() != null && getArguments().containsKey(MapSettingsKey)) {
            mapSettings = Parcels.unwrap(getArguments().getParcelable(MapSettingsKey));
        } else {
            Logger.e("Map started without map settings");
        }

        mApiClient = new GoogleApiClient.Builder(getContext())
                .addApi(LocationServices.API)
                .build();
        mApiClient.connect();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.map_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Both fields are assigned before super.onViewCreated, so they are already set for
        // anything the base class calls back during it.
        addressUpdateWrapper = new AddressUpdateWrapper();
        position = mapSettings.position;
        super.onViewCreated(view, savedInstanceState);

        pinIc.setVisibility(mapSettings.isEditMode ? View.VISIBLE : View.GONE);
        // The pin starts selected. It is deselected while the map moves and selected again when a
        // lookup finishes.
        pinIc.setSelected(true);
        // If the given position has no address, a lookup starts at once.
        if (!Strings.hasValue(position.address)) {
            addressUpdateWrapper.run();
        }

        touchableMapWrapper.setListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // DOWN and MOVE fall through into the UP/CANCEL case. Every touch event therefore
                // schedules a lookup 500 ms ahead, and DOWN and MOVE first cancel the pending one
                // and deselect the pin. During a drag, each MOVE pushes the lookup back, so it
                // runs about 500 ms after the finger stops.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        pinIc.setSelected(false);
                        addressUpdateWrapper.cancel();
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        addressUpdateWrapper.run(500);
                        break;
                }
                return true;
            }
        });

        // Restores the MapView state that onSaveInstanceState stored under the same key.
        Bundle mapViewState = null;
        if (savedInstanceState != null) {
            mapViewState = savedInstanceState.getBundle("mapViewState");
        }
        try {
            map.onCreate(mapViewState);
        } catch (NullPointerException ex) {
            mapIsUnavailableTxt.setVisibility(View.VISIBLE);
            map.setVisibility(View.GONE);
            mapIsBroken = true;
            return;
        }

        map.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                // The callback can arrive after the view is gone, and it does nothing then.
                if (getView() == null) return;

                googleMap.getUiSettings().setRotateGesturesEnabled(false);

                // The my-location layer is turned on only when fine location permission is
                // granted, and only in edit mode.
                if (PermissionChecker.checkSelfPermission(getContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION) == PermissionChecker.PERMISSION_GRANTED) {
                    googleMap.setMyLocationEnabled(mapSettings.isEditMode);
                    googleMap.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
                        @Override
                        public boolean onMyLocationButtonClick() {
                            Location location = LocationServices.FusedLocationApi.getLastLocation(mApiClient);
                            if (null == location) {
                                // Returning false lets the map run its default my-location button
                                // behaviour when no last location is available.
                                return false;
                            }

                            LatLng m = new LatLng(location.getLatitude(), location.getLongitude());
                            animateCameraTo(m, ZoomLevel.District.getZoomLevel());
                            return true;
                        }
                    });
                }

                final boolean isPositionKnown = !position.isUnknown();
                // Fallback map point used when the position is unknown
                LatLng mapPoint = isPositionKnown ? position.getMapPoint() : new LatLng(50.66562084869437, 10.678479596972466);

                // A known position uses half the min-to-max range, so min 2 and max 21 give 9.5.
                // An unknown one starts at the minimum zoom.
                float zoomLevel = isPositionKnown ? (googleMap.getMaxZoomLevel() - googleMap.getMinZoomLevel()) / 2 : googleMap.getMinZoomLevel();
                // A zoom given in the settings overrides the zoom above and is clamped to the
                // map's range, so 25 with a max of 21 becomes 21.
                if (mapSettings.isZoomLevelSpecified()) {
                    zoomLevel = mapSettings.zoomLevel;

                    if (mapSettings.zoomLevel < googleMap.getMinZoomLevel()) {
                        zoomLevel = googleMap.getMinZoomLevel();
                    } else if (mapSettings.zoomLevel > googleMap.getMaxZoomLevel()) {
                        zoomLevel = googleMap.getMaxZoomLevel();
                    }
                }

                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mapPoint, zoomLevel));

                // Only read-only mode gets a marker; edit mode shows the overlay pin instead.
                if (!mapSettings.isEditMode) {
                    googleMap.addMarker(new MarkerOptions()
                            .position(mapPoint)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_red)));
                }
            }
        });

        saveLocationBtn.setVisibility(mapSettings.isEditMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();

        // popValue takes the Location out of the state so it is applied once, then the camera
        // animates to it at zoom 11.
        if (getStateHandler().hasValue(LocationKey)) {
            com.sylara.app.data.location.model.Location location = (com.sylara.app.data.location.model.Location) getStateHandler().popValue(LocationKey);
            if (location != null) {
                LatLng m = new LatLng(location.lat, location.lng);
                animateCameraTo(m, 11.0F);
            }
        }
    }

    private void animateCameraTo(final LatLng location, final float zoomLevel) {
        // Any pending lookup is cancelled first, because the centre is about to change. When the
        // animation finishes, the new centre is looked up. If the animation is cancelled, the
        // running flag is cleared.
        addressUpdateWrapper.cancel();
        pinIc.setSelected(false);
        map.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                // Nothing animates when the fragment is not in the foreground.
                if (isInForeground()) {
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(location, zoomLevel), new GoogleMap.CancelableCallback() {
                        @Override
                        public void onFinish() {
                            addressUpdateWrapper.run();
                        }

                        @Override
                        public void onCancel() {
                            addressUpdateWrapper.cancel();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lifecycle calls reach the MapView only when its onCreate succeeded.
        if (!mapIsBroken) {
            map.onResume();
        }
    }

    private String toolbarTitle() {
        // In edit mode the title is the address in owner mode and the city otherwise; in read-only
        // mode it is the settings' title. openSearchScreen uses the same text as the search query.
        return mapSettings.isEditMode ? (App.getAppState().isOwnerMode() ? position.address : position.city) : mapSettings.title;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (mapSettings.isEditMode) {
            inflater.inflate(R.menu.search_menu, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareToolbar(Toolbar toolbar) {
        super.onPrepareToolbar(toolbar);
        toolbar.setTitle(Strings.applyMediumFont(toolbarTitle()));
        // Read-only mode shows the annotation as the subtitle. In edit mode, tapping the toolbar
        // opens the search screen.
        if (!mapSettings.isEditMode) {
            toolbar.setSubtitle(mapSettings.annotation);
        } else {
            toolbar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSearchScreen();
                }
            });
        }
    }

    @ToolbarAction(R.id.action_search)
    public void openSearchScreen() {
        // The search screen opens with this fragment as its parent. onStart picks up a Location
        // stored under LocationKey when one is present.
        RouterTransaction.forScreen(JTLocationSearchFragment.class)
                .withArgs(JTLocationSearchFragment.searchQueryBundle(toolbarTitle()))
                .withParent(getFragment())
                .open();
    }

    @Override
    public void onDestroyToolbar(Toolbar toolbar) {
        // Removes the click listener that edit mode set in onPrepareToolbar.
        toolbar.setOnClickListener(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!mapIsBroken) {
            map.onPause();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (!mapIsBroken) {
            map.onLowMemory();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // State is saved only when a working map view exists, and the Bundle is stored under the
        // key that onViewCreated reads.
        if (!mapIsBroken && map != null) {
            Bundle mapViewState = new Bundle();
            map.onSaveInstanceState(mapViewState);
            outState.putBundle("mapViewState", mapViewState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!mapIsBroken) {
            map.onDestroy();
        }
        mApiClient.disconnect();
    }

    @OnClick(R.id.save_location_btn)
    public void saveLocation() {
        // Closes with a result, so the current position is handed to the parent state.
        closeFragment(true);
    }

    /**
     * isRunning is true while a lookup is scheduled or in progress. While it is true, the save
     * button stays disabled, so saving can't happen while the position is about to change.
     */
    private class AddressUpdateWrapper {
        boolean isRunning = false;

        public boolean isRunning() {
            return isRunning;
        }

        public void setRunning(boolean running) {
            // The button is changed only in the foreground, but the flag is always updated.
            if (isInForeground()) {
                saveLocationBtn.setEnabled(!running);
            }
            isRunning = running;
        }

        public void run() {
            run(0);
        }

        public void run(int delay) {
            setRunning(true);
            // The running flag is set before the post, so the save button is disabled from the
            // moment a lookup is scheduled.
            App.runOnUI(internalAddressRunnable, delay);
        }

        public void cancel() {
            setRunning(false);
            // The flag is cleared and the queued runnable is removed; a lookup already sent is not
            // stopped by this.
            App.cancel(internalAddressRunnable);
        }

        private final Runnable internalAddressRunnable = new Runnable() {
            @Override
            public void run() {
                // Looks up the address only in the foreground, in edit mode and when connected;
                // otherwise it just clears the running flag. The lookup uses the camera's centre,
                // which the pin marks. Success replaces position and failure posts a message with
                // the error. Either way, finished rebuilds the options menu, reselects the pin and
                // re-enables saving.
                if (isInForeground() && mapSettings.isEditMode && isConnected()) {
                    map.getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(GoogleMap googleMap) {
                            final com.sylara.app.data.location.model.Location location = new com.sylara.app.data.location.model.Location(googleMap.getCameraPosition().target);
                            LocationProvider.getAddress(location, new RockyRetrofitCallback<JTMeta, Position>(getFragment()) {
                                @Override
                                public void success(JTMeta rocky, Position data) {
                                    position = data;
                                }

                                @Override
                                public void failure(JTProviderError error) {
                                    App.getBus().post(new CroutonShowEvent(error.getMessage()));
                                }

                                @Override
                                public void finished(boolean success) {
                                    super.finished(success);
                                    invalidateOptionsMenu();
                                    pinIc.setSelected(true);
                                    setRunning(false);
                                }
                            });
                        }
                    });
                } else {
                    setRunning(false);
                }
            }
        };
    }
}
