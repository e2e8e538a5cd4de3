package com.sylara.app.analytics.trackers;

import android.content.Context;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.sylara.app.analytics.MarketingEvent;
import com.squareup.otto.Subscribe;

/**
 * The marketing conversions go to Facebook app events, once the Facebook SDK is initialized.
 */
public class FBCampaignTracker extends AnalyticsTracker {

    public FBCampaignTracker(Context context) {
        super(context);
    }

    @Subscribe
    public void onMarketingEvent(MarketingEvent event) {
        if (FacebookSdk.isInitialized()) {
            AppEventsLogger.newLogger(context).logEvent(event.name());
        }
    }
}
