package com.miui.referrer.api;

/**
 * Stand-in for the Xiaomi GetApps store's install-referrer library (not served by Maven Central),
 * which the AppsFlyer SDK looks for at its init: the answer to a connection attempt (see
 * GetAppsReferrerClient).
 */
public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
