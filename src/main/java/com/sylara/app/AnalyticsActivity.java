/*
 * A base React Native activity that keeps four analytics trackers registered on the app event bus
 * while it is started, and reports an app-launch event once per activity instance. Trackers are
 * built and registered in onStart and unregistered in onStop.
 */
package com.sylara.app;

import android.content.Intent;
import com.facebook.react.ReactActivity;

import com.sylara.app.analytics.AnalyticsEvent;
import com.sylara.app.analytics.AnalyticsKeys;
import com.sylara.app.analytics.EventAction;
import com.sylara.app.analytics.trackers.AnalyticsTracker;
import com.sylara.app.analytics.trackers.AppsFlyerTracker;
import com.sylara.app.analytics.trackers.FBAnalyticsTracker;
import com.sylara.app.analytics.trackers.FBCampaignTracker;
import com.sylara.app.analytics.trackers.SegmentTracker;

public abstract class AnalyticsActivity extends ReactActivity {
    private AnalyticsTracker[] trackers;
    private boolean justCreated = true;

    @Override
    protected void onStart() {
        super.onStart();

        // A new set of trackers is built on every start, so onStop must unregister this same
        // array. onStop assumes onStart has already assigned it.
        this.trackers = new AnalyticsTracker[] {
                new SegmentTracker(this),
                new AppsFlyerTracker(this),
                new FBCampaignTracker(this),
                new FBAnalyticsTracker(this),
        };

        for (AnalyticsTracker tracker : trackers) {
            App.getBus().register(tracker);
        }

        // App start event
        if (justCreated) {
            // The flag belongs to the instance, so a recreated activity fires AppLaunch again.
            this.justCreated = false;

            // FirstTime is read before setWasInstalled runs, so the first launch reports true and
            // every later launch reports false.
            new AnalyticsEvent(EventAction.AppLaunch)
                    .put(AnalyticsKeys.FirstTime, !App.getAppState().appPreferences.wasInstalled())
                    .fire();

            // Just for first launch
            if (!App.getAppState().appPreferences.wasInstalled())
            {
                // Remember that app was installed at least once
                App.getAppState().appPreferences.setWasInstalled(true);
            }
        }
    }

    @Override
    protected void onStop() {
        for (AnalyticsTracker tracker : trackers) {
            App.getBus().unregister(tracker);
        }

        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
