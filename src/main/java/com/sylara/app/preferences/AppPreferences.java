/*
 * Holds the install, version, device-id and onboarding flags in the shared "SylaRaPreferences"
 * file and loads them in the constructor. save() writes all six fields and reloads them.
 * setDeviceId, setPromotionExperimentStarted and setPremiumOnboardingShown save at once.
 * setWasInstalled, setAppVersion and setJustRegistered only change the field, and that change
 * reaches the file only through a later save() call.
 */
package com.sylara.app.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.sylara.app.App;

public class AppPreferences {
    private static final String PREFERENCES_NAME = "SylaRaPreferences";

    private String deviceId;
    private boolean wasInstalled;
    private String appVersion;
    private boolean promotionExperimentStarted;
    private boolean justRegistered;
    private boolean premiumOnboardingIsShown;

    public AppPreferences() {
        load();
    }

    public void save() {
        final SharedPreferences pref = App.getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        pref.edit()
                .putString("appVersion", appVersion)
                .putString("deviceId", deviceId)
                .putBoolean("wasInstalled", wasInstalled)
                .putBoolean("promotionExperimentStarted", promotionExperimentStarted)
                .putBoolean("premiumOnboardingIsShown", premiumOnboardingIsShown)
                .putBoolean("justRegistered", justRegistered)
                .apply();
        // This reload reads back the values just written, because apply() has already updated the
        // in-memory SharedPreferences.
        load();
    }

    private void load() {
        final SharedPreferences pref = App.getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        appVersion = pref.getString("appVersion", "");
        deviceId = pref.getString("deviceId", "");
        wasInstalled = pref.getBoolean("wasInstalled", false);
        promotionExperimentStarted = pref.getBoolean("promotionExperimentStarted", false);
        justRegistered = pref.getBoolean("justRegistered", false);
        premiumOnboardingIsShown = pref.getBoolean("premiumOnboardingIsShown", false);
    }

    /**
     * Removes two onboarding flags, plus "fragmentToLoad" and "fragmentToLoadParamId", which this
     * class does not otherwise read or write. The fields of this instance are not reloaded here.
     */
    public void logout() {
        final SharedPreferences pref = App.getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        pref.edit()
                .remove("fragmentToLoad")
                .remove("fragmentToLoadParamId")
                .remove("premiumOnboardingIsShown")
                .remove("justRegistered")
                .apply();
    }


    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        save();
    }

    public boolean wasInstalled() {
        return wasInstalled;
    }

    public void setWasInstalled(boolean wasInstalled) {
        this.wasInstalled = wasInstalled;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setPromotionExperimentStarted() {
        promotionExperimentStarted = true;
        save();
    }

    /**
     * Sets the flag in memory only; a later save() call is needed to persist it.
     */
    public void setJustRegistered() {
        justRegistered = true;
    }

    public void setPremiumOnboardingShown(boolean premiumOnboardingIsShown) {
        this.premiumOnboardingIsShown = premiumOnboardingIsShown;
        save();
    }

    /**
     * True only between setJustRegistered and the onboarding being marked shown. For example,
     * justRegistered true with premiumOnboardingIsShown false gives true; after
     * setPremiumOnboardingShown(true) it gives false.
     */
    public boolean shouldShowPremiumOnboarding() {
        return justRegistered && !premiumOnboardingIsShown;
    }
}
