package com.miui.referrer.api;

import android.content.Context;

/**
 * Stand-in for the Xiaomi GetApps store's install-referrer client (not served by Maven Central),
 * with the members that the AppsFlyer SDK calls. No GetApps store runs on this machine, so a
 * connection is answered as the store's service being unavailable, and the client never gets ready.
 */
public class GetAppsReferrerClient {
    /** The response code for a store whose referrer service cannot be reached. */
    public static final int SERVICE_UNAVAILABLE = 1;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public Builder newBuilder(Context context) {
            return new Builder();
        }
    }

    public static final class Builder {
        public GetAppsReferrerClient build() {
            return new GetAppsReferrerClient();
        }
    }

    public boolean isReady() {
        return false;
    }

    public void startConnection(GetAppsReferrerStateListener listener) {
        listener.onGetAppsReferrerSetupFinished(SERVICE_UNAVAILABLE);
    }

    public void endConnection() {
    }
}
