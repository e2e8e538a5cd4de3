/*
 * Robolectric tests that play the part of JS: each calls ReactShellEventEmitter.dispatch with a
 * command name and a JSON string, idles the main looper, then checks what the command left behind.
 * That can be stored Preferences, the last global props sent to JS, events on the shared Otto bus,
 * a started activity or log lines. setUp launches MainActivity through ReactModulesTest and takes
 * the emitter from the host's current React context. It idles once before registering the Heard
 * subscriber, so events posted during startup are not counted. tearDown unregisters before
 * destroying the activity, so the bus keeps no listener between tests.
 */
package com.sylara.app.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;


import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.squareup.otto.Subscribe;
import com.sylara.app.MainActivity;
import com.sylara.app.ui.onboarding.IntroFragment;
import com.sylara.app.react.eventEmitter.ReactShellEventEmitter;
import com.sylara.core.analytics.MarketingDestination;
import com.sylara.core.events.AuthorizatedEvent;
import com.sylara.core.events.EventBusKt;
import com.sylara.core.events.MarketingEvent;
import com.sylara.core.events.ReactAnalyticsEvent;
import com.sylara.core.events.ReloadTabsEvent;
import com.sylara.core.models.UserExperience;
import com.sylara.core.state.Preferences;
import com.sylara.shell.ui.fragments.TabHostFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The commands JS dispatches to the shell (ReactShellEventEmitter), through the app's host. */
@RunWith(RobolectricTestRunner.class)
public class ShellEventEmitterTest {
    /**
     * Rebuilt in setUp for every test; the emitter is the module instance living in the launched
     * React context, not a separate object.
     */
    private ActivityController<MainActivity> controller;
    private ReactContext react;
    private ReactShellEventEmitter emitter;

    /** What the bus carries to its subscribers (trackers, the shell, the host). */
    public static final class Heard {
        /**
         * Events in arrival order; the tests index into it, so position 0 is the first event
         * posted after registration.
         */
        final List<Object> events = new ArrayList<>();

        /**
         * Only these four event types are recorded, which is why the size assertions can ignore
         * other bus traffic.
         */
        @Subscribe public void on(ReactAnalyticsEvent event) { events.add(event); }
        @Subscribe public void on(MarketingEvent event) { events.add(event); }
        @Subscribe public void on(ReloadTabsEvent event) { events.add(event); }
        @Subscribe public void on(AuthorizatedEvent event) { events.add(event); }
    }

    /**
     * JUnit builds a new test instance per method, so each test starts with an empty list.
     */
    private final Heard heard = new Heard();

    @Before
    public void setUp() {
        controller = ReactModulesTest.launch();
        react = ReactModulesTest.host(controller.get()).getCurrentReactContext();
        emitter = react.getNativeModule(ReactShellEventEmitter.class);
        // Lets startup work queued on the main looper finish before the subscriber joins.
        idle();
        EventBusKt.getBus().register(heard);
    }

    @After
    public void tearDown() {
        EventBusKt.getBus().unregister(heard);
        // Steps the activity through pause, stop and destroy in the order a device would.
        controller.pause().stop().destroy();
    }

    /**
     * Runs main-looper tasks due within the next second; the tests call it after dispatch and
     * before asserting, except the downloads test, whose intent is already recorded when dispatch
     * returns.
     */
    private static void idle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Scans the whole JS event log and keeps the payload of the last
     * ReactShellGlobalPropsUpdateEvent, so the newest update wins. It returns null when none was
     * sent, and the caller's getBoolean or getString would then throw NullPointerException.
     */
    private ReadableMap lastGlobalProps() {
        ReadableMap props = null;
        for (ReactContext.JSEvent event : react.getJSEventLog()) {
            if (event.name.equals("ReactShellGlobalPropsUpdateEvent")) props = (ReadableMap) event.payload;
        }
        return props;
    }

    @Test
    public void walkthroughAndConsentAreKeptAndToldToJs() {
        // JS tells these from the signed-in shell's React screens, and hears back once they have appeared.
        emitter.dispatch(1, "switch role", "{\"id\": 42, \"sessionToken\": \"s-1\", \"userExperience\": \"jobseeker\"}");
        idle();
        // Dispatched after the role switch, so the walkthrough flag is set for a signed-in
        // jobseeker.
        emitter.dispatch(1, "intro walkthrough viewed", "{}");
        idle();
        // The flag is both kept in Preferences and pushed to JS in the global props.
        assertTrue(Preferences.app.getIntroWalkthroughViewed());
        assertTrue(lastGlobalProps().getBoolean("introWalkthroughViewed"));

        // Consent arrives as separate flags; only analyticsStorage is checked, in storage and in
        // the JSON sent to JS.
        emitter.dispatch(1, "privacy consent confirmation", "{\"eligibleForGDPR\": true, \"analyticsStorage\": true,"
                + " \"adStorage\": false, \"adUserData\": false, \"adPersonalization\": false}");
        idle();
        assertTrue(Preferences.app.getPrivacyConsent().getAnalyticsStorage());
        // A nested map reaches JS as its JSON text (ReactUtils.convert).
        assertTrue(lastGlobalProps().getString("privacyConsent").contains("\"analyticsStorage\":true"));
    }

    @Test
    public void authenticateKeepsTheSessionAndAnnouncesIt() {
        // The id arrives as the number 42 and is stored as the string "42"; the text "employer"
        // becomes UserExperience.Employer.
        emitter.dispatch(1, "authenticate", "{\"id\": 42, \"firstname\": \"Ana\", \"sessionToken\": \"s-42\","
                + " \"userExperience\": \"employer\", \"isNewUser\": false}");
        idle();
        assertEquals("s-42", Preferences.api.getSessionToken());
        assertEquals("42", Preferences.user.getUserId());
        assertEquals(UserExperience.Employer, Preferences.user.getUserExperience());
        // Checked by position and by count, so AuthorizatedEvent must be the only event posted.
        assertTrue(heard.events.get(0) instanceof AuthorizatedEvent);
        assertEquals(1, heard.events.size());
    }

    @Test
    public void eventsAndReloadGoOnTheBusAndAnUnknownCommandIsDropped() {
        // All three commands are dispatched before a single idle, so their work queues and runs in
        // dispatch order.
        emitter.dispatch(1, "log event", "{\"name\": \"job viewed\", \"props\": {\"jobId\": 7}, \"destinations\": [\"backend\"]}");
        emitter.dispatch(1, "reload tabs", "{\"variant\": \"b\"}");
        emitter.dispatch(1, "no such command", "{}");
        idle();
        assertEquals("job viewed", ((ReactAnalyticsEvent) heard.events.get(0)).getAction());
        // ReloadTabsEvent is compared by equals against one built from the same variant "b".
        assertEquals(new ReloadTabsEvent("b"), heard.events.get(1));
        // A count of 2 shows that the unknown command added nothing to the bus.
        assertEquals(2, heard.events.size());
    }

    @Test
    public void switchRoleStartsTheAppAgainForTheRoleAndLogoutForNoOne() {
        emitter.dispatch(1, "switch role", "{\"id\": 42, \"sessionToken\": \"s-emp\", \"userExperience\": \"employer\"}");
        idle();
        // The role switch stores the new token and role, and the activity then shows the
        // TabHostFragment.
        assertEquals("s-emp", Preferences.api.getSessionToken());
        assertEquals(UserExperience.Employer, Preferences.user.getUserExperience());
        assertTrue(controller.get().getCurrentFragment() instanceof TabHostFragment);

        emitter.dispatch(1, "logout", "{}");
        idle();
        // Logout leaves the token as an empty string rather than null, and the activity returns to
        // IntroFragment.
        assertEquals("", Preferences.api.getSessionToken());
        assertTrue(controller.get().getCurrentFragment() instanceof IntroFragment);
    }

    @Test
    public void rateUsAsksPlayForTheReviewFlow() {
        emitter.dispatch(1, "show rate us", "{}");
        idle();
        // Play's review service is a device service: the request is made, and without the Play Store nothing shows.
        boolean requested = false;
        // Any PlayCore log line mentioning requestInAppReview counts; |= keeps the flag true once
        // one is found.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PlayCore")) requested |= item.msg.contains("requestInAppReview");
        assertTrue(requested);
    }

    @Test
    public void openDownloadsFolderShowsTheDownloads() {
        emitter.dispatch(1, "open downloads folder", "{}");
        // No idle before this lookup: the intent is recorded as soon as dispatch returns.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, intent.getAction());
    }

    @Test
    public void aMarketingEventReachesTheTrackersWithItsKnownDestinations() {
        emitter.dispatch(1, "log marketing event", "{\"name\": \"job-apply now\", \"props\": {\"jobId\": 7},"
                + " \"destinations\": [\"ga4\", \"appsflyer\", \"radio\"]}");
        idle();
        MarketingEvent event = (MarketingEvent) heard.events.get(0);
        // Of the three destinations only ga4 and appsflyer survive, in that order; "radio" is
        // dropped.
        assertEquals(Arrays.asList(MarketingDestination.ga4, MarketingDestination.appsflyer), event.getDestinations());
        // props arrives as a JSON object and is read with optInt.
        assertEquals(7, event.getProperties().optInt("jobId"));
        // MarketingTracker hands it on to Google Analytics under the name GA takes.
        boolean logged = false;
        // "job-apply now" must be logged as a line starting with job_apply_now, the hyphen and the
        // space each becoming an underscore.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) logged |= item.msg.startsWith("job_apply_now");
        assertTrue(logged);
    }

    @Test
    public void aMarketingEventWithoutANameIsDropped() {
        emitter.dispatch(1, "log marketing event", "{\"props\": {\"jobId\": 7}}");
        idle();
        // Without a name nothing at all is posted, not even an event under a default name.
        assertTrue(heard.events.isEmpty());
    }
}
