package com.sylara.app.analytics.trackers;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.sylara.app.analytics.AnalyticsEvent;
import com.squareup.otto.Subscribe;

import java.util.Map;

/**
 * Every analytics event goes to Facebook app events with its properties as text, once the
 * Facebook SDK is initialized.
 */
public class FBAnalyticsTracker extends AnalyticsTracker {

    public FBAnalyticsTracker(Context context) {
        super(context);
    }

    @Subscribe
    public void onAnalyticsEvent(AnalyticsEvent event) {
        if (!FacebookSdk.isInitialized()) {
            return;
        }
        Bundle parameters = new Bundle();
        for (Map.Entry<String, Object> entry : event.getProperties().entrySet()) {
            parameters.putString(entry.getKey(), String.valueOf(entry.getValue()));
        }
        AppEventsLogger.newLogger(context).logEvent(event.getAction().name(), parameters);
    }
}
