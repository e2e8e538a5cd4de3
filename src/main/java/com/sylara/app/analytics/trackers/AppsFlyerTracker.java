/*
 * Logs two kinds of bus events to AppsFlyer: analytics events pass only for the Purchase and
 * PaidJobPosting actions, with their properties, while each MarketingEvent is logged by its
 * constant name with no values.
 */
package com.sylara.app.analytics.trackers;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.sylara.app.analytics.AnalyticsEvent;
import com.sylara.app.analytics.MarketingEvent;
import com.squareup.otto.Subscribe;

/**
 * Purchases and the marketing conversions go to AppsFlyer.
 */
public class AppsFlyerTracker extends AnalyticsTracker {

    public AppsFlyerTracker(Context context) {
        super(context);
    }

    @Subscribe
    public void onAnalyticsEvent(AnalyticsEvent event) {
        // Any other action leaves the switch without being logged.
        switch (event.getAction()) {
            case Purchase:
            case PaidJobPosting:
                AppsFlyerLib.getInstance().logEvent(context, event.getAction().name(), event.getProperties());
                break;
        }
    }

    @Subscribe
    public void onMarketingEvent(MarketingEvent event) {
        AppsFlyerLib.getInstance().logEvent(context, event.name(), null);
    }
}
