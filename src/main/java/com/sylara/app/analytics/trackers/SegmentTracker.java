package com.sylara.app.analytics.trackers;

import android.content.Context;

import com.segment.analytics.Analytics;
import com.sylara.app.analytics.AnalyticsEvent;
import com.squareup.otto.Subscribe;

/**
 * Every analytics event goes to Segment, named by its action. Segment reads its write key from the
 * analytics_write_key string.
 */
public class SegmentTracker extends AnalyticsTracker {

    public SegmentTracker(Context context) {
        super(context);
    }

    @Subscribe
    public void onAnalyticsEvent(AnalyticsEvent event) {
        Analytics.with(context).track(event.getAction().name(), event.getProperties());
    }
}
