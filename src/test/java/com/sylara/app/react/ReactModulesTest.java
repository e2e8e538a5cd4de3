/*
 * Launches MainActivity under Robolectric and starts the React instance from the App's host. It
 * then calls each native module and view manager that host registered, checking intents, files,
 * bus events and promise results. setUp fetches the activity, then the instance, then the context,
 * because host needs the activity to resume and the context is read only after creation was
 * started. The static launch, host and Result helpers are package-visible and are used by the
 * action sheet and kiosk tests. Module answers that arrive asynchronously are read through
 * Result.await, which keeps idling the main looper until a value is set.
 */
package com.sylara.app.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.sylara.app.Platform;
import com.sylara.app.App;
import com.sylara.app.MainActivity;
import com.sylara.app.nativeModules.JTFileLoader;
import com.sylara.app.nativeModules.JTShare;
import com.sylara.app.react.MediaModule.MediaModule;
import com.sylara.app.react.deeplinking.DeeplinkingModule;
import com.sylara.app.react.socialAuthorization.SocialNetworkAuthorizationModule;
import com.sylara.core.events.AnalyticsEvent;
import com.sylara.core.events.EventBusKt;
import com.squareup.otto.Subscribe;
import com.sylara.core.react.ReactEventBus;
import com.sun.net.httpserver.HttpServer;

import io.apptik.widget.MultiSlider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Each job of the React Native modules and view managers, run as JS would run it: through the
 * modules that the app's React Native host creates from its registered packages.
 */
@RunWith(RobolectricTestRunner.class)
public class ReactModulesTest {
    private ReactInstanceManager instance;
    private ReactContext react;
    private MainActivity activity;

    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        controller = launch();
        activity = controller.get();
        instance = host(activity);
        react = instance.getCurrentReactContext();
    }

    /** The buses outlive the test's app: the activity goes, so it leaves them. */
    @After
    public void tearDown() {
        // The lifecycle calls run in the order Android would make them: pause before stop before
        // destroy.
        controller.pause().stop().destroy();
    }

    /** Starts the app's launcher (the platform would create the manifest's Facebook provider first). */
    static ActivityController<MainActivity> launch() {
        // Must run before the activity is built.
        Platform.prepare();
        // setup() takes the activity through create, start and resume.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** The React instance of the app's host (JTReactNativeHost), with the activity in front. */
    static ReactInstanceManager host(Activity activity) {
        // The cast requires the Robolectric application to be App.
        ReactInstanceManager instance = ((App) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactInstanceManager();
        instance.createReactContextInBackground();
        // Resuming the host with the activity gives modules that need a current activity one to
        // use; null passes no default back-button handler.
        instance.onHostResume(activity, null);
        return instance;
    }

    /** What a JS promise gets: the value, or "reject code message". */
    static final class Result implements Promise {
        /**
         * An AtomicReference because modules may answer from a background thread while await polls
         * on the test thread.
         */
        final AtomicReference<Object> value = new AtomicReference<>();

        /**
         * A null resolution is stored as the string "null", so await can tell an answer of null
         * from no answer yet.
         */
        @Override public void resolve(Object v) { value.set(v == null ? "null" : v); }
        /**
         * Every rejection becomes a string starting with "reject", which tests check with
         * startsWith.
         */
        @Override public void reject(String code, String message) { value.set("reject " + code + " " + message); }
        @Override public void reject(String code, String message, Throwable t) { reject(code, message); }
        @Override public void reject(Throwable t) { value.set("reject " + t); }

        /**
         * Polls up to 300 times, idling the main looper and sleeping 20 ms each round. It gives up
         * after about six seconds and then returns null.
         */
        Object await() throws InterruptedException {
            for (int i = 0; i < 300 && value.get() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            return value.get();
        }
    }

    @Test
    public void ringtoneVibratesUntilStopped() {
        MediaModule media = react.getNativeModule(MediaModule.class);
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Activity.VIBRATOR_SERVICE);
        media.playRingtone();
        assertTrue(shadowOf(vibrator).isVibrating());
        media.stop();
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void downloadSavesTheFileAndAnswersItsProviderUri() throws Exception {
        // Port 0 lets the system pick a free port, which getAddress reads back when the URL is
        // built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/cv.pdf", ex -> {
            byte[] body = "%PDF cv".getBytes(StandardCharsets.UTF_8);
            // The length passed is the exact body size, so the client reads seven bytes and the
            // saved file must match them.
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/cv.pdf";
            JTFileLoader loader = react.getNativeModule(JTFileLoader.class);
            Result result = new Result();
            loader.download(url, "cv.pdf", result);
            // The message argument shows the actual answer on failure; the second await returns at
            // once because the value is already set.
            assertTrue(String.valueOf(result.await()), result.await().toString().startsWith("content://com.sylara.app.fileprovider/documents/cv.pdf"));
            // The file lands in the app's external files Documents folder under the name given.
            File saved = new File(react.getExternalFilesDir("Documents"), "cv.pdf");
            assertEquals("%PDF cv", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));

            // A name that leaves the documents folder is refused.
            Result outside = new Result();
            loader.download(url, "../cv.pdf", outside);
            assertTrue(outside.await().toString().startsWith("reject"));
        } finally {
            // stop(0) in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void shareSendsTheChooserAndTheEmail() throws Exception {
        JTShare share = react.getNativeModule(JTShare.class);
        share.shareMessage("A job for you", "Share");
        // shareMessage wraps the text intent in a chooser, so the text is read from the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("A job for you", sent.getStringExtra(Intent.EXTRA_TEXT));

        share.shareFile("content://com.sylara.app.fileprovider/documents/cv.pdf", "Share");
        // Each getNextStartedActivity pops one intent, so this reads the file share and not the
        // earlier message.
        sent = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("content://com.sylara.app.fileprovider/documents/cv.pdf"), sent.getParcelableExtra(Intent.EXTRA_STREAM));

        // Without an email app nothing goes out; with one, the email does.
        JavaOnlyMap email = new JavaOnlyMap();
        email.putString("recipient", "hr@example.com");
        email.putString("subject", "CV");
        share.sendEmail(email);
        // No activity handles the email yet, so sendEmail must start nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Compose");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(mail);
        // Registering this filter gives the package manager an activity for SEND with type
        // message/rfc822, which is what lets the second sendEmail start one.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("message/rfc822");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(mail, filter);
        share.sendEmail(email);
        Intent sentEmail = shadowOf(activity).getNextStartedActivity();
        assertEquals("CV", sentEmail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The recipient is sent as a one-element array under EXTRA_EMAIL.
        assertEquals("hr@example.com", sentEmail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    /** What the analytics trackers (TelemetryTracker) hear on the bus. */
    public static final class Tracker {
        /**
         * Events in the order the bus delivers them.
         */
        final List<AnalyticsEvent> events = new ArrayList<>();

        @Subscribe
        public void trackEvent(AnalyticsEvent event) {
            events.add(event);
        }
    }

    @Test
    public void trackEventReachesTheAnalyticsTrackers() {
        Tracker tracker = new Tracker();
        // Unregistered in finally so a failing assertion does not leave this tracker on the shared
        // core bus.
        EventBusKt.getBus().register(tracker);
        try {
            WritableMap payload = Arguments.createMap();
            payload.putString("name", "job viewed");
            // The properties travel as a JSON string under json; jobId sits inside props and must
            // come out as a property of the event.
            payload.putString("json", "{\"props\": {\"jobId\": 7}}");
            react.getNativeModule(ReactEventBus.class).dispatch("trackEvent", payload);
            // Idling lets any dispatch posted to the main thread reach the tracker before the
            // assertions.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("job viewed", tracker.events.get(0).getAction());
            // Read as Number because the parsed JSON may give any numeric type.
            assertEquals(7, ((Number) tracker.events.get(0).getProperties().get("jobId")).intValue());
        } finally {
            EventBusKt.getBus().unregister(tracker);
        }
    }

    /**
     * Finds the view manager registered under name and builds its view with a themed context over
     * the React context and the activity. The cast needs react to be a ReactApplicationContext,
     * and an unknown name fails the test.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private View createView(String name, JavaOnlyMap props) {
        for (ViewManager manager : instance.getViewManagers()) {
            if (manager.getName().equals(name)) return manager.createView(new ThemedReactContext((ReactApplicationContext) react, activity), props);
        }
        throw new AssertionError("no view manager " + name);
    }

    @Test
    public void viewManagersTakeTheirPropsByName() {
        JavaOnlyMap where = new JavaOnlyMap();
        where.putDouble("lat", 41.38879);
        where.putDouble("lng", 2.15899);
        JavaOnlyMap props = new JavaOnlyMap();
        props.putMap("coordinates", where);
        props.putMap("marker", where);
        // Both map managers take the same coordinates and marker props, and their first child is a
        // TextView whose text must show both the coordinates and the marker.
        for (String name : new String[]{"StaticMapView", "JobLocationPreview"}) {
            ViewGroup map = (ViewGroup) createView(name, props);
            shadowOf(Looper.getMainLooper()).idle();
            String shown = ((TextView) map.getChildAt(0)).getText().toString();
            assertTrue(name + ": " + shown, shown.contains("41.38879, 2.15899") && shown.contains("marker at 41.38879"));
        }

        JavaOnlyMap range = new JavaOnlyMap();
        // The slider's thumbs hold indexes into values: from 20 and to 30 are indexes 1 and 2.
        range.putArray("values", Arguments.fromArray(new int[]{10, 20, 30, 40}));
        range.putDouble("from", 20);
        range.putDouble("to", 30);
        MultiSlider slider = (MultiSlider) createView("RangeControlView", range);
        // A second range control on the same screen keeps its own values.
        JavaOnlyMap other = new JavaOnlyMap();
        other.putArray("values", Arguments.fromArray(new int[]{1, 2}));
        createView("RangeControlView", other);
        // Clearing the log makes the slider's change the first event recorded.
        react.getJSEventLog().clear();
        // Moving thumb 1 to index 3 sends to = values[3] = 40 while from stays values[1] = 20.
        // Both are read from this slider's own values, not the second control's [1, 2].
        slider.getThumb(1).setValue(3);
        ReactContext.JSEvent change = react.getJSEventLog().get(0);
        assertEquals("topChange", change.name);
        assertEquals(20, ((WritableMap) change.payload).getInt("from"));
        assertEquals(40, ((WritableMap) change.payload).getInt("to"));
    }

    /** JS asks for the network's sign-in: the SDK's sign-in screen that the module opens. */
    private ShadowActivity.IntentForResult signInScreen(String network, Result result) throws InterruptedException {
        react.getNativeModule(SocialNetworkAuthorizationModule.class).authenticate(network, result);
        // Waits up to 50 rounds of 50 ms for the started-for-result intent, idling the main looper
        // each round.
        for (int i = 0; i < 50 && shadowOf(activity).peekNextStartedActivityForResult() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // getNext removes the intent, so a later call sees only the next screen.
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(network + ": the sign-in screen opens", screen);
        return screen;
    }

    @Test
    public void signInWithoutAnAccountRejects() throws Exception {
        for (String network : new String[]{"google", "facebook"}) {
            Result result = new Result();
            // The screen's request code routes the canceled result back through the instance to
            // the module's listener.
            ShadowActivity.IntentForResult screen = signInScreen(network, result);
            // The user backs out of the sign-in screen.
            instance.onActivityResult(activity, screen.requestCode, Activity.RESULT_CANCELED, null);
            assertTrue(network + ": " + result.await(), result.await().toString().startsWith("reject"));
        }
    }

    /** The sign-in screens answer as the signed-in user (as the SDKs' screens hand their results back): JS gets the token. */
    @Test
    public void signInHandsTheNetworksTokenToJs() throws Exception {
        Result facebook = new Result();
        ShadowActivity.IntentForResult screen = signInScreen("facebook", facebook);
        // The login request is read back from the screen's intent, so the token carries the same
        // application id and permissions the request asked for.
        LoginClient.Request request = screen.intent.getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
        AccessToken token = new AccessToken("fb-1", request.getApplicationId(), "10", request.getPermissions(),
                null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        // The result goes under RESULT_KEY, as the Facebook login screen returns it, and the
        // module must resolve with the token string.
        instance.onActivityResult(activity, screen.requestCode, Activity.RESULT_OK,
                new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token)));
        assertEquals("fb-1", ((ReadableMap) facebook.await()).getString("accessToken"));

        Result google = new Result();
        // A fresh Result for Google; signInScreen pops its own screen, so the Facebook one is not
        // reused.
        screen = signInScreen("google", google);
        // The account as Play services hands it back (its JSON form; the SDK has no public builder).
        GoogleSignInAccount account = GoogleSignInAccount.zab("{\"tokenId\":\"google-1\",\"expirationTime\":\"0\","
                + "\"obfuscatedIdentifier\":\"1\",\"grantedScopes\":[]}");
        // The account is put under the googleSignInAccount extra, the key the sign-in result is
        // read from.
        instance.onActivityResult(activity, screen.requestCode, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        assertEquals("google-1", ((ReadableMap) google.await()).getString("accessToken"));
    }

    @Test
    public void deeplinkingReopensTheAppWithABranchLinkAndHandsItsDataToJs() throws Exception {
        DeeplinkingModule links = react.getNativeModule(DeeplinkingModule.class);
        Result other = new Result();
        // A link outside Branch resolves false and must start no activity, or the next check would
        // read this intent instead.
        links.navigate("https://example.com/j/7", other);
        assertEquals(false, other.await());

        // The data parameter is URL-encoded JSON, so it survives as a single query value.
        String link = "https://go.links.example/j7?action=view&data=" + Uri.encode("{\"object\":\"job\",\"id\":7}");
        Result opened = new Result();
        links.navigate(link, opened);
        assertEquals(true, opened.await());
        // The module reopens the app with a VIEW intent carrying the link unchanged.
        Intent relaunch = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, relaunch.getAction());
        assertEquals(link, relaunch.getDataString());

        // Branch's data for the link goes back to JS once the app is reopened with it.
        Result data = new Result();
        // Data is requested before the new intent is delivered. controller.newIntent then hands
        // the relaunch intent to the activity, and the promise resolves with the link's action.
        links.retrieveBranchData(link, data);
        controller.newIntent(shadowOf(activity).getNextStartedActivity());
        assertEquals("view", ((ReadableMap) data.await()).getString("action"));
    }
}
