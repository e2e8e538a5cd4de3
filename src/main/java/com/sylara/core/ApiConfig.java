/*
 * Holds the backend endpoint paths as constants and gives the fixed URLs for uploads, verification
 * and guide articles. Only the base URL is read from stored preferences, so it can differ at
 * runtime.
 */
package com.sylara.core;

import com.sylara.core.state.Preferences;

public class ApiConfig {

    public static final String addressUrl = "v2/system/address";
    public static final String deviceUrl = "v2/user/device";
    public static final String logoutUrl = "v2/auth/logout";
    public static final String trackUserActivity = "v2/user-activity-event";
    /**
     * Unlike the other paths, this one starts with a slash.
     */
    public static final String parseUniversalLink = "/v1/deeplinking/universal/parse";
    public static final String trackDevice = "v3/device/track";

    /**
     * Read from preferences on each call, not cached here.
     */
    public static final String getBaseUrl() {
        return Preferences.api.getBaseUrl();
    }

    public static final String getUploadUrl() {
        return "https://api.hiring.example/";
    }

    public static final String getSumsubVerificationUrl() {
        return "https://hiring.example/static/verification.html";
    }

    public static final String getGuideArticlesUrl() {
        return "https://guide.hiring.example";
    }
}
