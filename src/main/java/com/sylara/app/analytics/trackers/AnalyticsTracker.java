package com.sylara.app.analytics.trackers;

import android.content.Context;

/**
 * A bus subscriber that hands the app's analytics events to one SDK. Otto only scans the
 * registered class itself, so each tracker declares its own @Subscribe methods.
 */
public abstract class AnalyticsTracker {
    protected final Context context;

    protected AnalyticsTracker(Context context) {
        this.context = context.getApplicationContext();
    }
}
