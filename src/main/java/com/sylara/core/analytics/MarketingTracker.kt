/*
 * Relays MarketingEvents from the Otto bus to Facebook, AppsFlyer and Firebase. It subscribes at
 * ON_CREATE and unsubscribes at ON_DESTROY, so it receives events only after being added as an
 * observer of a lifecycle that reaches ON_CREATE. Facebook gets each of the event's names.
 * AppsFlyer and GA4 get the event only when its destination list, or the default list, includes
 * them.
 */
package com.sylara.core.analytics

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.appsflyer.AppsFlyerLib
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.sylara.core.events.MarketingEvent
import com.sylara.core.events.bus
import com.sylara.core.utils.bundleOf
import com.squareup.otto.Subscribe
import org.json.JSONObject

/**
 * Observes marketing events and forwards them to third-parties, like Facebook, AppsFlyer or Google Analytics.
 */
class MarketingTracker(var activity: Activity) : LifecycleEventObserver {

    /**
     * Created once, from the activity passed to the constructor; reassigning activity later does
     * not rebuild this logger.
     */
    var fbEventLogger = AppEventsLogger.newLogger(activity)

    companion object {
        private fun mapPropertiesToAF(properties: JSONObject?): Map<String, Any?> {
            val result = mutableMapOf<String, Any?>()
            properties?.let { item ->
                item.keys().forEach {
                    try {
                        // A key whose value cannot be read is skipped, and the other keys are
                        // kept; null properties give an empty map.
                        result[it] = item.get(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            return result
        }
    }

    override fun onStateChanged(lifecycleOwner: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // Registration is tied to the lifecycle so the bus stops calling this tracker after
            // the activity is destroyed.
            Lifecycle.Event.ON_CREATE -> bus.register(this)
            Lifecycle.Event.ON_DESTROY -> bus.unregister(this)
            Lifecycle.Event.ON_START -> Unit
            Lifecycle.Event.ON_RESUME -> Unit
            Lifecycle.Event.ON_PAUSE -> Unit
            Lifecycle.Event.ON_STOP -> Unit
            Lifecycle.Event.ON_ANY -> Unit
        }
    }

    @Subscribe
    fun onMarketingEvent(event: MarketingEvent) {

        // Log Facebook event.
        event.fbEventName.forEach {
            // Facebook logging happens for every event, whatever its destinations say.
            fbEventLogger.logEvent(it)
        }
        // Only a null list falls back to the defaults; an empty list sends nothing to AppsFlyer or
        // GA4.
        val destinations = event.destinations ?: MarketingDestination.defaultDestinations

        // Log AppsFlyer event.
        if (destinations.contains(MarketingDestination.appsflyer)) {
            val values = mapPropertiesToAF(event.properties)
            AppsFlyerLib.getInstance().logEvent(activity, event.name, values)
        }

        // Log Google event.
        if (destinations.contains(MarketingDestination.ga4)) {
            // Hyphens and spaces become underscores, so "sign-up done" is logged as
            // "sign_up_done"; event.properties are not passed to Firebase.
            FirebaseAnalytics.getInstance(activity).logEvent(event.name.replace("-", "_").replace(" ", "_"), bundleOf())
        }

        // TikTok destination is checked but no event is sent.
        if (destinations.contains(MarketingDestination.tiktok)) {
        }
    }
}
