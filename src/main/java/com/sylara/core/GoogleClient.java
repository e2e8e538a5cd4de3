/*
 * Builds Google API clients with Google sign-in, asking for an ID token and email, and the
 * location services API. Each client shares one connection-failure listener, which logs to
 * Crashlytics only when the new-architecture build flag is set. Callers pass their own connection
 * callbacks or EMPTY_CALLBACK.
 */
package com.sylara.core;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.sylara.app.BuildConfig;

public class GoogleClient {
    /**
     * When the build flag is off, connection failures are silently ignored.
     */
    private static final GoogleApiClient.OnConnectionFailedListener failedListener = connectionResult -> {
        if(BuildConfig.IS_NEW_ARCHITECTURE_ENABLED) {
            FirebaseCrashlytics.getInstance().log("Error: unable to connect to Google Api Client");
        }
    };

    private static final GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com")
            .requestEmail()
            .build();

    /**
     * No-op callbacks for callers that don't care about connect or suspend events; a public
     * non-final field, so it can be reassigned.
     */
    public static GoogleApiClient.ConnectionCallbacks EMPTY_CALLBACK = new GoogleApiClient.ConnectionCallbacks() {
        @Override
        public void onConnected(Bundle bundle) {}

        @Override
        public void onConnectionSuspended(int i) {}
    };

    /**
     * Each call builds a new, unconnected client; the caller must connect it and later disconnect
     * it.
     */
    public static GoogleApiClient get(Context context, GoogleApiClient.ConnectionCallbacks callbacks) {
        return new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(callbacks)
                .addOnConnectionFailedListener(failedListener)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .addApi(LocationServices.API)
                .build();
    }
}
