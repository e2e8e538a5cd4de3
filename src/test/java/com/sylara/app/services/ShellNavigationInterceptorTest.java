/*
 * Robolectric test of ShellNavigationInterceptor on a plain FragmentActivity. handle returns true
 * only when it opens the screen itself. A web-page screen opens its url in a browser that offers
 * Custom Tabs, found through the package manager. When that browser activity returns a result, the
 * interceptor reports NATIVE_SCREEN_DISMISSED with the screen's _storeKey through
 * AppBridge.reactNativeApp. The test swaps that static for a proxy recording dispatchAction
 * arguments and restores it afterwards.
 */
package com.sylara.app.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.sylara.core.AppBridge;
import com.sylara.core.IReactNativeApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShellNavigationInterceptorTest {

    /**
     * Captured when the test instance is built, before the swap, so restoreTheApp can put the real
     * app back for later tests.
     */
    private final IReactNativeApp started = AppBridge.reactNativeApp;

    @After
    public void restoreTheApp() {
        AppBridge.reactNativeApp = started;
    }

    @Test
    public void aWebPageOpensInCustomTabsAndItsDismissalIsReportedWithItsKey() {
        List<Object[]> actions = new ArrayList<>();
        // Dynamic proxy: dispatchAction calls record their argument arrays, and every method
        // returns null.
        AppBridge.reactNativeApp = (IReactNativeApp) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IReactNativeApp.class}, (proxy, method, args) -> {
                    if (method.getName().equals("dispatchAction")) actions.add(args);
                    return null;
                });
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).create();
        FragmentActivity activity = controller.get();
        // Constructed while the activity is only created, before start and resume.
        ShellNavigationInterceptor interceptor = new ShellNavigationInterceptor(activity);
        controller.start().resume();
        Bundle state = new Bundle();
        state.putString("url", "https://example.com/terms");
        state.putString("_storeKey", "terms-1");

        // With no package offering Custom Tabs, handle declines and returns false.
        assertFalse("no browser with Custom Tabs yet", interceptor.handle("web-page", state));

        // A browsable http activity plus a service answering the CustomTabsService action, both in
        // one package, is what the interceptor looks for.
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_BROWSABLE);
        view.addDataScheme("http");
        packages.addActivityIfNotPresent(browser);
        packages.addIntentFilterForActivity(browser, view);
        ComponentName tabs = new ComponentName("org.example.browser", "org.example.browser.CustomTabs");
        packages.addServiceIfNotPresent(tabs);
        packages.addIntentFilterForService(tabs, new IntentFilter("android.support.customtabs.action.CustomTabsService"));

        // Other screen ids are declined even with the browser present.
        assertFalse(interceptor.handle("job-details", state));
        assertTrue(interceptor.handle("web-page", state));

        // Started for result, so the browser's return can be observed; the intent is pinned to the
        // browser's package.
        Intent opened = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Uri.parse("https://example.com/terms"), opened.getData());
        assertEquals("org.example.browser", opened.getPackage());
        // Nothing is reported while the page is still open.
        assertTrue(actions.isEmpty());

        // RESULT_CANCELED stands for the user closing the tab.
        shadowOf(activity).receiveResult(opened, Activity.RESULT_CANCELED, null);

        assertEquals(1, actions.size());
        // args[0] is the action type and args[1] a map carrying the _storeKey taken from the
        // screen state.
        assertEquals("NATIVE_SCREEN_DISMISSED", actions.get(0)[0]);
        assertEquals("terms-1", ((Map<?, ?>) actions.get(0)[1]).get("_storeKey"));
    }
}
