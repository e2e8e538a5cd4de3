/*
 * Runs sign-in and sign-up for Facebook, Google and email on the IntentService worker thread, one
 * intent at a time. Static starters put an action and Parcels-wrapped extras into an intent.
 * onHandleIntent passes the intent to auth, which reads the extras back and calls the matching
 * AuthProvider method. It then stores the tokens, updates app state, fires analytics, loads
 * settings, syncs location and company, and posts the result to the UI thread. auth sets the
 * shared authAction field, which the later analytics calls and onFailure read.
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
import com.sylara.app.data.Parcels;
import com.sylara.app.data.common.RockyRetrofitEmptyCallback;
import com.sylara.app.data.company.CompanyProvider;
import com.sylara.app.data.company.model.Company;
import com.sylara.app.data.company.model.CompanyInfo;
import com.sylara.app.data.location.model.Position;
import com.sylara.app.data.profile.ProfileProvider;
import com.sylara.app.data.profile.model.InstallSourceTrackingBody;
import com.sylara.app.data.profile.model.Profile;
import com.sylara.app.data.profile.model.ProfileSettings;
import com.sylara.app.data.profile.model.Role;
import com.sylara.app.data.providers.AuthProvider;
import com.sylara.app.data.providers.JTResponseException;
import com.sylara.app.data.purchases.Feature;
import com.sylara.app.events.AuthorizationErrorEvent;
import com.sylara.app.events.AuthorizationEvent;
import com.sylara.app.events.ui.CompanyCreationEvent;
import com.sylara.app.events.ui.ConnectionErrorEvent;
import com.sylara.app.events.ui.ServerErrorEvent;
import com.sylara.app.rocky.log.Logger;
import com.sylara.app.ui.onboarding.AuthAction;
import com.sylara.app.ui.onboarding.LoginData;
import com.sylara.app.ui.onboarding.RegistrationData;
import com.sylara.app.utils.PromotionDebugUtil;

import java.io.IOException;

public class EMAuthIntentService extends IntentService {

    /**
     * Extra keys shared by the starters and auth; a starter and the branch that reads its extra
     * must use the same constant, or the extra reads back as null.
     */
    private static final String TokenKey = "TokenKey";
    private static final String ComapanyInfoKey = "ComapanyInfoKey";
    private static final String RegistrationDataKey = "RegistrationDataKey";
    private static final String LoginDataKey = "LoginDataKey";
    private static final String IsDeeplink = "IsDeeplink";

    /**
     * The registration starters also carry CompanyInfo under ComapanyInfoKey, which auth unwraps
     * for the matching register call.
     */
    public static void startFbRegistration(Activity activity, String fbToken, CompanyInfo companyInfo) {
        Intent intent = new Intent(activity, EMAuthIntentService.class);
        intent.setAction(AuthAction.FacebookRegistration.getAction());
        intent.putExtra(TokenKey, fbToken);
        intent.putExtra(ComapanyInfoKey, Parcels.wrap(companyInfo));
        activity.startService(intent);
    }

    /**
     * The login starters carry only the token; the role sent with it is read from app state when
     * the intent is handled, not when it is started.
     */
    public static void startFbLogin(Activity activity, String fbToken) {
        Intent intent = new Intent(activity, EMAuthIntentService.class);
        intent.setAction(AuthAction.FacebookLogin.getAction());
        intent.putExtra(TokenKey, fbToken);
        activity.startService(intent);
    }

    public static void startGoogleRegistration(Activity activity, String googleToken, CompanyInfo companyInfo) {
        Intent intent = new Intent(activity, EMAuthIntentService.class);
        intent.setAction(AuthAction.GoogleRegistration.getAction());
        intent.putExtra(TokenKey, googleToken);
        intent.putExtra(ComapanyInfoKey, Parcels.wrap(companyInfo));
        activity.startService(intent);
    }

    public static void startGoogleLogin(Activity activity, String googleToken) {
        Intent intent = new Intent(activity, EMAuthIntentService.class);
        intent.setAction(AuthAction.GoogleLogin.getAction());
        intent.putExtra(TokenKey, googleToken);
        activity.startService(intent);
    }

    public static void startEmailLogin(Activity activity, LoginData loginData) {
        Intent intent = new Intent(activity, EMAuthIntentService.class);
        intent.setAction(AuthAction.EmailLogin.getAction());
        intent.putExtra(LoginDataKey, Parcels.wrap(loginData));
        activity.startService(intent);
    }

    /**
     * This is the only starter that sets IsDeeplink; auth treats it like EmailLogin, and the flag
     * only reaches the final AuthorizationEvent.
     */
    public static void startDeeplinkEmailLogin(Activity activity, LoginData loginData) {
        Intent intent = new Intent(activity, EMAuthIntentService.class);
        intent.setAction(AuthAction.DeeplinkEmailLogin.getAction());
        intent.putExtra(LoginDataKey, Parcels.wrap(loginData));
        intent.putExtra(IsDeeplink, true);
        activity.startService(intent);
    }

    public static void startEmailRegistration(Activity activity, RegistrationData registrationData, CompanyInfo companyInfo) {
        Intent intent = new Intent(activity, EMAuthIntentService.class);
        intent.setAction(AuthAction.EmailRegistration.getAction());
        intent.putExtra(RegistrationDataKey, Parcels.wrap(registrationData));
        intent.putExtra(ComapanyInfoKey, Parcels.wrap(companyInfo));
        activity.startService(intent);
    }

    /**
     * Assigned in auth before any provider call, so the analytics in onHandleIntent and onFailure
     * can read it once a provider call has run.
     */
    protected AuthAction authAction;

    public EMAuthIntentService() {
        // IntentService uses this name for its worker thread.
        super(EMAuthIntentService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // Must run first, because it assigns authAction before the analytics event below reads
            // it.
            Profile profile = auth(intent);
            // Tokens are saved before any of the later provider calls in this method.
            setSessionAndMasterToken(profile);
            App.getAppState().updateProfile(profile);
            // Registration is chosen by a substring of the action string, so an action counts as
            // registration only if AuthAction's action string contains "Registration".
            boolean isRegistration = intent.getAction().contains("Registration");
            new AnalyticsEvent(EventAction.Authorize).put("action", isRegistration ? "registration" : "login")
                    .put("auth type", authAction.getAuthType())
                    .put("status", "completed")
                    .fire();
            appsflyerTrack();

            if (isRegistration) {
                onRegister();
            } else {
                onLogin();
            }

            // The returned settings are discarded here; a null result throws IOException, which
            // reaches the failure path after the "completed" event has already fired.
            getSettings();
            trySetLocation(profile);

            boolean isDeeplink = intent.getBooleanExtra(IsDeeplink, false);
            // A null company leaves onboarding state untouched and skips the company events.
            Company company = CompanyProvider.getSync();
            if (company != null) {
                App.getAppState().updateCompany(company);
                App.getAppState().updateProfileData(profileData -> profileData.onBoardingCompleted = true);
                new AnalyticsEvent(EventAction.CreateCompany).put("status", "completed").fire();

                // CompanyCreationEvent fires only when a registration finds a company already on
                // the server.
                if (isRegistration) {
                    CompanyCreationEvent companyCreationEvent = new CompanyCreationEvent();
                    App.runOnUI(companyCreationEvent::fire);
                }
            }

            // Posted last, on the UI thread, after profile, settings, location and company state
            // are all updated.
            AuthorizationEvent authorizationEvent = new AuthorizationEvent(profile, isDeeplink);
            App.runOnUI(authorizationEvent::fire);
        } catch (IOException e) {
            // These error events fire on the worker thread, while onFailure posts its
            // AuthorizationErrorEvent through runOnUI.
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

    /**
     * For JTResponseException the analytics reason is the server's error text; otherwise it is the
     * exception message, which may be null. AuthorizationErrorEvent always gets getMessage(), not
     * the server text.
     */
    private void onFailure(Exception ex) {
        Logger.e(ex);
        String reason;
        if (ex instanceof JTResponseException) {
            reason = ((JTResponseException) ex).getError().getError();
        } else {
            reason = ex.getMessage();
        }
        new AnalyticsEvent(EventAction.Authorize)
                .put("auth type", authAction.getAuthType())
                .put("status", "failed")
                .put("failure reason", reason)
                .fire();
        App.runOnUI(() -> App.getBus().post(new AuthorizationErrorEvent(ex.getMessage())));
    }

    /**
     * Maps the intent action to one AuthProvider call. Logins send the current app-state role, and
     * registrations send CompanyInfo. DeeplinkEmailLogin falls through to the EmailLogin branch
     * and reads the same LoginData.
     */
    private Profile auth(Intent intent) throws IOException, JTResponseException {
        Profile profile;
        authAction = AuthAction.fromAction(intent.getAction());
        switch (authAction) {
            case FacebookLogin: {
                String fbToken = intent.getStringExtra(TokenKey);
                profile = AuthProvider.authFbSync(fbToken, App.getAppState().getRole());
                break;
            }
            case FacebookRegistration: {
                String fbToken = intent.getStringExtra(TokenKey);
                CompanyInfo companyInfo = Parcels.unwrap(intent.getParcelableExtra(ComapanyInfoKey));
                profile = AuthProvider.registerFbSync(fbToken, companyInfo);
                break;
            }
            case GoogleLogin: {
                String googleToken = intent.getStringExtra(TokenKey);
                profile = AuthProvider.authGoogleSync(googleToken,
                        App.getAppState().getRole());
                break;
            }
            case GoogleRegistration: {
                String googleToken = intent.getStringExtra(TokenKey);
                CompanyInfo companyInfo = Parcels.unwrap(intent.getParcelableExtra(ComapanyInfoKey));
                profile = AuthProvider.registerGoogleSync(googleToken, companyInfo);
                break;
            }
            case EmailRegistration: {
                RegistrationData registrationData = Parcels.unwrap(intent.getParcelableExtra(RegistrationDataKey));
                CompanyInfo companyInfo = Parcels.unwrap(intent.getParcelableExtra(ComapanyInfoKey));
                profile = AuthProvider.registerEmSync(registrationData, companyInfo);
                break;
            }
            case DeeplinkEmailLogin:
            case EmailLogin: {
                LoginData loginData = Parcels.unwrap(intent.getParcelableExtra(LoginDataKey));
                // Dereferences loginData directly, so a login intent built without LoginDataKey
                // throws here.
                profile = AuthProvider.loginSync(loginData.email, loginData.password);
                break;
            }
            default:
                // Reached by any AuthAction without a branch above; this exception is not one of
                // those onHandleIntent catches.
                throw new IllegalStateException("You should specify authType for this intent");
        }
        return profile;
    }

    /**
     * Owner mode picks the employer event, otherwise the jobseeker one; the just-registered flag
     * is saved after both events.
     */
    protected void onRegister() {
        MarketingEvent.RegistrationCompleted.fire();
        if (App.getAppState().isOwnerMode()) {
            MarketingEvent.RegisteredEmployer.fire();
        } else {
            MarketingEvent.RegisteredJobseeker.fire();
        }
        App.getAppState().appPreferences.setJustRegistered();
    }

    /**
     * Fires no marketing events; registration is reported by onRegister.
     */
    protected void onLogin() throws IOException, JTResponseException {
    }

    private void setSessionAndMasterToken(Profile profile) {
        App.getAppState().apiPreferences.setSessionToken(profile.sessionToken);
        App.getAppState().apiPreferences.setMasterToken(profile.masterToken);
    }

    /**
     * Fetches settings synchronously and copies the push flag and both channel names into
     * preferences before subscribing postman to those channels. Subscription limits and feature
     * settings are stored only for the Employer role.
     */
    protected ProfileSettings getSettings() throws IOException, JTResponseException {
        // The promotion-started event and preference are set before the request, so they stay set
        // even if settings fail to load.
        if (PromotionDebugUtil.isInPromotionTest()) {
            new AnalyticsEvent(EventAction.JobPromotion).put("step", "started").fire();
            App.getAppState().appPreferences.setPromotionExperimentStarted();
        }
        ProfileSettings settings = ProfileProvider.settingsSync();
        // Reported as a failure by onHandleIntent's handlers.
        if (settings == null) throw new IOException("Settings has not been obtained");
        App.getAppState().userPreferences.setPushOn(settings.isPushOn);
        App.getAppState().apiPreferences.setSystemPostmanChannel(settings.systemChannelName);
        App.getAppState().apiPreferences.setChatPostmanChannel(settings.chatChannelName);
        App.getAppState().getPostman().subscribe(settings.systemChannelName, settings.chatChannelName);
        if (App.getAppState().getRole() == Role.Employer) {
            App.getAppState().userPreferences.setSubscriptionLimits(settings.getSubscription());
            // If no subscriptions are listed, the premium feature list is left as the server sent
            // it, but featuresSettings is still saved.
            if (settings.subscriptionsAvailable != null) {
                // Every subscription other than the free one counts as premium
                settings.featuresSettings.featuresAvailable.setPremiumSubscriptionFeatures(
                        settings.subscriptionsAvailable.cast(subscription -> {
                            Feature feature;
                            // For example, "MOBILE_FREE" with product id p becomes Feature(p,
                            // "MOBILE_FREE", "FreeSubscription"), and a name such as "GOLD"
                            // becomes Feature(p, "GOLD", "PremiumSubscription").
                            switch (subscription.name) {
                                case "MOBILE_FREE":
                                    feature = new Feature(subscription.googlePlayProductId,
                                            "MOBILE_FREE", "FreeSubscription");
                                    break;
                                default:
                                    feature = new Feature(subscription.googlePlayProductId,
                                            subscription.name, "PremiumSubscription");
                                    break;
                            }
                            return feature;
                        }));
            }
            App.getAppState().userPreferences.setFeaturesSettings(settings.featuresSettings);
        }
        return settings;
    }

    /**
     * Sends install-source data only when some has been stored. The call is asynchronous with an
     * empty callback, so its outcome never affects the auth flow.
     */
    private void appsflyerTrack() {
        AppsflyerTrackingData appsflyerTrackingData = App.getAppState().apiPreferences.getAppsflyerTrackingData();
        if (appsflyerTrackingData != null) {
            ProfileProvider.track(new InstallSourceTrackingBody(appsflyerTrackingData), new RockyRetrofitEmptyCallback<>());
        }
    }

    /**
     * Syncs location in one direction only. A profile without a location takes the device position
     * and is saved to the server with updateSync. A profile with a location seeds the device
     * position only when the app has none. When both exist, nothing changes.
     */
    private void trySetLocation(Profile profile) throws IOException, InterruptedException {
        if (profile.location == null) {
            profile.setPosition(App.getAppState().getDevicePosition());
            ProfileProvider.updateSync(profile);
        } else if (!App.getAppState().hasDevicePosition()) {
            // Builds the device position from the profile's location, country code, city and
            // address.
            App.getAppState().setDevicePosition(new Position(profile.location,
                    profile.countryCode,
                    profile.city,
                    profile.address));
        }
    }
}
