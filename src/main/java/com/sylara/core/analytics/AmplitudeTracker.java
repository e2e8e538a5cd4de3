/*
 * Passes events posted on the app's Otto bus to Amplitude. It registers on the bus when the
 * observed lifecycle is created and unregisters when it is destroyed. The constructor sets up the
 * client once. Plain analytics events have their properties wrapped in a new JSONObject, while
 * React events pass theirs along as they are.
 */
package com.sylara.core.analytics;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.amplitude.api.Amplitude;
import com.amplitude.api.AmplitudeClient;
import com.sylara.core.events.AnalyticsEvent;
import com.sylara.core.events.ReactAnalyticsEvent;
import com.sylara.core.events.EventBusKt;
import com.squareup.otto.Subscribe;

import org.json.JSONObject;

public class AmplitudeTracker implements LifecycleObserver {
    public AmplitudeTracker(Context context) {
        amplitudeClient = Amplitude.getInstance();
        // log level 6 is android.util.Log.ERROR
        amplitudeClient.initialize(context, "YOUR_AMPLITUDE_API_KEY")
                .setLogLevel(6);
    }
    AmplitudeClient amplitudeClient;

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void subscribe() {
        EventBusKt.getBus().register(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void unsubscribe() {
        EventBusKt.getBus().unregister(this);
    }

    /**
     * Otto chooses a handler by its parameter type, so each overload receives only its own event
     * class.
     */
    @Subscribe
    public void trackEvent(AnalyticsEvent event) {
        amplitudeClient.logEvent(event.getAction(), new JSONObject(event.getProperties()));
    }

    @Subscribe
    public void trackEvent(ReactAnalyticsEvent event) {
        amplitudeClient.logEvent(event.getAction(), event.getProperties());
    }
}
