// Stand-in for Firebase Crashlytics (a crash-report service that no registry here serves and that
// cannot report from this machine): what the app records goes to the device log instead.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private volatile boolean collectionEnabled = true;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        if (collectionEnabled) Log.w("Crashlytics", throwable);
    }

    public void log(String message) {
        if (collectionEnabled) Log.i("Crashlytics", message);
    }

    public void setUserId(String id) {
        if (collectionEnabled) Log.i("Crashlytics", "user id " + id);
    }

    public void setCustomKey(String key, String value) {
        if (collectionEnabled) Log.i("Crashlytics", key + " = " + value);
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }
}
