// Stand-in for the legacy Amplitude Android SDK's client (see Amplitude): no event leaves this
// machine; logged events go to the device log once the client is initialized.
package com.amplitude.api;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class AmplitudeClient {
    private boolean initialized;
    private int logLevel = Log.INFO;

    public AmplitudeClient initialize(Context context, String apiKey) {
        initialized = context != null && apiKey != null && !apiKey.isEmpty();
        return this;
    }

    public AmplitudeClient setLogLevel(int logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public void logEvent(String eventType, JSONObject eventProperties) {
        if (!initialized) return;
        Log.println(Math.max(logLevel, Log.INFO), "Amplitude", eventType + " " + eventProperties);
    }
}
