/*
 * Covers the app's deep link types and how MainActivity handles them. The first three tests parse
 * links directly. PlainDeeplink takes the screen and parameters from a URI, and PushLink takes a
 * JSON screen payload from push extras. LegacyBranchDeeplink reads a JSON data string, and
 * LinkedInDeeplink reads a code parameter. mainActivityTakesEachKindOfLinkOnLaunchAndLater
 * launches MainActivity through the controller field and reads what reached React through shown().
 * The shared-company test drives the old screens through OldScreens instead.
 */
package com.sylara.app.deeplinks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.react.ReactRootView;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.firebase.dynamiclinks.internal.DynamicLinkData;
import com.sylara.app.Platform;
import com.sylara.app.MainActivity;
import com.sylara.app.R;
import com.sylara.app.data.location.model.Location;
import com.sylara.app.data.profile.model.Profile;
import com.sylara.app.ui.OldScreens;
import com.sylara.app.ui.common.ShareUrlParser;
import com.sylara.app.ui.profile.JSCompanyProfileFragment;
import com.sylara.app.TestBackend;
import com.sylara.core.AppBridge;
import com.sylara.core.Transition;
import com.sylara.core.models.UserExperience;
import com.sylara.core.state.ApiPreferences;
import com.sylara.core.state.Preferences;
import com.sylara.core.state.UserPreferences;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DeeplinksTest {

    @Test
    public void aPlainLinkNamesTheScreenAndItsParametersAndAParameterWithoutValueIsLeftOut() {
        PlainDeeplink link = new PlainDeeplink(Uri.parse("sylara://job-details?id=42&preview&source=mail"));

        assertEquals("job-details", link.getScreenId());
        assertEquals("42", link.getState().getString("id"));
        assertEquals("mail", link.getState().getString("source"));
        assertFalse(link.getState().containsKey("preview"));
        assertTrue(link.isValid());

        // An https link with the same path is rejected, so a web URL does not pass as a plain
        // link.
        assertFalse(new PlainDeeplink(Uri.parse("https://example.com/job-details?id=42")).isValid());
    }

    @Test
    public void aPushScreenPayloadBecomesItsNavigation() {
        Bundle extras = new Bundle();
        // The payload is a JSON string under the screen extra: a screenId, a transition name and a
        // state object whose entries become Bundle strings.
        extras.putString("screen", "{\"screenId\":\"chat\",\"transition\":\"push\",\"state\":{\"chatId\":\"c9\"}}");

        PushLink link = new PushLink(extras);

        assertEquals("chat", link.getScreenId());
        assertEquals(Transition.PUSH, link.getTransition());
        assertEquals("c9", link.getState().getString("chatId"));
        // Extras without a screen entry give an invalid link.
        assertFalse(new PushLink(new Bundle()).isValid());
    }

    @Test
    public void legacyBranchDataAndALinkedInCode() throws Exception {
        // The data value is JSON text nested inside the JSON object; its object field becomes the
        // screen id and key goes into the state.
        LegacyBranchDeeplink branch = new LegacyBranchDeeplink(
                new JSONObject().put("data", "{\"object\":\"job\",\"key\":\"7\"}"));

        assertEquals("job", branch.getScreenId());
        assertEquals("7", branch.getState().getString("key"));

        LinkedInDeeplink linkedIn = new LinkedInDeeplink(Uri.parse("sylara://linkedin?code=abc123"));
        assertTrue(linkedIn.isValid());
        assertEquals("abc123", linkedIn.getCode());
        assertFalse(new LinkedInDeeplink(Uri.parse("sylara://linkedin")).isValid());
        // A null object does not throw; it only yields no screen id.
        assertNull(new LegacyBranchDeeplink(null).getScreenId());
    }

    private ActivityController<MainActivity> controller;

    @After
    public void closeApp() {
        // Only the MainActivity link test sets controller. Every other test leaves it null and
        // skips this teardown.
        if (controller != null) controller.pause().stop().destroy();
    }

    private static void idle() {
        // Advances the main looper's clock by one second and runs what falls due, so delayed posts
        // from link handling also run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static Intent link(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri), RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    /** The texts of the React screens shown, and the events sent to JS. */
    private String shown(View view) {
        // Each ReactRootView is expected to hold a TextView as its first child, whose text is the
        // rendered screen. Other groups are walked depth first, and plain views add nothing.
        if (view instanceof ReactRootView) return ((TextView) ((ViewGroup) view).getChildAt(0)).getText() + "\n";
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) text.append(shown(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    private String shown() {
        return shown(controller.get().getWindow().getDecorView())
                + AppBridge.getReactNativeHost().getReactInstanceManager().getCurrentReactContext().getJSEventLog();
    }

    private void open(Intent intent) {
        // newIntent hands the intent to the running activity, the path a link takes once the app
        // is open; idle() then lets the handling finish.
        controller.newIntent(intent);
        idle();
    }

    @Test
    public void mainActivityTakesEachKindOfLinkOnLaunchAndLater() throws Exception {
        // Preferences.app stays the one that the app's start filled: the install date opens the attribution window.
        Preferences.api = new ApiPreferences();
        // Fresh api and user preferences drop tokens and experience left by earlier tests; the
        // sign-in below then fills them for a jobseeker.
        Preferences.user = new UserPreferences();
        Platform.prepare();
        Preferences.api.setSessionToken(TestBackend.signIn().sessionToken);
        Preferences.user.setUserExperience(UserExperience.Jobseeker);

        // A plain link, one parameter without a value.
        controller = Robolectric.buildActivity(MainActivity.class, link("sylara://job-details?id=42&preview")).setup();
        idle();
        // shown() is the assertion message, so a failure prints what reached React. The state
        // holds only id, because the valueless preview parameter is dropped.
        assertTrue(shown(), shown().contains("_screenId=job-details") && shown().contains("state={id=42}"));

        // This push payload has no transition and still opens its screen.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("screen", "{\"screenId\":\"chat-room\",\"state\":{\"chatId\":\"c9\"}}");
        open(push);
        assertTrue(shown(), shown().contains("_screenId=chat-room"));

        // The screen is named by the URI-encoded JSON in the data query parameter, not by the
        // link's host or path.
        open(link("https://go.links.example/a1?data=" + Uri.encode("{\"object\":\"company-profile\",\"key\":\"7\"}")));
        assertTrue(shown(), shown().contains("_screenId=company-profile"));

        open(link("sylara://linkedin?code=abc123"));
        // The linkedin link becomes an event carrying its code and is not opened as a screen of
        // that name.
        assertTrue(shown(), shown().contains("linkedin-authorisation-code") && shown().contains("abc123"));
        assertFalse(shown(), shown().contains("_screenId=linkedin"));

        open(link("sylara://welcome?userExperience=employer"));
        // The userExperience parameter on the welcome link shows up as
        // SET_AUTHORIZATION_EXPERIENCE in what reached JS.
        assertTrue(shown(), shown().contains("SET_AUTHORIZATION_EXPERIENCE"));

        // A Firebase dynamic link's campaign is the install's attribution.
        Bundle campaign = new Bundle();
        campaign.putString("source", "newsletter");
        Bundle scion = new Bundle();
        scion.putBundle("_cmp", campaign);
        Bundle extensions = new Bundle();
        extensions.putBundle("scionData", scion);
        Intent dynamic = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // DynamicLinkData is serialized into the extra that the Firebase Dynamic Links library
        // reads, with the campaign nested under scionData, then _cmp.
        SafeParcelableSerializer.serializeToIntentExtra(new DynamicLinkData("https://sylara.page.link/x",
                "sylara://welcome", 0, 0, extensions, null), dynamic, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA");
        open(dynamic);
        // Attribution is recorded later, so the loop sleeps and idles for up to 250 rounds, about
        // 5 seconds of real time.
        for (int i = 0; i < 250 && Preferences.app.getTrackedInstallAttribution() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        // The attribution stored is the name Firebase, not the campaign's source value.
        assertEquals("Firebase", Preferences.app.getTrackedInstallAttribution());
    }

    /** A shared company link (SharingUtil's) reaches MainActivity, which opens the company it names. */
    @Test
    public void aSharedCompanyLinkOpensTheCompany() throws Exception {
        // The employer registered first owns the company; signIn then switches to a jobseeker who
        // opens the link.
        Profile owner = TestBackend.signUpEmployer(new Location(40.4168, -3.7038));
        TestBackend.signIn();
        // The path ends in the owner's id as ShareUrlParser.encodeId writes it, the form that
        // shared links carry.
        Intent shared = new Intent(Intent.ACTION_VIEW, Uri.parse("https://s.sharelink.example/v1/c/" + ShareUrlParser.encodeId(owner.id)));
        // resolveActivity checks that the manifest's intent filters route this https link to
        // MainActivity.
        assertEquals(MainActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(shared, 0).activityInfo.name);

        OldScreens app = new OldScreens();
        try {
            // launch opens the shared link on the old-screen host, whose next started activity is
            // then fed back in.
            app.launch(shared);
            // DeeplinkData starts the host again with the screen it names.
            app.newIntent(shadowOf(app.activity()).getNextStartedActivity());
            // The profile name fills in only once the company has loaded, so the test waits for
            // non-empty text before checking the fragment and the owner's full name.
            OldScreens.waitFor(() -> ((TextView) app.view(R.id.profile_name_text)).length() > 0);
            assertTrue(app.current() instanceof JSCompanyProfileFragment);
            assertEquals("Eva Ruiz", ((TextView) app.view(R.id.profile_name_text)).getText().toString());
        } finally {
            // close runs in finally, so a failed assertion still shuts the host down.
            app.close();
        }
    }
}
