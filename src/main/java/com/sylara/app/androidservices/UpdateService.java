/*
 * Refreshes server-side state in the background at most once per ten minutes per process. System
 * settings are always fetched. When the user is signed in, it then reloads profile settings and
 * the profile, and for employers also the company, the promotion-test marker and the
 * pending-transactions event. The steps run in order, and the first IOException or
 * JTResponseException skips the rest and is reported as a connection or server error event.
 */
package com.sylara.app.androidservices;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;

import com.sylara.app.App;
import com.sylara.app.analytics.AnalyticsEvent;
import com.sylara.app.analytics.EventAction;
import com.sylara.app.data.company.CompanyProvider;
import com.sylara.app.data.profile.ProfileProvider;
import com.sylara.app.data.profile.model.ProfileSettings;
import com.sylara.app.data.profile.model.Role;
import com.sylara.app.data.providers.JTResponseException;
import com.sylara.app.data.purchases.Feature;
import com.sylara.app.data.system.SystemProvider;
import com.sylara.app.data.system.model.SystemSettings;
import com.sylara.app.events.absolute.ExecutePendingTransactionsEvent;
import com.sylara.app.events.ui.ConnectionErrorEvent;
import com.sylara.app.events.ui.ServerErrorEvent;
import com.sylara.app.rocky.log.Logger;
import com.sylara.app.utils.PromotionDebugUtil;

import java.io.IOException;

public class UpdateService extends IntentService {

    private static final long TEN_MINUTES_MS = 10 * 60 * 1000;
    /**
     * Static, so the throttle lasts for the life of the process; it starts at 0, so the first call
     * always starts the service.
     */
    private static long lastUpdateMillis;

    public static void tryStartUpdate(Activity activity) {
        // Example: after a start at time T, a call at T+9 min is ignored, and a call at T+11 min
        // starts the service and moves the mark. The mark is set when the service is started, not
        // when the update succeeds.
        if (lastUpdateMillis + TEN_MINUTES_MS < System.currentTimeMillis()) {
            lastUpdateMillis = System.currentTimeMillis();
            activity.startService(new Intent(activity, UpdateService.class));
        }
    }

    public UpdateService() {
        super("UpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            updateSystemSettings();

            // System settings are fetched for every user; the rest needs an authorized session and
            // is skipped otherwise.
            if (App.getAppState().isAuthorized()) {

                updateUserSettings();
                updateProfile();

                if (App.getAppState().getRole() == Role.Employer) {

                    updateCompany();

                    if (PromotionDebugUtil.isInPromotionTest()) {
                        new AnalyticsEvent(EventAction.JobPromotion).put("status", "started").fire();
                        App.getAppState().appPreferences.setPromotionExperimentStarted();
                    }

                    new ExecutePendingTransactionsEvent().fire();
                }
            }
        } catch (IOException e) {
            new ConnectionErrorEvent().fire();
            Logger.e(e);
        } catch (JTResponseException e) {
            new ServerErrorEvent(e.getError()).fire();
            Logger.e(e);
        }
    }

    private void updateSystemSettings() throws IOException, JTResponseException {
        SystemSettings sysSettings = SystemProvider.getSync();
        // Fetched here on the worker thread, but applied to the app state on the UI thread.
        App.runOnUI(() -> App.getAppState().updateSystemSettings(sysSettings));
    }

    private void updateUserSettings() throws IOException, JTResponseException {
        ProfileSettings profileSettings = ProfileProvider.settingsSync();
        // A null response ends this step quietly, and the update goes on to the profile.
        if (profileSettings == null) {
            return;
        }

        App.getAppState().userPreferences.setPushOn(profileSettings.isPushOn);
        App.getAppState().apiPreferences.setSystemPostmanChannel(profileSettings.systemChannelName);
        App.getAppState().apiPreferences.setChatPostmanChannel(profileSettings.chatChannelName);
        App.getAppState().getPostman().subscribe(profileSettings.systemChannelName, profileSettings.chatChannelName);

        if (App.getAppState().getRole() == Role.Employer) {
            App.getAppState().userPreferences.setSubscriptionLimits(profileSettings.getSubscription());
            if (profileSettings.subscriptionsAvailable != null) {
                // Maps each available subscription to a Feature: MOBILE_FREE gets the
                // FreeSubscription type, and any other keeps its own name with the
                // PremiumSubscription type. When no list is returned, the features settings are
                // stored unchanged.
                profileSettings.featuresSettings.featuresAvailable.setPremiumSubscriptionFeatures(profileSettings.subscriptionsAvailable.cast(subscription -> {
                    switch (subscription.name) {
                        case "MOBILE_FREE":
                            return new Feature(subscription.googlePlayProductId, "MOBILE_FREE", "FreeSubscription");
                        default:
                            return new Feature(subscription.googlePlayProductId, subscription.name, "PremiumSubscription");
                    }
                }));
            }
            App.getAppState().userPreferences.setFeaturesSettings(profileSettings.featuresSettings);
        }
    }

    private void updateProfile() throws IOException, JTResponseException {
        App.getAppState().updateProfile(ProfileProvider.getMyProfileSync());
    }

    private void updateCompany() throws IOException, JTResponseException {
        App.getAppState().updateCompany(CompanyProvider.getSync());
    }
}
