// Stand-in for Fabric Crashlytics, which was never on Maven Central and whose service is gone:
// it keeps the user identity and writes the reported exceptions to the log instead of sending them.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    private static String userIdentifier;
    private static String userName;

    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    public static void setUserName(String name) {
        userName = name;
    }

    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "Non-fatal for " + userIdentifier + " (" + userName + ")", throwable);
    }
}
