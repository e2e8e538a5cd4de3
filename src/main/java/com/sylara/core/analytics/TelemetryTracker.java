/*
 * Sends app analytics events from the event bus to two places: a backend user-activity endpoint,
 * called once Firebase supplies the app instance ID, and a Segment client. As a lifecycle
 * observer, the tracker listens on the bus only between its owner's create and destroy events.
 * Plain AnalyticsEvents are always sent. React events are sent only for their backend destination.
 * An authorization event aliases the Segment identity to the stored user ID.
 */
package com.sylara.core.analytics;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sylara.core.events.AnalyticsEvent;
import com.sylara.core.events.AuthorizatedEvent;
import com.sylara.core.events.EventBusKt;
import com.sylara.core.events.ReactAnalyticsEvent;
import com.sylara.core.remotes.models.UserActivityBody;
import com.sylara.core.remotes.providers.UserActivityProvider;
import com.sylara.core.state.Preferences;
import com.sylara.core.utils.JsonUtil;
import com.segment.analytics.kotlin.android.AndroidAnalyticsKt;
import com.segment.analytics.kotlin.core.Analytics;
import com.segment.analytics.kotlin.core.compat.Builders;
import com.squareup.otto.Subscribe;

import java.util.Map;

import kotlin.Unit;

import org.json.JSONObject;

//! Аналитика для приложения
public class TelemetryTracker implements LifecycleEventObserver {
    FirebaseAnalytics firebaseAnalyticsInstance;
    Analytics segmentClient;

    /**
     * Both clients are created when the tracker is built. The Segment client is bound to the
     * application context, not to the context passed in.
     */
    public TelemetryTracker(Context context) {
        firebaseAnalyticsInstance = FirebaseAnalytics.getInstance(context);
        segmentClient = AndroidAnalyticsKt.Analytics("writeKey", context.getApplicationContext(), configuration -> {
            configuration.setCdnHost("analytics.example/v1");
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner lifecycleOwner, @NonNull Lifecycle.Event event) {
        // Registering here is paired with unregistering on ON_DESTROY, so the subscriber methods
        // run only while the owner is alive.
        if(event == Lifecycle.Event.ON_CREATE) {
            EventBusKt.getBus().register(this);
        }

        if(event == Lifecycle.Event.ON_DESTROY) {
            EventBusKt.getBus().unregister(this);
        }
    }

    @Subscribe
    public void trackEvent(AnalyticsEvent event) {
        trackEventInternally(event.getAction(), event.getProperties());
    }

    @Subscribe
    public void trackEvent(ReactAnalyticsEvent event) {
        // Each listed destination is checked in turn and only backend sends anything. A list
        // naming backend twice sends the event twice, and a list without it sends nothing.
        for (TelemetryEventDestination destination : event.getDestinations()) {
            switch (destination) {
                case backend:
                    trackEventInternally(event.getAction(), event.getProperties());
                    break;

                default:
                    break;
            }
        }
    }

    @Subscribe
    public void onAuth(AuthorizatedEvent event) {
        // The ID is read from Preferences when the event arrives, so it must already be stored by
        // the time the event is posted.
        String userId = Preferences.user.getUserId();

        segmentClient.alias(userId, null);
    }

    //region TelemetryTracker

    private void trackEventInternally(String action, JSONObject json) {
        // The JSON object becomes a Map by a round trip through its text form, so both overloads
        // end in the same Map-based send.
        trackEventInternally(action, JsonUtil.fromJson(json.toString(), Map.class));
    }

    private void trackEventInternally(String action, Map<String,Object> properties) {
        // The backend send waits for the asynchronous instance-ID task, but the Segment call below
        // runs at once. If the ID task fails, onSuccessTask skips the backend send.
        firebaseAnalyticsInstance
                .getAppInstanceId()
                .onSuccessTask(instanceId -> {
                    UserActivityBody body = new UserActivityBody(action, properties, instanceId);

                    UserActivityProvider.INSTANCE.track(body);

                    return null;
                });

        segmentClient.track(action, Builders.buildJsonObject(jsonObjectBuilder -> {
            for(Map.Entry<String, Object> entry : properties.entrySet()) {
                // Every value is sent to Segment as its toString(), so 3 arrives as "3". Null
                // values (AnalyticsEvent.putAll keeps them) are left out.
                if (entry.getValue() != null)
                    jsonObjectBuilder.put(entry.getKey(), entry.getValue().toString());
            }
        }));
    }

    //endregion
}
