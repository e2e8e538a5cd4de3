/*
 * Signs a user in or registers them on a background worker thread, using a request built by one of
 * the static start methods, which pack the credentials into intent extras under the keys below.
 * onHandleIntent turns the intent action into authAction and calls the matching synchronous
 * AuthProvider method. It then stores the tokens, updates the app-wide profile, fires analytics,
 * fetches settings and reconciles the location before posting AuthorizationEvent on the UI thread.
 * An IOException, JTResponseException or InterruptedException at any step skips the remaining
 * steps and goes to onFailure, which posts AuthorizationErrorEvent instead.
 */
package com.sylara.app.androidservices;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;

import com.sylara.app.App;
import com.sylara.app.analytics.AnalyticsEvent;
import com.sylara.app.analytics.AppsflyerTrackingData;
import com.sylara.app.analytics.EventAction;
import com.sylara.app.analytics.MarketingEvent;
import com.sylara.app.data.common.RockyRetrofitEmptyCallback;
import com.sylara.app.data.location.model.Position;
import com.sylara.app.data.profile.ProfileProvider;
import com.sylara.app.data.profile.model.InstallSourceTrackingBody;
import com.sylara.app.data.profile.model.Profile;
import com.sylara.app.data.profile.model.ProfileSettings;
import com.sylara.app.data.providers.AuthProvider;
import com.sylara.app.data.providers.JTResponseException;
import com.sylara.app.events.AuthorizationErrorEvent;
import com.sylara.app.events.AuthorizationEvent;
import com.sylara.app.events.ui.ConnectionErrorEvent;
import com.sylara.app.events.ui.ServerErrorEvent;
import com.sylara.app.rocky.log.Logger;
import com.sylara.app.ui.onboarding.AuthAction;

import java.io.IOException;

public class JSAuthIntentService extends IntentService {

    private static final String EmailKey = "LoginKey";
    private static final String PasswordKey = "PasswordKey";
    private static final String FirstnameKey = "FirstnameKey";
    private static final String LastnameKey = "LastnameKey";
    private static final String AvatarUrlKey = "AvatarUrlKey";
    private static final String TokenKey = "TokenKey";
    private static final String IsDeeplink = "IsDeeplink";
    private static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
    /**
     * Set by auth from the intent action and read by the analytics calls in onHandleIntent and
     * onFailure, so it must be assigned before either runs; it is an instance field, not a
     * per-request value.
     */
    protected AuthAction authAction;

    public static void startFbAuth(Activity activity, String fbAccessToken) {
        Intent intent = new Intent(activity, JSAuthIntentService.class);
        intent.setAction(AuthAction.Facebook.getAction());
        intent.putExtra(TokenKey, fbAccessToken);
        activity.startService(intent);
    }

    public static void startGoogleAuth(Activity activity, String idToken) {
        Intent intent = new Intent(activity, JSAuthIntentService.class);
        intent.setAction(AuthAction.Google.getAction());
        intent.putExtra(TokenKey, idToken);
        activity.startService(intent);
    }

    public static void startEmailLogin(Activity activity, String login, String password) {
        Intent intent = new Intent(activity, JSAuthIntentService.class);
        intent.setAction(AuthAction.EmailLogin.getAction());
        intent.putExtra(EmailKey, login);
        intent.putExtra(PasswordKey, password);
        activity.startService(intent);
    }

    /**
     * The extras written here must match the keys auth reads for EmailRegistration; renaming a key
     * on only one side would pass null to registerSync.
     */
    public static void startEmailRegistration(Activity activity, String imageUrl, String firstname, String lastname, String email, String password) {
        Intent intent = new Intent(activity, JSAuthIntentService.class);
        intent.setAction(AuthAction.EmailRegistration.getAction());
        intent.putExtra(AvatarUrlKey, imageUrl);
        intent.putExtra(FirstnameKey, firstname);
        intent.putExtra(LastnameKey, lastname);
        intent.putExtra(EmailKey, email);
        intent.putExtra(PasswordKey, password);
        activity.startService(intent);
    }

    public JSAuthIntentService() {
        super(JSAuthIntentService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            Profile profile = auth(intent);
            // The tokens are saved first, before any step that can throw, so a later failure in
            // settings or location still leaves the new session stored.
            setSessionAndMasterToken(profile);
            App.getAppState().updateProfile(profile);
            // onBoardingCompleted picks both the analytics label and the branch below: true is
            // treated as a login, false as a fresh registration, whatever sign-in method was used.
            new AnalyticsEvent(EventAction.Authorize).put("action", profile.onBoardingCompleted ? "login" : "registration")
                            .put("auth type", authAction.getAuthType()).put("status", "completed").fire();
            appsflyerTrack();
            if(profile.onBoardingCompleted) {
                onLogin();
            } else {
                onRegister();
            }
            // getSettings throws IOException when no settings come back, so a successful sign-in
            // can still end in onFailure without an AuthorizationEvent.
            getSettings();
            trySetLocation(profile);
            boolean isDeeplink = intent.getBooleanExtra(IsDeeplink, false);
            // Posted through App.runOnUI so that bus subscribers get it on the UI thread;
            // isDeeplink is false when the extra is absent.
            App.runOnUI(() -> App.getBus().post(new AuthorizationEvent(profile, isDeeplink)));
        } catch (IOException e) {
            new ConnectionErrorEvent().fire();
            onFailure(e);
        } catch (JTResponseException e) {
            new ServerErrorEvent(e.getError()).fire();
            onFailure(e);
        } catch (InterruptedException e) {
            new ConnectionErrorEvent().fire();
            onFailure(e);
        }
    }

    private void onFailure(Exception e) {
        Logger.e(e);
        // For server errors the failure reason comes from the nested error object; for any other
        // exception it is the exception message, which may be null.
        String reason = e instanceof JTResponseException ? ((JTResponseException) e).getError().getError() : e.getMessage();
        new AnalyticsEvent(EventAction.Authorize).put("auth type", authAction.getAuthType()).put("status", "failed").put("failure reason", reason).fire();
        App.runOnUI(() -> App.getBus().post(new AuthorizationErrorEvent(e.getMessage())));
    }

    private Profile auth(Intent intent) throws IOException, JTResponseException {
        Profile profile;
        // fromAction maps the intent action back to the enum value that the start method set;
        // EmailLogin and DeeplinkEmailLogin share the login path below.
        authAction = AuthAction.fromAction(intent.getAction());
        switch (authAction) {
            case Facebook:
                profile = AuthProvider.authFbSync(intent.getStringExtra(TokenKey), App.getAppState().getRole());
                break;
            case Google:
                profile = AuthProvider.authGoogleSync(intent.getStringExtra(TokenKey), App.getAppState().getRole());
                break;
            case EmailRegistration:
                profile = AuthProvider.registerSync(intent.getStringExtra(AvatarUrlKey), intent.getStringExtra(FirstnameKey),
                        intent.getStringExtra(LastnameKey), intent.getStringExtra(EmailKey), intent.getStringExtra(PasswordKey));
                break;
            case EmailLogin:
            case DeeplinkEmailLogin:
                profile = AuthProvider.loginSync(intent.getStringExtra(EmailKey), intent.getStringExtra(PasswordKey));
                break;
            default:
                throw new IllegalStateException("You should specify authType for this intent");
        }
        return profile;
    }

    /**
     * Fires the generic registration event, then exactly one role-specific event chosen by
     * isOwnerMode, where true means employer.
     */
    protected void onRegister() {
        MarketingEvent.RegistrationCompleted.fire();
        if (App.getAppState().isOwnerMode()) {
            MarketingEvent.RegisteredEmployer.fire();
        } else {
            MarketingEvent.RegisteredJobseeker.fire();
        }
    }

    /**
     * Empty hook called after a sign-in with completed onboarding; its throws clause lets an
     * override make blocking calls whose failures reach onFailure.
     */
    protected void onLogin() throws IOException, JTResponseException {
    }

    private void setSessionAndMasterToken(Profile profile) {
        App.getAppState().apiPreferences.setSessionToken(profile.sessionToken);
        App.getAppState().apiPreferences.setMasterToken(profile.masterToken);
    }

    /**
     * Unlike UpdateService, missing settings here throw IOException, which onHandleIntent's
     * handlers report as a failure.
     */
    protected ProfileSettings getSettings() throws IOException, JTResponseException {
        ProfileSettings profileSettings = ProfileProvider.settingsSync();
        if (profileSettings != null) {
            App.getAppState().userPreferences.setPushOn(profileSettings.isPushOn);
            App.getAppState().apiPreferences.setSystemPostmanChannel(profileSettings.systemChannelName);
            App.getAppState().apiPreferences.setChatPostmanChannel(profileSettings.chatChannelName);
            App.getAppState().getPostman().subscribe(profileSettings.systemChannelName, profileSettings.chatChannelName);
        } else {
            throw new IOException("Settings has not been obtained");
        }

        return profileSettings;
    }

    /**
     * Sends the stored install-source data asynchronously with an empty callback, so its outcome
     * never affects the sign-in; nothing is sent when no data is stored.
     */
    private void appsflyerTrack() {
        AppsflyerTrackingData appsflyerTrackingData = App.getAppState().apiPreferences.getAppsflyerTrackingData();
        if (appsflyerTrackingData != null) {
            ProfileProvider.track(new InstallSourceTrackingBody(appsflyerTrackingData), new RockyRetrofitEmptyCallback<>());
        }
    }

    /**
     * A profile without a location gets the current device position and is saved to the server
     * synchronously. A profile with a location sets the device position only when the app has none
     * yet, so an existing device fix is never overwritten.
     */
    private void trySetLocation(Profile profile) throws IOException, InterruptedException {
        if (profile.location == null) {
            profile.setPosition(App.getAppState().getDevicePosition());
            ProfileProvider.updateSync(profile);
        } else if (!App.getAppState().hasDevicePosition()) {
            App.getAppState().setDevicePosition(new Position(profile.location, profile.countryCode, profile.city, profile.address));
        }
    }
}
