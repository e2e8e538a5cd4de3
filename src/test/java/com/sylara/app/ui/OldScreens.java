package com.sylara.app.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.sylara.app.Platform;
import com.sylara.app.App;
import com.sylara.app.MainActivity;
import com.sylara.app.R;
import com.sylara.core.state.ApiPreferences;
import com.sylara.core.state.AppPreferences;
import com.sylara.core.state.Preferences;
import com.sylara.core.state.UserPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

/**
 * The app as it starts, for the tests of the older screens: a fresh install launched through
 * MainActivity, the screen it shows, clicks and text entry on it, and the auth services the
 * screens start, run as the system would run them.
 */
public final class OldScreens {
    private ActivityController<MainActivity> controller;

    public MainActivity launch(Intent intent) {
        Preferences.app = new AppPreferences();
        Preferences.api = new ApiPreferences();
        Preferences.user = new UserPreferences();
        Platform.prepare();
        // The device is online: the screens load their data only then.
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkCapabilities capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        // ButterKnife's click debouncing is re-enabled by a post on the main looper; a test that
        // ended before it ran leaves it off for the next one.
        org.robolectric.util.ReflectionHelpers.setStaticField(
                butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        // The host starts the settings update when it is shown (at most every ten minutes) and the
        // signed-in user's unread counts, and binds Play's billing service, which is not here.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService()) != null
                && (next.getComponent() == null || next.getComponent().getClassName().matches(".*\\.Update(sCountIntent)?Service")); ) {
            try {
                if (next.getComponent() == null) shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
                else runStartedService();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return controller.get();
    }

    public MainActivity launch() {
        return launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** The buses outlive the test's app: the activity leaves them even when a screen failed. */
    public void close() {
        if (controller == null) return;
        try {
            controller.pause().stop().destroy();
        } catch (RuntimeException e) {
            for (com.squareup.otto.Bus bus : new com.squareup.otto.Bus[]{App.getBus(), App.getAbsoluteBus()}) {
                try {
                    bus.unregister(controller.get());
                } catch (IllegalArgumentException notRegistered) {
                    // already gone
                }
            }
        }
    }

    public static void idle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Hands the running host a new intent, as the system does for an activity started again. */
    public void newIntent(Intent intent) {
        controller.newIntent(intent);
        idle();
    }

    public MainActivity activity() {
        return controller.get();
    }

    public Fragment current() {
        return controller.get().getCurrentFragment();
    }

    public View view(int id) {
        return controller.get().findViewById(id);
    }

    public void click(int id) {
        view(id).performClick();
        idle();
    }

    public void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    /** Selects a toolbar menu item of the current screen. */
    public void menu(int id) {
        controller.get().getSupportFragmentManager().executePendingTransactions();
        shadowOf(controller.get()).clickMenuItem(id);
        idle();
    }

    /** The current screen's own toolbar, checked to be the one on screen: its items are those the user can tap. */
    public Toolbar toolbar() {
        Toolbar toolbar = current().requireView().findViewById(R.id.app_toolbar);
        assertTrue("the screen's toolbar is not on screen", toolbar.isShown());
        return toolbar;
    }

    /** The texts that the view and its children show, one a line. */
    public static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder s = new StringBuilder();
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) s.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    public static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    /** Runs the next service a screen started (the auth services), as the system would. */
    public static void runStartedService() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Robolectric lists bound services here too: the billing helper binds Play's from its own thread.
        while (intent.getComponent() == null) intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        @SuppressWarnings("unchecked")
        Class<IntentService> type = (Class<IntentService>) Class.forName(intent.getComponent().getClassName());
        IntentService service = Robolectric.buildService(type, intent).create().get();
        Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service, intent);
        idle();
    }
}
