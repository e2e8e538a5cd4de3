/*
 * Robolectric tests of what the trackers receive. Tracker calls are read back from ShadowLog by
 * tag, Facebook SDK switches from its static getters, install attribution from Preferences.app,
 * and Segment events from a source middleware. Every test that builds an activity destroys it at
 * the end.
 */
package com.sylara.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.segment.analytics.integrations.TrackPayload;
import com.sylara.app.react.eventEmitter.ReactShellEventEmitter;
import com.sylara.app.ui.OldScreens;
import com.sylara.app.ui.navigation.RouterTransaction;
import com.sylara.app.ui.onboarding.JTForgotPasswordFragment;
import com.sylara.core.AppBridge;
import com.sylara.core.models.PrivacyConsent;
import com.sylara.core.models.UserExperience;
import com.sylara.core.state.ApiPreferences;
import com.sylara.core.state.AppPreferences;
import com.sylara.core.state.Preferences;
import com.sylara.core.state.UserPreferences;
import com.sylara.shell.Shell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Analytics.attach(MainActivity): the signed-in user's id and the stored consent reach the trackers;
 * the install's first launch and its attribution; the older screens' events and their trackers.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /**
     * Collects the message texts logged under one tag, in logging order, so assertions can search
     * them by content.
     */
    private static List<String> log(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
        return messages;
    }

    /**
     * Launches with a signed-in user and full consent, then withdraws consent through the JS event
     * and checks that collection, ad user data and both Facebook flags turn off.
     */
    @Test
    public void theUserIdAndTheConsentGivenAndWithdrawnReachTheTrackers() throws Exception {
        // New preference objects read storage anew, so nothing an earlier test left in memory
        // carries over.
        Preferences.app = new AppPreferences();
        Preferences.api = new ApiPreferences();
        Preferences.user = new UserPreferences();
        Platform.prepare();
        // Signs in through TestBackend, then sets the role and the user id u-7 that the trackers
        // are expected to report.
        Preferences.api.setSessionToken(TestBackend.signIn().sessionToken);
        Preferences.user.setUserExperience(UserExperience.Jobseeker);
        Preferences.user.setUserId("u-7");
        Preferences.app.setPrivacyConsent(new PrivacyConsent(true, true, true, true, true));

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertTrue(log("FirebaseAnalytics").contains("user id u-7"));
        assertTrue(log("Crashlytics").contains("user id u-7"));
        // last() takes the latest collection message, so the check sees the current state even if
        // several were logged.
        assertEquals("collection enabled true", last(log("FirebaseAnalytics"), "collection"));
        assertTrue(FacebookSdk.getAutoLogAppEventsEnabled());
        assertTrue(FacebookSdk.getAdvertiserIDCollectionEnabled());

        // The user withdraws it in the JS consent screen.
        AppBridge.getReactNativeHost().getReactInstanceManager().getCurrentReactContext()
                .getNativeModule(ReactShellEventEmitter.class)
                .dispatch(1, "privacy consent confirmation", "{\"eligibleForGDPR\": true, \"analyticsStorage\": false,"
                        + " \"adStorage\": false, \"adUserData\": false, \"adPersonalization\": false}");
        // The event's effects are left to the main looper, so it is idled before the second block
        // of asserts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals("collection enabled false", last(log("FirebaseAnalytics"), "collection"));
        // adUserData false in the event must show up as AD_USER_DATA=DENIED in the latest consent
        // message.
        assertTrue(last(log("FirebaseAnalytics"), "consent").contains("AD_USER_DATA=DENIED"));
        assertFalse(FacebookSdk.getAutoLogAppEventsEnabled());
        assertFalse(FacebookSdk.getAdvertiserIDCollectionEnabled());
        controller.pause().stop().destroy();
    }

    @Test
    public void onlyTheFirstLaunchIsToldToJsAsTheFirst() {
        Preferences.app = new AppPreferences();
        // wasInstalled false makes the first launch a fresh install.
        Preferences.app.setWasInstalled(false);
        Platform.prepare();
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        assertTrue(Shell.current.getGlobalProps().isFirstLaunch());
        // Uses the same Preferences.app as the first launch, so whatever that launch recorded
        // makes this one not the first.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        assertFalse(Shell.current.getGlobalProps().isFirstLaunch());
    }

    /** App hands AppsFlyer a listener; the SDK gives it the install's campaign data from AppsFlyer's servers. */
    @Test
    public void appsFlyersConversionDataIsTheInstallsAttribution() throws Exception {
        TestBackend.get();
        Preferences.app = new AppPreferences();
        // Cleared so that the assertion sees only what this listener call stores.
        Preferences.app.setTrackedInstallAttribution(null);
        AppsFlyerConversionListener listener = null;
        // Finds the listener the app gave the SDK by reflection: a public field of the SDK
        // instance typed as the listener interface. If several fields match, the last one wins.
        for (Field field : AppsFlyerLib.getInstance().getClass().getFields()) {
            if (field.getType() == AppsFlyerConversionListener.class) listener = (AppsFlyerConversionListener) field.get(AppsFlyerLib.getInstance());
        }
        // A non-organic install from a paid media source, for which the stored attribution is
        // expected to be "Appsflyer".
        HashMap<String, Object> data = new HashMap<>();
        data.put("af_status", "Non-organic");
        data.put("media_source", "googleadwords_int");
        listener.onConversionDataSuccess(data);
        assertEquals("Appsflyer", Preferences.app.getTrackedInstallAttribution());
    }

    /** The older screens' events go to the trackers that the host registers (Segment among them). */
    @Test
    public void anOlderScreensEventReachesSegment() throws Exception {
        Platform.prepare();
        List<String> tracked = new java.util.concurrent.CopyOnWriteArrayList<>();
        // Segment's client as the app would make it, with a source middleware that sees each track call.
        ReflectionHelpers.setStaticField(com.segment.analytics.Analytics.class, "singleton", null);
        com.segment.analytics.Analytics.setSingletonInstance(new com.segment.analytics.Analytics.Builder(
                RuntimeEnvironment.getApplication(), "test-write-key").tag(java.util.UUID.randomUUID().toString())
                .useSourceMiddleware(chain -> {
                    if (chain.payload() instanceof TrackPayload) tracked.add(((TrackPayload) chain.payload()).event());
                    chain.proceed(chain.payload());
                }).build());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

        // Opening the older forgot-password screen through the app's router should emit a
        // ForgotPassword event.
        RouterTransaction.forScreen(JTForgotPasswordFragment.class).open();
        // Polls until the event arrives, since delivery may lag behind the screen opening.
        OldScreens.waitFor(() -> tracked.contains("ForgotPassword"));
        assertTrue(tracked.toString(), tracked.contains("ForgotPassword"));
        controller.pause().stop().destroy();
    }

    /**
     * Returns the latest message starting with the prefix, or null when none does.
     */
    private static String last(List<String> messages, String prefix) {
        String found = null;
        for (String message : messages) if (message.startsWith(prefix)) found = message;
        return found;
    }
}
