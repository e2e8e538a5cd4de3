/*
 * Robolectric tests that start signed in as a jobseeker, then send navigation, badge and in-app
 * message commands through the emitter and inspect the TabHostFragment's child fragments.
 * screens() is the child FragmentManager of the fragment in R.id.main_content. Its first fragment
 * is the ShellTabHostFragment and its last is whatever was pushed or presented on top. What the
 * native side tells JS is read from the React context's event log: ReactShellDispatchEvent for
 * actions, ReactShellDataEvent for data. setUp stores the session, role and tab variant before
 * launch(), so the activity opens into the tab host.
 */
package com.sylara.app.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sylara.app.MainActivity;
import com.sylara.app.R;
import com.sylara.app.react.eventEmitter.ReactShellEventEmitter;
import com.sylara.app.react.fragment.JTReactFragment;
import com.sylara.app.ui.ShellTabHostFragment;
import com.sylara.core.models.UserExperience;
import com.sylara.core.state.Preferences;
import com.sylara.shell.ui.fragments.TabHostFragment;
import com.sylara.ui.fragments.PresenterNavigationFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** The shell's JS commands that act on the signed-in user's tab host (navigation, badges, in-app message). */
@RunWith(RobolectricTestRunner.class)
public class ShellNavigationTest {
    private ActivityController<MainActivity> controller;
    private ReactContext react;
    private ReactShellEventEmitter emitter;

    @Before
    public void setUp() {
        // Stored before launch; screens() casts the main_content fragment to TabHostFragment,
        // which needs a signed-in start.
        Preferences.api.setSessionToken("s-1");
        Preferences.user.setUserExperience(UserExperience.Jobseeker);
        Preferences.user.setTabsVariant("jobseeker");
        controller = ReactModulesTest.launch();
        react = ReactModulesTest.host(controller.get()).getCurrentReactContext();
        emitter = react.getNativeModule(ReactShellEventEmitter.class);
        idle();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /**
     * Every command is followed by an idle, so fragment transactions have been committed before
     * the test looks at them.
     */
    private void dispatch(String name, String data) {
        emitter.dispatch(1, name, data);
        idle();
    }

    private static void idle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** The screens presented over the shell's tab host. */
    private FragmentManager screens() {
        // The cast throws ClassCastException if another fragment, such as the intro, holds
        // main_content.
        return ((TabHostFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.main_content)).getChildFragmentManager();
    }

    private Fragment top() {
        List<Fragment> fragments = screens().getFragments();
        // The last fragment added is taken as the top screen; an empty manager would throw
        // IndexOutOfBoundsException.
        return fragments.get(fragments.size() - 1);
    }

    private ShellTabHostFragment tabs() {
        // Index 0 is the tab host, which is added first and stays under every pushed or presented
        // screen.
        return (ShellTabHostFragment) screens().getFragments().get(0);
    }

    /** The last action the native side sent to JS. */
    private ReadableMap lastAction() {
        // Keeps the last matching payload; null if no ReactShellDispatchEvent was sent.
        ReadableMap action = null;
        for (ReactContext.JSEvent event : react.getJSEventLog()) {
            if (event.name.equals("ReactShellDispatchEvent")) action = (ReadableMap) event.payload;
        }
        return action;
    }

    @Test
    public void navigatePushesPresentsGoesBackAndOpensATab() {
        dispatch("navigate", "{\"transition\": \"push\", \"screenId\": \"job-details\", \"state\": {\"jobId\": 7}}");
        // The back stack holds one entry beforehand, so a single push raises it to 2.
        assertEquals(2, screens().getBackStackEntryCount());
        assertTrue(top() instanceof JTReactFragment);
        // The screen id and the app version travel inside the "props" bundle of the fragment's
        // arguments.
        assertEquals("job-details", top().getArguments().getBundle("props").getString("_screenId"));
        assertEquals("1.0.0", top().getArguments().getBundle("props").getString("appVersion"));

        dispatch("navigate", "{\"transition\": \"pop\"}");
        assertEquals(1, screens().getBackStackEntryCount());

        dispatch("navigate", "{\"transition\": \"present\", \"screenId\": \"settings\"}");
        // present wraps the screen in a PresenterNavigationFragment instead of pushing a bare
        // JTReactFragment.
        assertTrue(top() instanceof PresenterNavigationFragment);
        assertEquals(2, screens().getBackStackEntryCount());

        // Opening a tab first drops what was presented over the tabs.
        dispatch("navigate", "{\"transition\": \"openTab\", \"screenId\": \"notification-center\"}");
        assertEquals(1, screens().getBackStackEntryCount());
        assertEquals("notification-center", tabs().getCurrentTabId());
        // The tab switch is reported back to JS as a TAB_SELECTED action whose payload is JSON
        // text.
        assertEquals("TAB_SELECTED", lastAction().getString("type"));
        assertTrue(lastAction().getString("payload").contains("\"tab\":\"notification-center\""));
    }

    @Test
    public void aScreenOfAnotherRoleWaitsForJsToSwitchTheRole() {
        // With a jobseeker session, a screen whose predefinedProfile is BUSINESS is not pushed;
        // the count stays 1.
        dispatch("navigate", "{\"transition\": \"push\", \"screenId\": \"candidates\", \"predefinedProfile\": \"BUSINESS\"}");
        assertEquals(1, screens().getBackStackEntryCount());
        // JS is asked instead to switch role, with the wanted userExperience "employer".
        assertEquals("NATIVE_DEEPLINK_ROLE_SWITCH", lastAction().getString("type"));
        assertEquals("employer", lastAction().getString("userExperience"));

        // JS switches the role; the app starts again for it and then opens the screen.
        dispatch("switch role", "{\"id\": 42, \"sessionToken\": \"s-emp\", \"userExperience\": \"employer\"}");
        // A second idle gives the restart for the new role and the pending push time to run.
        idle();
        assertEquals("candidates", top().getArguments().getBundle("props").getString("_screenId"));
    }

    @Test
    public void updateCountersSetsTheTabBadge() {
        dispatch("update counters", "{\"tab\": \"jobseeker-chat-inbox\", \"value\": 3}");
        BottomNavigationView bar = tabs().requireView().findViewById(R.id.bottomNavigation);
        // Badges are keyed by the tab id's String.hashCode, so lookup must use the same id string.
        BadgeDrawable badge = bar.getBadge("jobseeker-chat-inbox".hashCode());
        assertEquals(3, badge.getNumber());
        assertTrue(badge.isVisible());

        dispatch("update counters", "{\"tab\": \"jobseeker-chat-inbox\", \"value\": 0}");
        // The same BadgeDrawable is reused, and a value of 0 hides it instead of showing 0.
        assertFalse(badge.isVisible());
    }

    @Test
    public void theLinkedInSignInCodeGoesToJs() {
        // A deep link carrying a code query parameter arrives as a new intent on the running
        // activity.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("sylara://linkedin?code=abc123")));
        idle();
        // Only the newest JS event is checked, so the code must be the last thing sent.
        ReactContext.JSEvent event = react.getJSEventLog().get(react.getJSEventLog().size() - 1);
        assertEquals("ReactShellDataEvent", event.name);
        assertEquals("linkedin-authorisation-code", ((ReadableMap) event.payload).getString("key"));
        // data is JSON text, not a nested map.
        assertEquals("{\"code\":\"abc123\"}", ((ReadableMap) event.payload).getString("data"));
    }

    /**
     * Depth-first search of the view tree for a TextView whose text matches exactly; contentEquals
     * compares characters, so a styled text still matches.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void anInAppMessageDropsDownAsACrouton() {
        dispatch("show inapp message", "{\"senderName\": \"Ana\", \"message\": \"Your application was declined\","
                + " \"inAppType\": \"application\", \"status\": 9}");
        idle();
        // The sender and message are searched for anywhere under main_content.
        View content = controller.get().findViewById(R.id.main_content);
        assertTrue(shows(content, "Ana"));
        assertTrue(shows(content, "Your application was declined"));
        // A rejected application's message is marked as such.
        View avatar = content.findViewById(R.id.avatar);
        // The avatar's background is identified by the drawable resource it was created from, read
        // through the drawable shadow.
        assertEquals(R.drawable.background_inapp_rejected, shadowOf(avatar.getBackground()).getCreatedFromResId());
    }
}
