package com.appsflyer.lvl;

import android.content.Context;

/**
 * Stand-in for AppsFlyer's licence verification library (com.appsflyer:lvl, not served here), which
 * the AppsFlyer SDK calls when it logs an event. Google Play's licensing server cannot be reached on
 * this machine, so every check is refused.
 */
public final class AppsFlyerLVL {
    private AppsFlyerLVL() {
    }

    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception e);
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new Exception("No licensing server"));
    }
}
