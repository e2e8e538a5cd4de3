package com.sylara.core.analytics

import com.sylara.core.remotes.RockyRetrofitEmptyCallback
import com.sylara.core.remotes.models.InstallSourceTrackingBody
import com.sylara.core.remotes.providers.DeviceProvider
import com.sylara.core.state.Preferences
import com.sylara.core.utils.hoursToNow

/**
 * Tracks install attribution from different providers.
 *
 * Only the values from one source will be tracked first. Other sources won't override it.
 */
class InstallAttributionTracker {

    companion object {
        /**
         * Measured from the stored install date; once reached, the install is recorded as organic.
         */
        private const val ATTRIBUTION_WINDOW_HOURS = 24

        /**
         * Called for each attribution value. A maximum of one will be tracked during a single lifetime of the app.
         */
        fun track(attribution: InstallAttribution? = null) {

            // Ensure not already tracked.
            if (Preferences.app.trackedInstallAttribution == null && Preferences.app.installDate != null) {
                // The !! holds because the condition above already checked installDate for null.
                val installDate = Preferences.app.installDate!!
                // For example, 30 hours after install the given attribution is dropped and organic
                // is sent instead.
                if (installDate.hoursToNow() >= ATTRIBUTION_WINDOW_HOURS) {

                    // If the attribution window has passed, mark this install as `organic` so it doesn't process any other event.
                    send(InstallAttribution.organic)
                } else if (attribution != null) {

                    // If we're in the attribution window, track the given attribution.
                    send(attribution)
                }
            }
        }

        private fun send(attribution: InstallAttribution) {
            // Stored before the request is made, so later calls stop at the null check whatever
            // the request outcome.
            Preferences.app.trackedInstallAttribution = attribution.attributionSource.name
            DeviceProvider.track(InstallSourceTrackingBody(attribution), RockyRetrofitEmptyCallback())
        }
    }

}
