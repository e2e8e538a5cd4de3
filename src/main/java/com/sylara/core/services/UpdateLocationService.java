/*
 * Obtains the device position once, stores it in app state as a Position with an address, then
 * stops itself. start() saves the calling activity statically, and the constructor, onStartCommand
 * and the settings check all read it. onStartCommand re-geocodes a stored position that lacks an
 * address, asks for fine location permission, or checks location settings; the outcomes of the
 * permission prompt and the settings dialog come back as bus events to the two @Subscribe
 * handlers. Coordinates go through updatePosition, while denial, missing fixes and settings errors
 * fall back to requestPosisitonByIp. The destruction of any activity in the app also stops the
 * service.
 */
package com.sylara.core.services;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.sylara.core.AppBridge;
import com.sylara.core.GoogleClient;
import com.sylara.core.MobileServicesSource;
import com.sylara.core.R;
import com.sylara.core.events.AccuracyRequestResultObtainedEvent;
import com.sylara.core.events.CroutonShowEvent;
import com.sylara.core.events.PermissionRequestResultObtainedEvent;
import com.sylara.core.lifecycle.RockyRetrofitCallerInterface;
import com.sylara.core.models.Position;
import com.sylara.core.remotes.JTMeta;
import com.sylara.core.remotes.RockyRetrofitCallback;
import com.sylara.core.remotes.providers.LocationProvider;
import com.sylara.core.state.Preferences;
import com.sylara.core.sugar.Action;
import com.sylara.core.events.EventBusKt;
import com.squareup.otto.Subscribe;

public class UpdateLocationService extends Service {

    /**
     * Request code for the permission prompt; handlePermissionRequestResults ignores permission
     * events that carry any other code.
     */
    public static final int LOCATION_PERMISSION_REQUEST = 345;
    /**
     * Request code passed to startResolutionForResult when the settings check needs the system
     * dialog.
     */
    public static final int LOCATION_ACCURACY_REQUEST = 346;
    /**
     * Shared by the settings check and the update request, so the settings being verified match
     * the request that is later made.
     */
    private final LocationRequest locationRequest;

    /**
     * Registered on the Application, so it hears every activity of the app; only
     * onActivityDestroyed acts, stopping the service when any activity is destroyed.
     */
    private final Application.ActivityLifecycleCallbacks appLifecycleListener = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityDestroyed(Activity activity) {
            stopService();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }
    };
    private FusedLocationProviderClient fusedApi;
    private com.huawei.hms.location.FusedLocationProviderClient hmsFusedApi;
    private GoogleApiClient googleApiClient;

    /**
     * Set by start() before startService so the constructor, onStartCommand and
     * checkLocationSettings can reach the calling activity; onDestroy clears it only if no later
     * start() replaced it.
     */
    private static Activity activity;
    /**
     * The activity this instance took in onStartCommand, compared in onDestroy so that an activity
     * set by a newer start() is not cleared.
     */
    private Activity startedActivity;

    /**
     * Runs when the system creates the service, after start() has set the static activity;
     * setNumUpdates(1) makes each update request end after a single fix, at balanced-power
     * accuracy.
     */
    public UpdateLocationService() {
        locationRequest = LocationRequest.create()
                .setInterval(10 * 1000)
                .setFastestInterval(2 * 1000)
                .setNumUpdates(1)
                .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        // Picks one provider family from Preferences: otherwise the Play services fused client and
        // GoogleApiClient are built, and in the HUAWEI case only hmsFusedApi is set, which only
        // the fallback for a declined settings dialog in handleAccuracyRequestResults uses.
        if (Preferences.app.getMobileServicesSource() != MobileServicesSource.HUAWEI) {
            fusedApi = LocationServices.getFusedLocationProviderClient(activity);  
            // Every connection this client reports, including one triggered by retrieveLocation's
            // reconnect, starts the single location request.
            googleApiClient = GoogleClient.get(activity, new GoogleApiClient.ConnectionCallbacks() {
                @Override
                public void onConnected(Bundle bundle) {
                    requestLocationFromGoogleApi();
                }

                @Override
                public void onConnectionSuspended(int i) {

                }
            });
          } else {
            hmsFusedApi = com.huawei.hms.location.LocationServices.getFusedLocationProviderClient(activity);
            }
        }

    /**
     * Use this rather than a bare startService, because the constructor and onStartCommand read
     * the static activity it sets.
     */
    public static void start(Activity activity) {
        UpdateLocationService.activity = activity;
        activity.startService(new Intent(activity, UpdateLocationService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Unregister first so that a repeated start of the already running service leaves the
        // listener registered once, not twice.
        getApplication().unregisterActivityLifecycleCallbacks(appLifecycleListener);
        getApplication().registerActivityLifecycleCallbacks(appLifecycleListener);
        startedActivity = activity;
        // Only ACCESS_FINE_LOCATION is checked, so a grant of coarse location alone still takes
        // the no-permission branch below.
        boolean hasPermission = PermissionChecker.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PermissionChecker.PERMISSION_GRANTED;

        if (!hasPermission) {
            // Without permission, a stored position that has coordinates but no address is
            // reverse-geocoded from its lat/lng instead of prompting; in every other case the
            // prompt is shown.
            if (AppBridge.getState().hasDevicePosition() && AppBridge.getState().getDevicePosition().isAddressMissing()) {
                Position position = AppBridge.getState().getDevicePosition();
                Location location = new Location("");
                com.sylara.core.models.Location pLocation = position.getLocation();
                location.setLatitude(pLocation.lat);
                location.setLongitude(pLocation.lng);

                updatePosition(location);
            } else {
                // The outcome arrives as a PermissionRequestResultObtainedEvent with this code and
                // resumes in handlePermissionRequestResults.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST);
            }
        } else {
            // Approved settings lead to a fused fix, and settings that can't be satisfied fall
            // back to the IP lookup; the resolution dialog path continues in
            // handleAccuracyRequestResults.
            checkLocationSettings(
                    this::retrieveLocation,
                    this::requestPosisitonByIp
            );
        }

        // START_NOT_STICKY keeps the system from recreating the service without an activity.
        return START_NOT_STICKY;
    }

    @Override
    public void onCreate() {
        // Registered here and unregistered in onDestroy, so the @Subscribe handlers receive events
        // only while the service exists.
        EventBusKt.getBus().register(this);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        EventBusKt.getBus().unregister(this);
        getApplication().unregisterActivityLifecycleCallbacks(appLifecycleListener);
        // Cleared only while it is still the activity this instance took, leaving one set by a
        // later start() untouched.
        if (activity == startedActivity) {
            activity = null;
        }
        super.onDestroy();
    }

    private void stopService() {
        this.stopSelf();
    }

    /**
     * Fallback geolocation by IP address; only the success override stores the position and stops
     * the service. Exceptions thrown while issuing the call are caught and ignored.
     */
    private void requestPosisitonByIp() {
        try {
            LocationProvider.getAddressByIp(new RockyRetrofitCallback<JTMeta, Position>(RockyRetrofitCallerInterface.Foreground) {
                @Override
                public void success(JTMeta meta, Position position) {
                    AppBridge.getState().setDevicePosition(position);
                    stopService();
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * onApproved runs when settings satisfy locationRequest. When resolution is required, the
     * system dialog opens and its outcome arrives as AccuracyRequestResultObtainedEvent, and
     * onError runs only if the dialog cannot start. Other status codes run onError.
     */
    private void checkLocationSettings(Action onApproved, Action onError) {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        LocationSettingsRequest locationSettingsRequest = builder.build();
        SettingsClient settingsClient = LocationServices.getSettingsClient(activity);
        Task<LocationSettingsResponse> task = settingsClient.checkLocationSettings(locationSettingsRequest);
        task.addOnCompleteListener((task1) -> {
            try {
                // getResult(ApiException.class) rethrows a failed check as ApiException so that
                // its status code picks the branch; reaching the next line means the settings
                // already satisfy locationRequest.
                task1.getResult(ApiException.class);
                onApproved.perform();
            } catch (ApiException exception) {
                switch (exception.getStatusCode()) {
                    case CommonStatusCodes.RESOLUTION_REQUIRED: {
                        try {
                            // The catch also covers a failed cast, so any failure here ends in
                            // onError.
                            ResolvableApiException resolvable = (ResolvableApiException) exception;
                            resolvable.startResolutionForResult(activity, LOCATION_ACCURACY_REQUEST);
                        } catch (Exception ex) {
                            onError.perform();
                        }
                        break;
                    }
                    default: {
                        onError.perform();
                        break;
                    }
                }
            }
        });
    }

    /**
     * When connected, the request is made directly; otherwise reconnect() is called, and the
     * onConnected callback set up in the constructor makes the request once the connection
     * completes.
     */
    private void retrieveLocation() {
      if (googleApiClient.isConnected()) {
        requestLocationFromGoogleApi();
      } else {
        googleApiClient.reconnect();
      }
    }

    @SuppressWarnings({"MissingPermission"})
    private void requestLocationFromGoogleApi() {
        // Asks for a single fix with locationRequest; the callback decides between reverse
        // geocoding and the IP fallback.
        fusedApi.requestLocationUpdates(locationRequest, new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                Location location = locationResult.getLastLocation();
                // A result without a location falls back to IP; with one, updates are removed
                // before geocoding so this callback receives nothing more.
                if (location != null) {
                    fusedApi.removeLocationUpdates(this);
                    updatePosition(location);
                } else {
                    requestPosisitonByIp();
                }
            }

            @Override
            public void onLocationAvailability(LocationAvailability locationAvailability) {
                // When the provider reports that no location is available, updates are cancelled
                // and the IP lookup runs instead of waiting for a fix.
                if(!locationAvailability.isLocationAvailable()){
                    fusedApi.removeLocationUpdates(this);
                    requestPosisitonByIp();
                }
            }
        }, null);
    }

    /**
     * Common exit for every path that has coordinates (stored position, fused fix, last known
     * location): converts them to the app's Location model, reverse-geocodes to a Position, and on
     * success stores it and stops the service.
     */
    private void updatePosition(Location location) {
        LocationProvider.getAddressByLocation(
                new com.sylara.core.models.Location(location.getLatitude(), location.getLongitude()),
                new RockyRetrofitCallback<JTMeta, Position>(RockyRetrofitCallerInterface.Foreground) {
                    @Override
                    public void success(JTMeta meta, Position position) {
                        AppBridge.getState().setDevicePosition(position);
                        stopService();
                    }
                }
        );
    }

    @SuppressWarnings({"MissingPermission"})
    @Subscribe
    public void handlePermissionRequestResults(PermissionRequestResultObtainedEvent event) {
        if (event.getRequestCode() != LOCATION_PERMISSION_REQUEST) return;

        // Only one permission was requested, so any granted entry in the result map counts as
        // granted and the settings check resumes.
        if (event.getPermissionResults().containsValue(PackageManager.PERMISSION_GRANTED)) {
            checkLocationSettings(
                    this::retrieveLocation,
                    this::requestPosisitonByIp
            );
        } else {
            // On denial the IP lookup still runs, and a crouton tells the user that the permission
            // was refused.
            requestPosisitonByIp();
            new CroutonShowEvent(R.string.permission_was_denied).fire();
        }
    }

    @Subscribe
    public void handleAccuracyRequestResults(AccuracyRequestResultObtainedEvent event) {
        // RESULT_OK means the user accepted the settings dialog, so the fused request proceeds;
        // any other result falls back to the provider's last known location, and to the IP lookup
        // when there is none.
        if (event.getResultCode() == Activity.RESULT_OK) {
            retrieveLocation();
          } else {
            // The constructor sets exactly one of fusedApi and hmsFusedApi, so only one of these
            // two blocks runs.
            if (fusedApi != null) {
              fusedApi.getLastLocation().addOnCompleteListener((task) -> {
                Location result = task.getResult();
                if (result != null) {
                  updatePosition(result);
                } else {
                  requestPosisitonByIp();
                }
              });
            } 
            if (hmsFusedApi != null) {
            hmsFusedApi.getLastLocation().addOnCompleteListener((task) -> {
                Location result = task.getResult();
                if (result != null) {
                updatePosition(result);
                } else {
                requestPosisitonByIp();
                }
                });
            } 
        }
    }
}
