/*
 * Builds an analytics event from an action string using setters that return the same instance for
 * chaining. Properties default to an empty JSONObject and destinations default to the backend
 * alone. A null argument to either setter leaves the current value in place.
 */
package com.sylara.core.events

import com.sylara.core.analytics.TelemetryEventDestination
import com.sylara.core.bundleconverter.toBundle
import com.sylara.core.bundleconverter.toJsonObject
import com.sylara.core.utils.JsonUtil
import org.json.JSONObject

class ReactAnalyticsEvent(
    val action: String
) : UIEvent() {

    var properties: JSONObject = JSONObject()
        private set

    var destinations: List<TelemetryEventDestination> = listOf(TelemetryEventDestination.backend)
        private set

    fun withProperties(props: JSONObject?): ReactAnalyticsEvent {
        if (props != null) {
            this.properties = props
            properties.toJsonObject().toBundle()
        }
        return this
    }

    fun withDestinations(givenDestinations: List<TelemetryEventDestination>?): ReactAnalyticsEvent {
        if (givenDestinations != null) {
            this.destinations = givenDestinations
        }
        return this
    }

    /**
     * The text form is whatever JsonUtil.toJson produces for this event.
     */
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }

}
