// Stand-in for the Intercom React Native module's push helpers (@intercom/intercom-react-native wraps
// Intercom's Android SDK, which this build does not carry). A push is Intercom's when its data names
// the Intercom SDK as receiver; with no messenger here, such a push is logged and not shown.
package com.intercom.reactnative;

import android.app.Application;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;

public class IntercomModule {
    private static final String TAG = "IntercomModule";

    public static boolean isIntercomPush(RemoteMessage message) {
        return "intercom_sdk".equals(message.getData().get("receiver"));
    }

    public static void handleRemotePushMessage(Application application, RemoteMessage message) {
        Log.i(TAG, "Intercom push for " + application.getPackageName() + ": " + message.getData());
    }
}
