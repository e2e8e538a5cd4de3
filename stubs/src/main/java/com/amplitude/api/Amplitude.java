// Stand-in for the legacy Amplitude Android SDK (com.amplitude:android-sdk, not served by the
// registry reached here): the shared default client.
package com.amplitude.api;

public class Amplitude {
    private static final AmplitudeClient DEFAULT = new AmplitudeClient();

    public static AmplitudeClient getInstance() {
        return DEFAULT;
    }
}
