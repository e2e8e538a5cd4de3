// Stand-in for Firebase Analytics (an analytics service that no registry here serves and that
// cannot report from this machine): events go to the device log; the app instance id is a random
// id kept for the installation, as Firebase keeps its own.
package com.google.firebase.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.UUID;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private final SharedPreferences preferences;

    private FirebaseAnalytics(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("FirebaseAnalyticsStandIn", Context.MODE_PRIVATE);
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics(context);
        return instance;
    }

    public enum ConsentType { ANALYTICS_STORAGE, AD_STORAGE, AD_PERSONALIZATION, AD_USER_DATA }

    public enum ConsentStatus { GRANTED, DENIED }

    public void setUserId(String id) {
        Log.i("FirebaseAnalytics", "user id " + id);
    }

    public void setConsent(Map<ConsentType, ConsentStatus> consent) {
        Log.i("FirebaseAnalytics", "consent " + consent);
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        Log.i("FirebaseAnalytics", "collection enabled " + enabled);
    }

    public void logEvent(String name, Bundle params) {
        Log.i("FirebaseAnalytics", name + " " + params);
    }

    public synchronized Task<String> getAppInstanceId() {
        String id = preferences.getString("appInstanceId", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("appInstanceId", id).apply();
        }
        return Tasks.forResult(id);
    }
}
