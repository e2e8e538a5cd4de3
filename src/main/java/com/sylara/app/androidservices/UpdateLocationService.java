/*
 * Obtains one high-accuracy location fix and turns it into an address that becomes the app's
 * device position. onHandleIntent first waits for the app-wide Google API client to be connected.
 * It then asks for a single fused-location update from the UI thread and polls the volatile
 * location field from the worker thread until the listener fills it or 60 seconds pass. The fix is
 * resolved to a Position by a synchronous provider call. Connection, server and timeout failures
 * become UI error events, and the device position stays unchanged.
 */
package com.sylara.app.androidservices;

import android.Manifest;
import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.content.PermissionChecker;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.sylara.app.App;
import com.sylara.app.data.location.LocationProvider;
import com.sylara.app.data.location.model.Location;
import com.sylara.app.data.providers.JTResponseException;
import com.sylara.app.events.ui.ConnectionErrorEvent;
import com.sylara.app.events.ui.ServerErrorEvent;
import com.sylara.app.rocky.log.Logger;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.atomic.AtomicReference;

public class UpdateLocationService extends IntentService {

    /**
     * Shared client taken from App in the constructor; this service only waits on its connection
     * and never connects or disconnects it itself.
     */
    final GoogleApiClient googleApiClient;
    private final AtomicReference<Integer> connectionState = new AtomicReference<>(ConnectionState.NotConnected);
    private GoogleApiClient.ConnectionCallbacks callback = new GoogleApiClient.ConnectionCallbacks() {

        @Override
        public void onConnected(Bundle bundle) {
            connectionState.set(ConnectionState.Connected);
        }

        @Override
        public void onConnectionSuspended(int i) {
            //no-op
        }

    };
    private GoogleApiClient.OnConnectionFailedListener failedListener = connectionResult -> {
        Logger.e("Error: unable to connect to Google Api Client");
        connectionState.set(ConnectionState.FailedToConnect);
    };

    /**
     * Written by the location listener on the UI thread and read by the polling loop on the worker
     * thread; volatile makes that write visible to the loop.
     */
    volatile Location location;

    public static void start(Activity activity) {
        activity.startService(new Intent(activity, UpdateLocationService.class));
    }

    public UpdateLocationService() {
        super("UpdateLocationService");
        googleApiClient = App.get().getGoogleApiClient();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            connect();
            // connect must run first, because the location request goes through the same client.
            getPosition(getLocation());
        } catch (IOException e) {
            new ConnectionErrorEvent().fire();
        } catch (JTResponseException e) {
            new ServerErrorEvent(e.getError()).fire();
        } catch (InterruptedException e) {
            new ConnectionErrorEvent().fire();
        }
    }

    // Blocks until the shared Google API client reports a connection.
    private void connect() throws InterruptedException {
        // Polls every 100 ms while the shared client is connecting, and gives up once it is
        // neither connected nor connecting (its connection failed).
        while (!googleApiClient.isConnected()) {
            if (!googleApiClient.isConnecting()) {
                throw new InterruptedException("Unable to connect to Google Api Client");
            }
            Thread.sleep(100);
        }
    }

    @NonNull
    private Location getLocation() throws InterruptedException {
        // Cleared first, so a fix left over from an earlier intent is not returned before the new
        // request answers.
        location = null;
        App.runOnUI(() -> {
            // Asks for at most one update, at a 1 s interval, expiring after 60 s, which matches
            // the 60 s deadline of the polling loop below.
            LocationRequest mLocationRequest = LocationRequest.create()
                    .setInterval(1000)
                    .setNumUpdates(1)
                    .setExpirationDuration(60 * 1000)
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

            // Without the fine-location permission no request is registered, so the field stays
            // null and the loop below ends with InterruptedException at the deadline.
            if (PermissionChecker.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PermissionChecker.PERMISSION_GRANTED) {
                LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient,
                        mLocationRequest, new LocationListener() {
                            @Override
                            public void onLocationChanged(android.location.Location location) {
                                // The listener removes itself on the first non-null fix and
                                // converts it to the app's Location, keeping only latitude and
                                // longitude.
                                if (location != null) {
                                    LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
                                    UpdateLocationService.this.location =
                                            new Location(location.getLatitude(),
                                                    location.getLongitude());
                                }
                            }
                        });
            }
        });

        // Polls every 100 ms until the listener on the UI thread assigns the field, or the request expires.
        long deadline = System.currentTimeMillis() + 60 * 1000;
        while (location == null) {
            if (System.currentTimeMillis() > deadline) {
                throw new InterruptedException("No location fix before the request expired");
            }
            Thread.sleep(100);
        }

        return location;
    }

    private void getPosition(Location location) throws IOException, JTResponseException {
        App.getAppState().setDevicePosition(LocationProvider.getAddressSync(location));
    }

    /**
     * Source-retention annotation for the int values held in connectionState, which starts at
     * NotConnected; the callback and the failure listener above set Connected or FailedToConnect.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConnectionState {
        int NotConnected = 0;
        int Connected = 1;
        int FailedToConnect = 2;
    }

}
