/*
 * Robolectric tests that launch MainActivity, run its main looper and inspect the view tree it
 * shows. Before each test the preferences are rebuilt and Platform.prepare runs; after each, the
 * activity kept in controller is destroyed. launch starts with no session. launchSignedIn signs in
 * through TestBackend, sets the role and sends the tab-reload event the JS app would send. find
 * and tabTitles read only views that are shown.
 */
package com.sylara.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.facebook.react.ReactRootView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sylara.app.data.profile.model.Profile;
import com.sylara.app.debug.JTInAppTestFragment;
import com.sylara.app.react.eventEmitter.ReactShellEventEmitter;
import com.sylara.app.ui.test.JTTestSettingsFragment;
import com.sylara.app.ui.onboarding.IntroFragment;
import com.sylara.core.AppBridge;
import com.sylara.core.models.UserExperience;
import com.sylara.core.routing.RouterTransaction;
import com.sylara.core.state.ApiPreferences;
import com.sylara.core.state.AppPreferences;
import com.sylara.core.state.Preferences;
import com.sylara.core.state.UserPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The app as it starts: the launcher shows the intro to a new user and the role's shell to a
 * signed-in one; the shell's tabs show their React screens; core's router opens screens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Each test is a fresh install: the preferences are read again from the new app's storage. */
    @Before
    public void freshPreferences() {
        Preferences.app = new AppPreferences();
        Preferences.api = new ApiPreferences();
        Preferences.user = new UserPreferences();
        Platform.prepare();
    }

    private ActivityController<MainActivity> controller;

    /** The buses outlive the test's app: the activity goes, so its screens leave the buses. */
    @After
    public void closeApp() {
        if (controller != null) controller.pause().stop().destroy();
        // Cleared so that a second call does nothing, as when a test calls closeApp itself and
        // @After runs it again.
        controller = null;
    }

    private MainActivity launch() {
        // setup() takes the activity through create, start and resume and makes it visible; idle
        // then runs what those steps posted.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    /** Runs the main looper, delayed posts included (the shell reloads its tabs after 750 ms). */
    private static void idle() {
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    private MainActivity launchSignedIn(UserExperience experience) throws Exception {
        // Stores the session token from TestBackend's sign-in and the role, which the test expects
        // the launch to treat as signed in.
        Profile profile = TestBackend.signIn();
        Preferences.api.setSessionToken(profile.sessionToken);
        Preferences.user.setUserExperience(experience);
        MainActivity activity = launch();
        // The JS app sets the role's tabs when it starts; here its call to the native module stands in.
        AppBridge.getReactNativeHost().getReactInstanceManager().getCurrentReactContext()
                .getNativeModule(ReactShellEventEmitter.class)
                .dispatch(0, "reload tabs", "{\"variant\":\"" + experience.getValue() + "\"}");
        // Idles again so that the dispatched reload and its delayed tab rebuild finish before the
        // activity is returned.
        idle();
        return activity;
    }

    /**
     * Depth-first search that adds views of the type that are shown, meaning attached with every
     * ancestor visible. Children of a hidden view are still visited but cannot match.
     */
    private static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view) && view.isShown()) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    private static List<String> tabTitles(MainActivity activity) {
        // Reads the first shown bottom bar; with none shown, get(0) throws and fails the test.
        Menu menu = find(activity.getWindow().getDecorView(), BottomNavigationView.class, new ArrayList<>())
                .get(0).getMenu();
        List<String> titles = new ArrayList<>();
        // Titles in menu order, which is the order the tabs appear in the bar.
        for (int i = 0; i < menu.size(); i++) titles.add(menu.getItem(i).getTitle().toString());
        return titles;
    }

    @Test
    public void aNewUserGetsTheIntroPagesAndTheRoleChoice() {
        MainActivity activity = launch();

        Fragment current = activity.getCurrentFragment();
        assertTrue(current instanceof IntroFragment);
        ViewPager pager = find(current.requireView(), ViewPager.class, new ArrayList<>()).get(0);
        // Four intro pages. Skipping jumps to the last one, index 3, where the role buttons are
        // shown.
        assertEquals(4, pager.getAdapter().getCount());

        current.requireView().findViewById(R.id.skip_btn).performClick();
        idle();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.jobseeker_button).isShown());
        assertTrue(activity.findViewById(R.id.employer_button).isShown());
    }

    @Test
    public void aSignedInUserGetsTheShellWithTheTabsOfTheRole() throws Exception {
        assertEquals(List.of("Search", "Chats", "Notifications", "Profile"),
                tabTitles(launchSignedIn(UserExperience.Jobseeker)));
        // Tears down the jobseeker app and resets the preferences as between two tests, before
        // signing in as employer.
        closeApp();
        freshPreferences();
        // The employer's bar adds My Jobs as the third of five tabs.
        assertEquals(List.of("Search", "Chats", "My Jobs", "Notifications", "Profile"),
                tabTitles(launchSignedIn(UserExperience.Employer)));
    }

    @Test
    public void choosingATabShowsItsReactScreenWithItsProps() throws Exception {
        MainActivity activity = launchSignedIn(UserExperience.Jobseeker);
        BottomNavigationView bar = find(activity.getWindow().getDecorView(), BottomNavigationView.class,
                new ArrayList<>()).get(0);

        // Selects the second tab, Chats in the jobseeker's list.
        bar.setSelectedItemId(bar.getMenu().getItem(1).getItemId());
        idle();

        List<ReactRootView> shown = find(activity.getWindow().getDecorView(), ReactRootView.class, new ArrayList<>());
        // Only one React root is shown, so the roots of the other tabs are hidden or detached.
        assertEquals(1, shown.size());
        // The root's first child is read as a TextView that names the rendered component with its
        // props. It is expected to hold AppDefault, the chat inbox screen and the session token.
        String text = ((TextView) shown.get(0).getChildAt(0)).getText().toString();
        assertTrue(text, text.startsWith("AppDefault"));
        assertTrue(text, text.contains("jobseeker-chat-inbox"));
        assertTrue(text, text.contains(profileToken()));
    }

    /**
     * The token stored at sign-in, expected among the tab's props.
     */
    private static String profileToken() {
        return Preferences.api.getSessionToken();
    }

    @Test
    public void aCoreRouterTransactionOpensItsScreen() {
        MainActivity activity = launch();

        // Uses core's RouterTransaction, not the app's navigation one, so this checks that core's
        // router reaches the activity.
        RouterTransaction.forScreen(JTInAppTestFragment.class).open();
        idle();

        assertTrue(activity.getCurrentFragment() instanceof JTInAppTestFragment);
    }

    /** The base URL here is the backend stand-in's, none of the listed ones; choosing one stores it. */
    @Test
    public void theTestSettingsSwitchTheApiToAnEncryptedEndpoint() {
        MainActivity activity = launch();

        RouterTransaction.forScreen(JTTestSettingsFragment.class).open();
        idle();
        RadioGroup endpoints = activity.findViewById(R.id.api_group);
        assertEquals(View.NO_ID, endpoints.getCheckedRadioButtonId());

        // No idling afterwards: the screen restarts the app a second later.
        activity.findViewById(R.id.prod).performClick();
        // Read straight after the click, so the choice must be stored synchronously; it is
        // expected to be an https URL.
        String chosen = App.getAppState().apiPreferences.getBaseUrl();
        assertTrue(chosen, chosen.startsWith("https://"));
    }
}
