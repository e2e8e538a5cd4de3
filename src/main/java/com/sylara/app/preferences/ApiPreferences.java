/*
 * Keeps the app's API endpoints, auth tokens, messaging channel names, push token and attribution
 * data in the shared "SylaRaPreferences" SharedPreferences file, with a copy of each in a field.
 * The constructor loads every field once. Each setter changes one field and then rewrites all ten
 * keys through save(), so the fields are the source for every write. logout() removes the token,
 * channel and push keys and then reloads. Those fields fall back to empty strings, while the
 * endpoints, the debug URL and the tracking data stay.
 */
package com.sylara.app.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.sylara.app.App;
import com.sylara.app.analytics.AppsflyerTrackingData;
import com.sylara.app.data.common.JsonUtil;

/**
 * Uses the same "SylaRaPreferences" file as the other preference classes, so its key names must
 * stay distinct from theirs.
 */
public class ApiPreferences {
    private static final String PREFERENCES_NAME = "SylaRaPreferences";

    private String baseUrl;
    private String baseFileManagerUrl;
    private String geocoderUrl;
    private String debugUrl;
    private String masterToken;
    private String sessionToken;
    private String systemPostmanChannel;
    private String chatPostmanChannel;
    private String appsflyerTrackingData;
    private String pushToken;


    /**
     * App.getContext() must already return a context when an instance is created, because the
     * constructor reads the file straight away.
     */
    public ApiPreferences() {
        load();
    }

    /**
     * Writes every field, not only the one that changed, and commits with apply(). The disk write
     * is asynchronous, but later reads of the same SharedPreferences see the new values at once.
     */
    private void save() {
        final SharedPreferences pref = App.getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        pref.edit()
                .putString("baseUrl", baseUrl)
                .putString("baseFileManagerUrl", baseFileManagerUrl)
                .putString("geocoderUrl", geocoderUrl)
                .putString("debugUrl", debugUrl)
                .putString("appsflyerTrackingData", appsflyerTrackingData)
                .putString("masterToken", masterToken)
                .putString("sessionToken", sessionToken)
                .putString("systemPostmanChannel", systemPostmanChannel)
                .putString("postmanChannel", chatPostmanChannel)
                .putString("pushToken", pushToken)
                .apply();
    }

    private void load() {
        // chatPostmanChannel is read and written under the key "postmanChannel", so save(), load()
        // and logout() must keep using that same key.
        final SharedPreferences pref = App.getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Each getString default is used only when its key is absent from the file, for example on
        // first launch or after logout() removed it.
        baseUrl = pref.getString("baseUrl", "https://api.sample-host.example/v1/");
        baseFileManagerUrl = pref.getString("baseFileManagerUrl", "https://files.sample-host.example/");
        geocoderUrl = pref.getString("geocoderUrl", "https://geocoder.app.example/v1/system/address");
        debugUrl = pref.getString("debugUrl", "");
        masterToken = pref.getString("masterToken", "");
        sessionToken = pref.getString("sessionToken", "");
        systemPostmanChannel = pref.getString("systemPostmanChannel", "");
        chatPostmanChannel = pref.getString("postmanChannel", "");
        appsflyerTrackingData = pref.getString("appsflyerTrackingData", "");
        pushToken = pref.getString("pushToken", "");

        // A stored base URL without a trailing slash is replaced by the default and written back.
        // For example, a saved value ending in "/v1" fails endsWith("/") and is reset; it is not
        // completed.
        if (!baseUrl.endsWith("/")) {
            baseUrl = "https://api.sample-host.example/v1/";
            save();
        }
    }

    /**
     * Only session-related keys are removed here; baseUrl, baseFileManagerUrl, geocoderUrl,
     * debugUrl and appsflyerTrackingData keep their stored values.
     */
    public void logout() {
        final SharedPreferences pref = App.getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        pref.edit()
                .remove("masterToken")
                .remove("sessionToken")
                .remove("systemPostmanChannel")
                .remove("postmanChannel")
                .remove("pushToken")
                .apply();

        // apply() has already updated the in-memory SharedPreferences, so this reload sees the
        // removals and resets those fields to their empty defaults.
        load();
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getFileManagerBaseUrl() {
        return baseFileManagerUrl;
    }

    public String getGeocoderUrl() {
        return geocoderUrl;
    }

    /**
     * The debug commands' API base (ending in the version segment); commandUrl, the command's own,
     * while none is set.
     */
    public String getDebugUrl(String commandUrl) {
        return debugUrl.isEmpty() ? commandUrl : debugUrl;
    }

    public String getMasterToken() {
        return masterToken;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getSystemPostmanChannel() { return systemPostmanChannel; }

    public String getChatPostmanChannel() { return chatPostmanChannel; }

    public AppsflyerTrackingData getAppsflyerTrackingData() {
        // Parses the stored string on every call instead of caching an object. The string comes
        // from setAppsflyerTrackingData, so it is whatever toString() produced there.
        return JsonUtil.fromJson(appsflyerTrackingData, AppsflyerTrackingData.class);
    }

    public String getPushToken() {
        return pushToken;
    }

    /**
     * The value is stored as given, with no trailing-slash check. The check runs only in load(),
     * that is, when the next instance is created or logout() reloads.
     */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        save();
    }

    public void setBaseFileManagerUrl(String baseUrl) {
        this.baseFileManagerUrl = baseUrl;
        save();
    }

    public void setGeocoderUrl(String geocoderUrl) {
        this.geocoderUrl = geocoderUrl;
        save();
    }

    public void setDebugUrl(String debugUrl) {
        this.debugUrl = debugUrl;
        save();
    }

    public void setMasterToken(String masterToken) {
        this.masterToken = masterToken;
        save();
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
        save();
    }

    public void setSystemPostmanChannel(String postmanChannel) { this.systemPostmanChannel = postmanChannel; save();}

    public void setChatPostmanChannel(String postmanChannel) { this.chatPostmanChannel = postmanChannel; save();}

    public void setAppsflyerTrackingData(AppsflyerTrackingData appsflyerTrackingData) {
        // The argument must be non-null, since toString() is called on it. Its output has to be
        // text that JsonUtil.fromJson can parse back into AppsflyerTrackingData.
        this.appsflyerTrackingData = appsflyerTrackingData.toString();
        save();
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
        save();
    }
}
